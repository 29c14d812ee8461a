/*
 * Shows another user's profile in two tabs and returns the viewer's verdict to the caller. The
 * profile comes either as a parcelable card passed in the intent or, when the "profileModel" extra
 * is present, from an othersProfile request. That response feeds both tab fragments and is kept in
 * mOtherProfileModel. The bottom buttons finish the screen with a result status: 0 for dislike, 1
 * for like, and 2 after an OK return from the You Choose comparison. Reporting and You Choose both
 * prefer the card bean over the fetched one, and You Choose first requires the user's own stored
 * profile to contain choices.
 */
package com.app.brezaa;

import adapters.ProfileViewpagerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;

import dialog.UserBlockedDialog;

import fragments.AboutMeFragment;
import fragments.PersonalityInterestsFragment;

import model.OtherProfileModel;
import model.ProfileModel;
import model.UserCardModel;
import model.UserChooseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.CustomLoadingDialog;

public class OthersProfileActivity extends BaseActivity {
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.tl_profile)
    TabLayout tlProfile;
    @BindView(R.id.vp_profile)
    ViewPager vpProfile;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_dont_like)
    LinearLayout llDontLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_you_choose)
    LinearLayout llYouChoose;
    ProfileViewpagerAdapter mAdapter;
    /**
     * Set only from the "cardModel" parcelable extra; no request is made for it, and when present
     * it takes priority over mOtherProfileModel for reporting and You Choose.
     */
    public UserCardModel.ResponseBean mCardModel;
    /**
     * Filled from a successful othersProfile response; stays null if that call fails, returns an
     * error, or is never made because the "profileModel" extra is absent.
     */
    public OtherProfileModel.ResponseBean mOtherProfileModel;
    /**
     * The signed-in user's own profile, parsed from the JSON stored under "profileModel"; its
     * choose list decides whether You Choose can open, and it is re-read when the fill flow
     * returns OK.
     */
    public ProfileModel profileModel;
    /**
     * Request code for OtherProfileYouChooseActivity; an OK result from it ends this screen with
     * status 2. It must stay distinct from Fill_YOU_CHOOSE, since onActivityResult tells the two
     * apart only by value.
     */
    final int YOU_CHOOSE = 54;
    private String mUserID;
    /**
     * Request code for YouChooseActivity, which is started from the prompt dialog when the user
     * has no choices of their own yet.
     */
    final int Fill_YOU_CHOOSE = 52;
    /**
     * Taken from the "latitude" and "longitude" intent extras when "latitude" is present (a
     * missing "longitude" then gives 0.0); otherwise parsed from the stored strings under the same
     * keys.
     */
    public Double mLatitude;
    public Double mLongitude;

    /**
     * Shared by onCreateStuff and onActivityResult to parse the stored own-profile JSON.
     */
    Gson mGson = new Gson();


    @Override
    protected int getContentView() {
        return (R.layout.activity_others_profile);
    }


    @Override
    protected Context getContext() {
        return (OthersProfileActivity.this);
    }


    @Override
    protected void initUI() {
        // The slide transition classes exist only from Lollipop on, so older devices open this
        // screen without an enter animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(enterTransition());
        }

        if (getIntent().hasExtra("latitude")) {
            mLatitude = getIntent().getDoubleExtra("latitude", 0.0);
            mLongitude = getIntent().getDoubleExtra("longitude", 0.0);
        }else {
            mLatitude = Double.parseDouble(utils.getString("latitude",""));
            mLongitude = Double.parseDouble(utils.getString("longitude",""));
        }
        // Sizes scale with mWidth: at 1080 the side padding is 1080/32 = 33 px (integer division)
        // and the heading is (int)(1080*0.055) = 59 px.
        llMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        mAdapter = new ProfileViewpagerAdapter(getSupportFragmentManager());
        // Page order matters: onCreateStuff casts getFragment(0) to AboutMeFragment and
        // getFragment(1) to PersonalityInterestsFragment, so reordering these lines would break
        // those casts.
        mAdapter.addFragment(new AboutMeFragment(), getString(R.string.about_me));
        mAdapter.addFragment(new PersonalityInterestsFragment(), getString(R.string.personality_amp_interests));
        vpProfile.setAdapter(mAdapter);
        tlProfile.setupWithViewPager(vpProfile);
        // Runs after setupWithViewPager so the tab views it restyles already exist.
        changeTabsFont();
        llDontLike.setPadding(0, mWidth / 32, 0, mWidth / 32);
        llLike.setPadding(0, mWidth / 32, 0, mWidth / 32);
        llYouChoose.setPadding(0, mWidth / 32, 0, mWidth / 32);
    }

    @Override
    protected void onCreateStuff() {
        // Loaded here so that onClick's You Choose branch can inspect the user's own choose list.
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
        if (getIntent().hasExtra("cardModel")) {
            mCardModel = getIntent().getParcelableExtra("cardModel");
        }
        // The fetch is triggered by the presence of the "profileModel" extra, but the id sent is
        // read from the "userId" extra.
        if (getIntent().hasExtra("profileModel")) {
            mUserID = getIntent().getStringExtra("userId");
            if (new Connection_Detector(mContext).isConnectingToInternet()) {
                showProgress();
                RetrofitClient.getInstance().othersProfile(utils.getString("access_token", ""), mUserID).
                        enqueue(new Callback<OtherProfileModel>() {
                            @Override
                            public void onResponse(Call<OtherProfileModel> call, Response<OtherProfileModel> response) {
                                // A missing body, for example on an error status, is routed to
                                // onFailure so the progress is hidden and an alert is shown.
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                // Code "410" shows the blocked-user dialog and returns before the
                                // fragments get data or the bottom bar is hidden.
                                if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                                    hideProgress();
                                    new UserBlockedDialog(OthersProfileActivity.this);
                                    return;
                                }
                                // Both tab fragments receive the same response bean, which is also
                                // kept for the report and You Choose actions.
                                if (response.body().getResponse() != null) {
                                    mOtherProfileModel = response.body().getResponse();
                                    ((AboutMeFragment) mAdapter.getFragment(0)).setData(response.body().getResponse());
                                    ((PersonalityInterestsFragment) mAdapter.getFragment(1)).setData(response.body().getResponse());
                                }else if (response.body().getError().getCode().equals(errorAccessToken)) {
                                    // An access-token error sends the user back to splash; a
                                    // terminated account only shows the server message as a toast;
                                    // any other error becomes an alert on llMain.
                                    moveToSplash();
                                } else if (response.body().getError().getCode().equals(terminateAccount)) {
                                    Toast.makeText(OthersProfileActivity.this, response.body().getError().getMessage(), Toast.LENGTH_SHORT).show();
                                }else {
                                    showAlert(llMain,response.body().getError().getMessage());
                                }
                                // Reached after every error branch above except 410, so
                                // "hideBottom" hides the like and dislike bar even when no profile
                                // data arrived.
                                if (getIntent().hasExtra("hideBottom")) {
                                    llBottom.setVisibility(View.GONE);
                                }
                                hideProgress();
                            }

                            @Override
                            public void onFailure(Call<OtherProfileModel> call, Throwable e) {
                                // Also reached from onResponse, with an HttpException, when the
                                // body is null.
                                hideProgress();
                                showAlert(llMain,e.getLocalizedMessage());
                            }
                        });
            } else {
                // Offline: no request is made, so setData is never called on either fragment.
                showAlert(llMain,errorInternet);
            }
        }
    }

    @Override
    protected void initListener() {
        // All five buttons route to this activity's onClick, which switches on the view id.
        llOptions.setOnClickListener(this);
        llHome.setOnClickListener(this);
        llYouChoose.setOnClickListener(this);
        llDontLike.setOnClickListener(this);
        llLike.setOnClickListener(this);
    }

    /**
     * Each action except Home needs a connection or a stored choose list first. Like and dislike
     * only hand a status back to the caller; nothing is sent to the server from here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_options:
                // Only the report entry of the sheet is handled. The card bean supplies the id and
                // picture when present; if both beans are null, choosing Report does nothing.
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    new BottomSheet.Builder(OthersProfileActivity.this, R.style.BottomSheet_Dialog)
                            .sheet(R.menu.menu_report)
                            .listener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case R.id.opt_report:
                                            if (mCardModel != null) {
                                                Intent intent = new Intent(mContext, ReportOptionsActivity.class);
                                                intent.putExtra("user_id", mCardModel.get_id());
                                                intent.putExtra("user_dp", mCardModel.getPic_url());
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                                            } else if (mOtherProfileModel != null) {
                                                Intent intent = new Intent(mContext, ReportOptionsActivity.class);
                                                intent.putExtra("user_id", mOtherProfileModel.get_id());
                                                intent.putExtra("user_dp", mOtherProfileModel.getPic_url());
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                                            }
                                            break;
                                    }
                                }
                            }).show();
                } else {
                    showAlert(llMain,errorInternet);
                }
                break;
            case R.id.ll_home:
                // Home closes without setting a result, unlike the like and dislike buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                }
                break;
            case R.id.ll_dont_like:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    // Status 0 tells the caller this profile was disliked.
                    Intent intent = new Intent();
                    intent.putExtra("status", 0);
                    setResult(RESULT_OK, intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                    }
                } else {
                    showAlert(llMain,errorInternet);
                }
                break;
            case R.id.ll_like:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    Intent intent = new Intent();
                    // Status 1 marks a like and is returned the same way as status 0.
                    intent.putExtra("status", 1);
                    setResult(RESULT_OK, intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                    }
                } else {
                    showAlert(llMain,errorInternet);
                }
                break;
            case R.id.ll_you_choose:
                // A null or empty own choose list means the user must fill in You Choose first, so
                // a prompt dialog is shown instead of the comparison.
                if (profileModel.getResponse().getChoose() == null || profileModel.getResponse().getChoose().size() <= 0) {
                    dialogYouChoose();
                } else {
                    // For the card bean, choose_key 1 opens the comparison at once; any other
                    // value first asks the server whether this user has choices. The internet
                    // check in this branch guards only the direct path.
                    if (mCardModel != null) {
                        if (mCardModel.getChoose_key() == 1) {
                            if (new Connection_Detector(mContext).isConnectingToInternet()) {
                                // total counts all four lists and compatible all but notmatch.
                                // With 3 liked, 1 don't like, 2 sometime and 4 notmatch: total 10,
                                // compatible 6, liked 30, sometime 20, dontLike 10.
                                float total = mCardModel.getLike_info().size() + mCardModel.getDont_like().size() +
                                        mCardModel.getSometime().size() + mCardModel.getNotmatch().size();

                                int compatible = mCardModel.getLike_info().size() + mCardModel.getDont_like().size() +
                                        mCardModel.getSometime().size();
                                // size()*100 is int arithmetic that is then divided by the float
                                // total, so fractions survive: with 1, 1, 1 and 0 items each share
                                // is 33.33.
                                float liked = mCardModel.getLike_info().size() * 100 / total;
                                float sometime = mCardModel.getSometime().size() * 100 / total;
                                float dontLike = mCardModel.getDont_like().size() * 100 / total;
                                Intent intent = new Intent(mContext, OtherProfileYouChooseActivity.class);
                                intent.putExtra("user_id", mCardModel.get_id());
                                intent.putExtra("name", mCardModel.getName());
                                intent.putExtra("age", mCardModel.getAge());
                                intent.putExtra("pic", mCardModel.getPic_url());
                                intent.putExtra("total", total);
                                intent.putExtra("compatible", compatible);
                                // Each share is rounded before summing, so three shares of 33.33
                                // give 99, not 100. If all four lists are empty, total is 0, every
                                // share is NaN, Math.round(NaN) is 0, and the string is "0".
                                intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(liked) + Math.round(dontLike) + Math.round(sometime))));
                                // Requested with YOU_CHOOSE so that an OK result closes this
                                // screen with status 2.
                                startActivityForResult(intent, YOU_CHOOSE);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                showAlert(llMain,errorInternet);
                            }
                        } else {
                            hitAPIYouchooseStatus(mCardModel);
                        }

                    } else if (mOtherProfileModel != null) {
                        // For the fetched profile, the internet check covers both the direct open
                        // and the server query.
                        if (new Connection_Detector(mContext).isConnectingToInternet()) {
                            if (mOtherProfileModel.getChoose_key() == 1) {
                                float total = mOtherProfileModel.getLike_info().size() + mOtherProfileModel.getDont_like().size() +
                                        mOtherProfileModel.getSometime().size() + mOtherProfileModel.getNotmatch().size();

                                int compatible = mOtherProfileModel.getLike_info().size() + mOtherProfileModel.getDont_like().size() +
                                        mOtherProfileModel.getSometime().size();
                                float liked = mOtherProfileModel.getLike_info().size() * 100 / total;
                                float sometime = mOtherProfileModel.getSometime().size() * 100 / total;
                                float dontLike = mOtherProfileModel.getDont_like().size() * 100 / total;
                                Intent intent = new Intent(mContext, OtherProfileYouChooseActivity.class);
                                intent.putExtra("user_id", mOtherProfileModel.get_id());
                                intent.putExtra("name", mOtherProfileModel.getName());
                                intent.putExtra("age", mOtherProfileModel.getAge());
                                intent.putExtra("pic", mOtherProfileModel.getPic_url());
                                intent.putExtra("total", total);
                                intent.putExtra("compatible", compatible);
                                intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(liked) + Math.round(dontLike) + Math.round(sometime))));
                                startActivityForResult(intent, YOU_CHOOSE);
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            } else {
                                // choose_key is not 1, so the server is asked for this user's
                                // choices before the comparison opens.
                                hitAPIYouchooseStatusOther(mOtherProfileModel);
                            }

                        } else {
                            showAlert(llMain,errorInternet);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Queries the other user's You Choose selections. If any exist, it opens
     * OtherProfileYouChooseActivity with the same stats computed from the fetched profile bean; if
     * none exist, it shows a snackbar naming the user. The parameter hides the field of the same
     * name.
     */
    private void hitAPIYouchooseStatusOther(OtherProfileModel.ResponseBean mOtherProfileModel) {
        CustomLoadingDialog.getLoader().showLoader(this);
        RetrofitClient.getInstance().getChooseDetailUser(utils.getString("access_token", ""),
                mOtherProfileModel.get_id()).enqueue(new Callback<UserChooseModel>() {
            @Override
            public void onResponse(Call<UserChooseModel> call, Response<UserChooseModel> response) {
                // Dismissed before the body check, so every outcome, including the null-body path
                // to onFailure, leaves no loader showing.
                CustomLoadingDialog.getLoader().dismissLoader();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only whether the reply list is non-empty is checked; the stats come from the
                // profile bean, not from the reply.
                if (response.body().response != null && response.body().response.size() > 0) {
                    // Connectivity is checked again after the reply arrives and before the next
                    // screen starts.
                    if (new Connection_Detector(mContext).isConnectingToInternet()) {
                        float total = mOtherProfileModel.getLike_info().size() + mOtherProfileModel.getDont_like().size() +
                                mOtherProfileModel.getSometime().size() + mOtherProfileModel.getNotmatch().size();

                        int compatible = mOtherProfileModel.getLike_info().size() + mOtherProfileModel.getDont_like().size() +
                                mOtherProfileModel.getSometime().size();
                        float liked = mOtherProfileModel.getLike_info().size() * 100 / total;
                        float sometime = mOtherProfileModel.getSometime().size() * 100 / total;
                        float dontLike = mOtherProfileModel.getDont_like().size() * 100 / total;
                        Intent intent = new Intent(mContext, OtherProfileYouChooseActivity.class);
                        intent.putExtra("user_id", mOtherProfileModel.get_id());
                        intent.putExtra("name", mOtherProfileModel.getName());
                        intent.putExtra("age", mOtherProfileModel.getAge());
                        intent.putExtra("pic", mOtherProfileModel.getPic_url());
                        intent.putExtra("total", total);
                        intent.putExtra("compatible", compatible);
                        intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(liked) + Math.round(dontLike) + Math.round(sometime))));

                        startActivityForResult(intent, YOU_CHOOSE);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        showAlert(llMain,errorInternet);
                    }

                } else {
                    showYouChooseAlert(llMain, mOtherProfileModel.getName() + " has not yet selected You Choose Preferences.");
                }
            }

            @Override
            public void onFailure(Call<UserChooseModel> call, Throwable t) {
                // Failures only dismiss the loader; no message is shown.
                CustomLoadingDialog.getLoader().dismissLoader();
            }
        });
    }

    /**
     * Same flow as hitAPIYouchooseStatusOther, but the id, name, picture and stats come from the
     * card bean.
     */
    void hitAPIYouchooseStatus(UserCardModel.ResponseBean mCardModels) {
        CustomLoadingDialog.getLoader().showLoader(this);
        RetrofitClient.getInstance().getChooseDetailUser(utils.getString("access_token", ""),
                mCardModels.get_id()).enqueue(new Callback<UserChooseModel>() {
            @Override
            public void onResponse(Call<UserChooseModel> call, Response<UserChooseModel> response) {
                CustomLoadingDialog.getLoader().dismissLoader();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().response != null && response.body().response.size() > 0) {
                    if (new Connection_Detector(mContext).isConnectingToInternet()) {
                        // Same percentages as in onClick: for example, 2 liked out of a total of 4
                        // gives liked 50.
                        float total = mCardModels.getLike_info().size() + mCardModels.getDont_like().size() +
                                mCardModels.getSometime().size() + mCardModels.getNotmatch().size();

                        int compatible = mCardModels.getLike_info().size() + mCardModels.getDont_like().size() +
                                mCardModels.getSometime().size();
                        float liked = mCardModels.getLike_info().size() * 100 / total;
                        float sometime = mCardModels.getSometime().size() * 100 / total;
                        float dontLike = mCardModels.getDont_like().size() * 100 / total;
                        Intent intent = new Intent(mContext, OtherProfileYouChooseActivity.class);
                        intent.putExtra("user_id", mCardModels.get_id());
                        intent.putExtra("name", mCardModels.getName());
                        intent.putExtra("age", mCardModels.getAge());
                        intent.putExtra("pic", mCardModels.getPic_url());
                        intent.putExtra("total", total);
                        intent.putExtra("compatible", compatible);
                        intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(liked) + Math.round(dontLike) + Math.round(sometime))));

                        startActivityForResult(intent, YOU_CHOOSE);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        showAlert(llMain,errorInternet);
                    }

                } else {
                    // The user's name is joined into a fixed English message.
                    showYouChooseAlert(llMain, mCardModels.getName() + " has not yet selected You Choose Preferences.");
                }
            }

            @Override
            public void onFailure(Call<UserChooseModel> call, Throwable t) {
                CustomLoadingDialog.getLoader().dismissLoader();
            }
        });
    }

    /**
     * Builds a 300 ms slide from the bottom edge. It returns null below Lollipop, though initUI
     * only calls it on Lollipop and later.
     */
    private Transition enterTransition() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.BOTTOM);
            slide.setDuration(300);
            return slide;
        }
        return null;
    }

    /**
     * Walks the TabLayout's first child, whose children are the tab views, and restyles each
     * TextView inside. Each gets the semibold asset font in bold style, size (int)(mWidth*0.05),
     * e.g. 54 px at 1080, and no all-caps.
     */
    private void changeTabsFont() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/semibold.TTF");
        ViewGroup vg = (ViewGroup) tlProfile.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Only TextView children change, so any other views inside a tab keep their style.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.BOLD);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }

        }
    }

    /**
     * Only OK results act. Fill_YOU_CHOOSE re-reads the stored own profile so the next You Choose
     * tap sees the new choices, and YOU_CHOOSE finishes with status 2. Other codes and cancelled
     * results only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case Fill_YOU_CHOOSE: {
                    Log.e("Refresh = ", "Yes");
                    // Re-parsed from storage; the returned intent is not read here.
                    profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);
                }
                break;

                case YOU_CHOOSE: {
                    Intent intents = new Intent();
                    // Status 2 joins 0 (dislike) and 1 (like) as the results this screen hands
                    // back.
                    intents.putExtra("status", 2);
                    setResult(RESULT_OK, intents);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Short snackbar with a fixed hint_color_dark background, shown when the other user has no You
     * Choose choices.
     */
    public void showYouChooseAlert(View v, String message) {
        Snackbar mSnachbar = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        mSnachbar.getView().setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_dark));
        mSnachbar.show();
    }

    /**
     * Prompts the user to fill in their own You Choose. Proceed opens YouChooseActivity with
     * Fill_YOU_CHOOSE, and Cancel only closes the dialog.
     */
    private void dialogYouChoose() {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_requestyouchoose);
        // The width is mWidth minus a sixth: 1080 - 180 = 900 px; the height wraps content.
        FrameLayout.LayoutParams layoutParamsOverlay = new FrameLayout.LayoutParams(mWidth - (mWidth / 6), LinearLayout.LayoutParams.WRAP_CONTENT);
        // This local llMain is the dialog's own root and hides the activity field of the same
        // name.
        LinearLayout llMain = (LinearLayout) mDialog.findViewById(R.id.ll_main);
        llMain.setLayoutParams(layoutParamsOverlay);
        TextView txtYouHavent = (TextView) mDialog.findViewById(R.id.txt_you_havent);
        txtYouHavent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        // Top padding is mWidth/16, twice the side padding: 67 px against 33 px at 1080.
        txtYouHavent.setPadding(mWidth / 32, mWidth / 16, mWidth / 32, 0);
        TextView txtProceed = (TextView) mDialog.findViewById(R.id.txt_proceed);
        txtProceed.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtProceed.setPadding(mWidth / 32, mWidth / 16, mWidth / 32, mWidth / 16);
        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(mWidth / 32, mWidth / 16, mWidth / 32, mWidth / 16);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        txtProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before YouChooseActivity starts, so the dialog is not still showing
                // when the user returns.
                mDialog.dismiss();
                Intent intent = new Intent(mContext, YouChooseActivity.class);
                startActivityForResult(intent, Fill_YOU_CHOOSE);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        mDialog.show();
    }
}
