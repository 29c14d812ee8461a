/*
 * Runs a swipeable deck of nearby user cards on the landing screen. Once a location is found
 * through the permission, GPS-status and tracker callbacks, serverRequest fetches cards page by
 * page with Retrofit into mUsersArray, which the card stack adapter displays. Swipes, the like,
 * dislike and choose buttons, and results from other screens all end in a discard of the top card.
 * onDiscarded then advances the shared position counters, sends a like or dislike for bottom
 * discards, and asks for the next page near the end of the list. Vertical drags page through the
 * top card's photos using the 1-based photo index in id, while Handler runnables blink radar dots
 * and a stacked photo intro plays before the first deck appears.
 */
package fragments;

import adapters.CardAdapter;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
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

import com.app.brezaa.BroadCastDialog;
import com.app.brezaa.ChatChooseActivity;
import com.app.brezaa.LandingActivity;
import com.app.brezaa.LocationRequestActivity;
import com.app.brezaa.MatchActivity;
import com.app.brezaa.OtherProfileYouChooseActivity;
import com.app.brezaa.OthersProfileActivity;
import com.app.brezaa.R;
import com.app.brezaa.SaveActivity;
import com.app.brezaa.ShareActivity;
import com.app.brezaa.YouChooseActivity;
import com.facebook.FacebookSdk;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.yalantis.starwars.TilesFrameLayout;
import com.yalantis.starwars.interfaces.TilesFrameLayoutListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;

import customviews.CircleTransform;
import customviews.CustomScrollView;
import customviews.RoundedTransformation;

import database.Db;

import dialog.UserBlockedDialog;

import interfaces.FinishAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import model.BaseModel;
import model.BroadcastModel;
import model.ChatDialogModel;
import model.LikeDislikeModel;
import model.UserCardModel;
import model.UserChooseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.CustomLoadingDialog;
import utils.FirebaseListeners;
import utils.GpsStatusDetector;
import utils.GpsTracker;
import utils.UserBlockGlobal;
import utils.Utils;

/**
 * Acts as the listener for its own clicks, the card stack's swipe events, the GPS status detector,
 * the location tracker, the global finish callback and the icebreaker tile animation, so most of
 * its behaviour is driven by callbacks rather than direct calls.
 */
public class LandingFragment extends Fragment implements View.OnClickListener, CardStackView.CardStackEventListener, GpsStatusDetector.GpsStatusDetectorCallBack, GpsTracker.GetLocationCallback, FinishAct, TilesFrameLayoutListener {
    /**
     * Static handle to the latest instance made by newInstance; onDestroy sets it back to null, so
     * other code reading it must handle null after the fragment is destroyed.
     */
    public static LandingFragment landing;
    /**
     * Request code for OthersProfileActivity; its result decides whether the top card is liked,
     * disliked or sent upward.
     */
    final int PROFILE = 10;
    /**
     * LIKE and DISLIKE are sent as the action value to onLikeDislike and also select the texts in
     * dialogLikeDislike; YOU_CHOOSE and Fill_YOU_CHOOSE are request codes for the two preference
     * screens handled in onActivityResult.
     */
    final int LIKE = 1, DISLIKE = 0, YOU_CHOOSE = 53, Fill_YOU_CHOOSE = 52;
    /**
     * Duration in milliseconds of the snap animation that settles a card's photo scroll in
     * onScrollEnd.
     */
    final int SCROOL_SPEED = 150;
    /**
     * Entry animations for the five stacked intro images, rebuilt with fresh random start offsets
     * on every loadAnimation call.
     */
    Animation animation1, animation2, animation3, animation4, animation5;
    /**
     * Shared Handler for the dot-blinking runnables; stopHandler removes callbacks only from this
     * Handler, so delays posted on separately created Handlers elsewhere keep running.
     */
    Handler handle = new Handler();
    /**
     * runnable2 to runnable10 light one dot each and schedule the next; runnable12 to runnable20
     * fade a dot out; both groups are assigned in dotAnimation.
     */
    Runnable runnable1, runnable2, runnable3, runnable4, runnable5, runnable6, runnable7, runnable8, runnable9, runnable10,
            runnable11, runnable12, runnable13, runnable14, runnable15, runnable16, runnable17, runnable18, runnable19, runnable20;
    Utils util;
    Context con;
    LandingActivity mLandingActivity;
    GpsTracker gps;
    /**
     * Both 0.0 means no fix yet; the location callbacks test for both being zero before deciding
     * whether to wait for a later update or fetch cards.
     */
    double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * LOCATION_CHECK is the runtime-permission request code; LOCATION is the request code for
     * LocationRequestActivity. They live in separate request spaces, so LOCATION_CHECK sharing the
     * value 1 with LIKE has no effect.
     */
    final int LOCATION_CHECK = 1, LOCATION = 11;
    /**
     * Screen size in pixels read from stored preferences in onViewCreated; nearly every size,
     * padding and text size in this fragment is a fraction of these two values.
     */
    int mHeight, mWidth;
    /**
     * MAXHEIGHT sizes the card stack and IMAGEHEIGHT is the height of one photo page in the card's
     * scroll view; both are 85% of mHeight, so 2000 px gives 1700 px.
     */
    int MAXHEIGHT;
    int IMAGEHEIGHT;
    /**
     * The five imgProfileTemp views hold copies of the first cards' photos for the stacked intro
     * animation, with imgProfileTemp1 at the back.
     */
    @BindView(R.id.img_profile_temp1)
    ImageView imgProfileTemp1;
    @BindView(R.id.img_profile_temp2)
    ImageView imgProfileTemp2;
    @BindView(R.id.img_profile_temp3)
    ImageView imgProfileTemp3;
    @BindView(R.id.img_profile_temp4)
    ImageView imgProfileTemp4;
    @BindView(R.id.img_profile_temp5)
    ImageView imgProfileTemp5;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.img_move_profile)
    ImageView imgMoveProfile;
    @BindView(R.id.img_move_chat)
    ImageView imgMoveChat;
    @BindView(R.id.img_move_save)
    ImageView imgMoveSave;
    @BindView(R.id.img_like_dislike)
    ImageView imgLikeDislike;
    @BindView(R.id.img_heart)
    ImageView imgHeart;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.img_dislike)
    ImageView imgDislike;
    @BindView(R.id.img_big)
    ImageView imgBig;
    @BindView(R.id.img_small)
    ImageView imgSmall;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.txt_thanks)
    TextView txtThanks;
    @BindView(R.id.txt_saved)
    TextView txtSaved;
    @BindView(R.id.txt_share)
    TextView txtShare;
    /**
     * The swipeable card stack; its adapter, listener and the mCardSwipe flag are all set from
     * this fragment.
     */
    @BindView(R.id.csv_users)
    CardStackView csvUsers;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.ll_dont_like)
    LinearLayout llDontLike;
    @BindView(R.id.ll_no_cards)
    LinearLayout llNoCards;
    @BindView(R.id.ll_move_save)
    LinearLayout llMoveSave;
    @BindView(R.id.ll_cards)
    LinearLayout llCards;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.rl_icebreakers)
    RelativeLayout rlIcebreakers;
    @BindView(R.id.rl_like_dislike)
    RelativeLayout rlLikeDislike;
    @BindView(R.id.rl_no_cards)
    RelativeLayout rlNoCards;
    @BindView(R.id.rl_view_main)
    RelativeLayout rlViewMain;
    @BindView(R.id.pb_loader_show)
    ProgressBar pbLoaderShow;
    /**
     * view1 to view10 are the radar dots positioned in initUI and blinked by the runnable chain.
     */
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.view7)
    View view7;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.view9)
    View view9;
    @BindView(R.id.view10)
    View view10;
    @BindView(R.id.view11)
    View view11;
    @BindView(R.id.view12)
    View view12;
    /**
     * Cards received so far, indexed by server order; the same list instance is handed to
     * CardAdapter, so appending to it and then calling notifyDataSetChanged updates the deck.
     */
    private ArrayList<UserCardModel.ResponseBean> mUsersArray = new ArrayList<>();
    /**
     * Created only when a first page (mOffest 0) arrives with cards, so later pages only notify
     * it.
     */
    private CardAdapter mAdapter;
    /**
     * Page counter sent to getUsers; 0 means the first page and makes the response replace the
     * list, and onDiscarded increments it by one for each further request.
     */
    public int mOffest = 0;
    /**
     * Total unread messages for the current user, recomputed from zero on each showHideCounter
     * call.
     */
    private int mCounter;
    /**
     * Set by the tutorial dialog's like or dislike button so that onDiscarded delays resetting the
     * swipe icons by 500 ms instead of resetting them at once.
     */
    private boolean mShowIconDelay;
    /**
     * Index in mUsersArray of the card currently on top; incremented in onDiscarded and reset to 0
     * only by changeData.
     */
    public int mCurretPosition = 0;
    /**
     * Divides IMAGEHEIGHT to get the drag distance that turns a photo page; with IMAGEHEIGHT 1700
     * the threshold is 85 px.
     */
    private int DIVIDER = 20;
    /**
     * Last touch events passed to onViewSwipe; onScrollEnd with state 1 reads their Y values, so
     * it depends on onViewSwipe having run first.
     */
    MotionEvent yStart;
    MotionEvent yEnd;
    View itemView;
    /**
     * 1-based index of the photo shown on the top card, from 1 to 6; onDiscarded resets it to 1
     * for the next card.
     */
    int id = 1;
    /**
     * Index used to read the top card's photo count in the paging code; advanced together with
     * mCurretPosition but reset to 0 when a fresh first page is attached without the intro.
     */
    int positionArray = 0;
    /**
     * Becomes true after the first deck's intro is started, so later first-page loads show the
     * deck at once.
     */
    private boolean isAnimation;
    /**
     * Set when the icebreaker animation sends the user to YouChooseActivity; onResume then shows
     * the icebreaker again if the profile still has no preferences.
     */
    private boolean alreadyMoveToYouChoose;
    /**
     * True while a getUsers request is pending; onDiscarded uses it on the last card to choose
     * between the searching and the no-cards message.
     */
    boolean isApiRunning;
    /**
     * Status passed to showHideCounter; the value "1" forces the unread chat icon even with no
     * unread messages.
     */
    private String mYouChooseStatus;
    /**
     * Each flag makes the matching tutorial dialog open at most once while this fragment instance
     * lives, since nothing in this class sets them back to false.
     */
    private boolean mOpenDialogLike;
    private boolean mOpenDialogDisLike;
    /**
     * Base duration in milliseconds; scaleUP uses a fourteenth of it (50 ms) and saveCard starts
     * the save icon animation at 600 ms.
     */
    private static final long ANIM_DURATTION = 700;
    /**
     * POST_DELAY is the 150 ms gap between lighting one dot and the next; POST_DELAY_STOP is the
     * 700 ms before a dot fades and also the fade duration.
     */
    private static final long POST_DELAY = 150;
    private static final long POST_DELAY_STOP = 700;
    /**
     * Created only once location permission is granted; onActivityResult forwards every result to
     * it when it exists.
     */
    private GpsStatusDetector mGpsStatusDetector;
    /**
     * When the discarded card's index equals list size minus this value, the next page is
     * requested, so loading starts while two cards are still unseen.
     */
    private static final int CARD_API_COUNT = 3;
    /**
     * Whole hours since the fragment was last paused, or -1 when no pause time was stored;
     * onSwiping shows the tutorial dialogs when it is -1 or above HOURS.
     */
    private int mDifferenceHours = -1;
    /**
     * Idle period in hours after which the swipe tutorial dialogs appear again.
     */
    private static final int HOURS = 72;
    private Db db;
    /**
     * App version name filled by getVersion and sent with every getUsers request; stays empty if
     * the package lookup fails.
     */
    String version = "";
    /**
     * Also stores the instance in the static landing field so other code can reach it.
     */
    public static LandingFragment newInstance() {
        landing = new LandingFragment();
        return landing;
    }

    /**
     * Registers this fragment with FirebaseListeners as the FinishAct target, so onfinish can be
     * called from there once the fragment has started.
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseListeners.setFinishAct(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_landing, container, false);
        ButterKnife.bind(this, itemView);
        return itemView;
    }

    /**
     * Sets up helpers and sizes, measures idle time, builds the UI, then starts the location flow
     * that eventually triggers the first card request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        con = getActivity();
        db = new Db(con);
        util = new Utils(con);
        // Width and height come from values stored elsewhere in preferences; if they were never
        // stored both are 0 and every derived size collapses to 0.
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        // Reads the version before any request can be made, because serverRequest sends it.
        getVersion();
        MAXHEIGHT = (int) (mHeight * 0.85);
        IMAGEHEIGHT = (int) (mHeight * 0.85);
        // previous_time is written in onPause as epoch milliseconds; the difference is truncated
        // to whole hours, so 71 h 59 min gives 71 and 80 hours gives 80, which enables the
        // tutorial dialogs.
        if (!TextUtils.isEmpty(util.getString("previous_time", ""))) {
            Date previousDate = new Date();
            previousDate.setTime(Long.parseLong(util.getString("previous_time", "")));
            Date currentDate = new Date();
            currentDate.setTime(System.currentTimeMillis());
            mDifferenceHours = (int) ((currentDate.getTime() - previousDate.getTime()) / (3600 * 1000));
        }
        // The host must be a LandingActivity; profile data, refresh, alerts and the view pager are
        // all reached through this reference.
        mLandingActivity = (LandingActivity) getActivity();
        initUI();
        initListener();
        imgHeart.setVisibility(View.GONE);
        // With permission missing on API 23 or newer the request result arrives in
        // onRequestPermissionsResult; with permission present the GPS status check starts at once
        // and leads to onGpsSettingStatus or showLocationScreen.
        if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // Check Permissions Now
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CHECK);
            }
        } else {
            // permission already granted, check the GPS status
            mGpsStatusDetector = new GpsStatusDetector(this);
            mGpsStatusDetector.checkGpsStatus(1);
        }
        // A status saved before this view existed is applied now; showHideCounter also clears the
        // stored value so it is used once.
        if (!TextUtils.isEmpty(util.getString("you_choose_status", ""))) {
            showHideCounter(util.getString("you_choose_status", ""));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sizes every view from the stored screen width and height, starts the dot and loader
     * animations, and builds the icebreaker view; must run after ButterKnife binding.
     */
    void initUI() {
        // Each radar dot is 1.2% of the screen width square; 1080 px gives 12 px after truncation.
        int width = (int) (mWidth * 0.012);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewParams.setMargins(0, (int) (mWidth * 0.02), 0, 0);
        view1.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewParams.setMargins(0, mWidth / 16, 0, 0);
        view2.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins(mWidth / 10, mWidth / 16, 0, 0);
        view3.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins((int) (mWidth / 2.5), mWidth / 10, 0, 0);
        view4.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins((int) (mWidth / 2.6), mWidth / 6, 0, 0);
        view5.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins((int) (mWidth / 2.3), mWidth / 4, 0, 0);
        view6.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins((int) (mWidth / 2.8), mWidth / 3, 0, 0);
        view7.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins(mWidth / 7, (int) (mWidth / 2.7), 0, 0);
        view8.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins((int) (mWidth / 4), (int) (mWidth / 2.4), 0, 0);
        view9.setLayoutParams(viewParams);

        viewParams = new RelativeLayout.LayoutParams(width, width);
        viewParams.setMargins(mWidth / 12, mWidth / 4, 0, 0);
        view10.setLayoutParams(viewParams);

        // dotAnimation must run before startHandler, because startHandler posts runnable2, which
        // only exists once dotAnimation has assigned it.
        dotAnimation();
        startHandler();

        // The three action buttons share one params object of 31% by one seventh of the width, for
        // example 334 by 154 px on a 1080 px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mWidth * 0.31), mWidth / 7);
        llDontLike.setLayoutParams(params);
        llChoose.setLayoutParams(params);
        llLike.setLayoutParams(params);
        imgMoveProfile.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        imgMoveChat.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        params = new LinearLayout.LayoutParams(mWidth / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        llMoveSave.setLayoutParams(params);
        imgMoveSave.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        imgSmall.setPadding(mWidth / 8, 0, 0, 0);
        imgBig.setPadding(0, 0, mWidth / 8, 0);
        // The empty-deck panel takes 40% of the screen height.
        LinearLayout.LayoutParams pbShow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mHeight / 2.5));
        rlNoCards.setLayoutParams(pbShow);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mWidth / 2.1), (int) (mWidth / 2.1));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pbLoaderShow.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(mWidth / 4, mWidth / 4);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgProfile.setLayoutParams(layoutParams1);

        // txtHint gets its padding twice; the later call replaces the first, leaving only a top
        // padding of mWidth/16.
        txtHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtHint.setPadding(mWidth / 16, mWidth / 16, mWidth / 16, mWidth / 28);
        txtThanks.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtHint.setPadding(0, mWidth / 16, 0, 0);
        txtSaved.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtSaved.setPadding(0, mWidth / 15, 0, 0);
        llCards.setVisibility(View.GONE);
        // The same params are given to the card stack and to the like or dislike overlay, so the
        // overlay covers exactly the stack area.
        RelativeLayout.LayoutParams csvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MAXHEIGHT);
        csvParams.setMargins(0, mWidth / 64, 0, 0);
        csvParams.addRule(RelativeLayout.ALIGN_BOTTOM);
        csvUsers.setLayoutParams(csvParams);
        csvUsers.setElevationEnabled(false);
        rlLikeDislike.setLayoutParams(csvParams);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.setMargins(mWidth / 40, 0, mWidth / 40, mWidth / 32);
        llBottom.setLayoutParams(bottomParams);
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(mWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareParams.setMargins(0, mWidth / 32, 0, mWidth / 32);
        txtShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtShare.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtShare.setLayoutParams(shareParams);
        // Builds the icebreaker content up front; it stays hidden until showIceBreakerScreen or
        // onResume makes rlIcebreakers visible.
        addIcebreakerView();

        // Parks the swipe icons in their hidden start positions before any swipe happens.
        imgDefaultXY();
    }

    /**
     * Builds a looping chain: runnable2, 4, 5, 6, 7, 8, 9 and 10 each light a dot, post the next
     * step after 150 ms and a fade runnable after 700 ms, and runnable10 posts runnable3, which
     * posts runnable2 again, so one full cycle of nine steps takes 1350 ms.
     */
    private void dotAnimation() {
        runnable2 = new Runnable() {
            @Override
            public void run() {
                // The next step is posted before this dot lights up, which keeps the chain going
                // regardless of what happens to the view.
                handle.postDelayed(runnable4, POST_DELAY);
                view2.setAlpha(1.0f);
                handle.postDelayed(runnable14, POST_DELAY_STOP);
                // Removes any other pending copy of this runnable from the queue, so each step
                // never has two copies waiting at once.
                handle.removeCallbacks(this);
            }
        };
        // Each fade runnable animates its dot back to transparent over 700 ms, which overlaps the
        // next steps and gives the trailing fade.
        runnable12 = new Runnable() {
            @Override
            public void run() {
                view2.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable3 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable2, POST_DELAY);
                view3.setAlpha(1.0f);
                handle.postDelayed(runnable12, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable13 = new Runnable() {
            @Override
            public void run() {
                view3.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable4 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable5, POST_DELAY);
                view4.setAlpha(1.0f);
                handle.postDelayed(runnable15, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable14 = new Runnable() {
            @Override
            public void run() {
                view4.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable5 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable6, POST_DELAY);
                view5.setAlpha(1.0f);
                handle.postDelayed(runnable16, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable15 = new Runnable() {
            @Override
            public void run() {
                view5.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable6 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable7, POST_DELAY);
                view6.setAlpha(1.0f);
                handle.postDelayed(runnable17, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable16 = new Runnable() {
            @Override
            public void run() {
                view6.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable7 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable8, POST_DELAY);
                view7.setAlpha(1.0f);
                handle.postDelayed(runnable18, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable17 = new Runnable() {
            @Override
            public void run() {
                view7.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable8 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable9, POST_DELAY);
                view8.setAlpha(1.0f);
                handle.postDelayed(runnable19, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable18 = new Runnable() {
            @Override
            public void run() {
                view8.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable9 = new Runnable() {
            @Override
            public void run() {
                handle.postDelayed(runnable10, POST_DELAY);
                view9.setAlpha(1.0f);
                handle.postDelayed(runnable20, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable19 = new Runnable() {
            @Override
            public void run() {
                view9.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable10 = new Runnable() {
            @Override
            public void run() {
                // Closes the loop by going back to runnable3; the chain only ends when stopHandler
                // removes the pending steps.
                handle.postDelayed(runnable3, POST_DELAY);
                view10.setAlpha(1.0f);
                handle.postDelayed(runnable13, POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
        runnable20 = new Runnable() {
            @Override
            public void run() {
                view10.animate().alpha(0f).setDuration(POST_DELAY_STOP);
                handle.removeCallbacks(this);
            }
        };
    }

    /**
     * Starts the dot loop after 92 ms and, one second later, reveals and scales in the loader.
     */
    public void startHandler() {
        handle.postDelayed(runnable2, 92);
        // Posted on a fresh Handler, so stopHandler does not cancel this reveal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pbLoaderShow.setVisibility(View.VISIBLE);
                scaleView(pbLoaderShow, 0f, 1f);
            }
        }, 1000);
    }

    /**
     * Removes pending lighting steps from the shared Handler; called from onDestroy.
     */
    public void stopHandler() {
        handle.removeCallbacks(runnable1);
        handle.removeCallbacks(runnable2);
        handle.removeCallbacks(runnable3);
        handle.removeCallbacks(runnable4);
        handle.removeCallbacks(runnable5);
        handle.removeCallbacks(runnable6);
        handle.removeCallbacks(runnable7);
        handle.removeCallbacks(runnable8);
        handle.removeCallbacks(runnable9);
        handle.removeCallbacks(runnable10);
    }

    /**
     * Refreshes the host's profile data, possibly re-shows the icebreaker, and reports the current
     * location on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLandingActivity.refresh();
        // Re-shows the icebreaker only when the user went to the preference screen from it and
        // still has no saved preferences.
        if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
            if (alreadyMoveToYouChoose) {
                rlIcebreakers.setVisibility(View.VISIBLE);
                addIcebreakerView();
            }
        }
        // Sends mLatitude and mLongitude as they are now, which is 0.0 before the first fix.
        callBroadcastApi();
    }

    /**
     * Sums unread counts for the current user over all stored conversations and sets the chat
     * icon. For example counts "2" and "3" give 5 and the unread icon, while zero unread with a
     * status other than "1" gives the plain icon.
     */
    public void showHideCounter(String you_choose_status) {
        // Reset first so repeated calls recompute the total instead of adding to it.
        mCounter = 0;
        // db is created in onViewCreated, so a call made before that only resets the counter.
        if (db != null) {
            // Clears the stored status so onViewCreated does not apply it a second time.
            util.setString("you_choose_status", "");
            mYouChooseStatus = you_choose_status;
            Map<String, ChatDialogModel> results = db.getAllConversation();
            Iterator myVeryOwnIterator = db.getAllConversation().keySet().iterator();
            while (myVeryOwnIterator.hasNext()) {
                String key = (String) myVeryOwnIterator.next();
                // Conversations with no count for this user are skipped; counts are stored as
                // strings and parsed here.
                if (results.get(key).getUnread_count().get(util.getString("user_id", "")) != null) {
                    mCounter = mCounter + Integer.parseInt(results.get(key).getUnread_count().get(util.getString("user_id", "")));
                }
            }
            // The icon is changed only when a status is given; a null status leaves the icon as it
            // is.
            if (mYouChooseStatus != null) {
                if (mCounter <= 0 && !mYouChooseStatus.equals("1")) {
                    imgMoveChat.setImageResource(R.drawable.ic_chat);
                } else {
                    imgMoveChat.setImageResource(R.drawable.ic_chat_unread);
                }
            }
        }
    }

    /**
     * Saves the pause time in epoch milliseconds; the next onViewCreated turns it into
     * mDifferenceHours.
     */
    @Override
    public void onPause() {
        util.setString("previous_time", String.valueOf(System.currentTimeMillis()));
        super.onPause();
    }

    /**
     * Resets paging and the top-card index, then requests the first page again; the empty list
     * with offset 0 makes the response rebuild the adapter.
     */
    public void changeData() {
        mUsersArray.clear();
        mOffest = 0;
        mCurretPosition = 0;
        hitApi();
    }

    /**
     * Single entry point for the card request used by the location callbacks and changeData.
     */
    void hitApi() {
        serverRequest();
    }

    /**
     * Plays the scale_up animation resource on the given view.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up);
        v.startAnimation(anim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests one page of cards for the current coordinates, page counter and version. Offset 0
     * replaces the list, while later offsets append to it; the first page either starts the photo
     * intro (first time only) or attaches the adapter directly.
     */
    public void serverRequest() {
        // Set before the connectivity check, so it remains true when there is no connection
        // because no callback runs to clear it.
        isApiRunning = true;
        if (new Connection_Detector(con).isConnectingToInternet()) {
            // Sends the access token, longitude, latitude, device token, a fixed 0, the page
            // counter and the version name.
            RetrofitClient.getInstance().getUsers(util.getString("access_token", ""), String.valueOf(mLongitude), String.valueOf(mLatitude),
                    util.getString("device_token", ""), 0, mOffest, version).enqueue(new Callback<UserCardModel>() {
                @Override
                public void onResponse(Call<UserCardModel> call, Response<UserCardModel> response) {
                    isApiRunning = false;
                    // A missing body is handled as a failure, so the user sees the HTTP error
                    // message.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Error code "410" opens the blocked-user dialog and nothing else is
                    // processed.
                    if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                        new UserBlockedDialog(getActivity());
                        return;
                    }
                    if (response.body().getResponse() != null) {
                        // Only the first page replaces the list; later pages keep what is already
                        // loaded.
                        if (mOffest == 0) {
                            mUsersArray.clear();
                        }
                        for (UserCardModel.ResponseBean responseBean : response.body().getResponse()) {
                            mUsersArray.add(responseBean);
                        }
                        // Marks the first card for scaling up; onDiscarded marks later ones as the
                        // deck advances.
                        if (mUsersArray.size() > 0) {
                            mUsersArray.get(0).setScaleUp(true);
                        }
                        // First page with cards: a new adapter is attached at zero alpha and the
                        // intro reveals it later.
                        if (response.body().getResponse().size() > 0 && mOffest == 0) {
                            mAdapter = new CardAdapter(FacebookSdk.getApplicationContext(), mUsersArray);
                            csvUsers.setAdapter(mAdapter, mWidth);
                            csvUsers.setAlpha(0.0f);
                            csvUsers.setCardStackEventListener(LandingFragment.this);
                            mAdapter.notifyDataSetChanged();
                            // The first time, loadImage plays the stacked intro, whose end sets
                            // the stack's alpha to 1; on later loads the deck is shown at once and
                            // the photo and array indexes start again at the first card.
                            if (!isAnimation) {
                                loadImage(mUsersArray);
                                isAnimation = true;
                            } else {
                                llProgress.setVisibility(View.GONE);
                                llCards.setVisibility(View.VISIBLE);
                                txtThanks.setVisibility(View.GONE);
                                txtShare.setVisibility(View.GONE);
                                id = 1;
                                positionArray = 0;
                                csvUsers.setAlpha(1.0f);
                                csvUsers.setAdapter(mAdapter, mWidth);
                                csvUsers.setCardStackEventListener(LandingFragment.this);
                            }
                        } else if (response.body().getResponse().size() == 0 && mOffest == 0) {
                            llProgress.setVisibility(View.VISIBLE);
                            txtHint.setText(getResources().getString(R.string.no_cards_text));
                            llCards.setVisibility(View.GONE);
                            txtThanks.setVisibility(View.VISIBLE);
                            txtShare.setVisibility(View.VISIBLE);
                        } else if (response.body().getResponse().size() > 0) {
                            if (llCards.getVisibility() == View.GONE) {
                                llCards.setVisibility(View.VISIBLE);
                                llProgress.setVisibility(View.GONE);
                                txtShare.setVisibility(View.GONE);
                                txtHint.setText("Searching new users around you..");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken)) {
                            mLandingActivity.moveToSplash();
                        } else {
                            mLandingActivity.showAlert(llBottom, response.body().getError().getMessage());
                        }
                    }
                }

                // Also reached for missing bodies through the call in onResponse.
                @Override
                public void onFailure(Call<UserCardModel> call, Throwable t) {
                    isApiRunning = false;
                    mLandingActivity.showAlert(llBottom, t.getLocalizedMessage());
                }
            });
        } else {
            // Without a connection only an alert is shown and isApiRunning stays true.
            mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
        }

    }

    /**
     * Sends the current coordinates to updateLocation; if the reply has broadcast messages, they
     * are shown three seconds later, provided the stored Background value is 0.
     */
    public void callBroadcastApi() {
        RetrofitClient.getInstance().updateLocation(util.getString("access_token", ""), String.valueOf(mLatitude), String.valueOf(mLongitude)).enqueue(new Callback<BroadcastModel>() {
            @Override
            public void onResponse(Call<BroadcastModel> call, final Response<BroadcastModel> response) {
                // Nothing is scheduled when the body, the list, or its size is empty.
                if (response.body() != null && response.body().getBroadcast_arr() != null && response.body().getBroadcast_arr().size() > 0) {
                    //Check if activity is killed or in background
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Background is read when the delay ends, not when the response
                            // arrives.
                            if (util.getInt("Background", 0) == 0) {
                                Intent i = new Intent(getActivity(), BroadCastDialog.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                // One Intent object is reused, its extras replaced for each
                                // message and started each time; FLAG_ACTIVITY_MULTIPLE_TASK is
                                // set on it for every launch.
                                for (int j = 0; j < response.body().getBroadcast_arr().size(); j++) {
                                    i.putExtra("message", response.body().getBroadcast_arr().get(j).getMessage());
                                    i.putExtra("b_id", response.body().getBroadcast_arr().get(j).get_id());
                                    startActivity(i);
                                }
                            }
                        }
                    }, 3000);
                }
            }

            // A failed update shows nothing to the user.
            @Override
            public void onFailure(Call<BroadcastModel> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the given photo URL as a circle a quarter of the screen wide into imgProfile, or the
     * default picture when the URL is empty; does nothing when the fragment is not attached.
     */
    public void setData(String photo) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(photo)) {
                Picasso.with(getActivity()).load(photo).resize(mWidth / 4, mWidth / 4).centerCrop()
                        .transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgProfile);
            } else {
                Picasso.with(getActivity()).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop()
                        .transform(new CircleTransform()).into(imgProfile);
            }
        }
    }

    /**
     * All listed views route to onClick, which switches on their IDs; llBottom has no case there,
     * so its clicks do nothing.
     */
    void initListener() {
        imgMoveProfile.setOnClickListener(this);
        imgMoveChat.setOnClickListener(this);
        imgMoveSave.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        llDontLike.setOnClickListener(this);
        llBottom.setOnClickListener(this);
        txtShare.setOnClickListener(this);
    }

    /**
     * Handles navigation and the like, dislike and choose buttons. Like and dislike go through a
     * discard, whose onDiscarded call sends the choice to the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves the host's view pager to its first page.
            case R.id.img_move_profile:
                mLandingActivity.vpLanding.setCurrentItem(0);
                break;

            // The path extra "1" is read by SaveActivity.
            case R.id.img_move_save:
                Intent intent = new Intent(getContext(), SaveActivity.class);
                intent.putExtra("path", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.img_move_chat:
                startActivity(new Intent(con, ChatChooseActivity.class));
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.ll_choose:

                moveToYouChoose();
                break;
            // Buttons are disabled for 500 ms while the overlay icon zooms, which blocks repeated
            // taps from discarding several cards.
            case R.id.ll_like:
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    llLike.setEnabled(false);
                    llDontLike.setEnabled(false);
                    llChoose.setEnabled(false);
                    imgLikeDislike.setVisibility(View.VISIBLE);
                    imgLikeDislike.setImageResource(R.drawable.ic_like_card);
                    likeZoomInDislikeAnim();

                    // After 500 ms the buttons come back and the top card is discarded to the
                    // bottom right, which onDiscarded treats as a like.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llLike.setEnabled(true);
                            llDontLike.setEnabled(true);
                            llChoose.setEnabled(true);
                            imgLikeDislike.setVisibility(View.GONE);
                            csvUsers.discard(Direction.BottomRight);
                        }
                    }, 500);

                } else {
                    mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
                }
                break;
            // Same flow as like, but the discard goes to the bottom left, which onDiscarded treats
            // as a dislike.
            case R.id.ll_dont_like:
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    llLike.setEnabled(false);
                    llDontLike.setEnabled(false);
                    llChoose.setEnabled(false);
                    imgLikeDislike.setVisibility(View.VISIBLE);
                    imgLikeDislike.setImageResource(R.drawable.ic_dislike);
                    likeZoomInDislikeAnim();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llLike.setEnabled(true);
                            llDontLike.setEnabled(true);
                            llChoose.setEnabled(true);
                            imgLikeDislike.setVisibility(View.GONE);
                            csvUsers.discard(Direction.BottomLeft);
                        }
                    }, 500);
                } else {
                    mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
                }
                break;
            // Reachable once the share text is visible in the empty-deck state.
            case R.id.txt_share:
                startActivity(new Intent(con, ShareActivity.class));
                break;
        }

    }

    /**
     * Opens the top card's compatibility screen. It needs the user's own preferences first; a card
     * with choose_key 1 opens directly, any other card is first checked with the server.
     */
    private void moveToYouChoose() {
        // Without the user's own preferences, the dialog asking them to fill the preference screen
        // opens instead.
        if (mLandingActivity.profileModel.getResponse().getChoose() != null && mLandingActivity.profileModel.getResponse().getChoose().size() > 0) {
            // The size check keeps the index inside the list; a card past the end falls to the
            // server check below.
            if (mUsersArray.size() > mCurretPosition && mUsersArray.get(mCurretPosition).getChoose_key() == 1) {
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    // Compatibility is the rounded like, sometime and dont-like shares of all four
                    // lists. For example 3, 2, 1 and 4 items give total 10, compatible 6 and
                    // percentages 30, 20 and 10, so "60" is sent; a total of 0 gives NaN shares,
                    // which Math.round turns into 0.
                    float total = mUsersArray.get(mCurretPosition).getLike_info().size() + mUsersArray.get(mCurretPosition).getDont_like().size() + mUsersArray.get(mCurretPosition).getSometime().size() + mUsersArray.get(mCurretPosition).getNotmatch().size();
                    int compatible = mUsersArray.get(mCurretPosition).getLike_info().size() + mUsersArray.get(mCurretPosition).getDont_like().size() + mUsersArray.get(mCurretPosition).getSometime().size();
                    float likePer = (mUsersArray.get(mCurretPosition).getLike_info().size() * 100) / total;
                    float someTimePer = (mUsersArray.get(mCurretPosition).getSometime().size() * 100) / total;
                    float dontLikePer = (mUsersArray.get(mCurretPosition).getDont_like().size() * 100) / total;
                    Intent intent = new Intent(con, OtherProfileYouChooseActivity.class);
                    intent.putExtra("user_id", mUsersArray.get(mCurretPosition).get_id());
                    intent.putExtra("name", mUsersArray.get(mCurretPosition).getName());
                    intent.putExtra("age", mUsersArray.get(mCurretPosition).getAge());
                    intent.putExtra("pic", mUsersArray.get(mCurretPosition).getPic_url());
                    intent.putExtra("total", total);
                    intent.putExtra("compatible", compatible);
                    intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(likePer) + Math.round(dontLikePer) + Math.round(someTimePer))));
                    // The YOU_CHOOSE result later sends the card upward through onActivityResult.
                    startActivityForResult(intent, YOU_CHOOSE);
                    ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
                }
            } else {
                // Asks the server whether this card's user has set preferences; the list and index
                // are passed as arguments.
                hitAPIYouchooseStatus(mUsersArray, mCurretPosition);
            }
        } else {
            dialogYouChoose();
        }
    }

    /**
     * Shows a loader, fetches the other user's preference details, and opens the compatibility
     * screen when the reply holds at least one entry; otherwise it shows a snackbar naming the
     * user. The parameters hide the fields of the same names.
     */
    void hitAPIYouchooseStatus(final ArrayList<UserCardModel.ResponseBean> mUsersArray, final int mCurretPosition) {
        // The loader is dismissed in both callbacks, including the missing-body path that calls
        // onFailure.
        CustomLoadingDialog.getLoader().showLoader(getActivity());
        RetrofitClient.getInstance().getChooseDetailUser(util.getString("access_token", ""), mUsersArray.get(mCurretPosition).get_id()
        ).enqueue(new Callback<UserChooseModel>() {
            @Override
            public void onResponse(Call<UserChooseModel> call, Response<UserChooseModel> response) {
                CustomLoadingDialog.getLoader().dismissLoader();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Computes the same values as moveToYouChoose before opening the screen.
                if (response.body().response != null && response.body().response.size() > 0) {
                    if (new Connection_Detector(con).isConnectingToInternet()) {
                        float total = mUsersArray.get(mCurretPosition).getLike_info().size() + mUsersArray.get(mCurretPosition).getDont_like().size() + mUsersArray.get(mCurretPosition).getSometime().size() + mUsersArray.get(mCurretPosition).getNotmatch().size();
                        int compatible = mUsersArray.get(mCurretPosition).getLike_info().size() + mUsersArray.get(mCurretPosition).getDont_like().size() + mUsersArray.get(mCurretPosition).getSometime().size();
                        float likePer = (mUsersArray.get(mCurretPosition).getLike_info().size() * 100) / total;
                        float someTimePer = (mUsersArray.get(mCurretPosition).getSometime().size() * 100) / total;
                        float dontLikePer = (mUsersArray.get(mCurretPosition).getDont_like().size() * 100) / total;
                        Intent intent = new Intent(con, OtherProfileYouChooseActivity.class);
                        intent.putExtra("user_id", mUsersArray.get(mCurretPosition).get_id());
                        intent.putExtra("name", mUsersArray.get(mCurretPosition).getName());
                        intent.putExtra("age", mUsersArray.get(mCurretPosition).getAge());
                        intent.putExtra("pic", mUsersArray.get(mCurretPosition).getPic_url());
                        intent.putExtra("total", total);
                        intent.putExtra("compatible", compatible);
                        intent.putExtra("compatibilty", String.valueOf(Math.round(Math.round(likePer) + Math.round(dontLikePer) + Math.round(someTimePer))));
                        startActivityForResult(intent, YOU_CHOOSE);
                        ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
                    }
                } else {
                    // An empty or missing list means the other user has not set preferences yet.
                    showYouChooseAlert(llCards, mUsersArray.get(mCurretPosition).getName() + " has not yet selected You Choose Preferences.");
                }
            }

            // Only the loader is dismissed; no message is shown on failure.
            @Override
            public void onFailure(Call<UserChooseModel> call, Throwable t) {
                CustomLoadingDialog.getLoader().dismissLoader();
            }
        });
    }

    /**
     * Puts the swipe icons back to their hidden positions once the finger lifts.
     */
    @Override
    public void onEndSwipe(Direction direction) {
        imgDefaultXY();
    }

    /**
     * Called while a card is dragged. It may open the one-time tutorial dialog, fades and scales
     * the like or dislike icon with progress, moves the icons with the drag, and grows the card
     * beneath from 0.9 toward full size.
     */
    @Override
    public void onSwiping(float progress, float newXScroll, float oldXScroll) {
        // The tutorial dialogs only show after more than 72 idle hours or when no pause time
        // exists.
        if (mDifferenceHours > HOURS || mDifferenceHours == -1) {
            // Only the exact values 1.0 and -1.0 open a dialog; clearing mCardSwipe first keeps
            // the card from going on while the dialog is up.
            if (progress == 1.0) {
                if (!mOpenDialogLike) {
                    csvUsers.mCardSwipe = false;
                    dialogLikeDislike(LIKE);
                    mOpenDialogLike = true;
                }
            } else if (progress == -1.0) {
                if (!mOpenDialogDisLike) {
                    csvUsers.mCardSwipe = false;
                    dialogLikeDislike(DISLIKE);
                    mOpenDialogDisLike = true;
                }
            }
        }
        // The card beneath may be missing, for example with one card left, so its scaling is
        // skipped then.
        CardView belowCard = null;
        if (csvUsers.getBelowView() != null) {
            belowCard = (CardView) csvUsers.getBelowView().findViewById(R.id.cv_main);
        }
        // Alpha lags progress by 0.2 and scale leads it by 0.7, so progress 0.5 gives alpha 0.3
        // and scale 1.2.
        if (progress > 0) {
            imgLike.setVisibility(View.VISIBLE);
            imgLike.setAlpha(progress - 0.2f);
            imgLike.setScaleX(progress + 0.7f);
            imgLike.setScaleY(progress + 0.7f);
        } else if (progress < 0) {
            imgDislike.setVisibility(View.VISIBLE);
            imgDislike.setAlpha(-progress - 0.2f);
            // The scale here is negative (progress -0.5 gives -1.2), which mirrors the icon as
            // well as enlarging it.
            imgDislike.setScaleX(progress - 0.7f);
            imgDislike.setScaleY(progress - 0.7f);
        }
        // dragX is the distance between the two scroll positions given by the stack, positive when
        // the new position is larger.
        float dragX = newXScroll - oldXScroll;
        if (dragX > 0.0f) {
            // Moves the dislike icon only while the drag is under two thirds of the width; with
            // 1080 px it sits at dragX - 315 for drags below 720.
            if (dragX < (mWidth - mWidth / 3)) {
                Log.e("Position IF = ", progress + " width = " + mWidth + " , a= " + dragX);
                imgDislike.setX(dragX + (mWidth / 24) - mWidth / 3);
            }
            imgLike.setX(mWidth);
            imgLike.setAlpha(0.0f);
            if (belowCard != null) {
                // The beneath card scales 0.9 at 150 px of drag and reaches 1.0 at 750 px; for
                // example 450 px gives 0.95. Values outside that range are skipped, so it holds
                // its last size.
                float belowScale = ((dragX - 150) / 60) / 100 + 0.9f;
                Log.e("Sacel = ", "" + belowScale);
                if (belowScale >= 0.9f && belowScale <= 1.0f) {
                    belowCard.setScaleX(belowScale);
                    belowCard.setScaleY(belowScale);
                }
            }
        } else {
            // The drag is flipped to a positive distance so the same scaling formula can be used
            // on this side.
            dragX = oldXScroll - newXScroll;
            Log.e("Position ELSE = ", progress + " newX - oldX = " + dragX);
            // Moves the like icon only while the drag is under seven twelfths of the width; with
            // 1080 px it sits at 1152 - dragX for drags below 630.
            if (dragX < (mWidth / 3 + mWidth / 4)) {
                imgLike.setX((float) (mWidth - (dragX + (mWidth / 3 - mWidth / 2.5))));
            }
            imgDislike.setX(-mWidth);
            imgDislike.setAlpha(0.0f);
            if (belowCard != null) {
                float belowScale = ((dragX - 150) / 60) / 100 + 0.9f;
                Log.e("Sacel = ", "" + belowScale);
                if (belowScale >= 0.9f && belowScale <= 1.0f) {
                    belowCard.setScaleX(belowScale);
                    belowCard.setScaleY(belowScale);
                }
            }
        }
    }

    /**
     * No setup is needed when a swipe begins.
     */
    @Override
    public void onBeginSwipe(int position, Direction direction) {

    }

    /**
     * Called after a card leaves the deck. It scales the new top card to full size, resets icons
     * and the photo index, advances both position counters, sends a like or dislike for bottom
     * discards, and either requests the next page or shows the end-of-deck state.
     */
    @Override
    public void onDiscarded(final int index, Direction direction) {
        // The new top card may have been left at a reduced size by onSwiping, so it is animated
        // back to full scale.
        final CardView aboveCard=(CardView)csvUsers.getTopView().findViewById(R.id.cv_main);
        if (aboveCard != null) {
            scaleUP(aboveCard);
        }
        // The next card starts on its first photo.
        id = 1;
        // After the tutorial dialog's buttons the icon reset waits 500 ms so the overlay icon can
        // finish; the flag is then cleared.
        if (!mShowIconDelay) {
            imgDefaultXY();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgDefaultXY();
                }
            }, 500);
            mShowIconDelay = false;
        }
        // Advanced before marking the card after the new top card to scale up.
        mCurretPosition++;
        positionArray++;
        // Marks the card two places after the discarded one to scale up, when it exists.
        if (mUsersArray.size() > mCurretPosition + 1) {
            mUsersArray.get(mCurretPosition + 1).setScaleUp(true);
        }
        // Only bottom-right and bottom-left discards send a like or dislike from here; top and
        // bottom discards send nothing from this method.
        if (direction == Direction.BottomRight) {
            // The index check keeps onLike and ondisLike from reading past the end of the list.
            if (index != mUsersArray.size()) {
                onLike(index);
            }
        } else if (direction == Direction.BottomLeft) {
            if (index != mUsersArray.size()) {
                ondisLike(index);
            }
        } else if (direction == Direction.TopRight) {

        } else if (direction == Direction.Bottom) {

        } else if (direction == Direction.Top || direction == Direction.TopLeft) {

        }
        // With 10 cards, discarding index 7 increments the page counter and requests more; lists
        // shorter than three never match, so they just run out.
        if (mUsersArray.size() - CARD_API_COUNT == index) {
            mOffest++;
            serverRequest();
        } else if (mUsersArray.size() - 1 == index) {

            if (isApiRunning) {
                llCards.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                txtShare.setVisibility(View.GONE);
                txtHint.setText(getResources().getString(R.string.searching_users));
            } else {
                llCards.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                txtHint.setText(getResources().getString(R.string.no_cards_text));
                txtShare.setVisibility(View.VISIBLE);
                txtThanks.setVisibility(View.VISIBLE);
            }

        }

        Log.e("Discarded index = ", "" + index);
    }

    /**
     * Becomes 1 once a vertical drag moves downward and stays so until onScrollEnd, which lets
     * later move events of the same gesture keep scrolling even on the last photo.
     */
    int localSwipe = 0;

    /**
     * Follows a vertical drag on the top card by scrolling its photo column from the current
     * page's top by the drag distance; a non-top event ends the gesture through onScrollEnd.
     */
    @Override
    public void onViewSwipe(boolean top, final MotionEvent startY, final MotionEvent endY) {
        yStart = startY;
        yEnd = endY;
        Log.e("startY", " on view switp = " + top + " , ");
        // dy is positive when the finger moves up; for example from 900 to 860 gives 40.
        int dy = (int) (startY.getY() - endY.getY());
        if (dy < 0) localSwipe = 1;
        // top false marks the end of the gesture, so the scroll is snapped to a page and nothing
        // else is done.
        if (!top) {
            onScrollEnd(1);
            return;
        }
        // The scroll view belongs to the top card's layout, so the top view must exist whenever a
        // swipe arrives.
        CustomScrollView svMain = (CustomScrollView) csvUsers.getTopView().findViewById(R.id.svMain);
        // Page n starts at (n - 1) * IMAGEHEIGHT; with IMAGEHEIGHT 1700, id 2 and dy 40 the scroll
        // goes to 1740.
        if (id == 1) {
            // On the last photo an upward drag is ignored, so the column cannot scroll past its
            // last page; downward drags are always followed.
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0) {
                svMain.scrollTo(0, (int) (startY.getY() - endY.getY()));
            }
        } else if (id == 2) {
            // From page 2 on, an earlier downward move in the same gesture also allows scrolling,
            // via localSwipe.
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0 || localSwipe == 1) {
                svMain.scrollTo(IMAGEHEIGHT, IMAGEHEIGHT + (int) (startY.getY() - endY.getY()));
            }
        } else if (id == 3) {
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0 || localSwipe == 1) {
                svMain.scrollTo(IMAGEHEIGHT * 2, IMAGEHEIGHT * 2 + (int) (startY.getY() - endY.getY()));
            }
        } else if (id == 4) {
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0 || localSwipe == 1) {
                svMain.scrollTo(IMAGEHEIGHT * 3, IMAGEHEIGHT * 3 + (int) (startY.getY() - endY.getY()));
            }
        } else if (id == 5) {
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0 || localSwipe == 1) {
                svMain.scrollTo(IMAGEHEIGHT * 4, IMAGEHEIGHT * 4 + (int) (startY.getY() - endY.getY()));
            }
        } else if (id == 6) {
            if (mUsersArray.get(positionArray).getPics().size() != id || (int) (startY.getY() - endY.getY()) < 0 || localSwipe == 1) {
                svMain.scrollTo(IMAGEHEIGHT * 5, IMAGEHEIGHT * 5 + (int) (startY.getY() - endY.getY()));
            }
        }
    }

    /**
     * Resizes the top card's page dots, resets the gesture flag and, for state 1, snaps the photo
     * column to a page, updates id and highlights the dot of the current photo.
     */
    @Override
    public void onScrollEnd(int state) {
        CustomScrollView svMain = (CustomScrollView) csvUsers.getTopView().findViewById(R.id.svMain);
        ImageView view1 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot1);
        ImageView view2 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot2);
        ImageView view3 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot3);
        ImageView view4 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot4);
        ImageView view5 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot5);
        ImageView view6 = (ImageView) csvUsers.getTopView().findViewById(R.id.dot6);
        // Each dot is one sixtieth of the width square with a small top margin; these local views
        // hide the fields of the same names.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth / 60, mWidth / 60);
        params.setMargins(0, mWidth / 100, 0, 0);
        view1.setLayoutParams(params);
        view2.setLayoutParams(params);
        view3.setLayoutParams(params);
        view4.setLayoutParams(params);
        view5.setLayoutParams(params);
        view6.setLayoutParams(params);
        // Ends the downward-gesture marker so the next gesture starts clean.
        if (localSwipe == 1) {
            localSwipe = 0;
        }
        // Any other state only resets dot sizes and the marker.
        if (state == 1) {
            Log.e("Position = ", "onScrollEnd swipe 2=");
            // An upward drag longer than IMAGEHEIGHT / 20 turns to the next photo if there is one;
            // otherwise the else branch settles the current page.
            if ((int) (yStart.getY() - yEnd.getY()) > IMAGEHEIGHT / DIVIDER) {
                if (id < mUsersArray.get(positionArray).getPics().size()) {
                    // Page n is at n * (IMAGEHEIGHT + 3), so with 1700 the second photo is at
                    // 1703; id is incremented after the target is computed.
                    ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), id * IMAGEHEIGHT + id * 3).setDuration(SCROOL_SPEED).start();
                    id++;
                }
            } else {
                // On the first photo any short or downward drag snaps back to 0.
                if (id == 1) {
                    ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), 0).setDuration(SCROOL_SPEED).start();
                } else if (id == 2) {
                    // A downward drag longer than the threshold goes back one page; from page 2
                    // that is 0.
                    if ((int) (yStart.getY() - yEnd.getY()) < 0 && (int) (yStart.getY() - yEnd.getY()) < -(IMAGEHEIGHT / DIVIDER)) {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), 0).setDuration(SCROOL_SPEED).start();
                        id--;
                    } else {
                        // A short drag settles back on the current page, (id - 1) * (IMAGEHEIGHT +
                        // 3).
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 1) * IMAGEHEIGHT + (id - 1) * 3).setDuration(SCROOL_SPEED).start();
                    }
                } else if (id == 3) {
                    // From page 3 to 6 a long downward drag targets (id - 2) * (IMAGEHEIGHT + 3),
                    // the previous page, before id is decremented.
                    if ((int) (yStart.getY() - yEnd.getY()) < 0 && (int) (yStart.getY() - yEnd.getY()) < -(IMAGEHEIGHT / DIVIDER)) {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 2) * IMAGEHEIGHT + (id - 2) * 3).setDuration(SCROOL_SPEED).start();
                        id--;
                    } else {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 1) * IMAGEHEIGHT + (id - 1) * 3).setDuration(SCROOL_SPEED).start();
                    }
                }else if (id == 4) {
                    if ((int) (yStart.getY() - yEnd.getY()) < 0 && (int) (yStart.getY() - yEnd.getY()) < -(IMAGEHEIGHT / DIVIDER)) {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 2) * IMAGEHEIGHT + (id - 2) * 3).setDuration(SCROOL_SPEED).start();
                        id--;
                    } else {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 1) * IMAGEHEIGHT + (id - 1) * 3).setDuration(SCROOL_SPEED).start();
                    }
                }else if (id == 5) {
                    if ((int) (yStart.getY() - yEnd.getY()) < 0 && (int) (yStart.getY() - yEnd.getY()) < -(IMAGEHEIGHT / DIVIDER)) {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 2) * IMAGEHEIGHT + (id - 2) * 3).setDuration(SCROOL_SPEED).start();
                        id--;
                    } else {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 1) * IMAGEHEIGHT + (id - 1) * 3).setDuration(SCROOL_SPEED).start();
                    }
                }else if (id == 6) {
                    if ((int) (yStart.getY() - yEnd.getY()) < 0 && (int) (yStart.getY() - yEnd.getY()) < -(IMAGEHEIGHT / DIVIDER)) {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 2) * IMAGEHEIGHT + (id - 2) * 3).setDuration(SCROOL_SPEED).start();
                        id--;
                    } else {
                        ObjectAnimator.ofInt(svMain, "scrollY", svMain.getScrollY(), (id - 1) * IMAGEHEIGHT + (id - 1) * 3).setDuration(SCROOL_SPEED).start();
                    }
                }
            }
            // Exactly one of six dots is orange, the one matching id; cards with fewer photos
            // still have all six dot views updated.
            if (id == 1) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
            } else if (id == 2) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
            } else if (id == 3) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
            } else if (id == 4) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
            } else if (id == 5) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
            } else if (id == 6) {
                view1.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view2.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view3.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view4.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view5.setImageDrawable(con.getResources().getDrawable(R.drawable.white_empty_circle));
                view6.setImageDrawable(con.getResources().getDrawable(R.drawable.orange_circle));
            }
        }
    }

    /**
     * Opens the full profile of the tapped card with the current coordinates; the PROFILE result
     * then likes, dislikes or sends the card upward.
     */
    @Override
    public void onTapUp(final int idPosition) {
        Log.e("User Id = ", mUsersArray.get(idPosition).get_id());
        Intent intent = new Intent(con, OthersProfileActivity.class);
        intent.putExtra("latitude", mLatitude);
        intent.putExtra("cardModel", mUsersArray.get(idPosition));
        intent.putExtra("userId", mUsersArray.get(idPosition).get_id());
        intent.putExtra("longitude", mLongitude);
        startActivityForResult(intent, PROFILE);
        ((Activity) con).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Clears the static instance and stops the loader animation, the dot loop and the GPS tracker
     * before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (landing != null) {
            landing = null;
        }
        pbLoaderShow.clearAnimation();
        stopHandler();
        if (gps != null) {
            gps.stopUsingGPS();
        }
        super.onDestroy();
    }

    /**
     * Shows the welcome dialog after preferences are first filled; its cancel text sets
     * login_first to "2", so the Fill_YOU_CHOOSE result does not show it again.
     */
    private void dialogWelcome() {
        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_welcome);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth - mWidth / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llMain = (LinearLayout) mDialog.findViewById(R.id.ll_main);
        llMain.setLayoutParams(params);

        TextView txtHeading = (TextView) mDialog.findViewById(R.id.txt_heading);
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtHeading.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, 0);

        TextView txtYouHavent = (TextView) mDialog.findViewById(R.id.txt_you_havent);
        txtYouHavent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtYouHavent.setPadding(mWidth / 29, mWidth / 16, mWidth / 29, mWidth / 22);

        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(mWidth / 32, mWidth / 22, mWidth / 64, mWidth / 16);


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1" stops onActivityResult from showing the dialog again.
                util.setString("login_first", "2");
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Asks the user to fill their own preferences before comparing with others; proceed opens
     * YouChooseActivity with Fill_YOU_CHOOSE, cancel only closes.
     */
    private void dialogYouChoose() {

        final Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_requestyouchoose);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth - mWidth / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llMain = (LinearLayout) mDialog.findViewById(R.id.ll_main);
        llMain.setLayoutParams(params);

        TextView txtHeading = (TextView) mDialog.findViewById(R.id.txt_heading);
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.051));
        txtHeading.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, 0);

        TextView txtYouHavent = (TextView) mDialog.findViewById(R.id.txt_you_havent);
        txtYouHavent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtYouHavent.setPadding(mWidth / 29, mWidth / 42, mWidth / 29, mWidth / 22);

        TextView txtProceed = (TextView) mDialog.findViewById(R.id.txt_proceed);
        txtProceed.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtProceed.setPadding(mWidth / 32, mWidth / 16, mWidth / 22, mWidth / 16);
        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(mWidth / 32, mWidth / 16, mWidth / 64, mWidth / 16);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        txtProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(con, YouChooseActivity.class);
                // The result comes back under Fill_YOU_CHOOSE, which refreshes the profile and may
                // show the welcome dialog.
                startActivityForResult(intent, Fill_YOU_CHOOSE);
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        mDialog.show();
    }

    /**
     * Zooms the header save icon using its saved image, then swaps the header to its normal saved
     * image and resets the given card's save image when the zoom ends.
     */
    void animationCode(final ImageView save) {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.zoom_in);
        imgMoveSave.setImageResource(R.drawable.ic_saved_profile);
        imgMoveSave.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets scale in case the animation left the view scaled.
                imgMoveSave.setScaleX(1f);
                imgMoveSave.setScaleY(1f);
                imgMoveSave.setImageResource(R.drawable.ic_saved);
                save.setImageResource(R.drawable.ic_save_profile);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Offers to open the system location settings; cancelling shows a toast that no location could
     * be found.
     */
    void showLocationAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // Setting Dialog Title
        alertDialog.setTitle("Location Disabled");

        // Setting Dialog Message
        alertDialog.setMessage("Please turn on location services to allow us to determine your location.");

        // On pressing Turn on button
        alertDialog.setPositiveButton("Turn on", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // On pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "Cannot find location", Toast.LENGTH_SHORT).show();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * On grant, the same GPS status check as in onViewCreated starts; a denial leaves the location
     * unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CHECK: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mGpsStatusDetector = new GpsStatusDetector(this);
                    mGpsStatusDetector.checkGpsStatus(1);
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles results only when the result is RESULT_OK; each choice replays the overlay, disables
     * buttons for 500 ms and then discards the top card. All results are also passed to the GPS
     * status detector.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // status 1 likes (bottom right), 0 dislikes (bottom left) and any other value
                // sends the card upward; a missing status extra reads as 0 and so dislikes.
                case PROFILE:
                    if (data.getIntExtra("status", 0) == 1) {
                        llLike.setEnabled(false);
                        llDontLike.setEnabled(false);
                        llChoose.setEnabled(false);
                        imgLikeDislike.setVisibility(View.VISIBLE);
                        imgLikeDislike.setImageResource(R.drawable.ic_like_card);
                        likeZoomInDislikeAnim();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llLike.setEnabled(true);
                                llDontLike.setEnabled(true);
                                llChoose.setEnabled(true);
                                imgLikeDislike.setVisibility(View.GONE);
                                csvUsers.discard(Direction.BottomRight);
                            }
                        }, 500);
                    } else if (data.getIntExtra("status", 0) == 0) {
                        llLike.setEnabled(false);
                        llDontLike.setEnabled(false);
                        llChoose.setEnabled(false);
                        imgLikeDislike.setVisibility(View.VISIBLE);
                        imgLikeDislike.setImageResource(R.drawable.ic_dislike);
                        likeZoomInDislikeAnim();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llLike.setEnabled(true);
                                llDontLike.setEnabled(true);
                                llChoose.setEnabled(true);
                                imgLikeDislike.setVisibility(View.GONE);
                                // The card beneath is scaled to full size before the discard,
                                // since no drag has prepared it.
                                if (csvUsers.getBelowView() != null) {
                                    final CardView belowCard = (CardView) csvUsers.getBelowView().findViewById(R.id.cv_main);
                                    scaleUP(belowCard);
                                }
                                csvUsers.discard(Direction.BottomLeft);
                            }
                        }, 500);
                    } else {
                        llLike.setEnabled(false);
                        llDontLike.setEnabled(false);
                        llChoose.setEnabled(false);
                        imgLikeDislike.setVisibility(View.VISIBLE);
                        imgLikeDislike.setImageResource(R.drawable.ic_yc_circle);
                        likeZoomInDislikeAnim();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llLike.setEnabled(true);
                                llDontLike.setEnabled(true);
                                llChoose.setEnabled(true);
                                imgLikeDislike.setVisibility(View.GONE);
                                if (csvUsers.getBelowView() != null) {
                                    final CardView belowCard = (CardView) csvUsers.getBelowView().findViewById(R.id.cv_main);
                                    scaleUP(belowCard);
                                }
                                csvUsers.discard(Direction.Top);
                            }
                        }, 500);
                    }
                    break;
                // Same handling as onGpsSettingStatus with GPS enabled: read the tracker, store
                // the coordinates, then fetch cards or wait for the callback.
                case LOCATION:
                    Log.e("Gps Status", "Yes");
                    gps = new GpsTracker(con);
                    mLatitude = gps.latitude;
                    mLongitude = gps.longitude;
                    util.setString("latitude", mLatitude + "");
                    util.setString("longitude", mLongitude + "");
                    Log.e("Lat Status= ", mLatitude + "//" + mLongitude);
                    // A fix of exactly 0,0 is treated as missing, and onLocationRetrieved fetches
                    // cards later.
                    if (mLatitude == 0.0 && mLongitude == 0.0) {
                        GpsTracker.setGetLocationCallback(LandingFragment.this);
                    } else {
                        hitApi();
                    }
                    break;
                // Reloads profile data so the new preferences are seen; login_first "1" shows the
                // welcome dialog once.
                case Fill_YOU_CHOOSE:
                    mLandingActivity.refresh();
                    if (util.getString("login_first", "").equalsIgnoreCase("1")) {
                        dialogWelcome();
                    }
                    break;

                // Coming back from the compatibility screen sends the current card upward after
                // the usual 500 ms overlay.
                case YOU_CHOOSE:
                    llLike.setEnabled(false);
                    llDontLike.setEnabled(false);
                    llChoose.setEnabled(false);
                    imgLikeDislike.setVisibility(View.VISIBLE);
                    imgLikeDislike.setImageResource(R.drawable.ic_yc_circle);
                    likeZoomInDislikeAnim();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llLike.setEnabled(true);
                            llDontLike.setEnabled(true);
                            llChoose.setEnabled(true);
                            imgLikeDislike.setVisibility(View.GONE);
                            csvUsers.discard(Direction.Top);
                        }
                    }, 500);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so the detector sees every request code.
        if (mGpsStatusDetector != null) {
            mGpsStatusDetector.checkOnActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Sends a like for the card at the given index with its compatibility; a match status of 1
     * opens MatchActivity with the returned data.
     */
    void onLike(int position) {
        if (new Connection_Detector(con).isConnectingToInternet()) {
            // The index comes from onDiscarded and points at the card just discarded, not the new
            // top card.
            RetrofitClient.getInstance().onLikeDislike(util.getString("access_token", ""), mUsersArray.get(position).get_id(), LIKE, mUsersArray.get(position).getCompatibility()
            ).enqueue(new Callback<LikeDislikeModel>() {
                @Override
                public void onResponse(Call<LikeDislikeModel> call, Response<LikeDislikeModel> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                        new UserBlockedDialog(getActivity());
                        return;
                    }
                    if (response.body().getResponse() != null) {
                        // Statuses other than 1 need no action here.
                        if (response.body().getResponse().getStatus() == 1) {
                            Intent intent = new Intent(con, MatchActivity.class);
                            intent.putExtra("matchModel", response.body().getResponse());
                            startActivity(intent);
                        }
                    } else {
                        if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken)) {
                            mLandingActivity.moveToSplash();
                        } else if (response.body().getError().getCode().equals(mLandingActivity.errorTerminateAccount)) {
                            Toast.makeText(con, response.body().getError().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(con, response.body().getError().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeDislikeModel> call, Throwable t) {
                    mLandingActivity.showAlert(llCards, t.getLocalizedMessage());
                }
            });
        } else {
            mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
        }

    }

    /**
     * Sends a dislike for the given card; a successful reply needs no action, and errors go to the
     * splash screen or an alert.
     */
    void ondisLike(int position) {
        if (new Connection_Detector(con).isConnectingToInternet()) {
            RetrofitClient.getInstance().onLikeDislike(util.getString("access_token", ""), mUsersArray.get(position).get_id(), DISLIKE, mUsersArray.get(position).getCompatibility()
            ).enqueue(new Callback<LikeDislikeModel>() {
                @Override
                public void onResponse(Call<LikeDislikeModel> call, Response<LikeDislikeModel> response) {
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                        new UserBlockedDialog(getActivity());
                        return;
                    }
                    // Nothing is done when the reply holds a response.
                    if (response.body().getResponse() != null) {

                    } else {
                        if (response.body().getError().getCode().equals(mLandingActivity.errorAccessToken)) {
                            mLandingActivity.moveToSplash();
                        } else if (response.body().getError().getCode().equals(mLandingActivity.errorTerminateAccount)) {
                            mLandingActivity.showAlert(llCards, response.body().getError().getMessage());
                        } else {
                            mLandingActivity.showAlert(llCards, response.body().getError().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeDislikeModel> call, Throwable t) {
                    mLandingActivity.showAlert(llCards, t.getLocalizedMessage());
                }
            });
        } else {
            mLandingActivity.showAlert(llCards, mLandingActivity.errorInternet);
        }
    }

    /**
     * The like icon is parked at the right edge, the dislike icon at the left, both invisible and
     * at normal scale; onSwiping starts from these values.
     */
    private void imgDefaultXY() {
        imgLike.setX(mWidth);
        imgLike.setAlpha(0.0f);
        imgLike.setScaleX(1.0f);
        imgLike.setScaleY(1.0f);
        imgDislike.setX(0.0f);
        imgDislike.setAlpha(0.0f);
        imgDislike.setScaleX(1.0f);
        imgDislike.setScaleY(1.0f);
    }

    /**
     * Zooms the overlay icon in and then out in sequence, using the save animation resources.
     */
    void likeDislikeAnim() {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.zoon_in_save);
        imgLikeDislike.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likeDislikeAnimOut();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Clears the animation when it ends so the view is left in its normal state.
     */
    void likeDislikeAnimOut() {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.zoom_out_save);
        imgLikeDislike.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgLikeDislike.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same in-then-out sequence as likeDislikeAnim, with the like and dislike animation resources.
     */
    void likeZoomInDislikeAnim() {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.zoom_in_dislike);
        imgLikeDislike.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likeZoomOutDislikeAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Second half of the sequence started by likeZoomInDislikeAnim.
     */
    void likeZoomOutDislikeAnim() {
        Animation animation = AnimationUtils.loadAnimation(con, R.anim.zoom_out_dislike);
        imgLikeDislike.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgLikeDislike.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Saves the card with the given ID on the server and, without waiting for the reply, marks the
     * top card as saved, shows the saved overlay for 500 ms, discards the card to the top right
     * and then animates the header save icon at 600 ms.
     */
    public void saveCard(String id) {
        RetrofitClient.getInstance().saveCard(util.getString("access_token", ""), id, 1
        ).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.isSuccessful() && response.body().response != null) {

                } else {
                    // This compares against a string resource rather than the host's
                    // errorAccessToken field used by the other requests.
                    if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token))) {
                        mLandingActivity.moveToSplash();
                    } else if (response.body().error.getCode().equals(mLandingActivity.errorTerminateAccount)) {
                        mLandingActivity.showAlert(llCards, response.body().error.getMessage());
                    } else {
                        mLandingActivity.showAlert(llCards, response.body().error.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                mLandingActivity.showAlert(llCards, t.getLocalizedMessage());
            }
        });
        // The save image is looked up on the top card before the discard, so the same view is
        // later passed to animationCode.
        final CardView aboveCard = (CardView) csvUsers.getTopView().findViewById(R.id.cv_main);
        final ImageView save = (ImageView) aboveCard.findViewById(R.id.img_save);
        save.setImageResource(R.drawable.ic_saved_profile);
        llLike.setEnabled(false);
        llDontLike.setEnabled(false);
        llChoose.setEnabled(false);
        txtSaved.setVisibility(View.VISIBLE);
        imgLikeDislike.setVisibility(View.VISIBLE);
        imgLikeDislike.setImageResource(R.drawable.ic_heart_small);
        likeDislikeAnim();
        // Buttons are locked until the card is discarded; a top-right discard sends no like or
        // dislike from onDiscarded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llLike.setEnabled(true);
                llDontLike.setEnabled(true);
                llChoose.setEnabled(true);
                txtSaved.setVisibility(View.GONE);
                imgLikeDislike.setVisibility(View.GONE);
                csvUsers.discard(Direction.TopRight);
            }
        }, 500);
        // Starts 100 ms before ANIM_DURATTION ends, at 600 ms, after the 500 ms discard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationCode(save);
            }
        }, ANIM_DURATTION - 100);
    }

    /**
     * GPS on: reads the tracker's current coordinates and stores them; a real fix starts the card
     * request at once, while 0,0 registers for a later location callback. GPS off does nothing
     * here.
     */
    @Override
    public void onGpsSettingStatus(boolean enabled) {
        if (enabled) {
            Log.e("Gps Status", "Yes");
            gps = new GpsTracker(con);
            mLatitude = gps.latitude;
            mLongitude = gps.longitude;
            util.setString("latitude", mLatitude + "");
            util.setString("longitude", mLongitude + "");
            Log.e("Lat Status= ", mLatitude + "//" + mLongitude);
            // A 0,0 reading is treated as no fix yet.
            if (mLatitude == 0.0 && mLongitude == 0.0) {
                GpsTracker.setGetLocationCallback(LandingFragment.this);
            } else {
                hitApi();
            }
        }
    }

    @Override
    public void onGpsAlertCanceledByUser() {

    }

    /**
     * Called by the GPS status detector to show the location request screen; its result arrives as
     * LOCATION.
     */
    @Override
    public void showLocationScreen() {
        startActivityForResult(new Intent(con, LocationRequestActivity.class), LOCATION);
    }

    /**
     * Shows a short snackbar with a dark hint-coloured background on the given view.
     */
    public void showYouChooseAlert(View view, String msg) {
        Snackbar snack;
        snack = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        View view1 = snack.getView();
        view1.setBackgroundColor(ContextCompat.getColor(con, R.color.hint_color_dark));
        snack.show();
    }

    /**
     * Takes the first real fix from the tracker and starts the card request; later callbacks find
     * non-zero coordinates and are ignored.
     */
    @Override
    public void onLocationRetrieved(Location location) {
        // The coordinates are read from gps, which must have been created by onGpsSettingStatus or
        // the LOCATION result before this callback arrives.
        if (mLatitude == 0.0 && mLongitude == 0.0) {
            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();
            util.setString("latitude", gps.getLatitude() + "");
            util.setString("longitude", gps.getLongitude() + "");
            Log.e("Lat = ", mLatitude + "//" + mLongitude);
            hitApi();
        }
    }

    /**
     * Builds the five intro translations; the first four start from a randomly chosen corner a
     * full screen away, staggered by 300 ms, and the fifth always comes from the right at half
     * height, starting at 1200 ms.
     */
    private void loadAnimation() {

        // The sign alternates, so each random pick gives either plus or minus the full width and
        // height.
        int[] xOffsets = {mWidth, -mWidth, mWidth, -mWidth, mWidth};
        int[] yOffsets = {mHeight, -mHeight, mHeight, -mHeight, mHeight};

        Random random = new Random();

        animation1 = new TranslateAnimation(xOffsets[random.nextInt(5)], 0, yOffsets[random.nextInt(5)], 0);
        animation1.setInterpolator(new OvershootInterpolator());
        animation1.setDuration(600);

        animation2 = new TranslateAnimation(xOffsets[random.nextInt(5)], 0, yOffsets[random.nextInt(5)], 0);
        animation2.setInterpolator(new OvershootInterpolator());
        animation2.setStartOffset(300);
        animation2.setDuration(600);

        animation3 = new TranslateAnimation(xOffsets[random.nextInt(5)], 0, yOffsets[random.nextInt(5)], 0);
        animation3.setInterpolator(new OvershootInterpolator());
        animation3.setStartOffset(600);
        animation3.setDuration(600);

        animation4 = new TranslateAnimation(xOffsets[random.nextInt(5)], 0, yOffsets[random.nextInt(5)], 0);
        animation4.setInterpolator(new OvershootInterpolator());
        animation4.setStartOffset(900);
        animation4.setDuration(600);

        // The fifth image always comes from the same place, so the top card of a five-card stack
        // enters the same way every time.
        animation5 = new TranslateAnimation(mWidth, 0, mHeight / 2, 0);
        animation5.setInterpolator(new OvershootInterpolator());
        animation5.setStartOffset(1200);
        animation5.setDuration(600);

    }

    /* Shows the cards once the top card's placeholder is in, as the top card's photo callback does */
    private final com.squareup.picasso.Callback mShowCards = new com.squareup.picasso.Callback() {
        @Override
        public void onSuccess() {
            llCards.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.GONE);
            rlViewMain.setVisibility(View.VISIBLE);
            startStackDanceAnimation(mUsersArray);
        }

        @Override
        public void onError() {

        }
    };

    /**
     * Loads up to five of the first cards into the stacked intro images, back to front, so card 0
     * is in the highest used slot; when the top image finishes or fails, the cards are shown and
     * the stack intro starts.
     */
    private void loadImage(ArrayList<UserCardModel.ResponseBean> mUsersArray) {
        // Intro images are slightly narrower than the screen and 79% of its height.
        final int CARD_WIDTH = mWidth - mWidth / 16;
        final int CARD_HEIGHT = (int) (mHeight * 0.79);
        int length = mUsersArray.size();
        // Lists longer than five still use five images; this method is only called with at least
        // one card.
        switch (length > 5 ? 5 : length) {
            // A single card skips the intro: the deck is shown directly and the icebreaker appears
            // if the user has no preferences.
            case 1:
                csvUsers.setAlpha(1);
                if (llCards.getVisibility() == View.GONE) {
                    llCards.setVisibility(View.VISIBLE);
                    llProgress.setVisibility(View.GONE);
                    txtShare.setVisibility(View.GONE);
                    txtHint.setText("Searching new users around you..");
                }
                if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                    showIceBreakerScreen();
                }
                break;
            case 2:
                // The back image only loads its photo; only the front image uses a callback.
                if (!TextUtils.isEmpty(mUsersArray.get(1).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(1).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp1);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp1);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(0).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(0).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp2, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            llCards.setVisibility(View.VISIBLE);
                            llProgress.setVisibility(View.GONE);
                            rlViewMain.setVisibility(View.VISIBLE);
                            startStackDanceAnimation(mUsersArray);
                        }

                        // A failed top photo still starts the intro, so the deck is never left
                        // hidden by a missing photo.
                        @Override
                        public void onError() {
                            onSuccess();
                        }
                    });
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp2, mShowCards);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(mUsersArray.get(2).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(2).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp1);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp1);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(1).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(1).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp2);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp2);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(0).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(0).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp3, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            llCards.setVisibility(View.VISIBLE);
                            llProgress.setVisibility(View.GONE);
                            rlViewMain.setVisibility(View.VISIBLE);
                            startStackDanceAnimation(mUsersArray);

                        }

                        @Override
                        public void onError() {
                            onSuccess();
                        }
                    });
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp3, mShowCards);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(mUsersArray.get(3).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(3).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp1);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp1);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(2).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(2).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp2);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp2);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(1).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(1).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp3);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp3);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(0).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(0).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp4, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            llCards.setVisibility(View.VISIBLE);
                            llProgress.setVisibility(View.GONE);
                            rlViewMain.setVisibility(View.VISIBLE);
                            startStackDanceAnimation(mUsersArray);
                        }

                        @Override
                        public void onError() {
                            onSuccess();
                        }
                    });
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp4, mShowCards);
                }
                break;
            case 5:
                // With five cards every photo skips Picasso's memory cache, unlike the smaller
                // stacks.
                if (!TextUtils.isEmpty(mUsersArray.get(4).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(4).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp1);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp1);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(3).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(3).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp2);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp2);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(2).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(2).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp3);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp3);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(1).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(1).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).centerCrop()
                            .placeholder(R.drawable.home_placeholder).into(imgProfileTemp4);
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp4);
                }
                if (!TextUtils.isEmpty(mUsersArray.get(0).getPic_url())) {
                    Picasso.with(con).load(mUsersArray.get(0).getPic_url()).resize(CARD_WIDTH, CARD_HEIGHT)
                            .transform(new RoundedTransformation(20, 0)).centerCrop()
                            .placeholder(R.drawable.home_placeholder).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imgProfileTemp5, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            llCards.setVisibility(View.VISIBLE);
                            llProgress.setVisibility(View.GONE);
                            rlViewMain.setVisibility(View.VISIBLE);
                            startStackDanceAnimation(mUsersArray);
                        }

                        @Override
                        public void onError() {
                            onSuccess();
                        }
                    });
                } else {
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(CARD_WIDTH, CARD_HEIGHT).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new RoundedTransformation(mWidth / 28, 0)).into(imgProfileTemp5, mShowCards);
                }
                break;
        }
    }

    /**
     * Makes the icebreaker overlay visible and rebuilds its content.
     */
    private void showIceBreakerScreen() {
        rlIcebreakers.setVisibility(View.VISIBLE);
        addIcebreakerView();
    }

    /**
     * Plays the stack intro for up to five images: each gets a starting tilt and a scale that
     * grows by 0.05 toward the front, then flies in and straightens. When the last one lands, the
     * card stack becomes visible and the intro layer hides.
     */
    public void startStackDanceAnimation(ArrayList<UserCardModel.ResponseBean> mUsersArray) {

        int length = mUsersArray.size();
        // Matches the number of images used by loadImage for the same list.
        final int value = length > 5 ? 5 : length;
        // The tilts are fixed; each image straightens over 600 ms with the same stagger as its
        // translation.
        imgProfileTemp1.setRotation(10.0f);
        imgProfileTemp2.setRotation(-15.0f);
        imgProfileTemp3.setRotation(15.0f);
        imgProfileTemp4.setRotation(8.0f);
        imgProfileTemp5.setRotation(25.0f);
        // Animations are rebuilt here, so every intro gets new random start positions.
        loadAnimation();
        switch (value) {
            // One card has no intro images, so the deck is shown at once.
            case 1:
                csvUsers.setAlpha(1);
                if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                    showIceBreakerScreen();
                }
                break;
            case 2:
                // Front image at full size, back image at 0.9; five images go 0.75, 0.8, 0.85, 0.9
                // and 1.0.
                imgProfileTemp1.setScaleX(0.9f);
                imgProfileTemp1.setScaleY(0.9f);
                imgProfileTemp2.setScaleX(1.0f);
                imgProfileTemp2.setScaleY(1.0f);
                imgProfileTemp1.startAnimation(animation1);
                imgProfileTemp2.startAnimation(animation2);
                imgProfileTemp1.animate().rotation(0.0f).setDuration(600).start();
                imgProfileTemp2.animate().rotation(0.0f).setDuration(600).setStartDelay(300).start();
                // Only the frontmost image's animation ends the intro, since it starts last and
                // finishes last.
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        csvUsers.setAlpha(1);
                        rlViewMain.setVisibility(View.GONE);
                        if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                            showIceBreakerScreen();
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
            case 3:

                imgProfileTemp1.setScaleX(0.85f);
                imgProfileTemp1.setScaleY(0.85f);
                imgProfileTemp2.setScaleX(0.9f);
                imgProfileTemp2.setScaleY(0.9f);
                imgProfileTemp3.setScaleX(1.0f);
                imgProfileTemp3.setScaleY(1.0f);
                imgProfileTemp1.startAnimation(animation1);
                imgProfileTemp2.startAnimation(animation2);
                imgProfileTemp3.startAnimation(animation3);
                imgProfileTemp1.animate().rotation(0.0f).setDuration(600).start();
                imgProfileTemp2.animate().rotation(0.0f).setDuration(600).setStartDelay(300).start();
                imgProfileTemp3.animate().rotation(0.0f).setDuration(600).setStartDelay(600).start();
                animation3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        csvUsers.setAlpha(1);
                        rlViewMain.setVisibility(View.GONE);
                        if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                            showIceBreakerScreen();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
            case 4:
                imgProfileTemp1.setScaleX(0.8f);
                imgProfileTemp1.setScaleY(0.8f);
                imgProfileTemp2.setScaleX(0.85f);
                imgProfileTemp2.setScaleY(0.85f);
                imgProfileTemp3.setScaleX(0.9f);
                imgProfileTemp3.setScaleY(0.9f);
                imgProfileTemp4.setScaleX(1.0f);
                imgProfileTemp4.setScaleY(1.0f);
                imgProfileTemp1.startAnimation(animation1);
                imgProfileTemp2.startAnimation(animation2);
                imgProfileTemp3.startAnimation(animation3);
                imgProfileTemp4.startAnimation(animation4);
                imgProfileTemp1.animate().rotation(0.0f).setDuration(600).start();
                imgProfileTemp2.animate().rotation(0.0f).setDuration(600).setStartDelay(300).start();
                imgProfileTemp3.animate().rotation(0.0f).setDuration(600).setStartDelay(600).start();
                imgProfileTemp4.animate().rotation(0.0f).setDuration(600).setStartDelay(900).start();
                animation4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        csvUsers.setAlpha(1);
                        rlViewMain.setVisibility(View.GONE);
                        if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                            showIceBreakerScreen();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
            case 5:
                imgProfileTemp1.setScaleX(0.75f);
                imgProfileTemp1.setScaleY(0.75f);
                imgProfileTemp2.setScaleX(0.8f);
                imgProfileTemp2.setScaleY(0.8f);
                imgProfileTemp3.setScaleX(0.85f);
                imgProfileTemp3.setScaleY(0.85f);
                imgProfileTemp4.setScaleX(0.9f);
                imgProfileTemp4.setScaleY(0.9f);
                imgProfileTemp5.setScaleX(1.0f);
                imgProfileTemp5.setScaleY(1.0f);
                imgProfileTemp1.startAnimation(animation1);
                imgProfileTemp2.startAnimation(animation2);
                imgProfileTemp3.startAnimation(animation3);
                imgProfileTemp4.startAnimation(animation4);
                imgProfileTemp5.startAnimation(animation5);
                imgProfileTemp1.animate().rotation(0.0f).setDuration(600).start();
                imgProfileTemp2.animate().rotation(0.0f).setDuration(600).setStartDelay(300).start();
                imgProfileTemp3.animate().rotation(0.0f).setDuration(600).setStartDelay(600).start();
                imgProfileTemp4.animate().rotation(0.0f).setDuration(600).setStartDelay(900).start();
                imgProfileTemp5.animate().rotation(0.0f).setDuration(600).setStartDelay(1200).start();
                animation5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        csvUsers.setAlpha(1);
                        rlViewMain.setVisibility(View.GONE);
                        if (mLandingActivity.profileModel.getResponse().getChoose() == null || mLandingActivity.profileModel.getResponse().getChoose().size() == 0) {
                            showIceBreakerScreen();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
        }
    }

    /**
     * Reads the app's version name via the Facebook SDK's application context; any failure is
     * logged and leaves version empty.
     */
    private void getVersion() {
        try {
            PackageManager manager = FacebookSdk.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    FacebookSdk.getApplicationContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Log.e("Exce  = ", e + "");
        }
    }

    /**
     * Animates a card's X and Y scale to 1 together over 50 ms, from wherever onSwiping left them.
     */
    void scaleUP(CardView view){
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        scaleDownX.setDuration(ANIM_DURATTION/14);
        scaleDownY.setDuration(ANIM_DURATTION/14);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);
        scaleDown.start();
    }


    /**
     * Builds the non-cancellable tutorial dialog for a like (LIKE) or dislike (DISLIKE) swipe. Its
     * action button finishes the swipe, check-out opens the profile, and cancel returns the card;
     * each path sets mCardSwipe back to true.
     */
    void dialogLikeDislike(final int like) {
        final Dialog mDialog = new Dialog(con);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_like_dislike);
        // The dialog can only be closed through its own buttons, which restore swiping.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth - mWidth / 16, (int) (mHeight / 2.8));
        RelativeLayout mainLay = (RelativeLayout) mDialog.findViewById(R.id.main_lay);
        mainLay.setLayoutParams(params);
        // Assumes the layout's background is a GradientDrawable; its corner radius is set to a
        // thirty-second of the width.
        GradientDrawable background = (GradientDrawable) mainLay.getBackground();
        background.setCornerRadius(mWidth / 32);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(mWidth / 12, mWidth / 12);
        cancelParams.setMargins(0, mWidth / 32, mWidth / 32, 0);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView imgCancel = (ImageView) mDialog.findViewById(R.id.img_cancel);
        imgCancel.setLayoutParams(cancelParams);
        TextView txt_tittle = (TextView) mDialog.findViewById(R.id.txt_tittle);
        txt_tittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.06));
        txt_tittle.setPadding(mWidth / 16, mWidth / 12, mWidth / 32, mWidth / 32);
        if (like == LIKE) {
            txt_tittle.setText("Interested?");
        } else {
            txt_tittle.setText("Not Interested?");
        }

        TextView txt_msg = (TextView) mDialog.findViewById(R.id.txt_msg);
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txt_msg.setPadding(mWidth / 16, mWidth / 32, mWidth / 16, 0);
        if (like == LIKE) {
            txt_msg.setText("Swiping right means you like what you see, but there’s more, tap on the picture.");
        } else {
            txt_msg.setText("Swiping left means you aren’t interested, but if you’re unsure tap on the picture.");
        }
        TextView txt_checkout = (TextView) mDialog.findViewById(R.id.txt_checkout);
        txt_checkout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_checkout.setPadding(mWidth / 16, mWidth / 22, 0, 0);

        TextView txt_like_dislike = (TextView) mDialog.findViewById(R.id.txt_like_dislike);
        txt_like_dislike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txt_like_dislike.setPadding(0, mWidth / 22, mWidth / 16, 0);
        if (like == LIKE) {
            txt_like_dislike.setText("LIKE");
        } else {
            txt_like_dislike.setText("DISLIKE");
        }
        // Needs a connection; it shows the overlay icon, hides the swipe icon and discards the
        // card after 500 ms in the chosen direction, which sends the choice through onDiscarded.
        txt_like_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    if (like == LIKE) {
                        imgLikeDislike.setImageResource(R.drawable.ic_like_card);
                        imgLikeDislike.setVisibility(View.VISIBLE);
                        // Tells onDiscarded to delay the icon reset by 500 ms.
                        mShowIconDelay = true;
                        imgLike.setVisibility(View.GONE);
                        likeZoomInDislikeAnim();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llLike.setEnabled(true);
                                llDontLike.setEnabled(true);
                                llChoose.setEnabled(true);
                                imgLikeDislike.setVisibility(View.GONE);
                                csvUsers.discard(Direction.BottomRight);
                            }
                        }, 500);
                    } else {
                        imgLikeDislike.setImageResource(R.drawable.ic_dislike);
                        imgLikeDislike.setVisibility(View.VISIBLE);
                        imgDislike.setVisibility(View.GONE);
                        mShowIconDelay = true;
                        likeZoomInDislikeAnim();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                llLike.setEnabled(true);
                                llDontLike.setEnabled(true);
                                llChoose.setEnabled(true);
                                imgLikeDislike.setVisibility(View.GONE);
                                csvUsers.discard(Direction.BottomLeft);
                            }
                        }, 500);
                    }
                    // Swiping is enabled again right away, before the delayed discard runs.
                    csvUsers.mCardSwipe = true;
                    mDialog.dismiss();
                } else {
                    Toast.makeText(con, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returns the card to the centre and opens the top card's profile 500 ms later, using
        // mCurretPosition for the card.
        txt_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    imgLike.setVisibility(View.GONE);
                    imgDislike.setVisibility(View.GONE);
                    // Moves the dragged card back before the profile opens, so the deck is settled
                    // when the user returns.
                    csvUsers.cardAnimator.moveToOrigin();
                    csvUsers.mCardSwipe = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("User Id = ", mUsersArray.get(mCurretPosition).get_id());
                            Intent intent = new Intent(con, OthersProfileActivity.class);
                            intent.putExtra("latitude", mLatitude);
                            intent.putExtra("cardModel", mUsersArray.get(mCurretPosition));
                            intent.putExtra("userId", mUsersArray.get(mCurretPosition).get_id());
                            intent.putExtra("longitude", mLongitude);
                            startActivityForResult(intent, PROFILE);
                            ((Activity) con).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    }, 500);
                    mDialog.dismiss();
                } else {
                    Toast.makeText(con, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returns the card to the centre, enables swiping and hides the swipe icons; the open-once
        // flags stay set.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                csvUsers.cardAnimator.moveToOrigin();
                csvUsers.mCardSwipe = true;
                imgDefaultXY();
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * FinishAct callback registered in onStart; it opens the blocked-user screen, and the argument
     * is not read.
     */
    @Override
    public void onfinish(String a) {
        startActivity(new Intent(getActivity(), UserBlockGlobal.class));
    }

    /**
     * Called when the icebreaker tiles animation ends; hides the overlay, records that the user
     * was sent on, and opens the preference screen.
     */
    @Override
    public void onAnimationFinished() {
        rlIcebreakers.setVisibility(View.GONE);
        alreadyMoveToYouChoose = true;
        Intent intent = new Intent(con, YouChooseActivity.class);
        startActivityForResult(intent, Fill_YOU_CHOOSE);
        ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Rebuilds the icebreaker overlay from its layout, sizing texts from the screen size and
     * wiring the text to start the tiles animation, whose end calls onAnimationFinished.
     */
    public void addIcebreakerView() {
        // Clears earlier content first, since initUI, onResume and showIceBreakerScreen can each
        // call this again.
        rlIcebreakers.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.icebreaker_layout, null);
        LinearLayout llIcebreaker = (LinearLayout) view.findViewById(R.id.ll_icebreaker);
        final TilesFrameLayout tflIcebreaker = (TilesFrameLayout) view.findViewById(R.id.tfl_icebreaker);
        tflIcebreaker.setOnAnimationFinishedListener(this);
        TextView txtYouChoose = (TextView) view.findViewById(R.id.txt_you_choose);
        txtYouChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtYouChoose.setPadding(mWidth / 14, mWidth / 32, mWidth / 14, mWidth / 32);
        TextView txtIceBreaker = (TextView) view.findViewById(R.id.txt_ice_breaker);
        txtIceBreaker.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.095));
        txtIceBreaker.setPadding(0, mHeight / 32, 0, 0);

        TextView txtHintIcebreaker = (TextView) view.findViewById(R.id.txt_hint_icebreaker);
        txtHintIcebreaker.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.06));
        txtHintIcebreaker.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        // Tapping the text starts the tiles effect; moving on to the preference screen happens
        // only when it finishes.
        txtYouChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tflIcebreaker != null) {
                    tflIcebreaker.startAnimation();
                }
            }
        });
        tflIcebreaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rlIcebreakers.addView(view);
    }
}
