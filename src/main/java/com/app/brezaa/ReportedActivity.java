/*
 * Shows a brief confirmation after a report: a heading, a thank-you text and the reported user's
 * round profile picture, which zooms in before the screen closes by itself. It plugs into
 * BaseActivity by returning its layout and filling initUI, using the inherited mWidth, mHeight and
 * mContext. The listener, setup and click hooks are left empty because this screen wires no
 * interaction.
 */
package com.app.brezaa;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

public class ReportedActivity extends BaseActivity {

    @BindView(R.id.txt_reported)
    TextView txtReported;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.txt_thanks)
    TextView txtThanks;

    @Override
    protected int getContentView() {
        return R.layout.activity_reported;
    }

    @Override
    protected void initUI() {
        // With mWidth 1080, the heading is 86 px (1080 × 0.08 = 86.4) and the thanks text 43 px
        // (43.2), both truncated.
        txtReported.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.08));
        txtReported.setPadding(0, 0, 0, mHeight / 16);
        txtThanks.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtThanks.setPadding(mWidth / 8, mHeight / 16, mWidth / 8, 0);

        // The "user_dp" extra holds the picture URL passed on by ReportOptionsActivity. A present
        // URL is drawn as a circle mWidth/2.5 square (432 px for a width of 1080), with the
        // default image as placeholder. A null or empty value loads the default image at mWidth/3
        // (360 px).
        if (!TextUtils.isEmpty(getIntent().getStringExtra("user_dp"))) {
            Picasso
                    .with(mContext)
                    .load(getIntent().getStringExtra("user_dp"))
                    .resize((int) (mWidth / 2.5), (int) (mWidth / 2.5))
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(imgProfile);
        } else {
            Picasso
                    .with(mContext)
                    .load(R.drawable.ic_no_dp)
                    .resize(mWidth / 3, mWidth / 3)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(imgProfile);
        }

        Animation myAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        myAnim.setDuration(800);
        imgProfile.setVisibility(View.VISIBLE);
        imgProfile.startAnimation(myAnim);
        // Close the screen automatically after a short delay
        new Handler().postDelayed(new Runnable() {
            // The screen finishes two seconds after initUI runs, after the 800 ms zoom has
            // completed, and leaves with a slide-down transition.
            public void run() {
                finish();
                overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
            }
        }, 2000);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onCreateStuff() {

    }

    @Override
    public void onClick(View v) {

    }
}
