/*
 * Own-profile screen that shows up to six pictures in a three-column grid and lets the user add,
 * view and delete them against the server. onCreateView copies the pictures from LandingActivity's
 * profile into mPicArray and pads mSlots to six, and setData wires the adapter and the drag
 * helper. Each server change edits mSlots. updatingIds then rebuilds mPicArray from the filled
 * slots, and showProfilePic pushes the first picture to the landing header. The other screen parts
 * come from ProfileFragment, whose view fields this class fills itself.
 */
package fragments;

import adapters.FragmentPicsAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import com.app.brezaa.LandingActivity;
import com.app.brezaa.OptionPhotoSelection;
import com.app.brezaa.R;
import com.cocosw.bottomsheet.BottomSheet;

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
import utils.Utils;

/**
 * The own profile page (page 0 of LandingActivity): ProfileFragment's header, links and profile refresh,
 * with the photos in a reorderable grid of six slots (FragmentPicsAdapter) instead of fixed image views.
 */
public class NewProfileFragment extends ProfileFragment implements OnStartDragListener {

    /**
     * Request code for the photo picker's result.
     */
    private final int PIC = 1;
    /**
     * Fixed slot count of the grid.
     */
    private final int TOTAL_SIZE = 6;
    // the grid's slots: the pictures first, then empty slots; mPicArray holds only the pictures
    ArrayList<ProfileModel.ResponseBean.PicInfoBean> mSlots = new ArrayList<>();
    RecyclerView rvImages;
    FragmentPicsAdapter mAdapter;

    public static NewProfileFragment newInstance() {
        return new NewProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_new_profile, container, false);
        txtHeading = (TextView) itemView.findViewById(R.id.txt_heading);
        imgBack = (ImageView) itemView.findViewById(R.id.img_back);
        imgOption = (ImageView) itemView.findViewById(R.id.img_option);
        llSettings = (LinearLayout) itemView.findViewById(R.id.ll_back);
        llHome = (LinearLayout) itemView.findViewById(R.id.ll_option);
        llMain = (LinearLayout) itemView.findViewById(R.id.ll_main);
        txtAbout = (TextView) itemView.findViewById(R.id.txt_about);
        txtChoose = (TextView) itemView.findViewById(R.id.txt_choose);
        txtInterests = (TextView) itemView.findViewById(R.id.txt_interests);
        rvImages = (RecyclerView) itemView.findViewById(R.id.rv_images);
        con = getActivity();
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        mLandingActivity = (LandingActivity) getActivity();
        mPicArray.clear();
        // The pictures come from the profile model already held by LandingActivity, so that model
        // must be loaded before this view is created.
        mPicArray.addAll(mLandingActivity.profileModel.getResponse().getPic_info());
        mSlots.clear();
        mSlots.addAll(mPicArray);
        // Pads with empty beans, e.g. four pictures give two empty slots; with six or more,
        // nothing is added.
        while (mSlots.size() < TOTAL_SIZE)
            mSlots.add(new ProfileModel.ResponseBean.PicInfoBean());
        return itemView;
    }

    @Override
    void initUI() {
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtHeading.setText("Profile");
        imgBack.setImageResource(R.drawable.ic_settings);
        llHome.setVisibility(View.VISIBLE);
        imgOption.setImageResource(R.drawable.ic_brezza_home);
        // The grid width is 95% of the stored screen width, e.g. 1026 px for 1080.
        rvImages.setLayoutParams(new LinearLayout.LayoutParams((int) (mWidth * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT));
        rvImages.setLayoutManager(new GridLayoutManager(con, 3));
        for (TextView txt : new TextView[]{txtAbout, txtChoose, txtInterests}) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
            // Vertical padding is width/28 on each side, e.g. 38 px for 1080.
            txt.setPadding(0, mWidth / 28, 0, mWidth / 28);
        }
    }

    /**
     * Overridden with an empty body, so this layout hides nothing.
     */
    @Override
    void hideViews() {
    }

    @Override
    void initListener() {
        llSettings.setOnClickListener(this);
        llHome.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        txtChoose.setOnClickListener(this);
        txtInterests.setOnClickListener(this);
    }

    @Override
    void setData() {
        // The adapter is given mSlots itself, so edits to mSlots followed by notifyDataSetChanged
        // show in the grid.
        mAdapter = new FragmentPicsAdapter(con, this, mSlots, this);
        rvImages.setAdapter(mAdapter);
        // Drag and swipe behaviour of the grid comes from SimpleItemTouchHelperCallback working on
        // the adapter.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter)).attachToRecyclerView(rvImages);
        showProfilePic();
    }

    private void showProfilePic() {
        // Pictures lead in grid order, so index 0 is the profile picture. Its thumbnail goes to
        // the landing header, and its full URL is stored under "pic_url".
        if (mPicArray.size() > 0) {
            LandingFragment.landing.setData(mPicArray.get(0).getThumb_pic_url());
            util.setString("pic_url", mPicArray.get(0).getPic_url());
        } else {
            // With no pictures, both the header and the stored URL are set to an empty string.
            LandingFragment.landing.setData("");
            util.setString("pic_url", "");
        }
    }

    /**
     * Nothing is done on drag start; the attached ItemTouchHelper handles the gesture.
     */
    @Override
    public void onStartDrag(ImageView imageView) {
    }

    public void selectImage() {
        startActivityForResult(new Intent(con, OptionPhotoSelection.class), PIC);
    }

    public void imageOptions(final int position) {
        new BottomSheet.Builder(con, R.style.BottomSheet_Dialog).title("Select Option").sheet(R.menu.menu_pic).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.opt_view:
                        // Reads the slot at the grid position captured when the sheet was opened.
                        dialogFullImage(mSlots.get(position).getPic_url());
                        break;
                    case R.id.opt_delete:
                        if (!new Connection_Detector(con).isConnectingToInternet())
                            mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
                        else if (mSlots.get(1).getThumb_pic_url() != null)
                            deleteDialog(position);
                        else
                            Toast.makeText(con, R.string.pic_validation, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void deleteDialog(int position) {
        super.deleteDialog(position);
    }

    @Override
    void deleteServerPic(final int position) {
        CustomLoadingDialog.getLoader().showLoader(con);
        // Sends the slot's picture id with the stored access token; position is the grid index
        // captured when the option was chosen.
        RetrofitClient.getInstance().deletePic(util.getString("access_token", ""), mSlots.get(position).get_id())
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        CustomLoadingDialog.getLoader().dismissLoader();
                        // A missing body, as on an HTTP error, goes to onFailure wrapped in an
                        // HttpException so the same alert is shown.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (response.isSuccessful() && response.body().response != null && response.body().response.getCode().equals(getResources().getString(R.string.success))) {
                            // Removing a slot and appending an empty bean keeps six slots and
                            // shifts later pictures up, e.g. deleting slot 1 of [A,B,C,_,_,_]
                            // gives [A,C,_,_,_,_].
                            mSlots.remove(position);
                            mSlots.add(new ProfileModel.ResponseBean.PicInfoBean());
                            mAdapter.notifyDataSetChanged();
                            // mSlots changed, so mPicArray and the profile picture must be
                            // rebuilt.
                            updatingIds();
                        } else if (response.body().error.getCode().equals(mLandingActivity.errorAccessToken))
                            mLandingActivity.moveToSplash();
                        else
                            mLandingActivity.showAlert(llMain, response.body().error.getMessage());
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        CustomLoadingDialog.getLoader().dismissLoader();
                        mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void updatingIds() {
        // Builds a new list, not a cleared one, holding only the slots with a non-empty thumbnail
        // URL, in grid order.
        mPicArray = new ArrayList<>();
        for (ProfileModel.ResponseBean.PicInfoBean pic : mSlots)
            if (!TextUtils.isEmpty(pic.getThumb_pic_url()))
                mPicArray.add(pic);
        super.updatingIds();
        // The header follows whichever picture is now first.
        showProfilePic();
    }

    @Override
    void hitApi(String filePath, String position, final int arrayPosition) {
        CustomLoadingDialog.getLoader().showLoader(con);
        // Every field goes as a text/plain part; the access token comes from the stored
        // "access_token" string.
        RequestBody accessToken = RequestBody.create(MediaType.parse("text/plain"), util.getString("access_token", ""));
        RequestBody keyPosition = RequestBody.create(MediaType.parse("text/plain"), position);
        RequestBody keyVerify = RequestBody.create(MediaType.parse("text/plain"), "1");
        Call<PicModel> call;
        // A path containing "http" is treated as a remote URL and sent as text with type "0".
        // Anything else is read as a local file URI and uploaded as an image part named pic_url
        // with type "1".
        if (filePath.contains("http")) {
            RequestBody keyType = RequestBody.create(MediaType.parse("text/plain"), "0");
            call = RetrofitClient.getInstance().addPicturefb(accessToken, keyPosition, keyType, keyVerify,
                    RequestBody.create(MediaType.parse("text/plain"), filePath));
        } else {
            // Uri.parse(...).getPath() turns a file URI string into a file-system path for the
            // File.
            File file = new File(Uri.parse(filePath).getPath());
            RequestBody keyType = RequestBody.create(MediaType.parse("text/plain"), "1");
            call = RetrofitClient.getInstance().addPicture(accessToken, keyPosition, keyType, keyVerify,
                    MultipartBody.Part.createFormData("pic_url", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
        }
        call.enqueue(new Callback<PicModel>() {
            @Override
            public void onResponse(Call<PicModel> call, Response<PicModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success, a slot bean is built from the answer using the same URL for the full
                // and thumbnail picture. The returned position is parsed as an int, which throws
                // if it is not numeric.
                if (response.body().response != null && response.body().response.code.equals(getResources().getString(R.string.success))) {
                    ProfileModel.ResponseBean.PicInfoBean picInfoBean = new ProfileModel.ResponseBean.PicInfoBean();
                    picInfoBean.setPic_url(response.body().response.pic_url);
                    picInfoBean.setThumb_pic_url(response.body().response.pic_url);
                    picInfoBean.setPosition(Integer.parseInt(response.body().response.position));
                    picInfoBean.set_id(response.body().response.pic_id);
                    // arrayPosition is the first empty slot chosen in onActivityResult, so the new
                    // picture lands right after the existing ones.
                    mSlots.set(arrayPosition, picInfoBean);
                    mAdapter.notifyDataSetChanged();
                    updatingIds();
                } else {
                    // On error only the loader is closed here. An access-token error code sends
                    // the user to the splash screen; any other code shows the server message.
                    CustomLoadingDialog.getLoader().dismissLoader();
                    if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken))
                        mLandingActivity.moveToSplash();
                    else
                        mLandingActivity.showAlert(llMain, response.body().getError().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PicModel> call, Throwable t) {
                CustomLoadingDialog.getLoader().dismissLoader();
                mLandingActivity.showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go to ProfileFragment's handler.
        if (requestCode != PIC) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK) {
            if (new Connection_Detector(con).isConnectingToInternet()) {
                // The next free slot equals the current picture count; e.g. two pictures give grid
                // index 2 and a position of "3", sent as slot + 1.
                int slot = mPicArray.size();
                hitApi(data.getStringExtra("filePath"), String.valueOf(slot + 1), slot);
            } else
                mLandingActivity.showAlert(llMain, mLandingActivity.errorInternet);
        }
    }
}
