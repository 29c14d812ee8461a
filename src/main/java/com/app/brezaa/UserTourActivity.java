/*
 * Shows a paged user tour in a ViewPager with a circle page indicator, inside a square card sized
 * from the screen width. The BaseActivity hooks are overridden to supply the layout, size the
 * views from mWidth, attach the pager adapter and indicator, and wire the Done label. The intent
 * extra "settings" decides how the tour ends: with it, leaving just finishes back to the caller;
 * without it, LandingActivity starts as a fresh task and the back key is ignored.
 */
package com.app.brezaa;

import adapters.UserTourAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import customviews.CirclePageIndicator;

public class UserTourActivity extends BaseActivity {
    @BindView(R.id.cp_tour)
    CirclePageIndicator cp_tour;
    @BindView(R.id.cardview)
    CardView cardView;
    @BindView(R.id.vp_user_tour)
    ViewPager vpTour;
    @BindView(R.id.txt_done)
    TextView txt_done;
    @BindView(R.id.ll_vp_main)
    LinearLayout ll_vp_main;
    @BindView(R.id.txt_intersted)
    TextView txt_intersted;
    @BindView(R.id.txt_not_intersted)
    TextView txt_not_intersted;
    @BindView(R.id.ll_intersted)
    LinearLayout ll_intersted;
    @BindView(R.id.ll_not_intersted)
    LinearLayout ll_not_intersted;

    UserTourAdapter vpAdapter;

    @Override
    protected void initUI() {

        // At width 1080 the label text is (int)43.2 = 43 px, with top padding 1080/25 = 43 and
        // right and bottom padding 1080/32 = 33.
        txt_done.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_done.setPadding(0, mWidth / 25, mWidth / 32, mWidth / 32);


        txt_intersted.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_intersted.setPadding(0, 0, mWidth / 20, 0);

        txt_not_intersted.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_not_intersted.setPadding(mWidth / 20, 0, 0, 0);

        // The "interested" row sits above the card with a right margin of mWidth/10, and the "not
        // interested" row below it with the same left margin, so the two labels frame the card on
        // opposite sides.
        RelativeLayout.LayoutParams params_intersted = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_intersted.setMargins(0, 0, mWidth / 10, mWidth / 32);
        params_intersted.addRule(RelativeLayout.ABOVE, R.id.cardview);
        ll_intersted.setLayoutParams(params_intersted);


        RelativeLayout.LayoutParams params_not_intersted = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_not_intersted.setMargins(mWidth / 10, mWidth / 32, 0, 0);
        params_not_intersted.addRule(RelativeLayout.BELOW, R.id.cardview);
        ll_not_intersted.setLayoutParams(params_not_intersted);

        // Integer division runs first, so width 1080 gives radius 38 and elevation 6.
        cardView.setRadius(mWidth / 28);
        cardView.setCardElevation(mWidth / 160);

        // Square pager area; at width 1080 each side is (int)900.0 = 900 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (mWidth / 1.2), (int) (mWidth / 1.2));
        ll_vp_main.setLayoutParams(params);
    }

    @Override
    protected void onCreateStuff() {
         // The adapter takes the activity's support fragment manager, so the tour pages are
         // fragments.
         vpAdapter= new UserTourAdapter(getSupportFragmentManager());
        vpTour.setAdapter(vpAdapter);
        // The indicator follows vpTour, so it must be attached after the adapter is set.
        cp_tour.setViewPager(vpTour);
        vpTour.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        txt_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_done:
                // The label's current text picks the branch, compared case-insensitively with
                // "skip"; both branches lead to the same places, and only the settings exit in the
                // other branch adds a slide-left animation.
                if (txt_done.getText().toString().equalsIgnoreCase("skip")) {

                    if (getIntent().hasExtra("settings"))
                        finish();
                    else {
                        Intent intent = new Intent(mContext, LandingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the value set on the line above, so LandingActivity
                        // starts as the root of a cleared task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                    }
                } else {

                    if (getIntent().hasExtra("settings")) {
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        Intent intent = new Intent(mContext, LandingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back works only when opened from settings; otherwise the Done label is the only way out
        // of the tour.
        if (getIntent().hasExtra("settings"))
            super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        // Layout inflated for this screen; the bound ids above must exist in it.
        return R.layout.activity_user_tour;
    }

    @Override
    protected Context getContext() {
        return this;
    }
}
