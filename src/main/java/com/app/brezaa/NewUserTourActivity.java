/*
 * Shows a swipeable tour of fragment pages from NewUserTourAdapter with a circle indicator and a
 * Skip/Done button. The button reads DONE on page index 6 and SKIP on every other page. Pressing
 * it closes the tour when the intent has a "settings" extra. Otherwise it opens LandingActivity in
 * a fresh task with the previous activities cleared.
 */
package com.app.brezaa;

import adapters.NewUserTourAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import customviews.CirclePageIndicator;

public class NewUserTourActivity extends BaseActivity {

    @BindView(R.id.vp_user_tour)
    ViewPager vpUserTour;
    @BindView(R.id.txt_skip)
    TextView txtSkip;
    @BindView(R.id.cp_indicator)
    CirclePageIndicator cpIndicator;

    private NewUserTourAdapter vpAdapter;

    @Override
    protected void initUI() {

        // Sizes come from the inherited mWidth; a width of 1080 gives 48 px text and 67 px padding
        // on each side.
        txtSkip.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSkip.setPadding(mWidth / 16, mWidth / 16, mWidth / 16, mWidth / 16);

        vpAdapter = new NewUserTourAdapter(getSupportFragmentManager());
        vpUserTour.setAdapter(vpAdapter);

        cpIndicator.setViewPager(vpUserTour);

        cpIndicator.setSnap(true);

        vpUserTour.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 6 is treated as the last page; any other index resets the label to SKIP,
                // including after swiping back.
                if (position == 6) {
                    txtSkip.setText("DONE");
                } else {
                    txtSkip.setText("SKIP");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreateStuff() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_user_tour;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void initListener() {

        txtSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_skip:
                // The label picks the branch. Both branches act the same, except that finishing
                // from DONE also plays a slide-left animation.
                if (txtSkip.getText().toString().equalsIgnoreCase("skip")) {
                    if (getIntent().hasExtra("settings")) {
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, LandingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces CLEAR_TOP, so LandingActivity starts in a new task and
                        // the previous activities are cleared.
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
}
