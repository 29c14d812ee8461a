/*
 * Shows a match-preferences screen where the user picks which genders to see, an age range and a
 * maximum distance, and hands those choices back to the calling screen as a result. onCreateStuff
 * parses the stored profile JSON into profileModel. initUI then sizes every view from the screen
 * width, attaches the two seek bar listeners and calls setData, which fills the controls from that
 * profile, so the profile must already be parsed when initUI runs. The listeners and setData both
 * write the shared fields minAge, maxAge and distance. onClick reads those fields and the two
 * switches, packs them into a result Intent and finishes.
 */
package com.app.brezaa;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import model.ProfileModel;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import utils.Connection_Detector;

/**
 * Field values are filled by the generated MatchFilterActivity_ViewBinding, so each bound view
 * must exist in activity_match_filter with the matching id and type.
 */
public class MatchFilterActivity extends BaseActivity {
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_option)
    ImageView imgOption;
    @BindView(R.id.txt_heading)
    TextView title;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.rl_women)
    RelativeLayout rl_women;
    @BindView(R.id.rl_men)
    RelativeLayout rl_men;
    @BindView(R.id.txt_women)
    TextView txtWomen;
    @BindView(R.id.txt_men)
    TextView txtMen;
    @BindView(R.id.txt_show_me)
    TextView txt_show_me;
    @BindView(R.id.txt_age_range)
    TextView txt_age_range;
    @BindView(R.id.txt_distance)
    TextView txt_distance;
    @BindView(R.id.txt_done)
    TextView txt_done;
    @BindView(R.id.txt_plus)
    TextView txt_plus;
    @BindView(R.id.txt_plus_dis)
    TextView txtPlusDis;
    @BindView(R.id.view)
    View view;

    @BindView(R.id.ll_distance_main)
    LinearLayout ll_distance_main;

    @BindView(R.id.seekbar_age)
    RangeSeekBar<Integer> ageSeekBar;

    @BindView(R.id.seekbar_distance)
    RangeSeekBar<Integer> distanceSeekBar;

    @BindView(R.id.switch_women)
    SwitchCompat switchWomen;

    @BindView(R.id.switch_men)
    SwitchCompat switchMen;

    /**
     * Gender code that onClick sends back: 1 is men only, 2 is women only and 3 is both, the same
     * codes setData reads from the profile.
     */
    int showMeValue = 0;
    int menValue = 0;
    int womenValue = 0;

    /**
     * Defaults only; setData replaces them with the stored profile and the seek bar listeners
     * replace them again on every drag, and onClick returns whatever they hold last.
     */
    int minAge = 18;
    int maxAge = 80;
    int distance = 100;
    int genderStatus = 0;
    boolean genderFlag = false;

    /**
     * Parsed in onCreateStuff and dereferenced without a check in setData, so it has to be set
     * before initUI.
     */
    public ProfileModel profileModel;
    Gson mGson = new Gson();

    @Override
    protected void initUI() {
        llBack.setVisibility(View.INVISIBLE);
        llOption.setVisibility(View.VISIBLE);
        imgOption.setRotation(180);
        title.setText(R.string.toolbar_preferences);

        // Sizes are raw pixels taken as fractions of the screen width, so text scales with the
        // device; for example, a width of 1080 gives a title of (int) 59.4 = 59 px and option
        // labels of (int) 43.2 = 43 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtMen.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtWomen.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_show_me.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.037));
        txt_age_range.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.037));
        txt_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.037));
        txt_done.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_done.setPadding(mWidth / 5, mWidth / 32, mWidth / 5, mWidth / 32);
        txt_plus.setPadding(0, mWidth / 62, 0, 0);
        txtPlusDis.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtPlusDis.setPadding(0, mWidth / 62, 0, 0);

        // The age "plus" label gets a height of one tenth of the width and is pinned to the right
        // edge of its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mWidth / 10);
        params.setMargins(0, 0, mWidth / 200, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txt_plus.setLayoutParams(params);

        LinearLayout.LayoutParams cardview_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardview_params.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 10);
        cardview.setLayoutParams(cardview_params);
        cardview.setRadius(mWidth / 32);
        cardview.setCardElevation(mWidth / 96);

        FrameLayout.LayoutParams main_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        main_params.setMargins(mWidth / 32, mWidth / 15, mWidth / 32, mWidth / 32);
        ll_main.setLayoutParams(main_params);

        LinearLayout.LayoutParams gender_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gender_params.setMargins(0, mWidth / 32, 0, 0);
        rl_women.setLayoutParams(gender_params);
        rl_men.setLayoutParams(gender_params);

        LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.003));
        view_params.setMargins(0, mWidth / 15, mHeight / 72, mWidth / 15);
        view.setLayoutParams(view_params);

        LinearLayout.LayoutParams distance_main_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        distance_main_params.setMargins(0, mWidth / 15, 0, mWidth / 8);
        ll_distance_main.setLayoutParams(distance_main_params);

        //-----------For min and max Age seekbar --------------
        ageSeekBar.setNotifyWhileDragging(true);
        // With notify-while-dragging on, this runs on every step of a drag, so minAge and maxAge
        // always match the thumbs; the plus label is shown only while the upper thumb is exactly
        // at 80, the same test setData applies to the stored maximum age.
        ageSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                Log.e("seekbar", "min and max " + minValue + " , " + maxValue);
                minAge = minValue;
                maxAge = maxValue;
                if (maxValue == 80) {
                    txt_plus.setVisibility(View.VISIBLE);
                } else {
                    txt_plus.setVisibility(View.INVISIBLE);
                }
            }
        });
        //----------For distance seekbar --------------
        distanceSeekBar.setNotifyWhileDragging(true);
        // Only the upper thumb matters here: distance takes maxValue and the lower value is
        // ignored, and the distance plus label shows only at exactly 100.
        distanceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                Log.e("seekbar", "min and max " + minValue + " , " + maxValue);
                distance = maxValue;
                if (maxValue == 100) {
                    txtPlusDis.setVisibility(View.VISIBLE);
                } else {
                    txtPlusDis.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs after the listeners are attached and overwrites the default field values with the
        // stored profile.
        setData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreateStuff() {
        // Reads the JSON saved under the key "profileModel" and turns it into a ProfileModel with
        // Gson.
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
    }

    private void setData() {

        // Show-me codes 1, 2 and 3 set the switches to men only, women only or both; any other
        // value leaves the switches as the layout defines them.
        if (profileModel.getResponse().getShow_me() == 1) {
            switchMen.setChecked(true);
            switchWomen.setChecked(false);
        } else if (profileModel.getResponse().getShow_me() == 2) {
            switchWomen.setChecked(true);
            switchMen.setChecked(false);
        } else if (profileModel.getResponse().getShow_me() == 3) {
            switchMen.setChecked(true);
            switchWomen.setChecked(true);
        }

        if (profileModel.getResponse().getMax_age() == 80) {
            txt_plus.setVisibility(View.VISIBLE);
        } else {
            txt_plus.setVisibility(View.INVISIBLE);
        }
        minAge = profileModel.getResponse().getMin_age();
        maxAge = profileModel.getResponse().getMax_age();
        // The stored distance preference is a String, so Integer.parseInt throws
        // NumberFormatException if it is empty or not numeric.
        distance = Integer.parseInt(profileModel.getResponse().getDistance_prefer());

        ageSeekBar.setSelectedMaxValue(profileModel.getResponse().getMax_age());
        ageSeekBar.setSelectedMinValue(profileModel.getResponse().getMin_age());

        if (Integer.parseInt(profileModel.getResponse().getDistance_prefer()) == 100) {
            txtPlusDis.setVisibility(View.VISIBLE);
        } else {
            txtPlusDis.setVisibility(View.INVISIBLE);
        }
        // The lower distance thumb is pinned to 0 and only the upper thumb carries the preference,
        // matching the listener, which reads only maxValue.
        distanceSeekBar.setSelectedMinValue(0);
        distanceSeekBar.setSelectedMaxValue(Integer.parseInt(profileModel.getResponse().getDistance_prefer()));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_match_filter;
    }

    @Override
    protected void initListener() {
        // The option icon and the Done text both route to onClick, where they share one case and
        // behave the same.
        llOption.setOnClickListener(this);
        txt_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_option:
            case R.id.txt_done:
                // Without a connection nothing is returned; an alert is shown and the screen stays
                // open.
                if (new Connection_Detector(mContext).isConnectingToInternet()) {

                    // Turns the two switches into the show-me code; with both off, an alert asks
                    // for at least one gender and the method returns before any result is set.
                    if (switchMen.isChecked() && switchWomen.isChecked()) {
                        showMeValue = 3;
                    } else if (switchMen.isChecked() && !switchWomen.isChecked()) {
                        showMeValue = 1;
                    } else if (!switchMen.isChecked() && switchWomen.isChecked()) {
                        showMeValue = 2;
                    } else {
                        showAlert(txt_done, getString(R.string.choose_one_gender));
                        return;
                    }


                    // The result carries the four values under fixed keys, and distance goes as a
                    // String (for example 100 becomes "100"), so the caller must read it back with
                    // getStringExtra.
                    Intent intent = new Intent();
                    intent.putExtra("showMeValue", showMeValue);
                    intent.putExtra("minAge", minAge);
                    intent.putExtra("maxAge", maxAge);
                    intent.putExtra("distance", String.valueOf(distance));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAlert(txt_done, getResources().getString(R.string.internet));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then replaces the default exit transition with a slide to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected Context getContext() {
        return this;
    }
}
