/*
 * Shows a half-height panel pinned to the bottom of the screen with seven share rows: Facebook,
 * WhatsApp, Twitter, Instagram, Messenger, email and SMS. Each row starts a different share route.
 * onCreate sizes the window from the "width" and "height" values kept by Utils, sets up the
 * Facebook share dialog, and records whether Messenger opened the activity with ACTION_PICK.
 * initUI then scales the rows from the same width, and initListener sends every row to onClick.
 * The WhatsApp route needs storage read permission: onClick either asks for it, with
 * onRequestPermissionsResult resuming on grant, or calls shareWhatsapp at once, which writes a
 * drawable to external storage and shares that file.
 */
package com.app.brezaa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.Utils;

/**
 * The activity is its own click listener, so one onClick dispatches on view id for all seven rows.
 */
public class ShareActivity extends Activity implements View.OnClickListener
{
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_fb)
    LinearLayout llFB;
    @BindView(R.id.txt_fb)
    TextView txtFb;
    @BindView(R.id.ll_twitter)
    LinearLayout llTwitter;
    @BindView(R.id.txt_twitter)
    TextView txtTwitter;
    @BindView(R.id.ll_whatsapp)
    LinearLayout llWhatsapp;
    @BindView(R.id.txt_whatsapp)
    TextView txtWhatsapp;
    @BindView(R.id.ll_instagram)
    LinearLayout llInstagram;
    @BindView(R.id.txt_insta)
    TextView txtInsta;
    @BindView(R.id.ll_messenger)
    LinearLayout llMessenger;
    @BindView(R.id.txt_messenger)
    TextView txtMessenger;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.txt_sms)
    TextView txtSms;
    /**
     * Read from the launching intent only when its action is ACTION_PICK; null otherwise.
     */
    private MessengerThreadParams mThreadParams;
    /**
     * True only when launched with ACTION_PICK; the Messenger row then answers the pending
     * Messenger compose with finishShareToMessenger instead of starting a new share.
     */
    private boolean mPicking;
    /**
     * Request code handed to MessengerUtils.shareToMessenger when not picking.
     */
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 1;
    private Snackbar mSnackbar;
    /**
     * Screen size in pixels, read from Utils in onCreate; if nothing is stored, both are 0 and
     * every size derived from them is 0.
     */
    int mHeight, mWidth;
    Utils util;
    Context con;


    protected String errorAPI, errorInternet;
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));       //to remove background overrlay
        // With the transparent background set above, bottom gravity makes the window sit at the
        // foot of the screen over the previous activity.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_share);
        con = this;
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        // Full width, half height; a stored 1080 x 1920 gives a 1080 x 960 window.
        getWindow().setLayout(mWidth, mHeight / 2);
        // The SDK is initialised before the CallbackManager and ShareDialog are built, since both
        // use it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        final Intent intent = getIntent();
        // Calling equals on the constant means a null action simply counts as not picking.
        if (Intent.ACTION_PICK.equals(intent.getAction()))
        {
            mThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(intent);
            mPicking = true;
        }
        errorAPI = getResources().getString(R.string.error);
        errorInternet = getResources().getString(R.string.internet);
        // Binding has to happen before initUI and initListener, which both dereference the bound
        // views.
        ButterKnife.bind(this);
        con = this;
        initUI();
        initListener();
    }

    /**
     * Sizes come from mWidth in raw pixels; at width 1080 the text is (int)48.6 = 48 px, the top
     * padding 1080/64 = 16, and each row gets 33 px side and 45 px top and bottom padding.
     */
    void initUI()
    {
        txtFb.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtFb.setPadding(0, mWidth / 64, 0, 0);

        txtWhatsapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtWhatsapp.setPadding(0, mWidth / 64, 0, 0);

        txtInsta.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtInsta.setPadding(0, mWidth / 64, 0, 0);

        txtMessenger.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtMessenger.setPadding(0, mWidth / 64, 0, 0);

        txtTwitter.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtTwitter.setPadding(0, mWidth / 64, 0, 0);

        txtEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtEmail.setPadding(0, mWidth / 64, 0, 0);

        txtSms.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSms.setPadding(0, mWidth / 64, 0, 0);

        llFB.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llWhatsapp.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llTwitter.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llInstagram.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llMessenger.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llEmail.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        llSms.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
    }

    void initListener()
    {
        llFB.setOnClickListener(this);
        llWhatsapp.setOnClickListener(this);
        llTwitter.setOnClickListener(this);
        llInstagram.setOnClickListener(this);
        llMessenger.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llSms.setOnClickListener(this);
    }

    /**
     * Shows a short red Snackbar anchored to v and keeps it in mSnackbar.
     */
    private void showAlert(View v, String msg)
    {
        mSnackbar = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        mSnackbar.getView().setBackgroundColor(Color.RED);
        mSnackbar.show();
    }

    /**
     * Wipes the stored values through util.clear_shf and restarts the app at SplashActivity with a
     * notice.
     */
    private void moveToSplash()
    {
        Toast.makeText(con, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();
        util.clear_shf();
        Intent intent = new Intent(con, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces rather than adds, so the task is cleared and SplashActivity becomes
        // its new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onClick(View view)
    {
        // Resource Uri inside this package, used as the image stream by the Twitter and Instagram
        // routes.
        Uri imageUri = Uri.parse("android.resource://com.app.brezaa/2131231118");
        switch (view.getId())
        {
            case R.id.ll_fb:
                // When the dialog cannot show link content, the tap does nothing.
                if (ShareDialog.canShow(ShareLinkContent.class))
                {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentTitle("BREZAA")
                            .setContentDescription(getResources().getString(R.string.share_content))
                            .setContentUrl(Uri.parse("www.sharesite.example"))
                            .setImageUrl(Uri.parse("http://203.0.113.41/images/share.png"))
                            .build();
                    shareDialog.show(linkContent);
                }
                break;
            case R.id.ll_whatsapp:
                // Permission is requested with READ_EXTERNAL_ID, so a grant resumes the share in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(con, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_ID);
                }
                else
                    shareWhatsapp();
                break;
            case R.id.ll_twitter:
                try
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    boolean has = false;
                    for (final ResolveInfo app : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))
                    {
                        if (app.activityInfo.name.contains("twitter"))
                        {
                            intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                            has = true;
                            break;
                        }
                    }

                    // With no matching app, the share text goes to the Twitter web tweet page
                    // through an ACTION_VIEW intent.
                    if (!has)
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://twitter.com/intent/tweet?text=" + getResources().getString(R.string.share_content))));
                    else
                    {
                        System.out.println("yes has "+"twitter");

                        // has is true in this branch, so the targeted intent itself is started.
                        startActivity(has == false ? Intent.createChooser(intent, "Choose one") : intent);
                    }
                }
                catch (ActivityNotFoundException e) {}

                break;
            case R.id.ll_instagram:
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // setPackage limits the SEND to Instagram; if it is absent, startActivity
                    // throws ActivityNotFoundException, which the catch below turns into a toast.
                    share.setPackage("com.instagram.android");
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(share);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(con, "Instagram is not installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_messenger:
                Uri uri = Uri.parse("android.resource://com.app.brezaa/2131231118");
                // The resource image is sent as PNG with a small JSON metadata string attached.
                ShareToMessengerParams params = ShareToMessengerParams.newBuilder(uri, "image/png")
                        .setMetaData("{ \"image\" : \"tree\" }")
                        .build();
                if (mPicking)
                    MessengerUtils.finishShareToMessenger(this, params);
                else
                    MessengerUtils.shareToMessenger(this, REQUEST_CODE_SHARE_TO_MESSENGER, params);
                break;
            case R.id.ll_email:
                // A bare mailto: view intent lets the user pick a mail app; subject and body
                // travel as extras.
                Intent send_Email = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
                send_Email.putExtra(Intent.EXTRA_SUBJECT, "BREZAA");
                send_Email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
                startActivity(send_Email);
                break;
            case R.id.ll_sms:
                Intent sms = new Intent(Intent.ACTION_VIEW);
                // This MIME type targets the messaging app, and sms_body pre-fills the message
                // text.
                sms.setType("vnd.android-dir/mms-sms");
                sms.putExtra("sms_body", getResources().getString(R.string.share_content));
                con.startActivity(Intent.createChooser(sms, "SMS:"));
                break;
        }
    }

    /**
     * Request codes for the permission dialogs; onClick uses READ_EXTERNAL_ID, and both codes are
     * handled alike in onRequestPermissionsResult.
     */
    final int READ_EXTERNAL_ID = 2, WRITE_EXTERNAL_ID = 1;

    /**
     * A grant under either code resumes shareWhatsapp; a denial or an empty result array, as when
     * the dialog is cancelled, leaves the share undone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case WRITE_EXTERNAL_ID:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    shareWhatsapp();
                }
                break;
            case READ_EXTERNAL_ID:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    shareWhatsapp();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Turns the share_brezza_rec drawable into Brezaa/share.png under the external storage root,
     * then sends it and the share text straight to WhatsApp.
     */
    private void shareWhatsapp()
    {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.share_brezza_rec);

        File externalStorage = Environment.getExternalStorageDirectory();
        File appDirectory = new File(externalStorage.getAbsolutePath() + "/Brezaa");
        if (appDirectory.exists())
            appDirectory.delete();
        // mkdirs creates the folder when it is missing, so the FileOutputStream below has a parent
        // directory.
        appDirectory.mkdirs();
        File file = new File(appDirectory, "share.png");
        // The image is written only when share.png is absent, so later calls reuse the existing
        // file.
        if (!file.exists())
        {
            try
            {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Rebuilds the same path as file above, under the same storage root.
            String file1 = Environment.getExternalStorageDirectory().toString() + "/Brezaa/" + "share.png";
            File fileShare = new File(file1);
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        "com.app.brezaa.provider", fileShare));
            }
            else
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));

            intent.setType("image/*");
            boolean has = false;
            // Same scan as the Twitter route: the first SEND/image handler whose class name
            // contains "whatsapp" becomes the explicit target.
            for (final ResolveInfo app : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))
            {
                if (app.activityInfo.name.contains("whatsapp"))
                {
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    has = true;
                    break;
                }
            }

            // With no WhatsApp activity found, only a toast is shown.
            if (!has)
                Toast.makeText(con, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
            else
            {
                System.out.println("yes has " + "twitter");

                startActivity(has == false ? Intent.createChooser(intent, "Choose one") : intent);
            }
        }
        catch (ActivityNotFoundException e)
        {
        }
    }
}
