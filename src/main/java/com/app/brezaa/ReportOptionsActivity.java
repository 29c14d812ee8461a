/*
 * Shows a centered, title-less, dialog-style screen where the user toggles one or more fixed
 * report reasons and sends them for the user whose id arrives in the "user_id" extra. onCreate
 * sets up the window, binds the views, sizes them from stored screen dimensions and attaches a
 * ReportAdapter that is given both the options list and the selection list. Pressing send joins
 * the selected reasons into one comma-separated string and posts it through RetrofitClient. The
 * reply opens the ReportedActivity confirmation, forces a logout, closes the screen or shows a red
 * Snackbar. Cancel just finishes.
 */
package com.app.brezaa;

import adapters.ReportAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import database.Db;

import java.util.ArrayList;

import model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.FirebaseListeners;
import utils.Utils;

/**
 * Activity class for showing a list of reasons to pick from
 * while reporting any user
 */

public class ReportOptionsActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.txt_report_exlamation)
    TextView txtReportExlamation;
    @BindView(R.id.lv_report)
    ListView lvReport;
    @BindView(R.id.txt_send)
    TextView txtSend;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    Utils util;
    Db db;
    Context con;
    /**
     * Screen width and height in pixels, read from util in onCreate with a default of 0. Every
     * size in initUI is a fraction of them, so a missing stored value makes those sizes 0.
     */
    int mWidth, mHeight;
    /**
     * mOptionsArray holds the reason labels shown in the list. mSelectedArray holds the labels the
     * user has ticked, in tap order. Both lists are handed to ReportAdapter.
     */
    ArrayList<String> mOptionsArray = new ArrayList<>();
    ArrayList<String> mSelectedArray = new ArrayList<>();
    private ReportAdapter mAdapter;
    private String errorAPI;
    private String errorInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wlmp = this.getWindow().getAttributes();
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wlmp.gravity = Gravity.CENTER;
        // Touching outside the dialog does not dismiss it; only Cancel, a successful report or one
        // of the error paths closes it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_report_options);

        //Error messages by resources
        errorAPI = getResources().getString(R.string.error);
        errorInternet = getResources().getString(R.string.internet);

        // Binding has to follow setContentView, so the views exist, and precede initUI, which
        // reads the bound views.
        ButterKnife.bind(this);
        con = this;
        db = new Db(con);
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        //Hard-coded options to show report list

        mOptionsArray.add("Inappropriate Photos");
        mOptionsArray.add("Inappropriate Messages");
        mOptionsArray.add("Nonsense Profile");
        mOptionsArray.add("Image Copyright");
        mOptionsArray.add("Selling Stuff");
        mOptionsArray.add("Promoting Stuff");
        mOptionsArray.add("Other");

        initUI();
        initListener();
        //Update listview by adpater
        mAdapter = new ReportAdapter(con, mOptionsArray, mSelectedArray);
        lvReport.setAdapter(mAdapter);
        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping a row toggles its label: it is added to mSelectedArray if absent and removed
            // if present, then the list is redrawn. For example, tapping "Other" twice leaves the
            // selection as it was.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //check whether an option is selected or not
                if (!mSelectedArray.contains(mOptionsArray.get(position)))
                    mSelectedArray.add(mOptionsArray.get(position));
                else mSelectedArray.remove(mOptionsArray.get(position));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Update UI according to device height and width
     */
    void initUI() {
        // Worked example with mWidth 1080: the headings are 70 px (1080 × 0.065 = 70.2,
        // truncated), and the button text is 48 px (1080 × 0.045 = 48.6).
        txtReport.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.065));
        txtReport.setPadding(0, mHeight / 32, 0, mWidth / 32);
        txtReportExlamation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.065));
        txtReportExlamation.setPadding(0, mWidth / 32, 0, mWidth / 32);

        // The panel is mWidth − mWidth/16 wide, e.g. 1080 − 67 = 1013 px, with side padding of
        // mWidth/32. Both buttons are mWidth/1.5 wide (720 px) and mHeight/16 tall (120 px for a
        // height of 1920).
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth
                - mWidth / 16, ViewGroup.LayoutParams.WRAP_CONTENT);
        llMain.setLayoutParams(params);
        llMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (mWidth / 1.5), mHeight / 16);
        params1.setMargins(0, mWidth / 32, 0, mWidth / 32);
        txtSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSend.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (mWidth / 1.5), mHeight / 16);
        params2.setMargins(0, 0, 0, mWidth / 16);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setLayoutParams(params2);
    }

    /**
     * Init listener
     */
    void initListener() {
        txtSend.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    /**
     * Logout if logged in with another device
     */
    private void moveToSplash() {
        // Runs when the server reports the access token as invalid. Firebase listeners are
        // removed, then db's tables are deleted and util.clear_shf runs. After that SplashActivity
        // starts with NEW_TASK and CLEAR_TASK, which drop every activity of the current task, so
        // Back cannot return here.
        Toast.makeText(con, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();
        FirebaseListeners.getInstance().removeAllListeners();
        db.deleteAllTables();
        util.clear_shf();
        Intent intentLogin = new Intent(con, SplashActivity.class);
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentLogin);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send:
                // Sending needs at least one reason, because hitReportUserAPI trims a trailing
                // separator that only exists when something is selected.
                if (mSelectedArray.size() > 0)
                    hitReportUserAPI();
                else
                    Toast.makeText(con, "Please select a reason to report", Toast.LENGTH_LONG).show();
                break;
            // Cancel closes the dialog without contacting the server.
            case R.id.txt_cancel:
                finish();
        }
    }

    /**
     * Report any user by reasons
     */
    private void hitReportUserAPI() {
        // Appends each selected label plus ", " and then cuts the last two characters. Example:
        // ["Nonsense Profile", "Other"] gives "Nonsense Profile, Other, ", which is trimmed to
        // "Nonsense Profile, Other". With an empty selection the end index would be −2, so this
        // method is called only after the size check in onClick.
        StringBuilder builder = new StringBuilder();
        for (String details : mSelectedArray) {
            builder.append(details + ", ");
        }
        String reasons = builder.toString().substring(0, builder.length() - 2);
        // The stored access token (an empty string if none is stored) and the reported user's id
        // from the "user_id" extra are sent along with the reasons. enqueue runs the call
        // asynchronously, and on Android Retrofit delivers the callbacks on the main thread by
        // default.
        Call<BaseModel> callReport = RetrofitClient.getInstance().onReportUser(util.getString("access_token", ""),
                getIntent().getStringExtra("user_id"), reasons);
        callReport.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // A missing body, as with a non-2xx reply, is passed to onFailure wrapped in an
                // HttpException, so it shows the same red Snackbar as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A non-null response field means success: the "user_dp" picture URL is forwarded
                // to ReportedActivity and this dialog finishes. Otherwise the error code is
                // compared with string resources to choose between logout, closing with a toast,
                // or showing the server message.
                if (response.body().response != null) {
                    Intent intent = new Intent(con, ReportedActivity.class);
                    intent.putExtra("user_dp", getIntent().getStringExtra("user_dp"));
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                }
                else if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token)))
                    moveToSplash();
                else if (response.body().error.getCode().equals(getResources().getString(R.string.terminate_account))){
                    // A terminated account closes the dialog and shows the server's message as a
                    // short toast.
                    finish();
                    Toast.makeText(con, response.body().error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    showAlert(llMain, response.body().error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                // Network errors and wrapped HTTP errors both show their localized message.
                showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows msg in a short Snackbar anchored to v with a red background; it is used for the server
     * and network errors on this screen.
     */
    protected void showAlert(View v, String msg) {
        Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        snackbar.show();
    }
}
