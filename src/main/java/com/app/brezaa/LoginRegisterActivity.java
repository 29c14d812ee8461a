/*
 * Sign-in screen that signs a user up or logs them in through either the Facebook login button or
 * phone verification with Account Kit, sends the result to the app's server and opens the next
 * screen. On the Facebook path, the LoginButton callback runs a Graph "me" request, copies the
 * profile fields and up to six profile-album photo URLs into fields, and calls hitAPI with type
 * "0". On the phone path, phoneLogin launches Account Kit, and onActivityResult passes the outcome
 * to fetchAccountInfromation, which calls hitAPI with type "1" and the phone number. Location
 * permission and GPS checks start in onCreateStuff and fill mLatitude and mLongitude, which go out
 * with the signup call. hitAPI saves the server profile through utils and chooses the next
 * activity from profile_status.
 */
package com.app.brezaa;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.internal.ServerProtocol;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import dialog.UserBlockedDialog;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import model.FacebookAlbumModal;
import model.ProfileModel;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.GpsStatusDetector;
import utils.GpsTracker;
import utils.MainApplication;

/**
 * Acts as the GPS settings callback through GpsStatusDetectorCallBack and as the late-fix receiver
 * through GetLocationCallback, so both location helpers report straight back into this activity's
 * coordinate fields.
 */
public class LoginRegisterActivity extends BaseActivity implements
        GpsStatusDetector.GpsStatusDetectorCallBack, GpsTracker.GetLocationCallback {

    /**
     * Request code for the runtime ACCESS_COARSE_LOCATION request, matched in
     * onRequestPermissionsResult; it shares the value 1 with LOCATION_CHECK, but the two arrive
     * through different callbacks.
     */
    private static final int LOCATION = 1;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_terms)
    TextView txtTerms;
    @BindView(R.id.txt_privacy)
    TextView txtPrivacy;
    @BindView(R.id.txt_our)
    TextView txtOur;
    @BindView(R.id.txt_never)
    TextView txtNever;
    @BindView(R.id.txt_continue)
    TextView txtContinue;
    @BindView(R.id.rl_facebook)
    RelativeLayout rlFacebook;
    @BindView(R.id.txt_app_hint)
    TextView txtAppHint;
    @BindView(R.id.txt_facebook)
    TextView txtFacebook;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Must receive every onActivityResult call, as it does at the end of onActivityResult, or the
     * LoginButton's FacebookCallback never fires.
     */
    CallbackManager callbackManager;

    /**
     * Profile values that hitAPI sends to the server; the Graph callback fills them on the
     * Facebook path, and only mId is set on the phone path. mId is overwritten with the Graph id
     * or the Account Kit id before hitAPI runs on either path.
     */
    String mName = "", mEmail = "", mId = "1234", mImageUrl = "", mGender = "", mBday = ""
            , mLastName = "";
    /**
     * Photo URLs posted as JSON text on Facebook signup; it is created only inside the Graph
     * callback, so hitAPI with type "0" depends on that callback having run first.
     */
    JsonArray jsonArr;
    Uri uri;
    ArrayList<String> fbImgArr = new ArrayList<>();
    /**
     * Holds the tracker that onDestroy stops and that onLocationRetrieved reads a late fix from.
     */
    GpsTracker gps;
    /**
     * Public and static, so the last Facebook token outlives this activity instance and other
     * classes can reach it.
     */
    public static AccessToken accessToken;
    DatabaseReference mDatabase;

    /**
     * A value of 0,0 stands for "no fix yet": the GPS paths register for a later callback while
     * both are 0, and hitAPI sends "0.0" for each if no fix ever arrives.
     */
    double mLatitude = 0, mLongitude = 0;
    /**
     * Request code for the Account Kit activity; its result is handled in the APP_REQUEST_CODE
     * branch of onActivityResult.
     */
    public static final int APP_REQUEST_CODE = 99;
    private GpsStatusDetector mGpsStatusDetector;
    /**
     * Request code shared by the GPS settings check and LocationRequestActivity, so a RESULT_OK
     * from either ends up in the same branch of onActivityResult.
     */
    final int LOCATION_CHECK = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_register;
    }

    @Override
    protected Context getContext() {
        return LoginRegisterActivity.this;
    }

    /**
     * Sets the layout sizes, reads the "path" extra and wires the Facebook login callback, so it
     * has to finish before the user can tap the login button.
     */
    @Override
    protected void initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(enterTransition());
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Text sizes are raw pixels scaled from mWidth. With mWidth 1080, 0.038 gives 41 px after
        // the int cast, and the side padding is 1080/16 = 67 px.
        txtAppHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.038));
        txtAppHint.setPadding(mWidth / 16, 0, mWidth / 16, mWidth / 32);

        txtFacebook.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtFacebook.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);

        txtPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtPhone.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);

        // A single LayoutParams instance is shared by the Facebook row and the phone button, so
        // both get the same width. With mWidth 1080 that is 1080/1.3 = 830 px after the cast.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mWidth / 1.3),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rlFacebook.setLayoutParams(params);
        txtPhone.setLayoutParams(params);

        txtContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtContinue.setPadding(0, mWidth / 32, 0, 0);
        txtTerms.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtOur.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtOur.setPadding(mWidth / 84, 0, mWidth / 84, 0);
        txtPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));

        txtNever.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtNever.setPadding(0, 0, 0, mWidth / 16);

        // Any "path" value other than "2" keeps the layout's default button labels.
        if (getIntent().getStringExtra("path").equals("2")) {
            txtFacebook.setText(getString(R.string.login_facebook));
            txtPhone.setText(getString(R.string.login_phone));
        }

        callbackManager = CallbackManager.Factory.create();
        // These read permissions decide which fields the Graph request below can return; the album
        // and birthday fields need user_photos and user_birthday.
        loginButton.setReadPermissions(Arrays.asList("user_photos", "email", "public_profile",
                "user_birthday"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is set as the SDK's current token and also saved as Gson JSON under
                // "fb_accessToken" before the Graph request, so it stays stored after the logOut
                // call further down.
                accessToken = loginResult.getAccessToken();
                AccessToken.setCurrentAccessToken(accessToken);
                Gson gson = new Gson();
                final String json = gson.toJson(accessToken); //converting class object to json string

                utils.setString("fb_accessToken", json);
                Log.e("graph api version", ServerProtocol.getAPIVersion());
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, GraphResponse response) {
                                FacebookAlbumModal.getFacebookAlbumModal();
                                Gson gson = new Gson();
                                //convert the JSON response to a class object
                                FacebookAlbumModal albumModal = gson.fromJson(object.toString(), FacebookAlbumModal.class);
                                //we can convert our class object also to json string like this:
                                final String json = gson.toJson(albumModal);
                                utils.setString("fb_modal", json);

                                jsonArr = new JsonArray();
                                // Walks the albums until it finds the first one whose type
                                // contains "profile", adds photo sources at indices 0 to 5 to
                                // jsonArr, then leaves the outer loop with the break below. For
                                // example, a profile album of ten photos adds six URLs. The outer
                                // check only tests that the first album has photos.
                                if (null != albumModal.getAlbums() && albumModal.getAlbums().getData().size() > 0) {
                                    if (albumModal.getAlbums().getData().get(0).getPhotos().getData().size() > 0) {
                                        for (int i = 0; i < albumModal.getAlbums().getData().size(); i++) {
                                            if (null != albumModal.getAlbums().getData() && albumModal.getAlbums().getData().size() > 0) {
                                                if (albumModal.getAlbums().getData().get(i).getType().contains("profile")) {
                                                    if (null != albumModal.getAlbums().getData().get(i).getPhotos().getData() && albumModal.getAlbums().getData().get(i).getPhotos().getData().size() > 0) {
                                                        for (int j = 0; j < albumModal.getAlbums().getData().get(i).getPhotos().getData().size(); j++) {
                                                            fbImgArr.add(albumModal.getAlbums().getData().get(i).getPhotos().getData().get(j).getSource());
                                                            jsonArr.add(albumModal.getAlbums().getData().get(i).getPhotos().getData().get(j).getSource());
                                                            if (j == 5)
                                                                break;
                                                        }
                                                    }
                                                    // This break ends the album search once one profile
                                                    // album has been used, whether or not it had any
                                                    // photos.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                Log.e("data", "" + object);
                                Log.e("data", "jsonArr" + jsonArr);
                                try {
                                    String userID = object.getString("id");

                                    utils.setString("fb_id", userID);
                                    // The id-based picture URL, requested at 640 by 640, becomes
                                    // mImageUrl. It is added to jsonArr only when the response had
                                    // no albums at all, so albums without a profile album leave
                                    // jsonArr empty.
                                    URL imageURL = new URL("http://graph.facebook.com/" + object.getString("id") + "/picture?width=640&&height=640");
                                    Log.e("url", "" + imageURL);
                                    // When offline, no fields are copied, hitAPI is not called and
                                    // the Facebook session is not logged out; the user sees only
                                    // the internet alert.
                                    if (new Connection_Detector(mContext).isConnectingToInternet()) {

                                        mImageUrl = imageURL + "";
                                        if (albumModal.getAlbums() == null)
                                            jsonArr.add(mImageUrl);
                                        // getString throws if first_name, last_name or id is
                                        // missing. The exception is caught at the bottom of this
                                        // callback, where it is only printed and the login goes no
                                        // further.
                                        mName = object.getString("first_name");
                                        mLastName = object.getString("last_name");
                                        mId = object.getString("id");
                                        if (object.has("gender")) {
                                            mGender = object.getString("gender");
                                            // "male" in any case maps to "Man" and every other
                                            // value maps to "Woman"; a missing gender stays "".
                                            // hitAPI saves this mapped value rather than a value
                                            // from the server.
                                            if (mGender.equalsIgnoreCase("male")) {
                                                mGender = "Man";
                                            } else {
                                                mGender = "Woman";
                                            }
                                        } else {
                                            mGender = "";
                                        }
                                        if (object.has("birthday")) {
                                            mBday = object.getString("birthday");
                                        } else {
                                            mBday = "";
                                        }
                                        if (object.has("email")) {
                                            mEmail = object.getString("email");
                                        } else {
                                            mEmail = "";
                                        }

                                        int permissionCheck = ContextCompat.checkSelfPermission(LoginRegisterActivity.this,
                                                Manifest.permission.ACCESS_COARSE_LOCATION);

                                        // hitAPI runs here only when coarse location is already
                                        // granted. Otherwise, on Android M and later, the runtime
                                        // request goes out, and its result is handled in
                                        // onRequestPermissionsResult.
                                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                                        LOCATION);
                                            }
                                        } else {
                                            hitAPI("0", "");
                                        }
                                        // Logs out of the Facebook SDK after the profile has been
                                        // copied into fields; the token saved in utils and in the
                                        // static field is kept.
                                        LoginManager.getInstance().logOut();
                                    } else
                                        showAlert(loginButton, errorInternet);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // The nested albums field brings each album's type and photo sources in one
                // response, which the Gson parse into FacebookAlbumModal in onCompleted relies on.
                parameters.putString("fields", "albums.fields(photos.fields(source),type,name,count),id,name,email,gender,birthday, first_name, last_name");

                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("error", "cancerl");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("error", "" + exception);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view for this page each time the activity becomes visible.
        MainApplication.getInstance().trackScreenView(getString(R.string.login_page));
    }

    @Override
    protected void onStop() {
        Log.e("onStop = ", "Yes");
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(getClass().getSimpleName(), "onPause()");
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker that the location paths created, if any, before the activity is torn
        // down.
        if (gps != null) {
            gps.stopUsingGPS();
        }
        super.onDestroy();
    }

    /**
     * Gets the Firebase root reference that registerToFirebase writes to and stores the messaging
     * token as "device_token", which hitAPI and registerToFirebase read back. It then starts the
     * GPS status check once coarse location is granted. After a runtime grant,
     * onRequestPermissionsResult calls this method again to reach that branch.
     */
    @Override
    protected void onCreateStuff() {
        mDatabase = FirebaseDatabase.getInstance().getReference();
        utils.setString("device_token", FirebaseInstanceId.getInstance().getToken());

        int permissionCheck = ContextCompat.checkSelfPermission(LoginRegisterActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION);
            }
        } else {
            // The detector reports back through onGpsSettingStatus or showLocationScreen, and it
            // needs checkOnActivityResult (called from onActivityResult) to finish a settings
            // dialog.
            mGpsStatusDetector = new GpsStatusDetector(LoginRegisterActivity.this);
            mGpsStatusDetector.checkGpsStatus(LOCATION_CHECK);

        }
    }

    /**
     * Slides the window in from the bottom over 500 ms. It returns null below Lollipop, but initUI
     * only calls it on Lollipop and later.
     */
    private Transition enterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new Slide();
            ((Slide) transition).setSlideEdge(Gravity.BOTTOM);
            transition.setDuration(500);
            return transition;
        }
        return null;
    }

    @Override
    protected void initListener() {
        txtTerms.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);
        rlFacebook.setOnClickListener(this);
        txtPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_terms:
                uri = Uri.parse("https://www.datingapp.example/terms.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.txt_privacy:
                uri = Uri.parse("https://www.datingapp.example/privacy.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            // Phone login needs a connection because Account Kit verifies the number online; when
            // offline only an alert is shown.
            case R.id.txt_phone:
                if (connectedToInternet())
                    phoneLogin(txtPhone);
                else
                    showAlert(txtPhone, errorInternet);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way onBackPressed does, with the
        // shared-element exit on Lollipop and later and a slide animation before that.
        if (item.getItemId() == android.R.id.home) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Phone login
    public void phoneLogin(final View view) {
        // create Intent to start AccountKitActivity
        final Intent intent = new Intent(this, AccountKitActivity.class);
        // The TOKEN response type makes Account Kit return an access token rather than only an
        // authorization code. onActivityResult checks both, and fetchAccountInfromation then reads
        // the verified account.
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

        // set default country code
        configurationBuilder.setDefaultCountryCode("+91");

        // set receive OTP via SMS
        configurationBuilder.setReceiveSMS(true);

        // disabled voice call button
        configurationBuilder.setVoiceCallbackNotificationsEnabled(false);

        // disabled facebook notifications
        configurationBuilder.setFacebookNotificationsEnabled(false);

        configurationBuilder.setReadPhoneStateEnabled(true);

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        // The result comes back in onActivityResult under APP_REQUEST_CODE.
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    /**
     * loginType "0" means Facebook and sends jsonArr's photo URLs; any other value, in practice
     * "1" from the phone path, sends an empty photo list and the phone number. The progress
     * indicator shown here is hidden in onFailure and at the end of onResponse.
     */
    void hitAPI(String loginType, String phoneNo) {
        showProgress();

        // Age stays "0" when there is no birthday or when it fails to parse as MM/dd/yyyy.
        String age = "0";
        try {
            if (!TextUtils.isEmpty(mBday)) {
                age = String.valueOf(calculate_age(mBday));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Call<ProfileModel> call;
        if (loginType.equals("0")) {
            call = RetrofitClient.getInstance()
                    .userSignup(mEmail, mName, age, mImageUrl, mId, String.valueOf(mLatitude),
                            String.valueOf(mLongitude), utils.getString("device_token", ""),
                            platformStatus, jsonArr.toString(), loginType, phoneNo);
        } else {
            call = RetrofitClient.getInstance()
                    .userSignup(mEmail, mName, age, mImageUrl, mId, String.valueOf(mLatitude),
                            String.valueOf(mLongitude), utils.getString("device_token", ""),
                            platformStatus, "", loginType, phoneNo);
        }
        call.enqueue(new Callback<ProfileModel>() {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {

                // A missing body, as with a non-2xx status, goes through onFailure wrapped in an
                // HttpException, so the progress is hidden and an alert is shown.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Error code "410" opens the blocked-user dialog and returns at once, before the
                // hideProgress call at the end of this method.
                if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                    new UserBlockedDialog(LoginRegisterActivity.this);
                    return;
                } else {
                    if (response.body().getResponse() != null) {
                        // Saves the login method and the server profile fields in utils, then the
                        // whole body as Gson JSON under "profileModel", before any navigation, so
                        // the next screen can read them.
                        if (loginType.equals("0")) {
                            utils.setString("loginType", "facebook");
                        } else {
                            utils.setString("loginType", "phone");
                        }

                        utils.setString("access_token", response.body().getResponse().getAccess_token());
                        utils.setString("_id", response.body().getResponse().get_id());
                        utils.setString("user_id", response.body().getResponse().getUser_id());
                        utils.setString("name", response.body().getResponse().getName());
                        utils.setInt("profile_status", response.body().getResponse().getProfile_status());
                        utils.setInt("age", response.body().getResponse().getAge());
                        utils.setString("gender", mGender);
                        utils.setString("pic_url", response.body().getResponse().getPic_url());
                        utils.setInt("new_match", response.body().getResponse().getMatch_notify());
                        utils.setInt("new_you_choose", response.body().getResponse().getChoose_notify());
                        utils.setInt("vibration", response.body().getResponse().getIn_app_notify());
                        utils.setInt("new_message", response.body().getResponse().getMessage_notify());
                        utils.setString("gender_edit_status", response.body().getResponse().getGender_edit_status());
                        utils.setString("login_first", "1");

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        utils.setString("profileModel", json);

                        // profile_status picks the next screen: 0 opens GetStartedActivity, 1
                        // opens PersonalityIntrestsActivity, and 2 writes the Firebase user node
                        // and then opens NewUserTourActivity. Any other value saves the data but
                        // does not navigate.
                        if (response.body().getResponse().getProfile_status() == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(mContext, GetStartedActivity.class);
                                // Shared-element transition to the start screen; finishAffinity
                                // then removes this activity and the ones below it in the task.
                                Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(LoginRegisterActivity.this, true);
                                @SuppressWarnings("unchecked")
                                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.
                                        makeSceneTransitionAnimation(LoginRegisterActivity.this, pairs);
                                startActivity(intent, activityOptions.toBundle());
                                finishAffinity();
                            } else {
                                Intent intent = new Intent(mContext, GetStartedActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // setFlags replaces the earlier flags, so NEW_TASK with CLEAR_TASK
                                // is what applies, and the new screen starts a fresh task with no
                                // way back here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        } else if (response.body().getResponse().getProfile_status() == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(mContext, PersonalityIntrestsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            } else {
                                Intent intent = new Intent(mContext, PersonalityIntrestsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        } else if (response.body().getResponse().getProfile_status() == 2) {
                            // The Firebase node is written before the tour screen opens, using the
                            // user_id and token from this response.
                            registerToFirebase(response.body().getResponse());

                            Intent intent = new Intent(mContext, NewUserTourActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    } else {
                        // With no response object, an error code equal to errorAccessToken sends
                        // the user to the splash screen through moveToSplash; any other error
                        // shows the server's message.
                        if (response.body().getError().getCode().equals(errorAccessToken)) {
                            moveToSplash();
                        } else
                            showAlert(loginButton, response.body().getError().getMessage());
                    }
                }

                hideProgress();
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                hideProgress();
                // The throwable's localized message is shown as is, including the HttpException
                // wrapped for a null body.
                showAlert(loginButton, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Expects MM/dd/yyyy in US locale and throws ParseException otherwise, which hitAPI catches.
     * Only the year arithmetic decides the result; the day, hour, minute and second values are
     * just printed.
     */
    int calculate_age(String dob_date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        Date date_of_birth = format.parse(dob_date);

        Date now = Calendar.getInstance().getTime();

        long timeBetween = now.getTime() - date_of_birth.getTime();

        long seconds = timeBetween / 1000 % 60;
        long minutes = timeBetween / (60 * 1000) % 60;
        long hours = timeBetween / (60 * 60 * 1000) % 24;
        long days = (timeBetween / (1000 * 60 * 60 * 24));
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(date_of_birth);
        // Takes the difference in calendar years, then moves the birth date forward by that many
        // years. If that anniversary is still ahead of now, one year is taken off. For example, a
        // birthday later this year gives 24 minus 1, which is 23.
        int years = Calendar.getInstance().get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        birthday.add(Calendar.YEAR, years);
        if (birthday.after(Calendar.getInstance())) {
            years--;
        }
        System.out.print(days + " days, ");
        System.out.print(hours + " hours, ");
        System.out.print(minutes + " minutes, ");
        System.out.print(seconds + " seconds.");
        System.out.print(years + " years.");

        return years;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here; a cancelled GPS screen or Account Kit flow skips this
        // switch but still reaches the forwarding below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCATION_CHECK:
                    gps = new GpsTracker(mContext);
                    // Same logic as onGpsSettingStatus: take the tracker's current fix, and if it
                    // is still 0,0, wait for onLocationRetrieved.
                    mLatitude = gps.latitude;
                    mLongitude = gps.longitude;
                    Log.e("Lat Status= ", mLatitude + "//" + mLongitude);
                    if (mLatitude == 0 && mLongitude == 0) {
                        GpsTracker.setGetLocationCallback(this);
                    }
                    break;
                case APP_REQUEST_CODE: // confirm that this response matches your request
                    AccountKitLoginResult loginResult = data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);
                    String toastMessage;
                    // An Account Kit error is only logged. A successful result builds a log
                    // message from either the account id or the first ten characters of the
                    // authorization code, then fetches the verified account.
                    if (loginResult.getError() != null) {
                        Log.e("Error = ", loginResult.getError().getErrorType().getMessage());
                    } else if (!loginResult.wasCancelled()) {
                        if (loginResult.getAccessToken() != null) {
                            toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                        } else {
                            toastMessage = String.format(
                                    "Success:%s...",
                                    loginResult.getAuthorizationCode().substring(0,10));
                        }
                        Log.e("Response = ", toastMessage);
                        fetchAccountInfromation();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the Facebook callback manager, whatever its request code,
        // so the LoginButton flow can finish.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        int permissionCheck = ContextCompat.checkSelfPermission(LoginRegisterActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // On Android M and later with location granted, the result also goes to the GPS detector
        // so it can complete its settings check.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGpsStatusDetector.checkOnActivityResult(requestCode, resultCode);
            }
        }
    }

    /**
     * Reads the account that Account Kit has just verified. It takes the Account Kit id as mId and
     * starts the phone signup with the number's string form; an account with no phone number, or
     * an error, gets an alert instead.
     */
    private void fetchAccountInfromation() {
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                PhoneNumber phoneNumber = account.getPhoneNumber();
                mId = account.getId();
                if (phoneNumber != null) {
                    Log.e("Phone Number = ", phoneNumber.toString());
                    hitAPI("1", phoneNumber.toString());
                } else {
                    showAlert(txtPhone, "Sorry unable to fetch your details. " +
                            "Please login again or try other login method.");
                }
            }

            @Override
            public void onError(final AccountKitError error) {
                showAlert(txtPhone, error.getUserFacingMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    /**
     * Offers to open the system location settings. Cancel only shows a toast, and the coordinates
     * stay at 0.
     */
    void showLocationAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Disabled");
        builder.setMessage("Please turn on location services to allow us to determine your location.");
        builder.setPositiveButton("Turn on", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mContext, "Cannot find location", Toast.LENGTH_SHORT).show();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant reruns onCreateStuff, which now creates the GPS detector. A denial, or an empty
        // result from a cancelled request, leaves location at 0,0.
        switch (requestCode) {
            case LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCreateStuff();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onGpsSettingStatus(boolean enabled) {
        if (enabled) {
            gps = new GpsTracker(mContext);
            mLatitude = gps.latitude;
            mLongitude = gps.longitude;
            Log.e("Lat Status= ", mLatitude + "//" + mLongitude);
            if (mLatitude == 0 && mLongitude == 0) {
                GpsTracker.setGetLocationCallback(this);
            }
        }
    }

    @Override
    public void onGpsAlertCanceledByUser() {
    }

    @Override
    public void showLocationScreen() {
        // Uses LOCATION_CHECK so a RESULT_OK from this screen creates the tracker in
        // onActivityResult.
        startActivityForResult(new Intent(mContext, LocationRequestActivity.class), LOCATION_CHECK);
    }

    @Override
    public void onLocationRetrieved(Location location) {
        // Fills the coordinates only while they are still the 0,0 placeholder, reading them from
        // the tracker rather than from the location argument, so a fix already taken is never
        // replaced.
        if (mLatitude == 0 && mLongitude == 0) {
            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();
            Log.e("Lat = ", mLatitude + "//" + mLongitude);
        }
    }

    /**
     * Writes status, picture, push token and notification settings under Users/<user_id>.
     * updateChildren sets only these keys and leaves any other children of that node as they are.
     */
    private void registerToFirebase(ProfileModel.ResponseBean responseBean) {
        Map<String, Object> postValue = new HashMap<>();

        postValue.put("access_token", responseBean.getAccess_token());
        postValue.put("online_status", "1");
        postValue.put("profile_pic", responseBean.getPic_url());
        postValue.put("push_token", utils.getString("device_token", ""));
        postValue.put("platform_status", platformStatus);
        postValue.put("block_status", "0");
        postValue.put("messages_notification", String.valueOf(responseBean.getMessage_notify()));

        mDatabase.child("Users").child(responseBean.getUser_id()).updateChildren(postValue);
    }
}
