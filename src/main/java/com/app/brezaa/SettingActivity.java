/*
 * Shows the settings screen: it lays out the user's photo, name and age and six setting rows, then
 * sends each row tap to its own screen, the help page or a feedback dialog. onCreateStuff reads
 * the saved profile JSON into profileModel, and setData displays it. When the match filter or
 * notification screen returns a result, onActivityResult writes the new values into that same
 * profileModel, saves it back under "profileModel" and sends them to the server. The feedback
 * dialog checks the email before callFeedbackServer posts the text.
 */
package com.app.brezaa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import fragments.LandingFragment;

import model.BaseModel;
import model.ProfileModel;
import model.SettingModel;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.MainApplication;

public class SettingActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult; they must stay distinct.
     */
    private static final int NOTIFICATIONS = 2;
    private static final int MATCH = 1;
    /**
     * Shared Gson used to parse the saved profile; onActivityResult builds a new Gson to write it
     * back, with the same result.
     */
    Gson mGson = new Gson();
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_back)
    ImageView imgback;
    @BindView(R.id.txt_heading)
    TextView title;
    @BindView(R.id.ll_outer)
    LinearLayout llOuter;
    @BindView(R.id.ll_match_filter)
    LinearLayout ll_match_filter;
    @BindView(R.id.ll_notification)
    LinearLayout ll_notification;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_help)
    LinearLayout ll_help;
    @BindView(R.id.ll_user_feedback)
    LinearLayout ll_user_feedback;
    @BindView(R.id.ll_user_tour)
    LinearLayout ll_user_tour;
    @BindView(R.id.user_img)
    RoundedImageView img_user;
    @BindView(R.id.txt_username)
    TextView txt_username;
    @BindView(R.id.setting1)
    TextView txt_set_1;
    @BindView(R.id.setting2)
    TextView txt_set_2;
    @BindView(R.id.setting3)
    TextView txt_set_3;
    @BindView(R.id.setting4)
    TextView txt_set_4;
    @BindView(R.id.setting5)
    TextView txt_set_5;
    @BindView(R.id.setting6)
    TextView txt_set_6;
    @BindView(R.id.seprator1)
    View seprator1;
    @BindView(R.id.seprator2)
    View seprator2;
    @BindView(R.id.seprator3)
    View seprator3;
    @BindView(R.id.seprator4)
    View seprator4;
    @BindView(R.id.seprator5)
    View seprator5;
    @BindView(R.id.seprator6)
    View seprator6;
    /**
     * Parsed copy of the "profileModel" string in utils; onActivityResult changes it and stores it
     * again, so the saved copy and this object stay in step.
     */
    public ProfileModel profileModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected Context getContext() {
        return SettingActivity.this;
    }

    /**
     * Every size here is a fraction of mWidth, so the layout scales with screen width. For mWidth
     * 1080: heading text 59 px, row text 48 px, row padding 33 px left and 77 px top and bottom.
     */
    @Override
    protected void initUI() {
        imgback.setImageResource(R.drawable.ic_close);
        llOuter.setPadding(mWidth / 32, 0, mWidth / 40, 0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));

        txt_set_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_1.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);

        txt_set_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_2.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);

        txt_set_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_3.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);

        txt_set_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_4.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);

        txt_set_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_5.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);

        txt_set_6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_set_6.setPadding(mWidth / 32, mWidth / 14, 0, mWidth / 14);


        title.setText("Settings");
        txt_username.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txt_username.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 16);

        // Square avatar one third of the width (360 px at 1080) with a corner radius of half its
        // side (180), which makes it a circle.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth / 3, mWidth / 3);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        img_user.setLayoutParams(params);
        img_user.setCornerRadius(mWidth / 3 / 2);

        // Top divider height is 0.2% of the width, cut to an int: 1080 × 0.002 = 2.16 → 2 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.002));
        param.setMargins(mWidth / 32, mWidth / 3282, mWidth / 32, 0);
        seprator1.setLayoutParams(param);

        // Dividers 2 to 6 share one LayoutParams: a fixed 2 px height, indented mWidth/16 on the
        // left.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        param2.setMargins(mWidth / 16, 0, 0, 0);
        seprator2.setLayoutParams(param2);

        seprator3.setLayoutParams(param2);
        seprator4.setLayoutParams(param2);
        seprator5.setLayoutParams(param2);
        seprator6.setLayoutParams(param2);
        // Called last, once the avatar view has its final size, because it reads profileModel and
        // fills the avatar and name views.
        setData();

    }

    @Override
    protected void onCreateStuff() {
        // Gson returns null when the stored string is empty, and setData later reads
        // profileModel.getResponse() directly.
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);

    }

    /**
     * Loads the saved picture URL if one is stored, or the no-photo drawable if not. Both are
     * resized to mWidth/4 (270 px at 1080), center-cropped and drawn as a circle. The label shows
     * "name, age" from the saved profile.
     */
    private void setData() {
        if (!TextUtils.isEmpty(utils.getString("pic_url", ""))) {

            Picasso.with(mContext).load(utils.getString("pic_url", ""))
                    .resize(mWidth / 4, mWidth / 4)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(img_user);

        } else {


            Picasso.with(mContext).load(R.drawable.ic_no_dp)
                    .resize(mWidth / 4, mWidth / 4)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(img_user);
        }
        txt_username.setText(profileModel.getResponse().getName() + ", " + profileModel.getResponse().getAge());


    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for every row, so onClick must match each of these
        // view ids.
        ll_match_filter.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        ll_user_tour.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_user_feedback.setOnClickListener(this);
    }

    /**
     * Match filter and notifications open for a result with the MATCH and NOTIFICATIONS codes, so
     * their changes come back through onActivityResult. The other rows start screens without
     * waiting for a result. Ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                startActivity(new Intent(mContext, ShareActivity.class));
                break;
            case R.id.ll_back:
                finish();
                // Called right after finish() so that the closing uses the slide-down animation
                // and not the default one.
                overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                break;
            case R.id.ll_match_filter:
                startActivityForResult(new Intent(SettingActivity.this, MatchFilterActivity.class), MATCH);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.ll_notification:
                startActivityForResult(new Intent(SettingActivity.this, NotificationActivity.class), NOTIFICATIONS);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.ll_user_tour:
                Intent intent = new Intent(SettingActivity.this, NewUserTourActivity.class);
                intent.putExtra("settings", "");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.ll_help:
                // If no installed app can handle the VIEW intent, startActivity throws. The catch
                // only logs this, so the tap does nothing and the app does not crash.
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    String url = "https://www.datingapp.example/FAQ";
                    intent1.setData(Uri.parse(url));
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_user_feedback:
                dialogFeedBack();
                break;

        }
    }

    /**
     * Only RESULT_OK results are used; a cancelled screen leaves the profile unchanged. super is
     * always called at the end, whatever the result.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case MATCH:
                    // With no connection the MATCH result is dropped completely: profileModel is
                    // not changed, nothing is saved and no alert is shown.
                    if (new Connection_Detector(mContext).isConnectingToInternet()) {

                        profileModel.getResponse().setShow_me(data.getIntExtra("showMeValue", 0));
                        profileModel.getResponse().setMin_age(data.getIntExtra("minAge", 0));
                        profileModel.getResponse().setMax_age(data.getIntExtra("maxAge", 0));
                        // The distance extra is a String. It is saved as given, but parsed to an
                        // int for the request, so it must hold a decimal integer or parseInt
                        // throws.
                        profileModel.getResponse().setDistance_prefer(data.getStringExtra("distance"
                        ));
                        utils.setString("profileModel", new Gson().toJson(profileModel));
                        RetrofitClient.getInstance().
                                editPreferences(utils.getString("access_token","")
                                        , data.getIntExtra("showMeValue", 0)
                                        , data.getIntExtra("minAge", 0),
                                        data.getIntExtra("maxAge", 0),
                                        Integer.parseInt(data.getStringExtra("distance")))
                                .enqueue(new retrofit2.Callback<SettingModel.Logout>() {
                                    @Override
                                    public void onResponse(Call<SettingModel.Logout> call, Response<SettingModel.Logout> response) {


                                        // After a response the landing list, if its instance
                                        // exists, starts again from offset 0 and position 0. This
                                        // lets the new filter apply from the first result.
                                        if(response!=null) {
                                            if(LandingFragment.landing!=null){
                                                LandingFragment.landing.mOffest=0;
                                                LandingFragment.landing.mCurretPosition=0;
                                                LandingFragment.landing.serverRequest();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<SettingModel.Logout> call, Throwable t) {
                                        t.printStackTrace();
                                        showAlert(llOuter, t.getLocalizedMessage());
                                    }
                                });
                    }
                    break;
                // Unlike MATCH, the five notification flags are stored on profileModel, written to
                // Firebase and saved locally even when offline. Only the server call depends on
                // the connection.
                case NOTIFICATIONS:
                    profileModel.getResponse().setMatch_notify(data.getIntExtra("newMatchValue", 0));
                    profileModel.getResponse().setPersonality_interest_notify(data.getIntExtra("pers_int_value", 0));
                    profileModel.getResponse().setMessage_notify(data.getIntExtra("message_value", 0));
                    profileModel.getResponse().setChoose_notify(data.getIntExtra("you_choose_value", 0));
                    profileModel.getResponse().setIn_app_notify(data.getIntExtra("in_app_value", 0));

                    // Writes the message flag as a string to Users/<user_id>/messages_notification
                    // in the Firebase Realtime Database.
                    FirebaseDatabase.getInstance().getReference().child("Users")
                            .child(utils.getString("user_id", ""))
                            .child("messages_notification")
                            .setValue(String.valueOf(data.getIntExtra("message_value", 0)));
                    utils.setString("profileModel", new Gson().toJson(profileModel));


                    if (new Connection_Detector(mContext).isConnectingToInternet()) {
                        RetrofitClient.getInstance().
                                editNotification(utils.getString("access_token",""),
                                        data.getIntExtra("in_app_value", 0),
                                        data.getIntExtra("you_choose_value", 0),
                                        data.getIntExtra("message_value", 0),
                                        data.getIntExtra("pers_int_value", 0),
                                        data.getIntExtra("newMatchValue", 0))

                                .enqueue(new retrofit2.Callback<SettingModel.Logout>() {
                                    // The response body is not read; only failures reach the user,
                                    // through onFailure.
                                    @Override
                                    public void onResponse(Call<SettingModel.Logout> call, Response<SettingModel.Logout> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<SettingModel.Logout> call, Throwable t) {
                                        t.printStackTrace();
                                        showAlert(llOuter, t.getLocalizedMessage());
                                    }
                                });

                    } else {
                        showAlert(llOuter, getResources().getString(R.string.internet));

                    }


                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a borderless dialog that tapping outside cannot close. Its width is mWidth − mWidth/6
     * (900 px at 1080). It holds a free-text field and an email field.
     */
    private void dialogFeedBack() {

        final Dialog mDialog = new Dialog(SettingActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_feedback);
        mDialog.setCanceledOnTouchOutside(false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (mWidth - mWidth / 6), FrameLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = (LinearLayout) mDialog
                .findViewById(R.id.main_lay);
        mainLayout.setLayoutParams(params);
        TextView txtFeedback = (TextView) mDialog.findViewById(R.id.txt_feedback);
        txtFeedback.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtFeedback.setPadding(0, mWidth / 32, 0, mWidth / 32);

        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/regular.TTF");

        final EditText edWhats = (EditText) mDialog.findViewById(R.id.ed_whats);
        edWhats.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        edWhats.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        edWhats.setTypeface(tf1);
        final EditText edEmail = (EditText) mDialog.findViewById(R.id.ed_email);
        edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        edEmail.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        edEmail.setTypeface(tf1);
        TextView txtConfirm = (TextView) mDialog.findViewById(R.id.txt_confirm);
        txtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        txtConfirm.setPadding(0, mWidth / 32, 0, mWidth / 32);
        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the feedback screen view on every Confirm tap, including taps where the
                // email check fails.
                MainApplication.getInstance().trackScreenView(getString(R.string.user_feedback_page));
                // Only the email is checked, using the Android email pattern. The free text may be
                // empty. If the email fails, the dialog stays open and the field shows an error.
                if (!Patterns.EMAIL_ADDRESS.matcher(edEmail.getText().toString()).matches()) {
                    edEmail.setError("Email Not Valid");
                    edEmail.requestFocus();
                    return;
                } else {
                    // Dismisses the dialog before the request starts, so a failure shows its alert
                    // on the activity layout.
                    mDialog.dismiss();
                    callFeedbackServer(edWhats.getText().toString(), edEmail.getText().toString());
                }
            }
        });

        mDialog.show();

    }

    /**
     * Sends the feedback with the saved access token only when a connection is found, and shows
     * the no-internet alert otherwise.
     */
    private void callFeedbackServer(String whats, String email) {
        if (new Connection_Detector(mContext).isConnectingToInternet()) {

            RetrofitClient.getInstance().
                    send_feedback(utils.getString("access_token",""),
                            email
                            , whats,
                            "0")
                    .enqueue(new retrofit2.Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            Log.d("feedback", "RESPONSE " + response);
                            // A response with no body, such as an HTTP error, is wrapped in an
                            // HttpException and passed to onFailure. This gives error responses
                            // the same alert as network failures.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            Toast.makeText(SettingActivity.this, "Feedback Sent", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            t.printStackTrace();
                            showAlert(llOuter, t.getLocalizedMessage());
                        }
                    });
        } else {
            showAlert(llOuter, getResources().getString(R.string.internet));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.getInstance().trackScreenView(getString(R.string.setting_page));


    }
}
