/*
 * Runs the settings screen: five notification switches, legal links, a Facebook like button,
 * logout and account termination. On creation it parses the stored "profileModel" JSON, and
 * setData copies that profile's five notify values (1 means on) into int fields and switches, so
 * setData needs profileModel parsed first. Switch changes update those fields, and some also write
 * preference keys at once. The fields go back to the caller as result extras only through
 * ll_option. Logout and termination each pass through a confirmation dialog, call the server
 * through Retrofit, wipe local state and restart at SplashActivity in a fresh task.
 */
package com.app.brezaa;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.LikeView;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import database.Db;

import java.util.Iterator;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import model.ChatDialogModel;
import model.ProfileModel;
import model.SettingModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.FirebaseListeners;
import utils.MainApplication;

/**
 * Settings activity that listens to its switches through onCheckedChanged, and to clicks through
 * onClick once initListener registers this activity as each row's click listener; sizes and
 * margins are computed from mWidth and mHeight at runtime rather than taken from the layout.
 */
public class NotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.txt_heading)
    TextView title;
    /**
     * Used only in onCreateStuff to turn the stored profile JSON back into a ProfileModel.
     */
    Gson mGson=new Gson();
    @BindView(R.id.versionCode)
    TextView versionCode;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.img_option)
    ImageView imgOption;
    @BindView(R.id.ll_done_toolbar)
    LinearLayout llDoneToolbar;
    @BindView(R.id.ll_done_toolbar_inner)
    LinearLayout llDoneToolbarInner;
    @BindView(R.id.switch_new_match)
    SwitchCompat switchNewMatch;
    @BindView(R.id.switch_in_app)
    SwitchCompat switch_in_app;
    @BindView(R.id.switch_you_choose)
    SwitchCompat switch_you_choose;
    @BindView(R.id.switch_messages)
    SwitchCompat switch_messages;
    @BindView(R.id.switch_pers_inter)
    SwitchCompat switch_pers_inter;
    /**
     * Filled in onCreateStuff; setData dereferences profileModel.getResponse() without a check, so
     * it needs a non-null profile with a response.
     */
    public ProfileModel profileModel;
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.txt_notification)
    TextView txt_notification;
    @BindView(R.id.ll_like_main)
    LinearLayout ll_like_main;
    @BindView(R.id.txt_new_match)
    TextView txt_new_match;
    @BindView(R.id.txt_pers_inter_main)
    TextView txt_pers_inter_main;
    @BindView(R.id.txt_messages)
    TextView txt_messages;
    @BindView(R.id.txt_you_choose)
    TextView txt_you_choose;
    @BindView(R.id.txt_in_app)
    TextView txt_in_app;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_message_main)
    RelativeLayout rl_message_main;
    @BindView(R.id.rl_new_match)
    RelativeLayout rl_new_match;
    @BindView(R.id.rl_pers_inter_main)
    RelativeLayout rl_pers_inter_main;
    @BindView(R.id.rl_you_choose_main)
    RelativeLayout rl_you_choose_main;
    @BindView(R.id.rl_in_app_main)
    RelativeLayout rl_in_app_main;
    @BindView(R.id.privacy_policy)
    TextView privacy_policy;
    @BindView(R.id.ll_privacy_policy)
    RelativeLayout ll_privacy_policy;
    @BindView(R.id.ll_terminate)
    LinearLayout ll_terminate;
    @BindView(R.id.ll_logout)
    LinearLayout ll_logout;
    @BindView(R.id.txt_terms)
    TextView txt_terms;
    @BindView(R.id.ll_terms)
    RelativeLayout ll_terms;
    @BindView(R.id.ll_main_buttons)
    LinearLayout ll_main_buttons;
    @BindView(R.id.txt_logout)
    TextView txt_logout;
    @BindView(R.id.txt_terminate_account)
    TextView txt_terminate_account;
    @BindView(R.id.txt_done)
    TextView txt_done;
    @BindView(R.id.txt_done_toolbar)
    TextView txt_done_toolbar;
    @BindView(R.id.createdby)
    TextView createdby;
    @BindView(R.id.like_view)
    LikeView likeView;
    @BindView(R.id.ll_like_view)
    LinearLayout llLikeView;
    /**
     * These five flags hold 1 for on and 0 for off once a switch is toggled; setData seeds them
     * straight from the profile, and ll_option sends them back as result extras.
     */
    int newMatchValue = 0;
    int pers_int_value = 0;
    int message_value = 0;
    int you_choose_value = 0;
    int in_app_value = 0;
    /**
     * Local database; terminateRequest reads its conversations before both exit paths wipe all its
     * tables.
     */
    Db db;
    /**
     * Root Firebase reference that terminateRequest uses to remove the user's node.
     */
    DatabaseReference mDatabase;
    /**
     * Created in onCreateStuff before any result can arrive, and fed every activity result in
     * onActivityResult.
     */
    CallbackManager callbackManager;
    /**
     * Sizes and spacing are fractions of the screen width in pixels, so the screen scales with
     * width; for mWidth = 1080 the title gets (int)(1080 * 0.055) = 59 px and each mWidth / 32
     * padding is 33 px.
     */
    @Override
    protected void initUI() {
        title.setText(R.string.settings);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txt_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.037));
        txt_new_match.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_terminate_account.setPadding(mWidth / 25, mWidth / 32, mWidth / 25, mWidth / 32);
        txt_pers_inter_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_messages.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_you_choose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_in_app.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        privacy_policy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_terms.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_done.setPadding(mWidth / 10, mWidth / 32, mWidth / 10, mWidth / 32);
        txt_logout.setPadding(mWidth / 25, mWidth / 32, mWidth / 25, mWidth / 32);
        txt_terminate_account.setPadding(mWidth / 25, mWidth / 32, mWidth / 25, mWidth / 32);
        txt_done_toolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_done_toolbar.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        // Done is hidden and back only made invisible, so back still keeps its space; the rotated
        // option icon is the control that returns the settings to the caller.
        llDoneToolbar.setVisibility(View.GONE);
        llBack.setVisibility(View.INVISIBLE);
        llOption.setVisibility(View.VISIBLE);
        imgOption.setRotation(180);
        versionCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        versionCode.setPadding(0, mWidth / 32, 0, mWidth / 32);
        createdby.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        createdby.setPadding(0, mWidth / 32, 0, 0);
        LinearLayout.LayoutParams layPram2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layPram2.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        cardview.setLayoutParams(layPram2);
        cardview.setRadius(mWidth / 32);
        cardview.setCardElevation(mWidth / 96);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.setMargins(mWidth / 32, mWidth / 15, mWidth / 32, mWidth / 32);
        ll_main.setLayoutParams(frameLayoutParams);
        // One-pixel-scale divider: its height is 0.3 % of the width, e.g. (int)(1080 * 0.003) = 3
        // px.
        LinearLayout.LayoutParams layPram3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.003));
        layPram3.setMargins(0, mWidth / 15, mHeight / 72, mWidth / 32);
        view.setLayoutParams(layPram3);
        // This single params object is shared by six rows, so they all get the same top margin of
        // mWidth / 32 and any later change to it reaches all six.
        LinearLayout.LayoutParams layPram4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layPram4.setMargins(0, mWidth / 32, 0, 0);
        rl_new_match.setLayoutParams(layPram4);
        rl_pers_inter_main.setLayoutParams(layPram4);
        rl_message_main.setLayoutParams(layPram4);
        rl_you_choose_main.setLayoutParams(layPram4);
        rl_in_app_main.setLayoutParams(layPram4);
        ll_privacy_policy.setLayoutParams(layPram4);
        LinearLayout.LayoutParams layPram5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layPram5.setMargins(0, mWidth / 12, 0, mWidth / 12);
        ll_like_main.setLayoutParams(layPram5);
        LinearLayout.LayoutParams layPram6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layPram6.setMargins(0, mWidth / 25, 0, mWidth / 32);
        ll_terms.setLayoutParams(layPram6);
        // ll_terminate and ll_logout receive this object before setMargins runs, but they hold the
        // same instance as ll_main_buttons, so the margins set below apply to all three.
        LinearLayout.LayoutParams layPram7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_terminate.setLayoutParams(layPram7);
        ll_logout.setLayoutParams(layPram7);
        layPram7.setMargins(mWidth / 32, mWidth / 30, mWidth / 32, mWidth / 32);
        ll_main_buttons.setLayoutParams(layPram7);
        // The like button is centred, with a bottom gap of mWidth / 13, e.g. 83 px at 1080.
        LinearLayout.LayoutParams layPram8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layPram8.gravity = Gravity.CENTER;
        layPram8.setMargins(0, 0, 0, mWidth / 13);
        llLikeView.setLayoutParams(layPram8);
        // Runs last, once sizes are set, to load the saved switch states.
        setData();
    }
    /**
     * Each field takes the profile value as is, while its switch is checked only for exactly 1; a
     * value of 2, for example, leaves the switch off but the field at 2 until the user toggles it.
     */
    private void setData() {
        newMatchValue=profileModel.getResponse().getMatch_notify();
        pers_int_value=profileModel.getResponse().getPersonality_interest_notify();
        message_value=profileModel.getResponse().getMessage_notify();
        you_choose_value=profileModel.getResponse().getChoose_notify();
        in_app_value=profileModel.getResponse().getIn_app_notify();
        if(profileModel.getResponse().getMatch_notify()==1){
            switchNewMatch.setChecked(true);
        }else{
            switchNewMatch.setChecked(false);
        }
        if(profileModel.getResponse().getPersonality_interest_notify()==1){
            switch_pers_inter.setChecked(true);
        }else{
            switch_pers_inter.setChecked(false);
        }
        if(profileModel.getResponse().getMessage_notify()==1){
            switch_messages.setChecked(true);
        }else{
            switch_messages.setChecked(false);
        }
        if(profileModel.getResponse().getChoose_notify()==1){
            switch_you_choose.setChecked(true);
        }else{
            switch_you_choose.setChecked(false);
        }
        if(profileModel.getResponse().getIn_app_notify()==1){
            switch_in_app.setChecked(true);
        }else{
            switch_in_app.setChecked(false);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_notification;
    }
    @Override
    protected void onCreateStuff() {
        callbackManager = CallbackManager.Factory.create();
        initCallbackManager();
        likeView.setLikeViewStyle(LikeView.Style.BUTTON);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        // Points the like button at a Facebook page, given by URL, as a PAGE object.
        likeView.setObjectIdAndType("https://www.facebook.com/ExamplePage/?ref=br_rs", LikeView.ObjectType.PAGE);
        likeView.setOnErrorListener(new LikeView.OnErrorListener() {
            @Override
            public void onError(FacebookException err) {
                Log.d("nbot","error "+err);
            }
        });
        db = new Db(this);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        mDatabase = database.getReference();
        // Parses the profile saved under "profileModel"; setData depends on this object.
        profileModel=mGson.fromJson(utils.getString("profileModel",""),ProfileModel.class);
        setVersionCode();
    }
    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.getInstance().trackScreenView(getString(R.string.notification_page));
    }
    /**
     * Looks up this app's own package info and shows its versionName after the word "Version".
     */
    private void setVersionCode() {
        String versionName = null;
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = info.versionName;
        versionCode.setText("Version "+versionName);
    }
    @Override
    protected Context getContext() {
        return this;
    }
    @Override
    protected void initListener() {
        llOption.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ll_terminate.setOnClickListener(this);
        likeView.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        llDoneToolbarInner.setOnClickListener(this);
        ll_privacy_policy.setOnClickListener(this);
        ll_terms.setOnClickListener(this);
        switchNewMatch.setOnCheckedChangeListener(this);
        switch_pers_inter.setOnCheckedChangeListener(this);
        switch_messages.setOnCheckedChangeListener(this);
        switch_you_choose.setOnCheckedChangeListener(this);
        switch_in_app.setOnCheckedChangeListener(this);
    }
    @Override
    public void onClick(View view) {
        Uri uri;
        switch (view.getId()){
            case R.id.ll_back:
                // Leaving by back finishes without setting a result, then plays the slide-right
                // exit animation.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Only with connectivity are the five flag values packed under their field names with
            // RESULT_OK before finishing; offline the screen stays open and an alert anchored to
            // txt_done is shown.
            case R.id.ll_option:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    Intent intent=new Intent();
                    intent.putExtra("in_app_value",in_app_value);
                    intent.putExtra("you_choose_value",you_choose_value);
                    intent.putExtra("message_value",message_value);
                    intent.putExtra("pers_int_value",pers_int_value);
                    intent.putExtra("newMatchValue",newMatchValue);
                    setResult(RESULT_OK,intent);
                    finish();
                } else
                    showAlert(txt_done, getResources().getString(R.string.internet));
                break;
            case R.id.ll_privacy_policy:
                try {
                    // Opens the page in whatever app handles ACTION_VIEW for the URI; if none can,
                    // the exception is printed and the transition below still runs.
                    uri = Uri.parse("https://www.app-site.example/privacy.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.ll_terms:
                try {
                    // Same handling as the privacy link, for the terms page.
                    uri = Uri.parse("https://www.app-site.example/terms.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.ll_terminate:
                // Builds a bottom-anchored dialog that a touch outside cannot close; it is offset
                // by x = -mWidth / 160 and y = mHeight / 16, e.g. -6 and 120 px on a 1080 x 1920
                // screen.
                final Dialog dialog=new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.white_round_default));
                dialog.setContentView(R.layout.terminate_layout);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                Window window=dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wlp=window.getAttributes();
                wlp.x=-mWidth/160;
                wlp.y=mHeight/16;
                // Clears only the keep-screen-on bit and leaves every other window flag as it was.
                wlp.flags&=~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                window.setAttributes(wlp);
                // dialogTerminate sizes the dialog, wires its buttons and shows it.
                dialogTerminate(dialog);
                break;
            case R.id.ll_logout:
                // Action 1 makes the shared confirmation dialog run a logout.
                dialogLogout(getString(R.string.logout_msg),1);
                break;
            case R.id.txt_done:
                // Only plays a transition; txt_done is not registered in initListener.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }
    /**
     * Registers a login callback with the shared callback manager; success and cancel do nothing,
     * and errors are only printed.
     */
    private void initCallbackManager() {
        LoginManager.getInstance().registerCallback(callbackManager
                , new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // The callback manager must see every result first so the Facebook SDK can finish its own
        // flows.
        callbackManager.onActivityResult(requestCode, responseCode, intent);
        // Result of the Facebook like dialog
        if (responseCode == RESULT_OK && "com.facebook.platform.action.request.LIKE_DIALOG".equals(intent.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION"))) {
            // A liked result wins and is reported to the server; otherwise the completionGesture
            // string only picks which log line is written.
            final Bundle results = intent.getExtras().getBundle("com.facebook.platform.protocol.RESULT_ARGS");
            if (results != null) {
                if (results.getBoolean("object_is_liked")) {
                    Log.e("liked",results.getString("completionGesture")+"//"+results.getBoolean("object_is_liked"));
                    FacebookLikeRequest();
                } else if (results.getString("completionGesture").equalsIgnoreCase("unlike")) {
                    Log.e("unliked",results.getString("completionGesture"));
                } else if (results.getString("completionGesture").equalsIgnoreCase("cancel")) {
                    Log.e("cancel",results.getString("completionGesture"));
                }
            }
        }
    }
    /**
     * First of two confirmations for account termination: its terminate button dismisses it and
     * opens the shared dialogLogout with action 2, while cancel only dismisses.
     */
    private void dialogTerminate(final Dialog dialog) {
        TextView txt_title=dialog.findViewById(R.id.dialog_title);
        TextView txt_detail=dialog.findViewById(R.id.dialog_detail);
        TextView txt_suggest=dialog.findViewById(R.id.dialog_suggest);
        TextView txt_warning=dialog.findViewById(R.id.dialog_warning);
        TextView txt_terminate=dialog.findViewById(R.id.txt_terminate_account);
        TextView txt_cancel=dialog.findViewById(R.id.txt_cancel);
        // These locals shadow the activity's fields of the same names and refer to views inside
        // the dialog layout.
        LinearLayout ll_terminate=dialog.findViewById(R.id.ll_terminate);
        LinearLayout ll_cancel=dialog.findViewById(R.id.ll_cancel);
        LinearLayout ll_dialog_main=dialog.findViewById(R.id.ll_dialog_main);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt_title.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, 0);
        txt_detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_detail.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, 0);
        txt_suggest.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_suggest.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, 0);
        txt_warning.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_warning.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        txt_terminate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_terminate.setPadding(mWidth / 10, mWidth / 32, mWidth / 10, mWidth / 32);
        txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth *0.04));
        txt_cancel.setPadding(mWidth / 10, mWidth / 32, mWidth / 10, mWidth / 32);
        // Both buttons are 60 % of the screen width, e.g. 648 px at 1080, and centred
        // horizontally.
        LinearLayout.LayoutParams layPrams=new LinearLayout.LayoutParams((int)(mWidth*0.6),ViewGroup.LayoutParams.WRAP_CONTENT);
        layPrams.setMargins(0,0,0,mWidth/32);
        layPrams.gravity= Gravity.CENTER_HORIZONTAL;
        ll_terminate.setLayoutParams(layPrams);
        LinearLayout.LayoutParams layPrams2=new LinearLayout.LayoutParams((int)(mWidth*0.6),ViewGroup.LayoutParams.WRAP_CONTENT);
        layPrams2.gravity=Gravity.CENTER_HORIZONTAL;
        layPrams2.setMargins(0,mWidth/52,0,mWidth/22);
        ll_cancel.setLayoutParams(layPrams2);
        // The dialog body is the width less one sixteenth, e.g. 1080 - 67 = 1013 px.
        LinearLayout.LayoutParams layPrams_main=new LinearLayout.LayoutParams(mWidth-mWidth/16,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_dialog_main.setLayoutParams(layPrams_main);
        ll_terminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogLogout(getString(R.string.terminate_msg),2);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void logoutRequest() {
        // Progress is shown before the connectivity check, so both branches must hide it.
        showProgress();
        if (new Connection_Detector(mContext).isConnectingToInternet()) {
            // Sends the stored access and device tokens; with none stored, empty strings are sent.
            Call<SettingModel.Logout> call=RetrofitClient.getInstance().logout(utils.getString("access_token", ""), utils.getString("device_token",""));
            call.enqueue(new Callback<SettingModel.Logout>() {
                @Override
                public void onResponse(retrofit2.Call<SettingModel.Logout> call, retrofit2.Response<SettingModel.Logout> response) {
                    // Any HTTP response, whatever its status, leads to the local clean-up below.
                    hideProgress();
                    if (response != null) {
                        // Clears shown notifications, Firebase listeners, local tables, shared
                        // preferences and the launcher badge, so nothing of the session is left.
                        NotificationManager mNotifyMgr= (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.cancelAll();
                        FirebaseListeners.getInstance().removeAllListeners();
                        db.deleteAllTables();
                        utils.clear_shf();
                        ShortcutBadger.removeCount(mContext);
                        Toast.makeText(NotificationActivity.this, getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(NotificationActivity.this, SplashActivity.class);
                        // setFlags replaces rather than adds, so only NEW_TASK and CLEAR_TASK take
                        // effect, starting the splash in a fresh task with the old activities
                        // removed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        NotificationActivity.this.finish();
                        // Ends the process with status 2 right after starting the splash.
                        System.exit(2);
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<SettingModel.Logout> call, Throwable throwable) {
                    hideProgress();
                    showAlert(txt_done, throwable.getLocalizedMessage());
                }
            });
        }else{
            hideProgress();
            showAlert(txt_done, getResources().getString(R.string.internet));
        }
    }
    /**
     * Reports a completed like to the server with the access token; a response is ignored, no
     * progress is shown, and only failures or being offline raise an alert.
     */
    private void FacebookLikeRequest() {
        if (new Connection_Detector(mContext).isConnectingToInternet()) {
            Call<SettingModel.Logout> call=RetrofitClient.getInstance().facebook_like(utils.getString("access_token", ""));
            call.enqueue(new Callback<SettingModel.Logout>() {
                @Override
                public void onResponse(retrofit2.Call<SettingModel.Logout> call, retrofit2.Response<SettingModel.Logout> response) {
                }
                @Override
                public void onFailure(retrofit2.Call<SettingModel.Logout> call, Throwable throwable) {
                    showAlert(txt_done, throwable.getLocalizedMessage());
                }
            });
        }else{
            showAlert(txt_done, getResources().getString(R.string.internet));
        }
    }
    /**
     * Terminates the account on the server, then removes the user's Firebase data and every local
     * trace before restarting at the splash.
     */
    private void terminateRequest() {
        showProgress();
        if (new Connection_Detector(mContext).isConnectingToInternet()) {
            Call<SettingModel.Logout> call=RetrofitClient.getInstance().terminate(utils.getString("access_token", ""));
            call.enqueue(new Callback<SettingModel.Logout>() {
                @Override
                public void onResponse(retrofit2.Call<SettingModel.Logout> call, retrofit2.Response<SettingModel.Logout> response) {
                    // A missing body is wrapped in an HttpException and routed through onFailure,
                    // so progress is hidden and a message is shown.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // A server-side error shows its message and leaves all local and remote data
                    // in place.
                    if (response.body().error != null) {
                        hideProgress();
                        showAlert(txt_done, response.body().error.getMessage());
                        return;
                    }
                    if (response != null) {
                        NotificationManager mNotifyMgr= (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.cancelAll();
                        final DatabaseReference mUserRef = mDatabase.child("Users").child(utils.getString("user_id",""));
                        mUserRef.removeValue();
                        // Remove every conversation of this user from Firebase, also from the other participant
                        Map<String,ChatDialogModel>map=db.getAllConversation();
                        Iterator it=map.keySet().iterator();
                        while(it.hasNext()){
                            String key=(String) it.next();
                            // This local reference shadows the field mDatabase inside the loop;
                            // both point at the database root.
                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference mDatabase = database.getReference();
                            mDatabase.child("Chats").child(map.get(key).getChat_dialog_id()).removeValue();
                            mDatabase.child("Messages").child(map.get(key).getChat_dialog_id()).removeValue();
                            // participant_ids is a comma list; the id that is not the current user
                            // is kept, e.g. "12,34" with user_id "34" gives "12", and with user_id
                            // "12" gives "34". If the first id is the current user, a second one
                            // must exist.
                            String[]otherId=map.get(key).getParticipant_ids().split(",");
                            String userId= otherId[0].equals(utils.getString("user_id",""))?otherId[1]:otherId[0];
                            // Detaches the chat from the other participant's own list of chat ids,
                            // so their side no longer points at deleted chats.
                            mDatabase.child("Users").child(userId).child("chat_dialog_ids").child(map.get(key).getChat_dialog_id()).removeValue();
                        }
                        // Preferences are cleared only now, because the loop above still reads
                        // user_id from them.
                        utils.clear_shf();
                        ShortcutBadger.removeCount(mContext);
                        FirebaseListeners.getInstance().removeAllListeners();
                        db.deleteAllTables();
                        hideProgress();
                        Intent intent = new Intent(NotificationActivity.this, SplashActivity.class);
                        // As in logoutRequest, only NEW_TASK and CLEAR_TASK remain set.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        NotificationActivity.this.finish();
                        // Firebase sends writes in order: once this last one is done, the removals above have reached the database
                        mUserRef.removeValue(new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                // Unlike logoutRequest, the process exits only when Firebase
                                // confirms this write.
                                System.exit(2);
                            }
                        });
                    }
                }
                @Override
                public void onFailure(retrofit2.Call<SettingModel.Logout> call, Throwable throwable) {
                    hideProgress();
                    showAlert(txt_done, throwable.getLocalizedMessage());
                }
            });
        }else{
            hideProgress();
            showAlert(txt_done, getResources().getString(R.string.internet));
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_new_match:
                if (isChecked) {
                    newMatchValue = 1;
                    // Stored under "new_match" so the new value takes effect locally before the
                    // caller receives the result.
                    utils.setInt("new_match",1);
                } else {
                    newMatchValue = 0;
                    utils.setInt("new_match",0);
                }
                break;
            case R.id.switch_pers_inter:
                if (isChecked) {
                    pers_int_value = 1;
                } else {
                    pers_int_value = 0;
                }
                break;
            case R.id.switch_messages:
                if (isChecked) {
                    message_value = 1;
                    utils.setInt("new_message",1);
                } else {
                    message_value = 0;
                    utils.setInt("new_message",0);
                }
                break;
            case R.id.switch_you_choose:
                if (isChecked) {
                    you_choose_value = 1;
                    utils.setInt("new_you_choose",1);
                } else {
                    you_choose_value = 0;
                    utils.setInt("new_you_choose",0);
                }
                break;
            case R.id.switch_in_app:
                if (isChecked) {
                    in_app_value = 1;
                    // The in-app switch is stored under the key "vibration".
                    utils.setInt("vibration",1);
                } else {
                    in_app_value = 0;
                    utils.setInt("vibration",0);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Confirmation dialog shared by logout (action 1) and termination (any other action, called
     * with 2), showing msg above confirm and cancel buttons.
     */
    void dialogLogout(String msg, final int action) {
        final Dialog confirmDialog = new Dialog(NotificationActivity.this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        confirmDialog.setContentView(R.layout.dialog_logout);
        // Unlike the terminate layout dialog, a touch outside closes this one.
        confirmDialog.setCanceledOnTouchOutside(true);
        // The dialog body is five sixths of the width by one third of the height, e.g. 900 x 640
        // px on a 1080 x 1920 screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth - mWidth / 6, mHeight / 3);
        LinearLayout layout = (LinearLayout) confirmDialog.findViewById(R.id.main_lay);
        layout.setLayoutParams(layoutParams);
        // The layout's background must be a GradientDrawable for this cast; the corner radius is a
        // fixed 52 px that does not scale with the screen.
        GradientDrawable drawable = (GradientDrawable) layout.getBackground();
        drawable.setCornerRadius(52);
        TextView txt_msg = confirmDialog.findViewById(R.id.txt_msg);
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt_msg.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txt_msg.setText(msg);
        TextView txt_cancel = confirmDialog.findViewById(R.id.txt_cancel);
        txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_cancel.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);
        TextView txt_confirm = confirmDialog.findViewById(R.id.txt_confirm);
        txt_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_confirm.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout cancels notification id 1, dismisses and sends the request; termination
                // sends its request without dismissing, so this dialog stays open while it runs.
                if (action == 1) {
                    NotificationManager mNotifyMgr= (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    mNotifyMgr.cancel(1);
                    confirmDialog.dismiss();
                    logoutRequest();
                } else
                    terminateRequest();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
