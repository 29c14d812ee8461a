/*
 * Displays another user's profile inside OthersProfileActivity: photos, name and age, city,
 * distance and optional attributes. The activity supplies the viewer's coordinates and an optional
 * card model. onCreateView binds the views, sizes them from the stored screen width, and fills
 * them from the card model when one is present. setData fills the same views from a full profile
 * response instead. Both fill paths load thumbnails into a flipper and keep the full-size URLs in
 * mPicsArray in the same order, so tapping the flipper opens FullViewActivity at the picture being
 * shown.
 */
package fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.FullViewActivity;
import com.app.brezaa.OthersProfileActivity;
import com.app.brezaa.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;
import customviews.CustomViewFlipper;

import java.util.ArrayList;
import java.util.List;

import model.OtherProfileModel;
import model.UserCardModel;

import utils.Connection_Detector;
import utils.Utils;

/**
 * AboutMeFragment
 * Fragment to display the about me info of another user's profile
 */

public class AboutMeFragment extends Fragment implements View.OnClickListener {


    /**
     * Package-private so the ButterKnife binder in the same package can assign them during
     * ButterKnife.bind in onCreateView; they are null before that call.
     */
    @BindView(R.id.vf_images)
    CustomViewFlipper vfImages;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_height_hint)
    TextView txtHeightHint;
    @BindView(R.id.txt_height_value)
    TextView txtHeightValue;
    @BindView(R.id.txt_body_value)
    TextView txtBodyValue;
    @BindView(R.id.txt_body_hint)
    TextView txtBodyHint;
    @BindView(R.id.ll_about_data)
    LinearLayout llAboutData;
    @BindView(R.id.txt_words_hint)
    TextView txtWordsHint;
    @BindView(R.id.txt_words)
    TextView txtWords;
    @BindView(R.id.txt_gender_hint)
    TextView txtGenderHint;
    @BindView(R.id.txt_gender_value)
    TextView txtGenderValue;
    @BindView(R.id.txt_aim_hint)
    TextView txtAimHint;
    @BindView(R.id.txt_aim_value)
    TextView txtAimValue;
    @BindView(R.id.txt_children_hint)
    TextView txtChildrenHint;
    @BindView(R.id.txt_children_value)
    TextView txtChildrenValue;
    @BindView(R.id.txt_relation_hint)
    TextView txtRelationHint;
    @BindView(R.id.txt_relation_value)
    TextView txtRelationValue;
    @BindView(R.id.txt_smoker_hint)
    TextView txtSmokerHint;
    @BindView(R.id.txt_smoker_value)
    TextView txtSmokerValue;
    @BindView(R.id.txt_car_hint)
    TextView txtCarHint;
    @BindView(R.id.txt_car_value)
    TextView txtCarValue;
    @BindView(R.id.txt_pets_hint)
    TextView txtPetsHint;
    @BindView(R.id.txt_pets_value)
    TextView txtPetsValue;
    @BindView(R.id.txt_religion_hint)
    TextView txtReligionHint;
    @BindView(R.id.txt_religion_value)
    TextView txtReligionValue;

    View itemView;
    /**
     * Screen size in pixels from Utils preferences, 0 if never stored; every size set in initUI
     * and the flippers derives from these.
     */
    int mWidth, mHeight;

    Utils util;
    OthersProfileActivity mOthersProfile;
    /**
     * Full-size picture URLs, index-aligned with the flipper's children; each flipper fill
     * rebuilds it from scratch.
     */
    ArrayList<String> mPicsArray = new ArrayList<>();
    Context con;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        itemView = inflater.inflate(R.layout.fragment_about_me, container, false);
        // Must run before initUI and the data setters, which all dereference the bound fields.
        ButterKnife.bind(this, itemView);

        con = getActivity();
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        // The host must be OthersProfileActivity or this cast throws ClassCastException; its
        // mLatitude and mLongitude supply the viewer's position for distances.
        mOthersProfile = (OthersProfileActivity) getActivity();

        initUI();
        initListener();

        // Without a card model the views stay unfilled until setData is called.
        if (mOthersProfile.mCardModel != null) {
            setCardData(mOthersProfile.mCardModel);
        }

        return itemView;
    }

    // Initializing the ui components
    void initUI() {

        // Square flipper a quarter of the screen width: 1080 gives 270 x 270 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (mWidth / 4, mWidth / 4);
        params.setMargins(0, mHeight / 32, mWidth / 32, mHeight / 32);
        vfImages.setLayoutParams(params);

        // The scaled size is truncated to int: 1080 * 0.055 = 59.4 becomes 59 px, and 1080 * 0.04
        // = 43.2 becomes 43 px for the other texts.
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtName.setPadding(0, 0, 0, mWidth / 64);

        txtLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtDistance.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtHeightHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        // Each hint gets width/32 of top padding and its value width/32 of bottom padding to
        // separate rows; at 1080 that is 33 px, and width/64 is 16 px.
        txtHeightHint.setPadding(0, mWidth / 32, 0, mWidth / 64);
        txtHeightValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtHeightValue.setPadding(0, 0, 0, mWidth / 32);

        txtBodyHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtBodyHint.setPadding(0, mWidth / 32, 0, mWidth / 64);
        txtBodyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtBodyValue.setPadding(0, 0, 0, mWidth / 32);

        txtWordsHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtWordsHint.setPadding(0, mWidth / 32, 0, 0);
        txtWords.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtWords.setPadding(0, 0, 0, mWidth / 32);

        txtGenderHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtGenderHint.setPadding(0, mWidth / 32, 0, 0);
        txtGenderValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtAimHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtAimHint.setPadding(0, mWidth / 32, 0, 0);
        txtAimValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtChildrenHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtChildrenHint.setPadding(0, mWidth / 32, 0, 0);
        txtChildrenValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtRelationHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtRelationHint.setPadding(0, mWidth / 32, 0, 0);
        txtRelationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtSmokerHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtSmokerHint.setPadding(0, mWidth / 32, 0, 0);
        txtSmokerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtCarHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCarHint.setPadding(0, mWidth / 32, 0, 0);
        txtCarValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtPetsHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtPetsHint.setPadding(0, mWidth / 32, 0, 0);
        txtPetsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

        txtReligionHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtReligionHint.setPadding(0, mWidth / 32, 0, 0);
        txtReligionValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        // Bottom padding of width/16 (67 px at 1080) closes the list.
        txtReligionValue.setPadding(0, 0, 0, mWidth / 16);
    }

    // Init Listeners
    void initListener() {
        // The fragment handles the click itself; onClick filters by view id.
        vfImages.setOnClickListener(this);
    }

    // Set data to the ui views
    public void setData(final OtherProfileModel.ResponseBean data) {

        // The flipper is rebuilt only when pictures exist; with a null or empty list the previous
        // images and mPicsArray are left as they were.
        if (data.getPic_info() != null && data.getPic_info().size() > 0) {
            setFlipper(data.getPic_info());
        }

        txtName.setText(data.getName() + ", " + data.getAge());
        txtLocation.setText(data.getCity());
        txtHeightValue.setText(data.getHeight());
        txtBodyValue.setText(data.getBody_structure());
        txtWords.setText(data.getAbout());
        txtGenderValue.setText(data.getGender());
        txtAimValue.setText(data.getAim());

        // TextUtils.isEmpty treats both null and "" as empty, so the about block shows only for
        // real text.
        if (!TextUtils.isEmpty(data.getAbout())) {
            llAboutData.setVisibility(View.VISIBLE);
        } else {
            llAboutData.setVisibility(View.GONE);
        }

        // Each optional row sets its text and sets both hint and value visibility explicitly, so a
        // later call with a value restores a row hidden by an earlier blank one.
        if (!TextUtils.isEmpty(data.getLongest_relationship())) {
            txtRelationValue.setText(data.getLongest_relationship());
            txtRelationHint.setVisibility(View.VISIBLE);
            txtRelationValue.setVisibility(View.VISIBLE);
        } else {
            txtRelationValue.setVisibility(View.GONE);
            txtRelationHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getChildren())) {
            txtChildrenValue.setText(data.getChildren());
            txtChildrenHint.setVisibility(View.VISIBLE);
            txtChildrenValue.setVisibility(View.VISIBLE);
        } else {
            txtChildrenHint.setVisibility(View.GONE);
            txtChildrenValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getSmoker())) {
            txtSmokerValue.setText(data.getSmoker());
            txtSmokerHint.setVisibility(View.VISIBLE);
            txtSmokerValue.setVisibility(View.VISIBLE);
        } else {
            txtSmokerHint.setVisibility(View.GONE);
            txtSmokerValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getCar_owner())) {
            txtCarValue.setText(data.getCar_owner());
            txtCarHint.setVisibility(View.VISIBLE);
            txtCarValue.setVisibility(View.VISIBLE);
        } else {
            txtCarValue.setVisibility(View.GONE);
            txtCarHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getPets())) {
            txtPetsValue.setText(data.getPets());
            txtPetsHint.setVisibility(View.VISIBLE);
            txtPetsValue.setVisibility(View.VISIBLE);
        } else {
            txtPetsValue.setVisibility(View.GONE);
            txtPetsHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReligion())) {
            txtReligionValue.setText(data.getReligion());
            txtReligionHint.setVisibility(View.VISIBLE);
            txtReligionValue.setVisibility(View.VISIBLE);
        } else {
            txtReligionHint.setVisibility(View.GONE);
            txtReligionValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getChildren())) {
            txtChildrenValue.setText(data.getChildren());
        } else {
            txtChildrenHint.setVisibility(View.GONE);
            txtChildrenValue.setVisibility(View.GONE);
        }

        // Straight-line distance from the viewer's stored coordinates to the profile's
        // coordinates, in metres.
        double distance = getDistanceNew(mOthersProfile.mLatitude, mOthersProfile.mLongitude,
                data.getLatitude(), data.getLongitude());

        // Metres to miles, then rounded: 2400 m gives about 1.49, shown as "1 mile away"; 2500 m
        // gives about 1.55, shown as "2 miles away"; anything under about 805 m shows "0 miles
        // away".
        distance = distance * 0.000621371;

        int distanceInMiles = (int) Math.round(distance);
        // Singular wording only for exactly 1.
        if (distanceInMiles == 1) {
            txtDistance.setText(distanceInMiles + " mile away");
        } else {
            txtDistance.setText(distanceInMiles + " miles away");
        }

        Log.e("distance  = ", "" + distance);
    }

    /**
     * Same filling as setData but from a card model, with the city set after the rows. getPics()
     * is dereferenced without a null check, so the card must carry a list. Rows are only hidden
     * here and never set VISIBLE, so they rely on the layout's default visibility.
     */
    public void setCardData(UserCardModel.ResponseBean data) {

        if (data.getPics().size() > 0) {
            setCardFlipper(data.getPics());
        }
        Log.e("Name = ", data.getName());

        txtName.setText(data.getName() + ", " + data.getAge());
        txtHeightValue.setText(data.getHeight());
        txtBodyValue.setText(data.getBody_structure());
        txtWords.setText(data.getAbout());
        txtGenderValue.setText(data.getGender());
        txtAimValue.setText(data.getAim());

        if (!TextUtils.isEmpty(data.getAbout())) {
            llAboutData.setVisibility(View.VISIBLE);
        } else {
            llAboutData.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getLongest_relationship())) {
            txtRelationValue.setText(data.getLongest_relationship());
        } else {
            txtRelationValue.setVisibility(View.GONE);
            txtRelationHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getChildren())) {
            txtChildrenValue.setText(data.getChildren());
        } else {
            txtChildrenHint.setVisibility(View.GONE);
            txtChildrenValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getSmoker())) {
            txtSmokerValue.setText(data.getSmoker());
        } else {
            txtSmokerHint.setVisibility(View.GONE);
            txtSmokerValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getCar_owner())) {
            txtCarValue.setText(data.getCar_owner());
        } else {
            txtCarValue.setVisibility(View.GONE);
            txtCarHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getPets())) {
            txtPetsValue.setText(data.getPets());
        } else {
            txtPetsValue.setVisibility(View.GONE);
            txtPetsHint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getReligion())) {
            txtReligionValue.setText(data.getReligion());
        } else {
            txtReligionHint.setVisibility(View.GONE);
            txtReligionValue.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getChildren())) {
            txtChildrenValue.setText(data.getChildren());
        } else {
            txtChildrenHint.setVisibility(View.GONE);
            txtChildrenValue.setVisibility(View.GONE);
        }

        txtLocation.setText(data.getCity());

        double distance = getDistanceNew(mOthersProfile.mLatitude, mOthersProfile.mLongitude,
                data.getLatitude(), data.getLongitude());

        distance = distance * 0.000621371;

        int distanceInMiles = (int) Math.round(distance);
        if (distanceInMiles == 1) {
            txtDistance.setText(distanceInMiles + " mile away");
        } else {
            txtDistance.setText(distanceInMiles + " miles away");
        }

        Log.e("distance  = ", "" + distance);
    }

    /**
     * Location.distanceTo returns the distance in metres on the WGS84 ellipsoid as a float,
     * widened to double here; the provider strings are only labels.
     */
    double getDistanceNew(double lat1, double lng1, double lat2, double lng2) {

        Location loc1 = new Location("point A");
        loc1.setLatitude(lat1);
        loc1.setLongitude(lng1);

        Location loc2 = new Location("point B");
        loc2.setLatitude(lat2);
        loc2.setLongitude(lng2);

        return loc1.distanceTo(loc2);
    }


    /**
     * Great-circle distance in statute miles by the spherical law of cosines. The acos result,
     * converted to degrees, times 60 gives nautical miles, and times 1.1515 gives statute miles.
     * Example: two points one degree of latitude apart on the same longitude give 60 * 1.1515,
     * about 69.1 miles.
     */
    private double getdistance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    // Set data to flipper
    void setFlipper(List<OtherProfileModel.ResponseBean.PicInfoBean> list) {

        // Clearing both the views and the URL list first keeps them index-aligned and stops
        // repeated calls from appending to older pictures.
        vfImages.removeAllViews();

        // One params instance is shared by every ImageView, each a width/4 square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (mWidth / 4, mWidth / 4);
        mPicsArray.clear();

        for (OtherProfileModel.ResponseBean.PicInfoBean pic : list) {
            // The full-size URL is kept for the full view, while the thumbnail URL is what gets
            // displayed.
            mPicsArray.add(pic.getPic_url());

            ImageView imgView = new ImageView(con);
            imgView.setLayoutParams(params);

            // Picasso loads asynchronously into the view, resizing and centre-cropping to a
            // width/4 square and then making it circular; NO_CACHE skips the memory-cache lookup
            // for this request.
            Picasso.with(con).load(pic.getThumb_pic_url())
                    .transform(new CircleTransform()).resize(mWidth / 4, mWidth / 4)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgView);

            vfImages.addView(imgView);
        }

        // Auto-flipping only with two or more images; a single image stops any flipping left over
        // from an earlier fill.
        if (list.size() > 1) {
            vfImages.startFlipping();
        } else {
            if (vfImages.isFlipping()) {
                vfImages.stopFlipping();
            }
        }
    }


    /**
     * Same steps as setFlipper, for the card model's picture type.
     */
    void setCardFlipper(List<UserCardModel.ResponseBean.PicsBean> list) {

        vfImages.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (mWidth / 4, mWidth / 4);
        mPicsArray.clear();

        for (UserCardModel.ResponseBean.PicsBean pic : list) {
            mPicsArray.add(pic.getPic_url());

            ImageView imgView = new ImageView(con);
            imgView.setLayoutParams(params);

            Picasso.with(con).load(pic.getThumb_pic_url())
                    .transform(new CircleTransform()).resize(mWidth / 4, mWidth / 4)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgView);

            vfImages.addView(imgView);
        }

        if (list.size() > 1) {
            vfImages.startFlipping();
        } else {
            if (vfImages.isFlipping()) {
                vfImages.stopFlipping();
            }
        }
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.vf_images) {

            // Opening the full view requires connectivity as reported by Connection_Detector;
            // offline, a red snackbar is shown instead.
            Connection_Detector cd = new Connection_Detector(con);

            if (cd.isConnectingToInternet()) {

                // With no pictures loaded the tap does nothing.
                if (mPicsArray.size() > 0) {
                    Intent in = new Intent(con, FullViewActivity.class);
                    // The displayed child index is also the position in mPicsArray, because both
                    // were filled in the same loop.
                    in.putExtra("currentItem", vfImages.getDisplayedChild());
                    in.putStringArrayListExtra("picsArray", mPicsArray);
                    startActivity(in);
                    ((Activity) con).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }

            } else {
                // Anchored on llAboutData, a view inside this fragment's layout, from which
                // Snackbar finds a parent to attach to.
                Snackbar snackbar = Snackbar
                        .make(llAboutData, R.string.internet, Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Color.RED);
                snackbar.show();
            }
        }

    }

}
