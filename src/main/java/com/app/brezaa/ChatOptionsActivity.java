/*
 * Options screen for one chat partner, opened with the extras user_id, user_pic and mute_status.
 * Mute returns the flipped status and finishes at once. Clear chat and unmatch return their code
 * and finish only after a confirmation dialog. Report opens ReportOptionsActivity and finishes
 * without a result, as cancel does, so in those cases the caller sees RESULT_CANCELED.
 */
package com.app.brezaa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

/**
 * Options of an open chat: mute/unmute, clear chat, unmatch, report. The choice goes back to ChatActivity.
 */
public class ChatOptionsActivity extends BaseActivity {
    /**
     * Each value goes into the result under a key of the same name: a confirmed clear returns
     * CLEAR_CHAT = 2, and an unmatch returns UNMATCH = 3.
     */
    private final int CLEAR_CHAT = 2;
    private final int UNMATCH = 3;

    ImageView imgUser;
    TextView txtMute, txtClearChat, txtUnmatch, txtReport, txtCancel;
    private String mUserId, mUserPic, mMuteStatus;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_options;
    }

    @Override
    protected Context getContext() {
        return ChatOptionsActivity.this;
    }

    @Override
    protected void onCreateStuff() {
        mUserId = getIntent().getStringExtra("user_id");
        mUserPic = getIntent().getStringExtra("user_pic");
        // If the caller sends no status this is null. The screen then offers "Mute Notifications",
        // and choosing it returns "2".
        mMuteStatus = getIntent().getStringExtra("mute_status");
    }

    @Override
    protected void initUI() {
        imgUser = (ImageView) findViewById(R.id.img_user);
        txtMute = (TextView) findViewById(R.id.txt_mute);
        txtClearChat = (TextView) findViewById(R.id.txt_clear_chat);
        txtUnmatch = (TextView) findViewById(R.id.txt_unmatch);
        txtReport = (TextView) findViewById(R.id.txt_report);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        // The avatar is a square a quarter of the screen width wide; at a width of 1080 that is
        // 270 × 270 px, the same size Picasso resizes to.
        imgUser.setLayoutParams(new LinearLayout.LayoutParams(mWidth / 4, mWidth / 4));
        for (TextView option : new TextView[]{txtMute, txtClearChat, txtUnmatch, txtReport, txtCancel}) {
            option.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
            option.setPadding(mWidth / 24, mWidth / 24, mWidth / 24, mWidth / 24);
        }
        // "1" = notifications on (the value a new dialog starts with), "2" = muted
        txtMute.setText("2".equals(mMuteStatus) ? "Unmute Notifications" : "Mute Notifications");
        if (!TextUtils.isEmpty(mUserPic)) {
            Picasso.with(mContext).load(mUserPic).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgUser);
        } else {
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgUser);
        }
    }

    @Override
    protected void initListener() {
        txtMute.setOnClickListener(this);
        txtClearChat.setOnClickListener(this);
        txtUnmatch.setOnClickListener(this);
        txtReport.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_mute:
                Intent muteIntent = new Intent();
                // Flips the status: "2" becomes "1", and anything else, including null, becomes
                // "2".
                muteIntent.putExtra("mute_status", "2".equals(mMuteStatus) ? "1" : "2");
                setResult(RESULT_OK, muteIntent);
                finish();
                break;
            case R.id.txt_clear_chat:
                confirm("Are you sure you want to clear this chat?", "CLEAR_CHAT", CLEAR_CHAT);
                break;
            case R.id.txt_unmatch:
                confirm("Are you sure you want to Unmatch?", "UNMATCH", UNMATCH);
                break;
            case R.id.txt_report:
                // The picture is passed under the extra name user_dp.
                Intent reportIntent = new Intent(mContext, ReportOptionsActivity.class);
                reportIntent.putExtra("user_id", mUserId);
                reportIntent.putExtra("user_dp", mUserPic);
                startActivity(reportIntent);
                finish();
                break;
            case R.id.txt_cancel:
                finish();
                break;
        }
    }

    /**
     * Shows the dialog_logout layout as a yes/no box. Only its confirm button sets the result and
     * finishes. Cancel or a touch outside only closes the dialog and leaves the options open.
     */
    private void confirm(String message, final String key, final int value) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_logout);
        mDialog.setCanceledOnTouchOutside(true);
        // The box is five sixths of the screen wide and a third of it high. For a 1080 × 1920
        // screen that is 1080 − 180 = 900 by 640 px.
        mDialog.findViewById(R.id.main_lay).setLayoutParams(new FrameLayout.LayoutParams(mWidth - (mWidth / 6), mHeight / 3));
        TextView txtMsg = (TextView) mDialog.findViewById(R.id.txt_msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtMsg.setText(message);
        mDialog.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra(key, value);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mDialog.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }
}
