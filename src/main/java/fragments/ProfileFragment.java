/*
 * Shows and edits the user's photo grid: one large profile slot and five small slots, filled from
 * the LandingActivity's profile model, which is copied into mPicArray when the view is created.
 * Tapping an empty slot opens OptionPhotoSelection for a result. onActivityResult then puts the
 * returned file or URL into the first empty slot up to the tapped one, and hitApi uploads it,
 * appends the server's entry to mPicArray and calls updatingIds. Deleting runs through
 * deleteDialog, deleteServerPic and deleteLocalPic, which shrinks mPicArray and redraws the filled
 * slots through setData. mPicArray is the shared state: its order decides which slot shows which
 * picture, and updatingIds pushes that order to the activity, to stored preferences and to the
 * server.
 */
package fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.AboutYouActivity;
import com.app.brezaa.LandingActivity;
import com.app.brezaa.OptionPhotoSelection;
import com.app.brezaa.PersonalityIntrestsActivity;
import com.app.brezaa.R;
import com.app.brezaa.SettingActivity;
import com.app.brezaa.YouChooseActivity;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import customviews.RoundedTransformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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
import utils.Utils;

/**
 * Slot 0 is the large imgProfile and slots 1 to 5 are img1 to img5. Each slot has an image view, a
 * delete icon, an add placeholder (llProfile or llPics1 to llPics5), a progress bar and a
 * RelativeLayout container. A slot counts as empty when its image view is GONE, and
 * onActivityResult relies on exactly that visibility to choose where a new picture lands.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.img_del_profile)
    ImageView imgDelProfile;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_del_1)
    ImageView imgDel1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_del_2)
    ImageView imgDel2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_del_3)
    ImageView imgDel3;
    @BindView(R.id.img_4)
    ImageView img4;
    @BindView(R.id.img_del_4)
    ImageView imgDel4;
    @BindView(R.id.img_5)
    ImageView img5;
    @BindView(R.id.img_del_5)
    ImageView imgDel5;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;
    @BindView(R.id.rl_img1)
    RelativeLayout rlImg1;
    @BindView(R.id.ll_pics1)
    LinearLayout llPics1;
    @BindView(R.id.rl_img2)
    RelativeLayout rlImg2;
    @BindView(R.id.ll_pics2)
    LinearLayout llPics2;
    @BindView(R.id.rl_img3)
    RelativeLayout rlImg3;
    @BindView(R.id.ll_pics3)
    LinearLayout llPics3;
    @BindView(R.id.rl_img4)
    RelativeLayout rlImg4;
    @BindView(R.id.ll_pics4)
    LinearLayout llPics4;
    @BindView(R.id.rl_img5)
    RelativeLayout rlImg5;
    @BindView(R.id.ll_pics5)
    LinearLayout llPics5;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.ll_profile)
    LinearLayout llProfile;
    /**
     * Host activity, set in onCreateView; it is cast to Activity for overridePendingTransition and
     * used as the Context for Picasso, dialogs and the content resolver.
     */
    Context con;
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_option)
    ImageView imgOption;
    /**
     * Bound to ll_back, which shows the settings icon; onClick matches it by that id and opens
     * SettingActivity.
     */
    @BindView(R.id.ll_back)
    LinearLayout llSettings;
    /**
     * Bound to ll_option, which shows the home icon; onClick matches it by that id and switches
     * the landing pager.
     */
    @BindView(R.id.ll_option)
    LinearLayout llHome;
    View itemView;
    Utils util;
    BottomSheet sheet;
    /**
     * Read from stored preferences under "width" and "height" with a default of 0. Every size in
     * initUI scales from mWidth, so a missing value collapses all slots to 0 px. mHeight is only
     * used for the full-image dialog.
     */
    int mWidth, mHeight;
    /**
     * Request codes for the picker launched from each placeholder, one per slot from 1 to 6. They
     * must stay distinct from PERSONALITY_INTERESTS (51), because onActivityResult switches on
     * them together.
     */
    final int PIC_PROFILE = 1;
    final int PIC_1 = 2;
    final int PIC_2 = 3;
    final int PIC_3 = 4;
    final int PIC_4 = 5;
    final int PIC_5 = 6;
    /**
     * Working copy of the picture list in slot order: index 0 is the profile picture and index n
     * fills slot n. Add and remove operate on this list only, until updatingIds writes a copy back
     * into the activity's model.
     */
    ArrayList<ProfileModel.ResponseBean.PicInfoBean> mPicArray = new ArrayList<>();
    Gson mGson = new Gson();
    /**
     * Request code for PersonalityIntrestsActivity. An OK result makes the landing fragment
     * refresh through changeData.
     */
    final int PERSONALITY_INTERESTS = 51;
    @BindView(R.id.txt_about)
    TextView txtAbout;
    @BindView(R.id.view_profile)
    View viewProfile;
    @BindView(R.id.view_left_profile)
    View viewLeftProfile;
    @BindView(R.id.txt_choose)
    TextView txtChoose;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;
    @BindView(R.id.txt_interests)
    TextView txtInterests;
    /**
     * The host cast to LandingActivity; the fragment therefore has to live in a LandingActivity,
     * or the cast in onCreateView throws ClassCastException.
     */
    LandingActivity mLandingActivity;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.pb_load_profile)
    ProgressBar pbLoadProfile;
    @BindView(R.id.pb_load_1)
    ProgressBar pbLoad1;
    @BindView(R.id.pb_load_2)
    ProgressBar pbLoad2;
    @BindView(R.id.pb_load_3)
    ProgressBar pbLoad3;
    @BindView(R.id.pb_load_4)
    ProgressBar pbLoad4;
    @BindView(R.id.pb_load_5)
    ProgressBar pbLoad5;

    /**
     * Takes no arguments, because all of its data comes from the host LandingActivity once the
     * view is created.
     */
    public static ProfileFragment newInstance() {

        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        itemView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, itemView);
        con = getActivity();
        util = new Utils(con);
        // Screen size was stored in preferences elsewhere and is only read here.
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        mLandingActivity = (LandingActivity) getActivity();
        // The fragment instance can outlive its view, so the list is cleared before refilling it.
        // Without this, each recreation of the view would append the same pictures again.
        mPicArray.clear();
        // Expects profileModel and its response to be non-null. addAll copies the element
        // references into mPicArray's own list, so adding or removing here does not change the
        // activity's list directly.
        mPicArray.addAll(mLandingActivity.profileModel.getResponse().getPic_info());
        return itemView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hitAPI is asynchronous, so the steps below run before any response arrives. The slots
        // are drawn from the mPicArray snapshot taken in onCreateView, not from the refreshed
        // model.
        if (new Connection_Detector(con).isConnectingToInternet())
            hitAPI();
        else
            mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
        // Order matters: sizes are set first, hideViews hides every delete icon, and setData then
        // shows the icons again only for filled slots. Calling hideViews after setData would leave
        // filled slots without a delete icon.
        initUI();
        hideViews();
        initListener();
        setData();
    }

    void initUI() {
        // Text and box sizes are fractions of the screen width in raw pixels. For mWidth = 1080
        // the heading is (int) 59.4 = 59 px, the grid 972 px square, the profile container 637 px,
        // the profile image 626 px, small containers 302 px, small images 291 px, dividers 32 px,
        // label text 43 px and label padding 1080 / 28 = 38 px.
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtHeading.setText("Profile");
        //----------Images---------------
        imgBack.setImageResource(R.drawable.ic_settings);
        llHome.setVisibility(View.VISIBLE);
        imgOption.setImageResource(R.drawable.ic_brezza_home);

        // Square box for the whole photo grid, 90% of the screen width.
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams((int) (mWidth * 0.90), (int) (mWidth * 0.90));
        llPics.setLayoutParams(llParam);

        // The profile container is 59% of the width, 1% more than the 58% image inside it. With
        // the image pinned bottom-left, that leaves a gap of about 11 px at the top and right for
        // a width of 1080, where the delete icon can sit.
        LinearLayout.LayoutParams rlParamProfile = new LinearLayout.LayoutParams((int) (mWidth * 0.59), (int) (mWidth * 0.59));
        rlProfile.setLayoutParams(rlParamProfile);

        // One params object is shared by imgProfile and llProfile, so the image and its add
        // placeholder cover the same square and swap places through visibility alone.
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams((int) (mWidth * 0.58), (int) (mWidth * 0.58));
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgProfile.setLayoutParams(imgParam);
        llProfile.setLayoutParams(imgParam);

        // rlParam_5 and img5Param below are single instances shared by all five small slots.
        // Editing one of them, for example through a view's getLayoutParams, changes every slot at
        // once.
        LinearLayout.LayoutParams rlParam_5 = new LinearLayout.LayoutParams((int) (mWidth * 0.28), (int) (mWidth * 0.28));
        rlImg5.setLayoutParams(rlParam_5);

        // Small images are 27% of the width inside 28% containers and are pinned bottom-left like
        // the profile image, leaving a 1% margin at the top and right.
        RelativeLayout.LayoutParams img5Param = new RelativeLayout.LayoutParams((int) (mWidth * 0.27), (int) (mWidth * 0.27));
        img5Param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        img5Param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llPics5.setLayoutParams(img5Param);
        img5.setLayoutParams(img5Param);

        rlImg4.setLayoutParams(rlParam_5);
        llPics4.setLayoutParams(img5Param);
        img4.setLayoutParams(img5Param);

        rlImg3.setLayoutParams(rlParam_5);
        llPics3.setLayoutParams(img5Param);
        img3.setLayoutParams(img5Param);

        rlImg2.setLayoutParams(rlParam_5);
        llPics2.setLayoutParams(img5Param);
        img2.setLayoutParams(img5Param);

        rlImg1.setLayoutParams(rlParam_5);
        llPics1.setLayoutParams(img5Param);
        img1.setLayoutParams(img5Param);

        // Horizontal dividers span the full width and vertical ones the full height, each 3% of
        // the screen width thick.
        LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.03));
        viewProfile.setLayoutParams(viewParam);

        LinearLayout.LayoutParams viewLeftParam = new LinearLayout.LayoutParams((int) (mWidth * 0.03), LinearLayout.LayoutParams.MATCH_PARENT);
        viewLeftProfile.setLayoutParams(viewLeftParam);

        LinearLayout.LayoutParams view1Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.03));
        view_1.setLayoutParams(view1Param);

        view_2.setLayoutParams(view1Param);

        LinearLayout.LayoutParams view3Param = new LinearLayout.LayoutParams((int) (mWidth * 0.03), LinearLayout.LayoutParams.MATCH_PARENT);
        view_3.setLayoutParams(view3Param);

        txtAbout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        // The same mWidth / 28 top and bottom padding is used for all three option labels, so they
        // keep equal row heights.
        txtAbout.setPadding(0, mWidth / 28, 0, mWidth / 28);

        txtChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtChoose.setPadding(0, mWidth / 28, 0, mWidth / 28);

        txtInterests.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtInterests.setPadding(0, mWidth / 28, 0, mWidth / 28);


    }

    /**
     * Refreshes the user's own profile with the stored access token. On success it replaces the
     * activity's profileModel and saves the JSON under "profileModel". An expired token sends the
     * user back to the splash screen, and any other error is shown as an alert on llMain.
     */
    private void hitAPI() {
        RetrofitClient.getInstance().ownProfile(util.getString("access_token", ""), "")
                .enqueue(new Callback<ProfileModel>() {
                    @Override
                    public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                        // A null body, which Retrofit gives for non-2xx responses, is rerouted
                        // into onFailure through an HttpException so that one alert path handles
                        // both cases.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The server returns either a response or an error object, so a null
                        // response means getError is expected to be filled.
                        if (response.body().getResponse() != null) {
                            util.setString("profileModel", mGson.toJson(response.body()));
                            mLandingActivity.profileModel = response.body();
                        } else {
                            // Error codes are compared as strings against the activity's
                            // access-token code, so a code that differs only in case or spacing
                            // does not count.
                            if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken))
                                mLandingActivity.moveToSplash();
                            else
                                mLandingActivity.showAlert(llMain, response.body().getError().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileModel> call, Throwable t) {
                        mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
                    }
                });
    }

    /**
     * Pushes mPicArray into the UI. The first entry's thumbnail goes to the landing fragment's
     * header and its full URL is stored as "pic_url". When the list is empty, both are cleared
     * with an empty string.
     */
    void setData() {
        if (mPicArray.size() > 0) {
            LandingFragment.landing.setData(mPicArray.get(0).getThumb_pic_url());
            util.setString("pic_url", mPicArray.get(0).getPic_url());
        } else {
            LandingFragment.landing.setData("");
            util.setString("pic_url", "");
        }
        // The loop only sets up filled slots, for indices 0 to 5; entries past index 5 are
        // ignored. It never resets slots beyond the list size, so clearing a vacated slot is left
        // to deleteLocalPic.
        for (int i = 0; i < mPicArray.size(); i++) {
            if (i == 0) {
                imgProfile.setVisibility(View.VISIBLE);
                imgDelProfile.setVisibility(View.VISIBLE);
                llProfile.setVisibility(View.GONE);
                // The spinner stays until Picasso reports success; onError is empty, so a failed
                // load leaves the spinner showing and the slot without a background.
                pbLoadProfile.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(0).getThumb_pic_url())
                        .resize((int) (mWidth * 0.58), (int) (mWidth * 0.58))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(imgProfile, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoadProfile.setVisibility(View.GONE);
                                imgProfile.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (i == 1) {
                // Same steps as slot 0, but sized to the 27% small-slot box.
                img1.setVisibility(View.VISIBLE);
                imgDel1.setVisibility(View.VISIBLE);
                llPics1.setVisibility(View.GONE);
                pbLoad1.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(1).getThumb_pic_url())
                        .resize((int) (mWidth * 0.27), (int) (mWidth * 0.27))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(img1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad1.setVisibility(View.GONE);
                                img1.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (i == 2) {
                img2.setVisibility(View.VISIBLE);
                imgDel2.setVisibility(View.VISIBLE);
                llPics2.setVisibility(View.GONE);
                pbLoad2.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(2).getThumb_pic_url())
                        .resize((int) (mWidth * 0.27), (int) (mWidth * 0.27))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(img2, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad2.setVisibility(View.GONE);
                                img2.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (i == 3) {
                img3.setVisibility(View.VISIBLE);
                imgDel3.setVisibility(View.VISIBLE);
                llPics3.setVisibility(View.GONE);
                pbLoad3.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(3).getThumb_pic_url())
                        .resize((int) (mWidth * 0.27), (int) (mWidth * 0.27))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(img3, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad3.setVisibility(View.GONE);
                                img3.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (i == 4) {
                img4.setVisibility(View.VISIBLE);
                imgDel4.setVisibility(View.VISIBLE);
                llPics4.setVisibility(View.GONE);
                pbLoad4.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(4).getThumb_pic_url())
                        .resize((int) (mWidth * 0.27), (int) (mWidth * 0.27))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(img4, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad4.setVisibility(View.GONE);
                                img4.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else if (i == 5) {
                img5.setVisibility(View.VISIBLE);
                imgDel5.setVisibility(View.VISIBLE);
                llPics5.setVisibility(View.GONE);
                pbLoad5.setVisibility(View.VISIBLE);
                Picasso.with(con)
                        .load(mPicArray.get(5).getThumb_pic_url())
                        .resize((int) (mWidth * 0.27), (int) (mWidth * 0.27))
                        .centerCrop()
                        .transform(new RoundedTransformation(20, 2))
                        .into(img5, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad5.setVisibility(View.GONE);
                                img5.setBackgroundResource(R.drawable.white_round_corners);
                            }

                            @Override
                            public void onError() {
                            }
                        });
            }
        }
    }

    /**
     * A single listener, this fragment, serves every clickable view, and onClick tells them apart
     * by view id. A new clickable view therefore needs both a registration here and a case in
     * onClick.
     */
    void initListener() {
        llSettings.setOnClickListener(this);
        llHome.setOnClickListener(this);

        imgProfile.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);

        llProfile.setOnClickListener(this);
        llPics1.setOnClickListener(this);
        llPics2.setOnClickListener(this);
        llPics3.setOnClickListener(this);
        llPics4.setOnClickListener(this);
        llPics5.setOnClickListener(this);

        imgDelProfile.setOnClickListener(this);
        imgDel1.setOnClickListener(this);
        imgDel2.setOnClickListener(this);
        imgDel3.setOnClickListener(this);
        imgDel4.setOnClickListener(this);
        imgDel5.setOnClickListener(this);

        txtAbout.setOnClickListener(this);
        txtChoose.setOnClickListener(this);
        txtInterests.setOnClickListener(this);
    }

    /**
     * Starts every delete icon hidden, so that only slots filled by setData or by an upload show
     * one.
     */
    void hideViews() {
        imgDelProfile.setVisibility(View.GONE);
        imgDel1.setVisibility(View.GONE);
        imgDel2.setVisibility(View.GONE);
        imgDel3.setVisibility(View.GONE);
        imgDel4.setVisibility(View.GONE);
        imgDel5.setVisibility(View.GONE);
    }

    /**
     * Routes each click by view id. Image taps open an option sheet, delete icons confirm a
     * deletion, placeholders launch the photo picker, and the three labels open their edit
     * screens. Slot numbers passed to deleteDialog are 1-based: imgProfile is 1 and img5 is 6.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                startActivity(new Intent(con, SettingActivity.class));
                ((Activity) con).overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                break;
            case R.id.img_profile:
                // The sheet is inflated from R.menu.menu_pic, and the listener's which argument is
                // the chosen menu item id, which is why it is compared against R.id.opt_delete and
                // R.id.opt_view.
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                // The 1-based slot number becomes mPicArray index 0 inside
                                // deleteServerPic.
                                deleteDialog(1);
                                break;
                            case R.id.opt_view:
                                // View mode opens the full-size pic_url, not the thumbnail used in
                                // the grid.
                                dialogFullImage(mPicArray.get(0).getPic_url());
                                break;
                        }
                    }
                }).show();

                break;
            case R.id.img_del_profile:
                // The delete icon checks connectivity before asking for confirmation, while the
                // sheet's delete option goes straight to deleteDialog.
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(1);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.img_1:
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                deleteDialog(2);
                                break;
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(1).getPic_url());
                                break;

                        }
                    }
                }).show();

                break;
            case R.id.img_del_1:
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(2);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.img_2:
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                deleteDialog(3);
                                break;
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(2).getPic_url());
                                break;
                        }
                    }
                }).show();

                break;
            case R.id.img_del_2:
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(3);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.img_3:
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                deleteDialog(4);
                                break;
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(3).getPic_url());
                                break;

                        }
                    }
                }).show();

                break;
            case R.id.img_del_3:
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(4);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.img_4:
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                deleteDialog(5);
                                break;
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(4).getPic_url());
                                break;

                        }
                    }
                }).show();

                break;
            case R.id.img_del_4:
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(5);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.img_5:
                sheet = new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.opt_delete:
                                deleteDialog(6);
                                break;
                            case R.id.opt_view:
                                dialogFullImage(mPicArray.get(5).getPic_url());
                                break;

                        }
                    }
                }).show();
                break;
            case R.id.img_del_5:
                if (new Connection_Detector(con).isConnectingToInternet())
                    deleteDialog(6);
                else
                    mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                break;
            case R.id.ll_profile:
                // The placeholder only opens the picker; which slot is actually filled is decided
                // in onActivityResult from the request code and the current slot visibilities.
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_PROFILE);
                break;
            case R.id.ll_pics1:
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_1);
                break;
            case R.id.ll_pics2:
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_2);
                break;
            case R.id.ll_pics3:
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_3);
                break;
            case R.id.ll_pics4:
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_4);
                break;
            case R.id.ll_pics5:
                startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC_5);
                break;
            case R.id.ll_option:
                // The home icon leaves this screen by moving the landing pager to page 1.
                mLandingActivity.vpLanding.setCurrentItem(1);
                break;
            case R.id.txt_about:
                Intent about = new Intent(con, AboutYouActivity.class);
                // The edit screen gets the current age from the activity's profile model, and
                // "setData" = "Yes" tells it to prefill.
                about.putExtra("age", mLandingActivity.profileModel.getResponse().getAge());
                about.putExtra("setData", "Yes");
                startActivity(about);
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.txt_choose:
                startActivity(new Intent(con, YouChooseActivity.class));
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.txt_interests:
                Intent per = new Intent(con, PersonalityIntrestsActivity.class);
                per.putExtra("setData", "Yes");
                // Started for a result so that a successful edit can refresh the landing data
                // through changeData.
                startActivityForResult(per, PERSONALITY_INTERESTS);
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }

    /**
     * Acts only on RESULT_OK. For PIC_n, the picked picture fills the first empty slot from 0 up
     * to slot n-1, so the grid stays packed from the front. For example, if slot 1 is empty and
     * the user taps the slot 3 placeholder (PIC_4), the picture goes to img1 with position "2" and
     * index 1. The slot is shown as filled before the upload starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PIC_PROFILE:
                    Log.e("Print Test = ", "+++");
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        Log.e("Data = ", data.getStringExtra("filePath"));
                        llProfile.setVisibility(View.GONE);
                        imgProfile.setVisibility(View.VISIBLE);
                        imgDelProfile.setVisibility(View.VISIBLE);
                        // Slot 0 is always sent as position "1" and index 0. The position string
                        // is always the index plus one.
                        hitApi(data.getStringExtra("filePath"), "1", 0);
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PIC_1:
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        // A slot counts as free when its image view is GONE; the profile slot is
                        // checked first so that a first picture always becomes the profile
                        // picture.
                        if (imgProfile.getVisibility() == View.GONE) {
                            llProfile.setVisibility(View.GONE);
                            imgProfile.setVisibility(View.VISIBLE);
                            imgDelProfile.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "1", 0);
                        } else {
                            llPics1.setVisibility(View.GONE);
                            img1.setVisibility(View.VISIBLE);
                            imgDel1.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "2", 1);
                        }
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PIC_2:
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        if (imgProfile.getVisibility() == View.GONE) {
                            llProfile.setVisibility(View.GONE);
                            imgProfile.setVisibility(View.VISIBLE);
                            imgDelProfile.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "1", 0);
                        } else if (img1.getVisibility() == View.GONE) {
                            llPics1.setVisibility(View.GONE);
                            img1.setVisibility(View.VISIBLE);
                            imgDel1.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "2", 1);
                        } else {
                            llPics2.setVisibility(View.GONE);
                            img2.setVisibility(View.VISIBLE);
                            imgDel2.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "3", 2);
                        }
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PIC_3:
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        if (imgProfile.getVisibility() == View.GONE) {
                            llProfile.setVisibility(View.GONE);
                            imgProfile.setVisibility(View.VISIBLE);
                            imgDelProfile.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "1", 0);
                        } else if (img1.getVisibility() == View.GONE) {
                            llPics1.setVisibility(View.GONE);
                            img1.setVisibility(View.VISIBLE);
                            imgDel1.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "2", 1);
                        } else if (img2.getVisibility() == View.GONE) {
                            llPics2.setVisibility(View.GONE);
                            img2.setVisibility(View.VISIBLE);
                            imgDel2.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "3", 2);
                        } else {
                            llPics3.setVisibility(View.GONE);
                            img3.setVisibility(View.VISIBLE);
                            imgDel3.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "4", 3);
                        }
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PIC_4:
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        if (imgProfile.getVisibility() == View.GONE) {
                            llProfile.setVisibility(View.GONE);
                            imgProfile.setVisibility(View.VISIBLE);
                            imgDelProfile.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "1", 0);
                        } else if (img1.getVisibility() == View.GONE) {
                            llPics1.setVisibility(View.GONE);
                            img1.setVisibility(View.VISIBLE);
                            imgDel1.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "2", 1);
                        } else if (img2.getVisibility() == View.GONE) {
                            llPics2.setVisibility(View.GONE);
                            img2.setVisibility(View.VISIBLE);
                            imgDel2.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "3", 2);
                        } else if (img3.getVisibility() == View.GONE) {
                            llPics3.setVisibility(View.GONE);
                            img3.setVisibility(View.VISIBLE);
                            imgDel3.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "4", 3);
                        } else {
                            llPics4.setVisibility(View.GONE);
                            img4.setVisibility(View.VISIBLE);
                            imgDel4.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "5", 4);
                        }
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PIC_5:
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        if (imgProfile.getVisibility() == View.GONE) {
                            llProfile.setVisibility(View.GONE);
                            imgProfile.setVisibility(View.VISIBLE);
                            imgDelProfile.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "1", 0);
                        } else if (img1.getVisibility() == View.GONE) {
                            llPics1.setVisibility(View.GONE);
                            img1.setVisibility(View.VISIBLE);
                            imgDel1.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "2", 1);
                        } else if (img2.getVisibility() == View.GONE) {
                            llPics2.setVisibility(View.GONE);
                            img2.setVisibility(View.VISIBLE);
                            imgDel2.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "3", 2);
                        } else if (img3.getVisibility() == View.GONE) {
                            llPics3.setVisibility(View.GONE);
                            img3.setVisibility(View.VISIBLE);
                            imgDel3.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "4", 3);
                        } else if (img4.getVisibility() == View.GONE) {
                            llPics4.setVisibility(View.GONE);
                            img4.setVisibility(View.VISIBLE);
                            imgDel4.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "5", 4);
                        } else {
                            llPics5.setVisibility(View.GONE);
                            img5.setVisibility(View.VISIBLE);
                            imgDel5.setVisibility(View.VISIBLE);
                            hitApi(data.getStringExtra("filePath"), "6", 5);
                        }
                    } else
                        mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                    break;
                case PERSONALITY_INTERESTS:
                    // Interests changed, so the landing fragment reloads its data; no picture
                    // state is touched.
                    LandingFragment.landing.changeData();
                    break;

            }
        }
        // Called for every request code and result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Appends a local-only entry that holds a bitmap instead of server data: it has an empty id,
     * position -1 and empty URLs, so it must not be sent through updatingIds as if it were a
     * server picture.
     */
    private void addBitmap(Bitmap bitmap) {
        ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
        picInfoBean.setBitmap(bitmap);
        picInfoBean.set_id("");
        picInfoBean.setPosition(-1);
        picInfoBean.setThumb_pic_url("");
        picInfoBean.setPic_url("");
        mPicArray.add(picInfoBean);
    }

    /**
     * Decodes the file at full resolution (inSampleSize 1) and rotates it by the EXIF angle from
     * getImageOrientation. With the filter flag set, the result is a new upright bitmap. A file
     * tagged 90 degrees comes back with its width and height swapped.
     */
    public Bitmap getBitmap(String path) {

        int imageOrientation = getImageOrientation(path);

        Matrix matrix = new Matrix();
        matrix.postRotate(imageOrientation);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, inserts it into the MediaStore gallery under
     * the title "Title", and parses the returned content URI string.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a content URI to a file path through the DATA column of the first row. It expects
     * the query to return a cursor with at least one row.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = con.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Returns the clockwise rotation in degrees (0, 90, 180 or 270) needed to show the image
     * upright. A missing tag reads as ORIENTATION_NORMAL, and an unreadable file logs the
     * IOException and returns 0.
     */
    public int getImageOrientation(String imagePath) {
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations are mapped; flip and transpose values fall through and
            // leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Uploads one picture for a slot and redraws that slot from the server's reply. position is
     * the 1-based slot number sent to the server, and arrayPosition is the 0-based slot to redraw.
     * The loader shown here is dismissed on failure or error, and on success only later, by
     * updatingIds's callback.
     */
    void hitApi(String filePath, String position, final int arrayPosition) {
        CustomLoadingDialog.getLoader().showLoader(con);
        Uri pic_url = Uri.parse(filePath);
        final File pic = new File(pic_url.getPath());

        // The text fields are sent as text/plain parts. is_profile and is_public are both always
        // "1", whichever slot is being filled.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), pic);
        MultipartBody.Part pic_url_ = MultipartBody.Part.createFormData("pic_url", pic.getName(), requestBody);
        RequestBody access_token_ = RequestBody.create(MediaType.parse("text/plain"), util.getString("access_token", ""));
        RequestBody position_ = RequestBody.create(MediaType.parse("text/plain"), position);
        RequestBody is_profile_ = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody is_public_ = RequestBody.create(MediaType.parse("text/plain"), "1");
        Call<PicModel> call = null;
        // Remote pictures are sent as a URL, local files as a multipart upload
        if (filePath.contains("http")) {
            RequestBody socialPicture = RequestBody.create(MediaType.parse("text/plain"), filePath);
            call = RetrofitClient.getInstance().addPicturefb(access_token_, position_, is_profile_, is_public_, socialPicture);
        } else {
            call = RetrofitClient.getInstance().addPicture(access_token_, position_, is_profile_, is_public_, pic_url_);

        }
        // Callbacks arrive on the main thread through Retrofit's enqueue, so the slot views can be
        // updated directly.
        call.enqueue(new Callback<PicModel>() {
            @Override
            public void onResponse(Call<PicModel> call, Response<PicModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Success means a non-null response whose code equals the app's success string.
                // Anything else falls through to the error branch, which dismisses the loader
                // itself.
                if (response.body().response != null && response.body().response.code.equals(getResources().getString(R.string.success))) {
                    if (arrayPosition == 0) {
                        pbLoadProfile.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.58), (int) (mWidth * 0.58)).centerCrop().transform(new RoundedTransformation(20, 2)).into(imgProfile, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoadProfile.setVisibility(View.GONE);
                                imgProfile.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        // Only the profile slot updates the stored "pic_url" and the landing
                        // header; small slots leave both unchanged.
                        util.setString("pic_url", response.body().response.pic_url);
                        LandingFragment.landing.setData(response.body().response.pic_url);
                    } else if (arrayPosition == 1) {
                        pbLoad1.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.27), (int) (mWidth * 0.27)).centerCrop().transform(new RoundedTransformation(20, 2)).into(img1, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad1.setVisibility(View.GONE);
                                img1.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } else if (arrayPosition == 2) {
                        pbLoad2.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.27), (int) (mWidth * 0.27)).centerCrop().transform(new RoundedTransformation(20, 2)).into(img2, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad2.setVisibility(View.GONE);
                                img2.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } else if (arrayPosition == 3) {
                        pbLoad3.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.27), (int) (mWidth * 0.27)).centerCrop().transform(new RoundedTransformation(20, 2)).into(img3, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad3.setVisibility(View.GONE);
                                img3.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } else if (arrayPosition == 4) {
                        pbLoad4.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.27), (int) (mWidth * 0.27)).centerCrop().transform(new RoundedTransformation(20, 2)).into(img4, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad4.setVisibility(View.GONE);
                                img4.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } else if (arrayPosition == 5) {
                        pbLoad5.setVisibility(View.VISIBLE);
                        Picasso.with(con).load(response.body().response.pic_url).resize((int) (mWidth * 0.27), (int) (mWidth * 0.27)).centerCrop().transform(new RoundedTransformation(20, 2)).into(img5, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                pbLoad5.setVisibility(View.GONE);
                                img5.setBackground(ContextCompat.getDrawable(con, R.drawable.white_round_corners));
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                    // The reply carries only one URL, so it is used for both the full and the
                    // thumbnail URL. The entry is appended to the end of mPicArray whatever slot
                    // was drawn, and position is parsed with Integer.parseInt, which throws
                    // NumberFormatException on a non-numeric value.
                    ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
                    picInfoBean.setPic_url(response.body().response.pic_url);
                    picInfoBean.setThumb_pic_url(response.body().response.pic_url);
                    picInfoBean.setPosition(Integer.parseInt(response.body().response.position));
                    picInfoBean.set_id(response.body().response.pic_id);
                    picInfoBean.setBitmap(null);
                    mPicArray.add(picInfoBean);
                    // The list is non-empty at this point, so updatingIds always sends a position
                    // update, and its callback dismisses the loader shown at the start of hitApi.
                    updatingIds();
                } else {
                    CustomLoadingDialog.getLoader().dismissLoader();
                    if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken))
                        mLandingActivity.moveToSplash();
                    else
                        mLandingActivity.showAlert(llMain, response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PicModel> call, Throwable t) {
                Log.e("Error", t.getLocalizedMessage());
                CustomLoadingDialog.getLoader().dismissLoader();
                mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }

    /**
     * pos is the 1-based slot number from deleteDialog. The server id comes from mPicArray index
     * pos - 1, so for example slot 3 deletes mPicArray.get(2). The local list and the UI change
     * only after the server confirms.
     */
    void deleteServerPic(final int pos) {
        CustomLoadingDialog.getLoader().showLoader(con);
        RetrofitClient.getInstance().deletePic(util.getString("access_token", ""), mPicArray.get(pos - 1).get_id())
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Needs an HTTP success, a non-null response and the app's success code
                        // all together. Otherwise the server's error message is shown and nothing
                        // local changes.
                        if (response.isSuccessful() && response.body().response != null && response.body().response.getCode().equals(getResources().getString(R.string.success))) {
                            deleteLocalPic(pos - 1);
                        } else
                            mLandingActivity.showAlert(llMain, response.body().error.getMessage());
                        // Dismissed on both branches. On success, updatingIds may show its own
                        // error later, but it does not reopen the loader.
                        CustomLoadingDialog.getLoader().dismissLoader();
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
                        CustomLoadingDialog.getLoader().dismissLoader();
                    }
                });
    }

    /**
     * Removes the entry and clears the slot at the new list size, which is the last slot that had
     * been filled. setData then redraws every remaining entry from slot 0. For example, with three
     * pictures, deleting index 0 leaves two entries: img2 is cleared, and setData puts the old
     * second picture into the profile slot and the old third into img1.
     */
    private void deleteLocalPic(int index) {
        mPicArray.remove(index);
        updatingIds();
        // The vacated slot is reset to a transparent image on a dark grey background with its
        // placeholder shown, so onActivityResult will see it as free again.
        if (mPicArray.size() == 0) {
            imgProfile.setVisibility(View.GONE);
            imgProfile.setImageResource(android.R.color.transparent);
            imgProfile.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDelProfile.setVisibility(View.GONE);
            llProfile.setVisibility(View.VISIBLE);
        } else if (mPicArray.size() == 1) {
            img1.setVisibility(View.GONE);
            img1.setImageResource(android.R.color.transparent);
            img1.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDel1.setVisibility(View.GONE);
            llPics1.setVisibility(View.VISIBLE);
        } else if (mPicArray.size() == 2) {
            img2.setVisibility(View.GONE);
            img2.setImageResource(android.R.color.transparent);
            img2.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDel2.setVisibility(View.GONE);
            llPics2.setVisibility(View.VISIBLE);
        } else if (mPicArray.size() == 3) {
            img3.setVisibility(View.GONE);
            img3.setImageResource(android.R.color.transparent);
            img3.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDel3.setVisibility(View.GONE);
            llPics3.setVisibility(View.VISIBLE);
        } else if (mPicArray.size() == 4) {
            img4.setVisibility(View.GONE);
            img4.setImageResource(android.R.color.transparent);
            img4.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDel4.setVisibility(View.GONE);
            llPics4.setVisibility(View.VISIBLE);
        } else if (mPicArray.size() == 5) {
            img5.setVisibility(View.GONE);
            img5.setImageResource(android.R.color.transparent);
            img5.setBackground(ContextCompat.getDrawable(con, R.drawable.darkgrey_round_corners));
            imgDel5.setVisibility(View.GONE);
            llPics5.setVisibility(View.VISIBLE);
        }
        // Redraws the shifted pictures and updates the landing header, or clears it when the list
        // is now empty.
        setData();
    }

    /**
     * Asks for confirmation before deleting. position is the 1-based slot number, passed through
     * unchanged to deleteServerPic.
     */
    void deleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage("Are you sure you want to delete this photo?").create();
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteServerPic(position);
            }
        });
        // A null listener simply dismisses the dialog, and nothing is deleted.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Makes mPicArray's order the source of truth. It writes a copy into the activity's model,
     * saves that model as JSON under "profileModel", and, if any pictures remain, sends every id
     * with its new 1-based position. With an empty list no request is made, so the caller has to
     * dismiss the loader itself.
     */
    void updatingIds() {
        // A new ArrayList is stored so that later changes to mPicArray do not reach the activity's
        // model until this method runs again.
        mLandingActivity.profileModel.getResponse().setPic_info(new ArrayList<>(mPicArray));
        Gson gson = new Gson();
        util.setString("profileModel", gson.toJson(mLandingActivity.profileModel));
        if (mPicArray.size() > 0) {
            StringBuffer idBuffer = new StringBuffer();
            StringBuffer positionBuffer = new StringBuffer();
            // The ids and positions are built in list order. For ids a, b and c the buffers become
            // "a,b,c," and "1,2,3,", so the position sent is always the index plus one, whatever
            // position each entry held before.
            for (int i = 0; i < mPicArray.size(); i++) {
                idBuffer.append(mPicArray.get(i).get_id() + ",");

                positionBuffer.append((i + 1) + ",");
            }
            String ids = idBuffer.toString();
            Log.e("picIds = ", ids.substring(0, ids.length() - 1));
            // Removes the trailing comma. This is only valid because the size check above
            // guarantees at least one appended item.
            ids = ids.substring(0, ids.length() - 1);

            String position = positionBuffer.toString();
            Log.e("position = ", position.substring(0, position.length() - 1));
            position = position.substring(0, position.length() - 1);

            RetrofitClient.getInstance().updatePicPosition(util.getString("access_token", ""), ids, position)
                    .enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // Either a missing response or a non-success code shows the server's
                            // error message; in every case the loader is then dismissed.
                            if (response.body().response == null || !response.body().response.getCode().equals(getResources().getString(R.string.success)))
                                mLandingActivity.showAlert(llMain, response.body().error.getMessage());
                            CustomLoadingDialog.getLoader().dismissLoader();
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
                            CustomLoadingDialog.getLoader().dismissLoader();
                        }
                    });
        }
    }

    /**
     * Opens a borderless dialog over a transparent window that shows one picture at full screen
     * width and half the screen height. Touching outside closes it.
     */
    void dialogFullImage(String imageUrl) {
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.full_image);
        dialog.setCanceledOnTouchOutside(true);
        // The same width by mHeight / 2 box is used for the container and the image, and the image
        // is centred inside it; with mHeight at 0 both collapse to zero height.
        LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(mWidth, (mHeight / 2));
        RelativeLayout rlMain = (RelativeLayout) dialog.findViewById(R.id.rl_main);
        rlMain.setLayoutParams(mainParam);
        RelativeLayout.LayoutParams paramLogo = new RelativeLayout.LayoutParams(mWidth, (mHeight / 2));
        paramLogo.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imgPic = (ImageView) dialog.findViewById(R.id.img_logo1);
        imgPic.setOnClickListener(this);
        imgPic.setLayoutParams(paramLogo);
        final ProgressBar PbLoad = (ProgressBar) dialog.findViewById(R.id.pb_load);
        PbLoad.setVisibility(View.VISIBLE);
        // No resize is requested, so Picasso loads the image at its source size before rounding
        // the corners. The spinner hides only on success.
        Picasso.with(con).load(imageUrl).transform(new RoundedTransformation(20, 2)).into(imgPic, new com.squareup.picasso.Callback() {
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
}
