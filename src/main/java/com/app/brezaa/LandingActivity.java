/*
 * Hosts the main pager screen and handles session-wide tasks around it. initUI loads the error
 * strings and the stored profile, then sets up a pager that opens on page 1 and cannot be swiped
 * while on it. onCreateStuff opens the local Db, starts FirebaseChatService, records the launch
 * with Appirater, stores the push token and asks the server for its current version. That reply
 * can raise an optional or a forced update dialog. onResume clears badges and notifications every
 * time the screen returns. moveToSplash wipes local state and restarts from SplashActivity.
 */
package com.app.brezaa;

import adapters.LandingAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.sbstrm.appirater.Appirater;

import database.Db;

import me.leolin.shortcutbadger.ShortcutBadger;

import model.ProfileModel;
import model.VersionModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import services.FirebaseChatService;

import utils.FirebaseListeners;
import utils.MainApplication;
import utils.ScrollableViewPager;

public class LandingActivity extends BaseActivity {

    @BindView(R.id.vp_landing)
    public ScrollableViewPager vpLanding;
    LandingAdapter mAdapter;
    /**
     * These are filled from string resources in initUI.
     */
    public String errorAccessToken, errorTerminateAccount, errorInternet;
    /**
     * Parsed from the JSON stored under "profileModel". When nothing is stored, the empty default
     * makes Gson return null, so readers must allow for null.
     */
    public ProfileModel profileModel;
    Gson mGson = new Gson();
    public Snackbar mSnackbar;
    Db db;
    /**
     * Set from the version reply before dialog_update reads it. An empty value means the update is
     * optional; any other value makes it forced.
     */
    private String forceUpdate = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_landing;
    }

    @Override
    protected Context getContext() {
        return LandingActivity.this;
    }

    /**
     * Index of the page the pager opens on. Swiping is locked only while this page is shown.
     */
    int CARDS_PAGE = 1;

    @Override
    protected void initUI() {
        errorAccessToken = getResources().getString(R.string.invalid_access_token);
        errorTerminateAccount = getResources().getString(R.string.treminate_account);
        errorInternet = getResources().getString(R.string.internet);
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
        mAdapter = new LandingAdapter(getSupportFragmentManager());
        vpLanding.setAdapter(mAdapter);
        vpLanding.setCurrentItem(CARDS_PAGE);
        // Keeps up to 3 pages on each side of the current one alive instead of destroying them.
        vpLanding.setOffscreenPageLimit(3);
        // The pager starts on CARDS_PAGE, so swiping starts locked. onPageSelected keeps the lock
        // in step from then on.
        vpLanding.setCanScroll(false);
        vpLanding.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 or 2 unlocks swiping, and returning to 1 locks it again.
                // Leaving CARDS_PAGE therefore needs a setCurrentItem call.
                if (position == CARDS_PAGE) {
                    vpLanding.setCanScroll(false);
                } else vpLanding.setCanScroll(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListener() {
        // Reports a screen view under the landing page label each time initListener runs.
        MainApplication.getInstance().trackScreenView(getString(R.string.landing_fragment_page));
    }

    @Override
    protected void onResume() {
        // Every return to this screen resets the stored badge and notification counters, clears
        // the launcher badge and cancels all of this app's notifications.
        utils.setInt("badge_count", 0);
        utils.setInt("notificationId", 0);
        ShortcutBadger.removeCount(mContext);
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void moveToSplash() {
        // The session was taken over on another device. The user is told, then Firebase listeners,
        // all Db tables and the values cleared by clear_shf are dropped before the restart.
        Toast.makeText(mContext, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();
        FirebaseListeners.getInstance().removeAllListeners();
        // db is created in onCreateStuff, which must have run before this.
        db.deleteAllTables();
        utils.clear_shf();
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This setFlags replaces the previous call's value, so the splash screen opens in a new,
        // cleared task with no earlier activity behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up,
                R.anim.slide_out_up);
        // The process ends once the splash start has been requested.
        System.exit(2);
    }

    @Override
    public void showAlert(View v, String str_message) {
        // A short, red-backed snackbar anchored to v, kept in mSnackbar.
        mSnackbar = Snackbar.make(v, str_message, Snackbar.LENGTH_SHORT);
        mSnackbar.getView().setBackgroundColor(Color.RED);
        mSnackbar.show();
    }

    @Override
    protected void onCreateStuff() {
        db = new Db(LandingActivity.this);
        // Runs on each onCreateStuff. If the service is already running, it simply receives
        // another start.
        startService(new Intent(mContext, FirebaseChatService.class));

        new Appirater();
        // Records this launch for Appirater's rating prompt.
        Appirater.appLaunched(mContext);

        // getToken can return null before a token exists, and the result is passed to setString
        // either way.
        String device_token = FirebaseInstanceId.getInstance().getToken();
        utils.setString("device_token", device_token);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Hardware acceleration is requested on the window only below Lollipop (API 21).
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The version check runs last, after db and the chat service are set up.
        hitVersionAPI();
    }

    public void refresh() {
        // Re-reads the stored profile JSON and replaces the copy parsed in initUI.
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
    }

    @Override
    protected void onDestroy() {
        // Requests finalization and garbage collection before the base class tears down.
        freeMemory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Shows msg in a dialog built from the blocked layout. Both the button and the close icon only
     * dismiss it. Spacing scales with mWidth: for example, 1080 gives text padding of 33, 90, 33
     * and 49 px.
     */
    public void showDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.blocked, null);
        dialog.setContentView(view);

        TextView txt_block_mess = (TextView) view.findViewById(R.id.txt_block_mess);
        txt_block_mess.setPadding(mWidth / 32, mWidth / 12, mWidth / 32, mWidth / 22);
        txt_block_mess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.045));
        txt_block_mess.setText(msg);

        ImageView img_cancel = (ImageView) view.findViewById(R.id.img_cancel);
        img_cancel.setVisibility(View.VISIBLE);

        Button btn_block = (Button) view.findViewById(R.id.btn_block);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);
        btn_block.setLayoutParams(params1);
        btn_block.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);

        dialog.show();

        btn_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the server version asynchronously. Retrofit delivers the callbacks on the main
     * thread, so the dialog can be shown from them.
     */
    private void hitVersionAPI() {
        RetrofitClient.getInstance().getVersion().enqueue(new Callback<VersionModel>() {
            @Override
            public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
                // A reply without a body, such as an HTTP error, is wrapped in HttpException and
                // sent to onFailure, so both paths end in the same snackbar.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResponseX() != null) {
                    try {
                        PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String versionName = pinfo.versionName;
                        Log.e("Version  = ", versionName);
                        forceUpdate = response.body().getResponseX().getForce_update();
                        // Any difference in the version strings triggers the prompt. Installed 1.2
                        // against server 1.3 prompts, and so does 1.4 against 1.3; 1.3 against 1.3
                        // does not.
                        if (!versionName.equals(response.body().getResponseX().getUpdate_version())) {
                            dialog_update();
                        }
                    } catch (Exception e) {
                        // Package lookup or reply failures are only logged, and no dialog appears.
                        Log.e("Exce  = ", "" + e);
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionModel> call, Throwable t) {
                // Uses vpLanding as the anchor, so the view binding must have run.
                showAlert(vpLanding, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds the update prompt. With an empty forceUpdate, touching outside the dialog or tapping
     * Cancel closes it. With any other value, outside touches are ignored, Cancel is hidden, and
     * cancelling with back finishes this activity.
     */
    void dialog_update() {
        final Dialog updateDialog = new Dialog(mContext);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.discard);
        if (forceUpdate.equals("")) {
            updateDialog.setCanceledOnTouchOutside(true);
        } else {
            updateDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog body is five-sixths of mWidth wide and a third of mHeight tall. For example,
        // 1080 x 1920 gives 900 x 640 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth - mWidth / 6, mHeight / 3);
        LinearLayout main_lay = (LinearLayout) updateDialog.findViewById(R.id.main_lay);
        main_lay.setLayoutParams(params);
        TextView text_discard = (TextView) updateDialog.findViewById(R.id.text_discard);
        text_discard.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        text_discard.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        text_discard.setText("A newer version of Brezaa is available\nwould you like to update?");
        TextView txt_confirm = (TextView) updateDialog.findViewById(R.id.txt_confirm);
        txt_confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_confirm.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txt_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the store listing for this package, and the dialog stays open behind it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.brezaa&hl=en"));
                startActivity(i);
            }
        });
        TextView txt_cancel = (TextView) updateDialog.findViewById(R.id.txt_cancel);
        txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_cancel.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        if (forceUpdate.equals("")) {
            txt_cancel.setVisibility(View.VISIBLE);
        } else {
            txt_cancel.setVisibility(View.GONE);
        }
        txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        if (!forceUpdate.equals("")) {
            updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        updateDialog.show();
    }
}
