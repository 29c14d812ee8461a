/*
 * Common base for the app's activities. onCreate sets the layout and binds views, then measures
 * the screen and stores its width and height in preferences for classes outside an activity;
 * ChatAdapter reads "width". It then loads the shared error texts and only after that calls
 * onCreateStuff, initUI and initListener, in that order. Subclass hooks can therefore rely on
 * mContext, utils, mWidth, mHeight and the error strings.
 */
package com.app.brezaa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import database.Db;
import utils.Connection_Detector;
import utils.CustomLoadingDialog;
import utils.FirebaseListeners;
import utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    protected int mWidth, mHeight;
    protected Utils utils;
    protected String errorInternet, errorAPI, errorAccessToken, terminateAccount;
    // Platform code sent to the server and Firebase: Android
    protected String platformStatus = "0";

    protected abstract int getContentView();

    protected abstract Context getContext();

    protected abstract void onCreateStuff();

    protected abstract void initUI();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Binding must come after setContentView, because ButterKnife looks the views up in the
        // layout that was just set.
        ButterKnife.bind(this);
        mContext = getContext();
        utils = new Utils(mContext);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        utils.setInt("width", mWidth);
        utils.setInt("height", mHeight);

        errorInternet = getResources().getString(R.string.internet);
        errorAPI = getResources().getString(R.string.error);
        errorAccessToken = getResources().getString(R.string.invalid_access_token);
        terminateAccount = getResources().getString(R.string.treminate_account);

        // The subclass hooks run last. ChatChooseActivity, for example, attaches its fragment in
        // onCreateStuff before initUI reads the views.
        onCreateStuff();
        initUI();
        initListener();
    }

    protected void showProgress() {
        CustomLoadingDialog.getLoader().showLoader(mContext);
    }

    protected void hideProgress() {
        CustomLoadingDialog.getLoader().dismissLoader();
    }

    public void showAlert(View v, String message) {
        Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }

    /**
     * Tears down the session after another device logs in. Firebase listeners are removed before
     * the local tables and shared preferences are wiped. The splash screen then starts as a new
     * task with the old task cleared, so Back cannot return to a logged-in screen.
     */
    public void moveToSplash() {
        Toast.makeText(mContext, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();
        FirebaseListeners.getInstance().removeAllListeners();
        new Db(mContext).deleteAllTables();
        utils.clear_shf();
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    protected boolean connectedToInternet() {
        return new Connection_Detector(mContext).isConnectingToInternet();
    }
}
