/*
 * Checks the first-run path under Robolectric: the splash screen shows the first walkthrough page,
 * and tapping sign-up opens the log-in/register screen with path "1".
 */
package com.app.brezaa;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newInstallShowsTheWalkthroughAndSignUpOpensTheSignUpScreen() {
        Activity splash = Host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(Host.screen(splash).contains(splash.getString(R.string.user_tour_title_1)));

        splash.findViewById(R.id.txt_sign_up).performClick();
        Activity next = Host.follow(splash);

        assertEquals(LoginRegisterActivity.class, next.getClass());
        // Users.logInByPhone opens this same screen with path "2" to log in instead.
        assertEquals("1", next.getIntent().getStringExtra("path"));
    }
}
