/*
 * Lets the user manage up to six profile photo slots shown in a three-column grid. It is launched
 * with a serializable "picArray" extra and returns the edited list under the same key with
 * RESULT_OK. onCreate pads the list with empty beans up to TOTAL_SIZE, and PicsAdapter with an
 * ItemTouchHelper renders it. Adding a photo runs selectImage, then onActivityResult, then hitApi,
 * which uploads it and fills the first empty slot. Deleting runs imageOptions, then deleteDialog,
 * then deleteServerPic. A slot counts as empty when its thumb URL is null, and every server call
 * sends the access token stored in Utils.
 */
package com.app.brezaa;

import adapters.PicsAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.squareup.picasso.Picasso;

import customviews.RoundedTransformation;

import database.Db;

import helper.OnStartDragListener;
import helper.SimpleItemTouchHelperCallback;

import java.io.File;
import java.util.ArrayList;

import model.BaseModel;
import model.PicModel;
import model.ProfileModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.CustomLoadingDialog;
import utils.FirebaseListeners;
import utils.Utils;

public class NewChoosePhotoActivity extends Activity implements View.OnClickListener, OnStartDragListener {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.txt_change)
    TextView txtChange;
    @BindView(R.id.txt_drag)
    TextView txtDrag;
    @BindView(R.id.txt_save)
    TextView txtSave;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    /**
     * Screen width and height in pixels, read from Utils under "width" and "height" (0 if unset).
     * Every size set in initUI and dialogFullImage is a fraction of these.
     */
    int mWidth, mHeight;
    Context con;
    Utils util;

    /**
     * Slot list handed to PicsAdapter and redrawn with notifyDataSetChanged after each change
     * here. After onCreate a list shorter than six holds exactly six entries, and an entry whose
     * thumb URL is null is an empty slot.
     */
    ArrayList<ProfileModel.ResponseBean.PicInfoBean> mPicArray = new ArrayList<>();
    PicsAdapter mAdapter;
    Db db;

    protected String errorAPI, errorInternet;
    private Snackbar mSnackbar;


    //Item Touch Helper Attach
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Same object as this, passed to PicsAdapter as the activity reference.
     */
    NewChoosePhotoActivity mPhotoActivity;

    BottomSheet sheet;

    // Request code for picking a photo, and the number of photo slots
    private final int PIC = 1;
    private final int TOTAL_SIZE = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. The window is titleless, transparent and centered, and
        // touching outside does not finish it, so the activity looks like a dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        layoutParams.gravity = Gravity.CENTER;
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_new_choose_photo);
        mPhotoActivity = this;
        errorAPI = getResources().getString(R.string.error);
        errorInternet = getResources().getString(R.string.internet);

        ButterKnife.bind(this);
        con = this;
        util = new Utils(con);
        db = new Db(this);

        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);

        // initUI runs after ButterKnife.bind and after the size fields are read, because it sizes
        // the bound views from mWidth and mHeight.
        initUI();
        initListener();
        hideViews();

        Bundle bundle = getIntent().getExtras();
        mPicArray.clear();
        // The caller's list replaces the field, and the loop below pads it. For example, 4 photos
        // in gives empty beans at indices 4 and 5 with positions 4 and 5.
        mPicArray = (ArrayList<ProfileModel.ResponseBean.PicInfoBean>) bundle.getSerializable("picArray");
        if (mPicArray.size() < TOTAL_SIZE) {
            for (int i = mPicArray.size(); i < TOTAL_SIZE; i++) {
                ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
                picInfoBean.setPosition(i);
                mPicArray.add(picInfoBean);
            }
        }
        setData();
    }

    void hideViews() {
    }

    void initUI() {
        // Sizes scale with screen width; with mWidth 1080 the title text is (int)(1080*0.055) = 59
        // px.
        txtChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtChange.setPadding(0, mHeight / 32, 0, mHeight / 64);

        txtDrag.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtDrag.setPadding(mWidth / 16, 0, mWidth / 16, mHeight / 16);

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams((int) (mWidth * 0.87), FrameLayout.LayoutParams.WRAP_CONTENT);
        llMain.setLayoutParams(flParams);

        LinearLayout.LayoutParams rvParams = new LinearLayout.LayoutParams((int) (mWidth * 0.80), LinearLayout.LayoutParams.WRAP_CONTENT);
        rvImages.setLayoutParams(rvParams);

        // Three columns, so the six slots show as two rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        rvImages.setLayoutManager(mLayoutManager);
        rvImages.setHasFixedSize(true);

        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveParams.setMargins(0, mHeight / 16, 0, mHeight / 16);

        txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSave.setPadding(mWidth / 8, mWidth / 32, mWidth / 8, mWidth / 32);
        txtSave.setLayoutParams(saveParams);
    }

    void setData() {
        mAdapter = new PicsAdapter(this, this, mPicArray, mPhotoActivity);
        rvImages.setAdapter(mAdapter);


        // Attaching the helper enables touch gestures on rvImages, handled by a callback built
        // around mAdapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvImages);
    }

    @Override
    public void onStartDrag(ImageView img) {
    }

    void initListener() {
        txtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                // Saving needs a connection; without one only the red snackbar is shown and the
                // activity stays open.
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    if (mPicArray.size() > 0) {
                        StringBuffer sbPicId = new StringBuffer();
                        StringBuffer sbPosition = new StringBuffer();
                        // Only filled slots are sent, each paired with its 1-based grid index. For
                        // example, photos at indices 0 and 2 with ids a and b give ids "a,b" and
                        // positions "1,3".
                        for (int i = 0; i < mPicArray.size(); i++) {
                            if (mPicArray.get(i).getThumb_pic_url() != null) {
                                sbPicId.append(mPicArray.get(i).get_id() + ",");
                                sbPosition.append((i + 1) + ",");
                            }
                        }
                        if (sbPicId.length() > 0) {
                            String picIds = sbPicId.toString();
                            // Drops the trailing comma left by the loop; the length check above
                            // means an all-empty list sends no request.
                            picIds = picIds.substring(0, picIds.length() - 1);
                            Log.e("picIds = ", picIds);

                            String position = sbPosition.toString();
                            position = position.substring(0, position.length() - 1);
                            Log.e("position = ", position);

                            RetrofitClient.getInstance().updatePicPosition(util.getString("access_token", ""), picIds, position).enqueue(new Callback<BaseModel>() {
                                @Override
                                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                                    // A null body, as Retrofit gives for a non-2xx response, is
                                    // routed to onFailure as an HttpException so one path shows
                                    // the error.
                                    if (response.body() == null) {
                                        onFailure(call, new HttpException(response));
                                        return;
                                    }
                                    // A null response field means the server returned an error
                                    // object; the invalid-access-token code logs the user out
                                    // through moveToSplash.
                                    if (response.body().response == null) {
                                        if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token))) {
                                            moveToSplash();
                                        } else {
                                            showAlert(llMain, response.body().error.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<BaseModel> call, Throwable t) {
                                    showAlert(llMain, t.getLocalizedMessage());
                                }
                            });
                        }
                    }

                    // The result is set and the activity finished right after enqueueing, without
                    // waiting for the position update to answer. The caller gets the list in its
                    // current slot order.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("picArray", mPicArray);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAlert(llMain, errorInternet);
                }
                break;
        }
    }

    private void showAlert(View view, String message) {
        mSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        mSnackbar.getView().setBackgroundColor(Color.RED);
        mSnackbar.show();
    }

    protected void moveToSplash() {
        Toast.makeText(con, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();
        // Removes Firebase listeners, clears the local database and stored preferences, then
        // returns to SplashActivity.
        FirebaseListeners.getInstance().removeAllListeners();
        db.deleteAllTables();
        util.clear_shf();
        Intent intent = new Intent(con, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flags from the line above, so the intent carries only NEW_TASK and
        // CLEAR_TASK, which clears the existing task's activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    void dialogFullImage(String url) {
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.full_image);
        dialog.setCanceledOnTouchOutside(true);

        // The image area is screen width by half screen height; a 1920 px tall screen gives a 960
        // px high image.
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(mWidth, (mHeight / 2));
        RelativeLayout rl_main = (RelativeLayout) dialog.findViewById(R.id.rl_main);
        rl_main.setLayoutParams(mainParams);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mWidth, (mHeight / 2));
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView imgFull = (ImageView) dialog.findViewById(R.id.img_logo1);
        // Clicks on the image reach this activity's onClick, which has no case for it, so they do
        // nothing; the dialog closes on an outside touch.
        imgFull.setOnClickListener(this);
        imgFull.setLayoutParams(imgParams);

        final ProgressBar PbLoad = (ProgressBar) dialog.findViewById(R.id.pb_load);
        PbLoad.setVisibility(View.VISIBLE);

        // The progress bar is hidden only on a successful load; on error it stays visible.
        Picasso.with(con)
                .load(url)
                .transform(new RoundedTransformation(20, 2))
                .into(imgFull, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        PbLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result of the PIC request started by selectImage is handled, and the chosen
        // path arrives as the "filePath" extra.
        if (resultCode == RESULT_OK && requestCode == PIC) {
            if (new Connection_Detector(con).isConnectingToInternet()) {
                Log.e("Path = ", data.getStringExtra("filePath"));
                int initPosition = 0;
                // Targets the first slot with no thumb URL; if none is empty, initPosition stays 0
                // and slot 0 is used. The server gets the 1-based position, so index 2 is sent as
                // "3".
                for (int i = 0; i < mPicArray.size(); i++) {
                    if (mPicArray.get(i).getThumb_pic_url() == null) {
                        initPosition = i;
                        break;
                    }
                }
                hitApi(data.getStringExtra("filePath"), String.valueOf(initPosition + 1), initPosition);
            } else {
                showAlert(llMain, errorInternet);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void selectImage() {
        // The result comes back to onActivityResult with request code PIC.
        Intent intent = new Intent(con, OptionPhotoSelection.class);
        ((Activity) con).startActivityForResult(intent, PIC);

    }

    void hitApi(String imagePath, String position, final int slot) {
        CustomLoadingDialog.getLoader().showLoader(this);
        // The URI's path part names the local file; for remote URLs this File is built but not
        // sent.
        Uri imageUri = Uri.parse(imagePath);

        // create instance for file (image)
        File imageFile = new File(imageUri.getPath());

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
        MultipartBody.Part fileKey = MultipartBody.Part.createFormData("pic_url", imageFile.getName(), requestFile);
        RequestBody keyAccessToken = RequestBody.create(MediaType.parse("text/plain"), util.getString("access_token", ""));
        RequestBody keyPosition = RequestBody.create(MediaType.parse("text/plain"), position);
        RequestBody keyVerify = RequestBody.create(MediaType.parse("text/plain"), "1");
        Call<PicModel> call;

        // A path containing "http" is sent by URL with type "0" through addPicturefb. Any other
        // path is uploaded as the multipart part pic_url with type "1". The verify field is "1" in
        // both cases.
        if (imagePath.contains("http")) {
            RequestBody keyType = RequestBody.create(MediaType.parse("text/plain"), "0");
            RequestBody keyFbUrl = RequestBody.create(MediaType.parse("text/plain"), imagePath);
            call = RetrofitClient.getInstance().addPicturefb(keyAccessToken, keyPosition, keyType, keyVerify, keyFbUrl);
        } else {
            RequestBody keyType = RequestBody.create(MediaType.parse("text/plain"), "1");
            call = RetrofitClient.getInstance().addPicture(keyAccessToken, keyPosition, keyType, keyVerify, fileKey);
        }

        call.enqueue(new Callback<PicModel>() {
            @Override
            public void onResponse(Call<PicModel> call, Response<PicModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success the returned URL fills both the full and thumb fields, so the slot
                // counts as filled. The bean replaces the one at slot, the index chosen in
                // onActivityResult.
                if (response.body().response != null && response.body().response.code.equals(getResources().getString(R.string.success))) {

                    ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
                    picInfoBean.setPic_url(response.body().response.pic_url);
                    picInfoBean.setThumb_pic_url(response.body().response.pic_url);
                    picInfoBean.setPosition(Integer.parseInt(response.body().response.position));
                    picInfoBean.set_id(response.body().response.pic_id);
                    mPicArray.set(slot, picInfoBean);
                    mAdapter.notifyDataSetChanged();

                } else {
                    if (response.body().getError().getCode().equals(getResources().getString(R.string.invalid_access_token))) {
                        moveToSplash();
                    } else {
                        showAlert(llMain, response.body().getError().getMessage());
                    }
                }
                // Dismissed here for every parsed body; the null-body path dismisses the loader in
                // onFailure instead.
                CustomLoadingDialog.getLoader().dismissLoader();
            }

            @Override
            public void onFailure(Call<PicModel> call, Throwable t) {
                Log.e("Error", t.getLocalizedMessage());
                CustomLoadingDialog.getLoader().dismissLoader();
                showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Shows the menu_pic bottom sheet for the tapped slot; which carries the chosen menu item id.
     */
    public void imageOptions(final int position) {
        sheet = new BottomSheet.Builder(this, R.style.BottomSheet_Dialog).sheet(R.menu.menu_pic)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(position).getPic_url());
                                break;
                            case R.id.opt_delete:
                                if (new Connection_Detector(con).isConnectingToInternet()) {

                                    // Delete goes ahead only when the slot at index 1 holds a
                                    // photo; otherwise the pic_validation toast shows. The check
                                    // looks at index 1, not at position.
                                    if (mPicArray.get(1).getThumb_pic_url() != null) {
                                        deleteDialog(position);
                                    } else {
                                        Toast.makeText(con, R.string.pic_validation, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    showAlert(llMain, errorInternet);
                                }
                                break;


                        }
                    }
                }).show();
    }

    public void deleteDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage("Are you sure you want to delete this photo?").create();
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    // Connectivity is checked again on confirm, since time can pass while the
                    // dialog is open.
                    deleteServerPic(position);
                } else {
                    showAlert(llMain, errorInternet);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    void deleteServerPic(final int position) {
        CustomLoadingDialog.getLoader().showLoader(this);
        // Sends the server id of the photo in that slot, so position must still point at the same
        // bean when the call is made.
        RetrofitClient.getInstance().deletePic(util.getString("access_token", ""), mPicArray.get(position).get_id())
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.isSuccessful() && response.body().response != null && response.body().response.getCode().equals(getResources().getString(R.string.success))) {
                            // The slot is removed and an empty bean appended, so later photos
                            // shift left and the list keeps its length. Deleting index 1 of six
                            // moves indices 2–5 to 1–4, and the new empty bean gets position 5.
                            mPicArray.remove(position);
                            ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
                            picInfoBean.setPic_url(null);
                            picInfoBean.setThumb_pic_url(null);
                            picInfoBean.setPosition(mPicArray.size());
                            picInfoBean.set_id(null);
                            mPicArray.add(picInfoBean);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            showAlert(llMain, response.body().error.getMessage());
                        }
                        CustomLoadingDialog.getLoader().dismissLoader();
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        showAlert(llMain, t.getLocalizedMessage());
                        CustomLoadingDialog.getLoader().dismissLoader();
                    }
                });
    }
}
