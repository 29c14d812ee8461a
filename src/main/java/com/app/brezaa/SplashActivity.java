/*
 * Saves the display size in preferences, then branches on the stored access token. Without a token
 * it shows a three-page walkthrough, whose sign-up and log-in texts open LoginRegisterActivity.
 * With a token it starts the screen that matches the stored profile_status and finishes itself.
 */
package com.app.brezaa;

import adapters.WalkthroughAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import utils.Utils;

// Launcher: stores the screen size, then opens the screen the stored session is at, or the walkthrough.
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils utils = new Utils(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Written on every launch, so the stored width and height always match the current
        // display.
        utils.setInt("width", metrics.widthPixels);
        utils.setInt("height", metrics.heightPixels);

        // An empty or absent token means no session; the return below keeps this path from also
        // running the routing.
        if (TextUtils.isEmpty(utils.getString("access_token", ""))) {
            setContentView(R.layout.activity_splash);
            ArrayList<String> titles = new ArrayList<>(Arrays.asList(getString(R.string.user_tour_title_1),
                    getString(R.string.user_tour_title_2), getString(R.string.user_tour_title_3)));
            ArrayList<String> details = new ArrayList<>(Arrays.asList(getString(R.string.user_tour_detail_1),
                    getString(R.string.user_tour_detail_2), getString(R.string.user_tour_detail_3)));
            // The three lists are read by index: page i uses titles, details and images at i.
            int[] images = {R.drawable.card_right, R.drawable.ic_saved_profile, R.drawable.ic_youchoose};
            ((ViewPager) findViewById(R.id.vp_walkthrough)).setAdapter(new WalkthroughAdapter(this, titles, details, images));
            findViewById(R.id.txt_sign_up).setOnClickListener(this);
            findViewById(R.id.txt_log_in).setOnClickListener(this);
            return;
        }
        Class next;
        // profile_status 0, which is also the default when it is unset, goes to
        // GetStartedActivity, 1 goes to PersonalityIntrestsActivity, and any other value goes to
        // LandingActivity.
        switch (utils.getInt("profile_status", 0)) {
            case 0:
                next = GetStartedActivity.class;
                break;
            case 1:
                next = PersonalityIntrestsActivity.class;
                break;
            default:
                next = LandingActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        // "2" when the log-in text was tapped and "1" for any other view; sign-up is the only
        // other view with this listener.
        intent.putExtra("path", v.getId() == R.id.txt_log_in ? "2" : "1");
        Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(this, true);
        @SuppressWarnings("unchecked")
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
        startActivity(intent, options.toBundle());
    }
}
