/*
 * Shows how well the viewed user's answers match the current user's, as four answer rows ("like",
 * "sometimes", "don't like", "no match") plus an overall badge and a points band. onCreateView
 * inflates and binds the views, sizes them from a stored screen width and height, and wires click
 * handlers. It then fills them from whichever model is available: setCardData when the host
 * activity already holds a card model, or setData for a profile model. Each fill counts the four
 * answer lists, turns them into rounded percentages, and colours each row red, orange or green. A
 * tap on a row opens ProfileOptionsActivity with the chosen row's position, the model that filled
 * the screen, and the four percentages.
 */
package fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.OthersProfileActivity;
import com.app.brezaa.ProfileOptionsActivity;
import com.app.brezaa.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;
import customviews.RoundedTransformation;

import model.OtherProfileModel;
import model.UserCardModel;

import utils.Utils;

/**
 * Must be hosted by OthersProfileActivity, because onCreateView casts the host to that type and
 * reads its card model.
 */
public class PersonalityInterestsFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_filled)
    LinearLayout llFilled;
    @BindView(R.id.ll_compatible)
    LinearLayout llCompatible;
    @BindView(R.id.txt_compatible_per)
    TextView txtCompatiblePer;
    @BindView(R.id.txt_compatible)
    TextView txtCompatible;
    @BindView(R.id.txt_love_like)
    TextView txtLoveLike;
    @BindView(R.id.ll_like_filled)
    LinearLayout llLikeFilled;
    @BindView(R.id.ll_like_compatible)
    LinearLayout llLikeCompatible;
    @BindView(R.id.txt_like_compatible_per)
    TextView txtLikeCompatiblePer;
    @BindView(R.id.txt_like_compatible)
    TextView txtLikeCompatible;
    @BindView(R.id.txt_sometimes)
    TextView txtSometimes;
    @BindView(R.id.ll_sometimes_filled)
    LinearLayout llSometimesFilled;
    @BindView(R.id.ll_sometimes_compatible)
    LinearLayout llSometimesCompatible;
    @BindView(R.id.txt_sometimes_compatible_per)
    TextView txtSometimesCompatiblePer;
    @BindView(R.id.txt_sometimes_compatible)
    TextView txtSometimesCompatible;
    @BindView(R.id.txt_dont_like)
    TextView txtDontLike;
    @BindView(R.id.ll_dont_like_filled)
    LinearLayout llDontLikeFilled;
    @BindView(R.id.ll_dont_like_compatible)
    LinearLayout llDontLikeCompatible;
    @BindView(R.id.txt_dont_like_compatible_per)
    TextView txtDontLikeCompatiblePer;
    @BindView(R.id.txt_dont_like_compatible)
    TextView txtDontLikeCompatible;
    @BindView(R.id.txt_no_match)
    TextView txtNoMatch;
    @BindView(R.id.ll_no_match_filled)
    LinearLayout llNoMatchFilled;
    @BindView(R.id.ll_no_match_compatible)
    LinearLayout llNoMatchCompatible;
    @BindView(R.id.txt_no_match_compatible_per)
    TextView txtNoMatchCompatiblePer;
    @BindView(R.id.txt_no_match_compatible)
    TextView txtNoMatchCompatible;
    @BindView(R.id.img_own)
    ImageView imgOwn;
    @BindView(R.id.img_other)
    ImageView imgOther;
    @BindView(R.id.ll_inner_main)
    LinearLayout llInnerMain;
    @BindView(R.id.txt_match_summary)
    TextView txtMatchSummary;
    @BindView(R.id.ll_total_summary)
    LinearLayout llTotalSummary;
    @BindView(R.id.rl_summary_main)
    RelativeLayout rlSummaryMain;
    @BindView(R.id.txt_20)
    TextView txt20;
    @BindView(R.id.txt_30)
    TextView txt30;
    @BindView(R.id.txt_50)
    TextView txt50;
    @BindView(R.id.txt_good)
    TextView txtGood;
    @BindView(R.id.txt_verygood)
    TextView txtVeryGood;
    @BindView(R.id.txt_exceptional)
    TextView txtExceptional;
    @BindView(R.id.txt_result_total)
    TextView txtResultTotal;
    @BindView(R.id.txt_result)
    TextView txtResult;
    /**
     * Screen size in pixels, read from stored settings. All sizes in initUI and dialogFullImage
     * are fractions of these, so a zero here collapses the layout.
     */
    int mWidth, mHeight;
    Context con;
    Utils util;
    /**
     * Root view inflated in onCreateView; ButterKnife binds every annotated field above against
     * it.
     */
    View itemView;
    OthersProfileActivity mOthersProfile;
    /**
     * Model passed to setData. moveToProfile sends it on only when mCardData is false.
     */
    OtherProfileModel.ResponseBean mProfileModel;
    /**
     * Picture URL of the card model's user, set in setCardData.
     */
    private String mOthersPic;
    /**
     * Rounded per-row percentages, stored as whole numbers in floats. moveToProfile rounds them
     * again to ints when it puts them in the intent.
     */
    float mCompatibleLovePer, mCompatibleSomeimesPer, mCompatibleDontlikePer, mCompatibleNoMatchPer;
    /**
     * Sum of the sizes of the four answer lists, used as the denominator for every percentage.
     */
    float mTotalQuestions;
    @BindView(R.id.ll_no_match)
    LinearLayout llNoMatch;
    @BindView(R.id.ll_dont_like)
    LinearLayout llDontLike;
    @BindView(R.id.ll_sometimes)
    LinearLayout llSometimes;
    /**
     * True after setCardData and false after setData. It records which model filled the screen, so
     * moveToProfile knows which one to forward and which path value to send.
     */
    boolean mCardData=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        itemView = inflater.inflate(R.layout.fragment_personality_interests, container, false);
        // Binding must come before initUI and initListener, because until then every @BindView
        // field is null.
        ButterKnife.bind(this, itemView);
        con = getActivity();
        util = new Utils(con);
        // Width and height default to 0 if nothing was stored under these keys.
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        // Kept so moveToProfile can later read the same card model that may be used just below.
        mOthersProfile = (OthersProfileActivity) getActivity();
        initUI();
        initListener();
        // With a card model ready, the screen is filled at once. Otherwise the views keep their
        // layout defaults until setData or setCardData is called.
        if (mOthersProfile.mCardModel != null) {
            setCardData(mOthersProfile.mCardModel);
        }
        return itemView;
    }

    /**
     * Sets every size in raw pixels as a fraction of mWidth or mHeight, so the layout scales with
     * the device rather than with density. For example, with mWidth 1080 the summary band labels
     * get 0.05 × 1080 = 54 px text and 1080 / 10 = 108 px right padding.
     */
    void initUI() {
        //Summary Ui
        rlSummaryMain.setPadding(0, mWidth / 10, 0, mWidth / 10);
        // The summary caption uses 4% of the width, slightly smaller than the 5% used for the band
        // labels below.
        txtMatchSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtMatchSummary.setPadding(mWidth / 25, mWidth / 25, mWidth / 25, mWidth / 25);
        txt20.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt20.setPadding(0, 0, mWidth / 10, 0);
        txt30.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt30.setPadding(0, 0, mWidth / 10, 0);
        txt50.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt50.setPadding(0, 0, mWidth / 10, 0);
        txtGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtGood.setPadding(mWidth / 16, 0, 0, 0);
        txtVeryGood.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtVeryGood.setPadding(mWidth / 16, mWidth / 52, 0, mWidth / 52);
        txtExceptional.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtExceptional.setPadding(mWidth / 16, 0, 0, mWidth / 10);
        txtResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtResultTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        // Centres the total summary block, with a top margin of a tenth of the width and a smaller
        // bottom margin of a thirty-second.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, mWidth / 10, 0, mWidth / 32);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        llTotalSummary.setLayoutParams(params);
        //Others Profile UI
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeParams.setMargins(mWidth / 15, mWidth / 17, mWidth / 15, 0);
        llInnerMain.setLayoutParams(relativeParams);
        // Both avatars share one square params object of a quarter of the width, e.g. 270 × 270 px
        // at width 1080. This matches the resize used when Picasso loads them.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(mWidth / 4,
                mWidth / 4);
        imgOther.setLayoutParams(imageParams);
        imgOwn.setLayoutParams(imageParams);
        // The cast needs the layout background of llCompatible to be a GradientDrawable shape.
        // Otherwise it throws ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) llCompatible.getBackground();
        // The corner radius equals the badge height below, e.g. 1920 / 23 = 83 px at height 1920,
        // which rounds the ends of the badge.
        bgShape.setCornerRadius(mHeight / 23);
        // One params object is reused by the overall badge and all four row badges. Their height
        // is fixed to mHeight / 23 and their width follows their content.
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight / 23);
        llCompatible.setLayoutParams(bgParams);
        // The filled circle inside each badge is a square with the same side as the badge height,
        // so it fits the rounded end exactly.
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(mHeight / 23, mHeight / 23);
        llFilled.setLayoutParams(innerParams);
        txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtLoveLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtLoveLike.setPadding(0, mWidth / 18, 0, mWidth / 18);
        llLikeCompatible.setLayoutParams(bgParams);
        llLikeFilled.setLayoutParams(innerParams);
        txtLikeCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtLikeCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtLikeCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtSometimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSometimes.setPadding(0, mWidth / 18, 0, mWidth / 18);
        llSometimesCompatible.setLayoutParams(bgParams);
        llSometimesFilled.setLayoutParams(innerParams);
        txtSometimesCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtSometimesCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtSometimesCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtDontLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtDontLike.setPadding(0, mWidth / 18, 0, mWidth / 18);
        llDontLikeCompatible.setLayoutParams(bgParams);
        llDontLikeFilled.setLayoutParams(innerParams);
        txtDontLikeCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtDontLikeCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtDontLikeCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtNoMatch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtNoMatch.setPadding(0, mWidth / 18, 0, mWidth / 18);
        llNoMatchCompatible.setLayoutParams(bgParams);
        llNoMatchFilled.setLayoutParams(innerParams);
        txtNoMatchCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtNoMatchCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtNoMatchCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);

    }

    /**
     * Only the four row containers lead anywhere in onClick. The two avatars are registered too,
     * but no case in onClick matches their ids.
     */
    void initListener() {
        llLike.setOnClickListener(this);
        llSometimes.setOnClickListener(this);
        llDontLike.setOnClickListener(this);
        llNoMatch.setOnClickListener(this);
        imgOther.setOnClickListener(this);
        imgOwn.setOnClickListener(this);

    }


    /**
     * Fills the screen from a profile model and clears mCardData, so a later tap forwards this
     * model. Percentages use mTotalQuestions as the shared denominator, and each colour band (0–20
     * red, 21–75 orange, 76–100 green) is tested on a value already rounded to a whole number, so
     * no value falls between bands. Text colours in the points band are only set here, never
     * reset.
     */
    public void setData(OtherProfileModel.ResponseBean mProfileModel) {
        this.mProfileModel = mProfileModel;
        mCardData=false;
        // The current user's picture URL comes from stored settings. When it is empty, a
        // placeholder drawable is drawn at width / 3.5 instead of width / 4.
        if(!TextUtils.isEmpty(util.getString("pic_url",""))){
            Picasso.with(con).load(util.getString("pic_url","")).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOwn);
        }else{
            Picasso.with(con).load(R.drawable.ic_no_dp).resize((int)(mWidth/ 3.5), (int)(mWidth / 3.5)).centerCrop().transform(new CircleTransform()).into(imgOwn);
        }
        // The other user's picture falls back to the same placeholder, drawn at the avatar size,
        // when its URL is empty.
        if (!TextUtils.isEmpty(mProfileModel.getPic_url())) {
            Picasso.with(con).load(mProfileModel.getPic_url()).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOther);
        } else {
            Picasso.with(con).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOther);

        }
        // Example: 5 like, 3 don't like, 2 sometimes and 1 no match gives a total of 11.
        mTotalQuestions = mProfileModel.getLike_info().size() + mProfileModel.getDont_like().size() + mProfileModel.getSometime().size() + mProfileModel.getNotmatch().size();
        // Overall match counts every answer except "no match". With the example counts, 10 × 100 /
        // 11 = 90.9, which rounds to 91 and picks the green badge.
        float mComPatible = Math.round(((mProfileModel.getLike_info().size() + mProfileModel.getDont_like().size() + mProfileModel.getSometime().size())) * 100.0f /(int)mTotalQuestions);
        if (mComPatible >= 0 && mComPatible <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mComPatible >= 21 && mComPatible <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mComPatible >= 76 && mComPatible <= 100) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // With the example counts, 500 / 11 = 45.45, rounded to 45, so this row is orange.
        mCompatibleLovePer = Math.round((mProfileModel.getLike_info().size() * 100.0f) / mTotalQuestions);
        txtLikeCompatiblePer.setText(String.valueOf(Math.round(mCompatibleLovePer)) + "%");
        if (mCompatibleLovePer >= 0 && mCompatibleLovePer <= 20) {
            llLikeCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llLikeFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleLovePer >= 21 && mCompatibleLovePer <= 75) {
            llLikeCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llLikeFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleLovePer >= 76 && mCompatibleLovePer <= 100) {
            llLikeCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llLikeFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // With the example counts, 200 / 11 = 18.18, rounded to 18, so this row is red.
        mCompatibleSomeimesPer = Math.round((mProfileModel.getSometime().size() * 100.0f) / mTotalQuestions);
        txtSometimesCompatiblePer.setText(String.valueOf(Math.round(mCompatibleSomeimesPer)) + "%");
        if (mCompatibleSomeimesPer >= 0 && mCompatibleSomeimesPer <= 20) {
            llSometimesCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llSometimesFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleSomeimesPer >= 21 && mCompatibleSomeimesPer <= 75) {
            llSometimesCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llSometimesFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleSomeimesPer >= 76 && mCompatibleSomeimesPer <= 100) {
            llSometimesCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llSometimesFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // With the example counts, 300 / 11 = 27.27, rounded to 27, so this row is orange.
        mCompatibleDontlikePer = Math.round((mProfileModel.getDont_like().size() * 100.0f) / mTotalQuestions);
        txtDontLikeCompatiblePer.setText(String.valueOf(Math.round(mCompatibleDontlikePer)) + "%");
        if (mCompatibleDontlikePer >= 0 && mCompatibleDontlikePer <= 20) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llDontLikeFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleDontlikePer >= 21 && mCompatibleDontlikePer <= 75) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llDontLikeFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleDontlikePer >= 76 && mCompatibleDontlikePer <= 100) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llDontLikeFilled.setBackgroundResource(R.drawable.green_circle);
        }
        mCompatibleNoMatchPer = (mProfileModel.getNotmatch().size() * 100) / mTotalQuestions;
        // Derived from the rounded parts so that the four percentages add up to 100
        mCompatibleNoMatchPer = 100 - ((Math.round(mCompatibleLovePer)) + (Math.round(mCompatibleDontlikePer)) + (Math.round(mCompatibleSomeimesPer)));
        // With the example counts the no-match share is 100 − (45 + 27 + 18) = 10, so the four
        // rows shown add to exactly 100.
        txtNoMatchCompatiblePer.setText(String.valueOf(Math.round(mCompatibleNoMatchPer)) + "%");
        if (mCompatibleNoMatchPer >= 0 && mCompatibleNoMatchPer <= 20) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llNoMatchFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleNoMatchPer >= 21 && mCompatibleNoMatchPer <= 75) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llNoMatchFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleNoMatchPer >= 76 && mCompatibleNoMatchPer <= 100) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llNoMatchFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // The badge text is the sum of the three rounded row values, 90% in the example, so badge
        // and no-match row together make 100. The badge colour was chosen above from the unrounded
        // sum, 91 in the example.
        txtCompatiblePer.setText(String.valueOf(Math.round(mCompatibleLovePer) + Math.round(mCompatibleDontlikePer) + Math.round(mCompatibleSomeimesPer)) + "%");
        // Points are the raw count of matching answers, not a percentage, e.g. 5 + 2 + 3 = 10 in
        // the example.
        int txtResultValue = mProfileModel.getLike_info().size() + mProfileModel.getSometime().size() + mProfileModel.getDont_like().size();
        txtResult.setText(String.valueOf(txtResultValue));
        // Highlights one band by points: 20–29 the first, 30–39 the second, 40 or more the third.
        // Below 20, no band is highlighted.
        if (txtResultValue >= 20 && txtResultValue < 30) {
            txt20.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtGood.setTextColor(getResources().getColor(R.color.orange_card_color));
        } else if (txtResultValue >= 30 && txtResultValue < 40) {
            txt30.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtVeryGood.setTextColor(getResources().getColor(R.color.orange_card_color));
        } else if (txtResultValue >= 40) {
            txt50.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtExceptional.setTextColor(getResources().getColor(R.color.orange_card_color));
        }
    }

    /**
     * Same computation and colouring as setData, but from a card model, and it sets mCardData so
     * that moveToProfile forwards the activity's card model. The per-row formulas multiply the int
     * count by 100 before dividing by the float total, so the division is still in floating point
     * and gives the same rounded values as setData.
     */
    public void setCardData(UserCardModel.ResponseBean mProfileData) {
        mCardData=true;
        if(!TextUtils.isEmpty(util.getString("pic_url",""))){
            Picasso.with(con).load(util.getString("pic_url","")).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOwn);
        }else{
            Picasso.with(con).load(R.drawable.ic_no_dp).resize((int)(mWidth/ 3.5), (int)(mWidth / 3.5)).centerCrop().transform(new CircleTransform()).into(imgOwn);
        }
        if (!TextUtils.isEmpty(mProfileData.getPic_url())) {
            Picasso.with(con).load(mProfileData.getPic_url()).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOther);
        } else {
            Picasso.with(con).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOther);

        }
        // Stores the other user's picture URL, which may be empty or null when the placeholder was
        // used just above.
        mOthersPic = mProfileData.getPic_url();
        mTotalQuestions = mProfileData.getLike_info().size() + mProfileData.getDont_like().size() + mProfileData.getSometime().size() + mProfileData.getNotmatch().size();
        // The cast to float makes this a real division. Math.round then returns an int, so the
        // band tests work on whole numbers as in setData.
        int mComPatible = Math.round((float)(mProfileData.getLike_info().size() + mProfileData.getDont_like().size() + mProfileData.getSometime().size()) * 100/mTotalQuestions);
        if (mComPatible >= 0 && mComPatible <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mComPatible >= 21 && mComPatible <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mComPatible >= 76 && mComPatible <= 100) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        // With 5 like answers out of 11, 500 / 11f = 45.45, rounded to 45.
        mCompatibleLovePer = Math.round((mProfileData.getLike_info().size() * 100) / mTotalQuestions);
        txtLikeCompatiblePer.setText(String.valueOf(Math.round(mCompatibleLovePer)) + "%");
        if (mCompatibleLovePer >= 0 && mCompatibleLovePer <= 20) {
            llLikeCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llLikeFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleLovePer >= 21 && mCompatibleLovePer <= 75) {
            llLikeCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llLikeFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleLovePer >= 76 && mCompatibleLovePer <= 100) {
            llLikeCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llLikeFilled.setBackgroundResource(R.drawable.green_circle);
        }

        mCompatibleSomeimesPer = Math.round((mProfileData.getSometime().size() * 100) / mTotalQuestions);
        txtSometimesCompatiblePer.setText(String.valueOf(Math.round(mCompatibleSomeimesPer)) + "%");
        if (mCompatibleSomeimesPer >= 0 && mCompatibleSomeimesPer <= 20) {
            llSometimesCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llSometimesFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleSomeimesPer >= 21 && mCompatibleSomeimesPer <= 75) {
            llSometimesCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llSometimesFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleSomeimesPer >= 76 && mCompatibleSomeimesPer <= 100) {
            llSometimesCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llSometimesFilled.setBackgroundResource(R.drawable.green_circle);
        }
        mCompatibleDontlikePer = Math.round((mProfileData.getDont_like().size() * 100) / mTotalQuestions);
        txtDontLikeCompatiblePer.setText(String.valueOf(Math.round(mCompatibleDontlikePer)) + "%");
        if (mCompatibleDontlikePer >= 0 && mCompatibleDontlikePer <= 20) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llDontLikeFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleDontlikePer >= 21 && mCompatibleDontlikePer <= 75) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llDontLikeFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleDontlikePer >= 76 && mCompatibleDontlikePer <= 100) {
            llDontLikeCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llDontLikeFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // Computed only from the other three rounded rows, so the four values shown always sum to
        // 100.
        mCompatibleNoMatchPer = 100 - ((Math.round(mCompatibleLovePer)) + (Math.round(mCompatibleDontlikePer)) + (Math.round(mCompatibleSomeimesPer)));
        txtNoMatchCompatiblePer.setText(String.valueOf(Math.round(mCompatibleNoMatchPer)) + "%");
        if (mCompatibleNoMatchPer >= 0 && mCompatibleNoMatchPer <= 20) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llNoMatchFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (mCompatibleNoMatchPer >= 21 && mCompatibleNoMatchPer <= 75) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llNoMatchFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (mCompatibleNoMatchPer >= 76 && mCompatibleNoMatchPer <= 100) {
            llNoMatchCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llNoMatchFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // Badge text is the sum of the three rounded matching rows, the complement of the no-match
        // value just shown.
        txtCompatiblePer.setText(String.valueOf(Math.round(mCompatibleLovePer) + Math.round(mCompatibleDontlikePer) + Math.round(mCompatibleSomeimesPer)) + "%");
        int txtResultValue = mProfileData.getLike_info().size() + mProfileData.getSometime().size() + mProfileData.getDont_like().size();
        txtResult.setText(String.valueOf(txtResultValue));
        // Same point bands as setData: 20–29, 30–39, and 40 or more. No highlight below 20.
        if (txtResultValue >= 20 && txtResultValue < 30) {
            txt20.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtGood.setTextColor(getResources().getColor(R.color.orange_card_color));
        } else if (txtResultValue >= 30 && txtResultValue < 40) {
            txt30.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtVeryGood.setTextColor(getResources().getColor(R.color.orange_card_color));
        } else if (txtResultValue >= 40) {
            txt50.setTextColor(getResources().getColor(R.color.orange_card_color));
            txtExceptional.setTextColor(getResources().getColor(R.color.orange_card_color));
        }
    }

    /**
     * Maps each row container to the position passed to moveToProfile: like 0, sometimes 1, don't
     * like 2, no match 3.
     */
    @Override
    public void onClick(View v) {
        // Any other view routed here, including the avatars and the full-image view, matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.ll_like:
                moveToProfile(0);
                break;
            case R.id.ll_sometimes:
                moveToProfile(1);
                break;
            case R.id.ll_dont_like:
                moveToProfile(2);
                break;
            case R.id.ll_no_match:
                moveToProfile(3);
                break;

        }
    }
    /**
     * Builds the intent for ProfileOptionsActivity. It carries the tapped row's position, the four
     * percentages rounded to int extras, and either the card model (path 2) or the profile model
     * (path 1), depending on which fill method ran last. The card branch sends the host activity's
     * current card model rather than the argument given to setCardData.
     */
    private void moveToProfile(int mSwipePos){
        Intent intent = new Intent(con, ProfileOptionsActivity.class);
        intent.putExtra("position",mSwipePos);
        // Before either fill method has run, mCardData is false, so the profile branch sends
        // whatever mProfileModel holds, possibly null.
        if(mCardData){
            intent.putExtra("cardModel",mOthersProfile.mCardModel);
            intent.putExtra("LovePer", Math.round(mCompatibleLovePer));
            intent.putExtra("SometimesPer", Math.round(mCompatibleSomeimesPer));
            intent.putExtra("DontPer", Math.round(mCompatibleDontlikePer));
            intent.putExtra("NomatchPer", Math.round(mCompatibleNoMatchPer));
            intent.putExtra("path",2);
        }else{
            intent.putExtra("profileModel", mProfileModel);
            intent.putExtra("LovePer", Math.round(mCompatibleLovePer));
            intent.putExtra("SometimesPer", Math.round(mCompatibleSomeimesPer));
            intent.putExtra("DontPer", Math.round(mCompatibleDontlikePer));
            intent.putExtra("NomatchPer", Math.round(mCompatibleNoMatchPer));
            intent.putExtra("path",1);
        }
        // The transition override must follow startActivity to apply to this launch. It casts the
        // stored context, which is the host activity.
        startActivity(intent);
        ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }


    /**
     * Shows a picture in a borderless dialog sized to the full width and half the height of the
     * screen. A spinner stays visible until Picasso reports success.
     */
    void dialogFullImage(String url) {
        Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's content is visible. Touching
        // outside the layout closes the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.full_image);
        dialog.setCanceledOnTouchOutside(true);
        // The same width × height/2 size is applied to the container and to the centred image,
        // e.g. 1080 × 960 px for a 1080 × 1920 screen.
        LinearLayout.LayoutParams mainHeightWidth = new LinearLayout.LayoutParams(mWidth, mHeight / 2);
        RelativeLayout rlMain = (RelativeLayout) dialog.findViewById(R.id.rl_main);
        rlMain.setLayoutParams(mainHeightWidth);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mWidth, mHeight / 2);
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imgLogo = (ImageView) dialog.findViewById(R.id.img_logo1);
        imgLogo.setOnClickListener(this);
        imgLogo.setLayoutParams(imgParams);
        final ProgressBar PbLoad = (ProgressBar) dialog.findViewById(R.id.pb_load);
        PbLoad.setVisibility(View.VISIBLE);
        // The image is loaded with rounded corners. On error nothing is done, so the spinner stays
        // on.
        Picasso.with(con).load(url).transform(new RoundedTransformation(20, 2)).into(imgLogo, new Callback() {
            @Override
            public void onSuccess() {
                PbLoad.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        // The dialog is shown straight away, while the image may still be loading behind the
        // spinner.
        dialog.show();

    }

}
