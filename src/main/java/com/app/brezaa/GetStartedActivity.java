/*
 * Runs the onboarding screen where a new user confirms a name, an age of at least 18 and a profile
 * photo before moving on to AboutYouActivity. initUI sizes every view from the screen width and
 * height and loads the saved profile JSON into mPicArray, and setData then picks the layout from
 * the stored loginType. Facebook users see their name and age and can re-sync their birthday.
 * Others type a name and pick an age on a slider. The mAge field is shared by both sliders, the
 * age dialogs and onSaveCalled, and photo edits come back through onActivityResult, which saves
 * the profile again.
 */
package com.app.brezaa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;
import customviews.RoundedTransformation;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.ProfileModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStartedActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.txt_lets)
    TextView txtLets;
    @BindView(R.id.txt_want)
    TextView txtWant;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_wrong)
    TextView txtWrong;
    @BindView(R.id.txt_make)
    TextView txtMake;
    @BindView(R.id.ll_sync)
    LinearLayout llSync;
    @BindView(R.id.txt_sync)
    TextView txtSync;
    @BindView(R.id.txt_okay)
    TextView txtOkay;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.sb_age)
    SeekBar sbAge;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.view_1)
    View view;
    @BindView(R.id.ll_wrong)
    LinearLayout llWrong;
    @BindView(R.id.cv_main)
    CardView cvMain;
    @BindView(R.id.ll_fb_sync)
    LinearLayout llFbSync;
    /**
     * Request code for the photo picker; onActivityResult matches it to tell photo results apart
     * from Facebook login results.
     */
    final int PIC_PROFILE = 1;
    /**
     * Static, so the last Facebook id read survives across instances of this activity and is
     * visible to other classes.
     */
    public static String fbId;
    CallbackManager callbackManager;
    ProfileModel profileModel;
    /**
     * Holds the age currently chosen by setData, either slider or the age dialog, and is read by
     * every save path; valid ages run from 18 to 100.
     */
    private int mAge = 0;
    /**
     * Ordered photo list from the stored profile; its first entry is the picture shown and saved
     * as pic_url, and an empty list blocks saving.
     */
    ArrayList<ProfileModel.ResponseBean.PicInfoBean> mPicArray = new ArrayList<>();
    Gson mGson = new Gson();

    @Override
    protected void onCreateStuff() {

    }

    @Override
    protected void initUI() {

        // The SDK is initialised before the callback manager is created, so the manager used by
        // fetchFacebook and onActivityResult is ready.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
        // Sizes scale with the screen width; for a 1080 px wide screen, width/32 gives 33 px side
        // padding and 0.06 of the width gives a 64 px heading.
        llMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtLets.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.06));
        txtLets.setPadding(0, 0, 0, mWidth / 32);
        txtWant.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtWant.setPadding(0, 0, 0, mWidth / 32);
        // For a width of 1080, the profile container is 432 px square (width/2.5) and the centred
        // picture is 291 px (width/3.7), which leaves room for the add icon on the right edge.
        LinearLayout.LayoutParams profileParam = new
                LinearLayout.LayoutParams((int) (mWidth / 2.5), (int) (mWidth / 2.5));
        rlProfile.setLayoutParams(profileParam);

        RelativeLayout.LayoutParams imgProfileParam = new
                RelativeLayout.LayoutParams((int) (mWidth / 3.7), (int) (mWidth / 3.7));
        imgProfileParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgProfile.setLayoutParams(imgProfileParam);

        RelativeLayout.LayoutParams imgAddParam = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgAddParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgAddParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imgAdd.setLayoutParams(imgAddParam);

        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtName.setPadding(0, mWidth / 32, 0, mWidth / 16);

        txtWrong.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtWrong.setPadding(mWidth / 32, mWidth / 32, 0, mWidth / 32);

        txtMake.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtMake.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 16);

        LinearLayout.LayoutParams syncLayoutParam = new
                LinearLayout.LayoutParams(mWidth / 3, mWidth / 10);
        // The negative top margin of width/20 pulls the sync button up so that it overlaps the
        // view above it.
        syncLayoutParam.setMargins(0, -(mWidth / 20), 0, 0);
        llSync.setLayoutParams(syncLayoutParam);

        txtSync.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtSync.setPadding(mWidth / 64, mWidth / 64, mWidth / 64, mWidth / 64);

        LinearLayout.LayoutParams okayLayoutParam = new
                LinearLayout.LayoutParams(mWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Phone logins get a smaller top margin for the Okay button (height/8, about 240 px on a
        // 1920 px screen) than other logins (height/6, 320 px), because phone users also see the
        // name card.
        if (utils.getString("loginType", "").equals("phone"))
            okayLayoutParam.setMargins(0, mHeight / 8, 0, 0);
        else
            okayLayoutParam.setMargins(0, mHeight / 6, 0, 0);

        txtOkay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtOkay.setPadding(mWidth / 12, mWidth / 32, mWidth / 12, mWidth / 32);
        txtOkay.setLayoutParams(okayLayoutParam);


        txtSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtSelect.setPadding(mWidth / 32, 0, 0, mWidth / 32);

        txtAge.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtAge.setPadding(0, 0, mWidth / 32, mWidth / 32);

        txtHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtHint.setPadding(mWidth / 32, mWidth / 32, mWidth / 96, 0);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/semibold.TTF");
        edName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        edName.setTypeface(typeface);
        edName.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, 0);

        LinearLayout.LayoutParams lineParam = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
        lineParam.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        view.setLayoutParams(lineParam);

        // Expects a profile already saved under "profileModel" with a response section, since the
        // next line reads its picture list directly; this must run before setData, which reads
        // mPicArray.
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
        mPicArray.addAll(profileModel.getResponse().getPic_info());

        setData();

        // Progress 0 to 82 maps to ages 18 to 100 through the +18 offset in the listener.
        sbAge.setMax(82);
        txtAge.setText(String.valueOf(mAge));

        sbAge.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The offset turns slider progress into an age: progress 0 gives 18 and progress
                // 82 gives 100. The result is stored in the shared mAge as well as displayed.
                mAge = i + 18;
                if (mAge > 100) {
                    txtAge.setText("100");
                } else {
                    txtAge.setText(String.valueOf(mAge));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initListener() {

        // All of these clicks go to onClick below, which dispatches on the view id.
        imgAdd.setOnClickListener(this);
        llSync.setOnClickListener(this);
        txtOkay.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
    }

    /**
     * Picks the layout and starting age from the login type, then shows the profile picture.
     * fetchFacebook calls it again after a successful sync, so it must work on a screen that is
     * already filled in.
     */
    private void setData() {
        if (utils.getString("loginType", "").equals("facebook")) {

            // Facebook users cannot type a name, so they see a read-only name and age line. A
            // stored age of 0 means no birthday is known, so the age dialog asks for one; a known
            // age under 18 gets the blocking message.
            visibleFbViews();
            mAge = utils.getInt("age", 0);
            if (mAge == 0)
                ageDialog();
            else if (mAge < 18)
                showDialog(getString(R.string.age_18_validation));
            // Shows the stored age rather than mAge, so the line reads like "Name, 0" until the
            // age dialog stores a value.
            txtName.setText(utils.getString("name", "") + ", " + utils.getInt("age", 0));
        } else {
            // For non-Facebook logins a missing stored age (0) starts the age at the 18 minimum.
            if (utils.getInt("age", 0) != 0)
                mAge = utils.getInt("age", 0);
            else
                mAge = 18;
            edName.setText(utils.getString("name", ""));
            // Puts the cursor after the trimmed name length, which is the end of the name when it
            // has no trailing spaces.
            edName.setSelection(edName.getText().toString().trim().length());
            hideFbViews();
        }
        if (mPicArray.size() > 0) {
            // The placeholder is shown and the URL is remembered right away, while the network
            // load is posted two seconds later on the main thread through the Handler.
            imgProfile.setImageResource(R.drawable.ic_no_dp);
            utils.setString("pic_url", mPicArray.get(0).getThumb_pic_url());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Picasso.with(mContext).
                                load(mPicArray.get(0).getThumb_pic_url()).
                                resize((int) (mWidth / 3.5), (int) (mWidth / 3.5))
                                .centerCrop().
                                transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).
                                into(imgProfile);
                    } catch (Exception e) {
                        // A failure during the delayed load is only logged, so the placeholder
                        // stays in place.
                        Log.e("Exception ", "" + e);
                    }
                }
            }, 2000);
        } else {
            // With no photos the remembered URL is cleared, so a later setEditData with a new
            // photo always sees it as changed.
            utils.setString("pic_url", "");
            Picasso.with(mContext).load(R.drawable.ic_no_dp).
                    resize((int) (mWidth / 3.5), (int) (mWidth / 3.5))
                    .centerCrop().
                    transform(new CircleTransform()).
                    into(imgProfile);
        }
    }

    private void hideFbViews() {
        llFbSync.setVisibility(View.GONE);
        txtName.setVisibility(View.GONE);
        cvMain.setVisibility(View.VISIBLE);
    }

    private void visibleFbViews() {
        llFbSync.setVisibility(View.VISIBLE);
        txtName.setVisibility(View.VISIBLE);
        cvMain.setVisibility(View.GONE);
    }

    /**
     * Runs after the photo picker returns. It reloads the picture only when the first thumbnail
     * URL differs from the remembered pic_url, which avoids a reload and a two second placeholder
     * when the picture is unchanged.
     */
    private void setEditData() {
        if (mPicArray.size() > 0) {
            if (!utils.getString("pic_url", "").equals(mPicArray.get(0).getThumb_pic_url())) {
                imgProfile.setImageResource(R.drawable.ic_no_dp);
                utils.setString("pic_url", mPicArray.get(0).getThumb_pic_url());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Picasso.with(mContext).
                                    load(mPicArray.get(0).getThumb_pic_url()).
                                    resize((int) (mWidth / 3.5), (int) (mWidth / 3.5))
                                    .centerCrop().
                                    transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).
                                    into(imgProfile);
                        } catch (Exception e) {
                            Log.e("Exception ", "" + e);
                        }
                    }
                }, 2000);
            }

        } else {
            utils.setString("pic_url", "");
            Picasso.with(mContext).load(R.drawable.ic_no_dp).
                    resize((int) (mWidth / 3.5), (int) (mWidth / 3.5))
                    .centerCrop().
                    transform(new CircleTransform()).
                    into(imgProfile);
        }

        // The name line is rebuilt from stored values whichever photo branch ran.
        txtName.setText(utils.getString("name", "") + ", " + utils.getInt("age", 0));

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_getstarted;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sync:
                // Starts Facebook login; the result arrives through onActivityResult and the
                // callback registered in fetchFacebook.
                fetchFacebook();
                break;
            case R.id.txt_okay:
                onSaveCalled();
                break;
            case R.id.img_add:
                Intent intent = new Intent(mContext, NewChoosePhotoActivity.class);
                Bundle bundle = new Bundle();
                // The current photo list is passed to the picker as a Serializable extra, and the
                // edited list comes back under the same "picArray" key.
                bundle.putSerializable("picArray", mPicArray);
                intent.putExtras(bundle);
                startActivityForResult(intent, PIC_PROFILE);
                break;
            case R.id.img_profile:
                // Tapping the picture opens it full size only when a photo exists.
                if (mPicArray.size() > 0)
                    dialogFullImage(mPicArray.get(0).getThumb_pic_url());
                break;

        }

    }

    /**
     * Shows the given image in a borderless dialog the full screen width wide and half the screen
     * height tall, which closes on an outside touch.
     */
    void dialogFullImage(String path) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.full_image);
        mDialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams llMainParam = new
                LinearLayout.LayoutParams(mWidth, mHeight / 2);
        RelativeLayout rlMain = (RelativeLayout) mDialog.findViewById(R.id.rl_main);
        rlMain.setLayoutParams(llMainParam);

        RelativeLayout.LayoutParams imgParam = new
                RelativeLayout.LayoutParams(mWidth, mHeight / 2);
        imgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView img = (ImageView) mDialog.findViewById(R.id.img_logo1);
        // Image clicks go to this activity's onClick, which has no case for this view id, so they
        // do nothing.
        img.setOnClickListener(this);
        img.setLayoutParams(imgParam);

        final ProgressBar PbLoad = (ProgressBar) mDialog.
                findViewById(R.id.pb_load);
        PbLoad.setVisibility(View.VISIBLE);

        // The spinner hides only when the load succeeds; onError leaves it showing.
        Picasso.with(mContext).
                load(path).
                transform(new RoundedTransformation(20, 2)).
                into(img, new Callback() {
                    @Override
                    public void onSuccess() {
                        PbLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });
        mDialog.show();
    }

    /**
     * Checks run in order: at least one photo, then the age. Above 18 goes straight on, exactly 18
     * asks for confirmation through ageAlertdialog, and below 18 shows the blocking message.
     */
    private void onSaveCalled() {

        if (mPicArray.size() == 0) {
            Toast.makeText(this, "Hi and sorry, people like to see other peoples photos, on Brezaa you are required to have at least one photo.", Toast.LENGTH_SHORT).show();
        } else if (mAge > 18) {
            // Only phone logins have an editable name; it must not be blank after trimming, and
            // the name and age are stored only when it passes.
            if (utils.getString("loginType", "").equals("phone")) {
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    showAlert(txtOkay, getString(R.string.error_name));
                    return;
                } else {
                    utils.setString("name", edName.getText().toString().trim());
                    utils.setInt("age", mAge);
                }
            }

            Intent intent = new Intent(mContext, AboutYouActivity.class);
            // The chosen age also travels as an extra, so the next screen gets it even for
            // Facebook logins, where this branch stores nothing.
            intent.putExtra("age", mAge);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        } else if (mAge == 18) {
            ageAlertdialog(getString(R.string.age_18_pop_text));
        } else {
            showDialog(getString(R.string.age_18_validation));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both photo and Facebook results are handled only when the result is RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PIC_PROFILE:

                    // Assumes the picker always returns extras with a result of OK.
                    Bundle bundle = data.getExtras();
                    mPicArray.clear();
                    // The returned list replaces the old one, and the loop that follows drops
                    // trailing entries whose thumbnail URL is null. For example, two real photos
                    // followed by three empty slots leave a list of two.
                    mPicArray = (ArrayList<ProfileModel.ResponseBean.PicInfoBean>) bundle.getSerializable("picArray");
                    while (mPicArray.size() > 0 && mPicArray.get(mPicArray.size() - 1).getThumb_pic_url() == null) mPicArray.remove(mPicArray.size() - 1);
                    // The trimmed list is written back into the profile and saved as JSON, so the
                    // next initUI and other screens see the same photos.
                    profileModel.getResponse().setPic_info(mPicArray);
                    Gson gson = new Gson();
                    utils.setString("profileModel", gson.toJson(profileModel));
                    setEditData();

                    break;

                default:
                    // Any other request code is handed to the Facebook callback manager, which
                    // fires the callback registered in fetchFacebook.
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

        // The superclass is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Asks for an age with a slider in a dialog that cannot be closed by an outside touch. Done is
     * the only way out and always stores an age of at least 18.
     */
    private void ageDialog() {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_age);
        // The dialog can still be dismissed with the back button, since only outside touches are
        // disabled.
        mDialog.setCanceledOnTouchOutside(false);


        FrameLayout.LayoutParams mainLayoutParam = new
                FrameLayout.LayoutParams(mWidth - (mWidth / 16), mHeight / 2);
        LinearLayout llMain = (LinearLayout) mDialog.findViewById(R.id.ll_main);
        llMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        llMain.setLayoutParams(mainLayoutParam);

        final TextView txtSorry = (TextView) mDialog.findViewById(R.id.txt_sorry);
        txtSorry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSorry.setPadding(mWidth / 16, 0, mWidth / 16, mHeight / 16);


        TextView txtSelectDialog = (TextView) mDialog.findViewById(R.id.txt_select);
        txtSelectDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtSelectDialog.setPadding(mWidth / 32, 0, 0, mWidth / 32);


        final TextView txtAgeDialog = (TextView) mDialog.findViewById(R.id.txt_age);
        txtAgeDialog.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtAgeDialog.setPadding(0, 0, mWidth / 32, mWidth / 32);

        LinearLayout.LayoutParams btnParam = new
                LinearLayout.LayoutParams((int) (mWidth / 2.5), mHeight / 14);
        btnParam.setMargins(0, mHeight / 16, 0, 0);
        final TextView txtDone = (TextView) mDialog.findViewById(R.id.txt_done);
        txtDone.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtDone.setLayoutParams(btnParam);

        SeekBar sbAgeDialog = (SeekBar) mDialog.findViewById(R.id.sb_age);
        sbAgeDialog.setMax(82);

        // A missing or under-18 age shows 18 with the slider at its start.
        if (mAge < 18) {
            sbAgeDialog.setProgress(0);

            txtAgeDialog.setText(String.valueOf(18));
        } else {
            sbAgeDialog.setProgress(mAge);
            txtAgeDialog.setText(String.valueOf(mAge));
        }


        sbAgeDialog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Uses the same +18 mapping as the main slider and writes the shared mAge
                // directly, so moving this slider changes the age even before Done is pressed.
                mAge = i + 18;
                if (mAge > 100) {
                    txtAgeDialog.setText("100");
                } else {
                    txtAgeDialog.setText(String.valueOf(mAge));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clamps to 18 so that Done never stores an under-age value, for example when the
                // slider was never touched and mAge is still 0.
                if (mAge < 18) {
                    mAge = 18;
                }

                // Updates the Facebook name line and the stored age together, so setData and
                // setEditData will show the same value.
                txtName.setText(utils.getString("name", "") + ", " + mAge);
                utils.setInt("age", mAge);
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Registers the login callback and then starts login with email, profile and birthday read
     * permissions; the callback runs once onActivityResult passes the result to callbackManager.
     */
    public void fetchFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("create ", "facebook Success");

                        // After login, asks the Graph API for the user's own record and reduces it
                        // to a Bundle with getFacebookData.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.e(" facebook LoginActivity", response.toString());
                                // Age stays "0" when no birthday comes back or it cannot be
                                // parsed; that stored 0 makes setData open the age dialog.
                                String age = "0";
                                Bundle bundle = getFacebookData(object);
                                fbId = bundle.getString("idFacebook");
                                try {
                                    if (!TextUtils.isEmpty(bundle.getString("birthday"))) {
                                        age = String.valueOf(calculate_age(bundle.getString("birthday")));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The sync is accepted only when this Facebook id matches the one
                                // saved at sign-in, compared without case. A match stores the new
                                // age and reruns setData; a mismatch logs the user out of Facebook
                                // and shows an error.
                                if (fbId.equalsIgnoreCase(utils.getString("fb_id", ""))) {
                                    utils.setInt("age", Integer.parseInt(age));
                                    setData();
                                } else {
                                    LoginManager.getInstance().logOut();
                                    Toast.makeText(GetStartedActivity.this, R.string.fb_error_acount, Toast.LENGTH_SHORT).show();

                                }

                            }
                        });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id, first_name, last_name, email,gender,  birthday, location"); // fields requested from facebook
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("create ", "facebook cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                        Log.e("create ", "facebook error ");
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("email", "public_profile", "user_birthday"));

    }

    /**
     * Copies the needed fields from the Graph response into a Bundle. Email and birthday are
     * always present, with an empty string when absent, while the name and gender keys are added
     * only when the response has them.
     */
    private Bundle getFacebookData(JSONObject object) {

        Bundle bundle = new Bundle();
        try {
            String id = object.getString("id");

            try {
                // Builds a 400 by 400 profile picture URL from the user id.
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=400&height=400");
                Log.i("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            bundle.putString("idFacebook", id);
            if (object.has("first_name")) {
                if ((object.getString("first_name") != null)) {
                    Log.e("create ", "facebook Success name " + object.getString("first_name"));
                    bundle.putString("first_name", object.getString("first_name"));
                }
            }
            if (object.has("last_name")) {
                if ((object.getString("last_name") != null)) {
                    bundle.putString("last_name", object.getString("last_name"));
                    Log.e("create ", "facebook Success name " + object.getString("last_name"));
                }

            }
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            else
                bundle.putString("email", "");

            if (object.has("gender")) {
                if ((object.getString("gender") != null)) {
                    bundle.putString("gender", object.getString("gender"));
                    Log.e("create ", "facebook Success name " + object.getString("gender"));
                }

            }

            if (object.has("birthday")) {
                bundle.putString("birthday", object.getString("birthday"));
                Log.e("create ", "facebook Success name " + object.getString("birthday"));

            } else
                bundle.putString("birthday", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bundle;
    }

    /**
     * Parses an MM/dd/yyyy birthday in the US locale and returns whole years. It subtracts the
     * birth year from the current year, then takes one away if adding that many years to the
     * birthday lands after now, meaning this year's birthday has not come yet. For a person born
     * 20 years back whose birthday is later this year, 20 becomes 19.
     */
    int calculate_age(String dob) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date birthDate = null;

        birthDate = format.parse(dob);

        //in milliseconds
        long diff = Calendar.getInstance().getTime().getTime() - birthDate.getTime();

        // diff is now minus birth time in milliseconds; these day, hour, minute and second parts
        // only feed the console prints below and do not change the returned age.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(birthDate);
        int age = Calendar.getInstance().get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        birthday.add(Calendar.YEAR, age);
        if (birthday.after(Calendar.getInstance())) {
            age--;
        }
        System.out.print(diffDays + " days, ");
        System.out.print(diffHours + " hours, ");
        System.out.print(diffMinutes + " minutes, ");
        System.out.print(diffSeconds + " seconds.");
        System.out.print(age + " years.");

        return age;
    }

    /**
     * The empty override swallows the back press, so the user cannot leave this screen with the
     * back button.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Confirmation dialog used when the age is exactly 18. Confirm runs the same phone-name check
     * and save as onSaveCalled and then moves on; Cancel only closes it.
     */
    void ageAlertdialog(String message) {

        final Dialog ageDialog = new Dialog(this);
        ageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ageDialog.setContentView(R.layout.dialog_logout);
        ageDialog.setCanceledOnTouchOutside(true);

        FrameLayout.LayoutParams llMainParam = new
                FrameLayout.LayoutParams(mWidth - (mWidth / 6), mHeight / 3);

        LinearLayout llMain = (LinearLayout) ageDialog.findViewById(R.id.main_lay);
        llMain.setLayoutParams(llMainParam);
        // Requires the layout's background to be a GradientDrawable, or this cast throws
        // ClassCastException; the corner radius is changed on that drawable in place.
        GradientDrawable drawable = (GradientDrawable) llMain.getBackground();
        drawable.setCornerRadius(52f);


        TextView txtMsg = (TextView) ageDialog.findViewById(R.id.txt_msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtMsg.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtMsg.setText(message);


        TextView txtCancel = (TextView) ageDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCancel.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);

        TextView txtConfirm = (TextView) ageDialog.findViewById(R.id.txt_confirm);
        txtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtConfirm.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.getString("loginType", "").equals("phone")) {
                    if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                        // On a blank name the dialog stays open while the alert appears, so the
                        // user can fix the name and confirm again.
                        showAlert(txtOkay, getString(R.string.error_name));
                        return;
                    } else {
                        utils.setString("name", edName.getText().toString().trim());
                        utils.setInt("age", mAge);
                    }
                }
                Intent intent = new Intent(mContext, AboutYouActivity.class);
                intent.putExtra("age", mAge);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                ageDialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ageDialog.dismiss();
            }
        });

        ageDialog.show();
    }

    /**
     * Shows a message dialog. Only when the message equals the age_18_pop_text string does it show
     * a cancel icon and make its button continue onward; with any other text the button just
     * closes it.
     */
    public void showDialog(String mess) {
        final Dialog openDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.blocked, null);
        openDialog.setContentView(view);
        TextView txtBlockMess = (TextView) view.findViewById(R.id.txt_block_mess);
        txtBlockMess.setPadding(mWidth / 32, mWidth / 12, mWidth / 32, mWidth / 22);
        txtBlockMess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.045));
        txtBlockMess.setText(mess);

        ImageView imgCancel = (ImageView) view.findViewById(R.id.img_cancel);
        if (mess.equalsIgnoreCase(getString(R.string.age_18_pop_text)))
            imgCancel.setVisibility(View.VISIBLE);
        else
            imgCancel.setVisibility(View.GONE);
        Button btn_block = (Button) view.findViewById(R.id.btn_block);
        LinearLayout.LayoutParams btnParam = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParam.setMargins(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);
        btn_block.setLayoutParams(btnParam);
        btn_block.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);
        // The dialog is shown before the button listener is set, which is harmless because both
        // run on the main thread before any tap can arrive.
        openDialog.show();

        btn_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message text decides the mode, so callers choose the behaviour only by which
                // string resource they pass.
                if (mess.equalsIgnoreCase(getString(R.string.age_18_pop_text))) {
                    if (utils.getString("loginType", "").equals("phone")) {
                        if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                            showAlert(txtOkay, getString(R.string.error_name));
                            return;
                        } else {
                            utils.setString("name", edName.getText().toString().trim());
                            // Saves the same name and age as onSaveCalled, so all three continue
                            // paths leave the same stored values.
                            utils.setInt("age", mAge);
                        }
                    }

                    Intent intent = new Intent(mContext, AboutYouActivity.class);
                    intent.putExtra("age", mAge);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    openDialog.dismiss();
                } else
                    openDialog.dismiss();
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog.dismiss();
            }
        });

    }


}
