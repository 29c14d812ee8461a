package com.app.brezaa;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The run command (README): starts the replacement server, launches the app as the launcher does,
 * presses "sign up" and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunBrezaa {

    @Test
    public void run() {
        System.out.println("Replacement server at " + Host.server().url());
        // Started with MAIN and LAUNCHER, as the home screen starts it.
        Activity screen = Host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        show(screen);
        screen.findViewById(R.id.txt_sign_up).performClick();
        // Prints the screen that the sign-up tap opened.
        show(Host.follow(screen));
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + Host.screen(screen) + "\n");
    }
}
