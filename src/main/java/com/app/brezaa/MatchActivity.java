/*
 * Shows the screen that appears after two users like each other. It reads the match from one of
 * four intent extras, then fills in both profile pictures, a color-coded compatibility badge and a
 * message, and plays a chain of entrance animations. When the match arrives as a parcelable extra,
 * it builds a new chat dialog: it writes the dialog to Firebase under Chats, links it under both
 * users' Users entries, stores it in the local Db and reports it to the server. When the match
 * arrives as a JSON string, it looks for an existing dialog, first in the local Db and then
 * through an asynchronous Firebase query. The send button reads the shared mChatDialog and
 * particpantId to open ChatActivity, and the keep button returns to the landing screen.
 */
package com.app.brezaa;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;
import customviews.TypeWriter;

import database.Db;

import fragments.LandingFragment;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import model.BaseModel;
import model.ChatDialogModel;
import model.LikeDislikeModel;
import model.LikePassUserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.FirebaseListeners;
import utils.MainApplication;

public class MatchActivity extends BaseActivity implements View.OnTouchListener{

    @BindView(R.id.cv_match)
    CardView cvMatch;
    @BindView(R.id.img_other)
    ImageView imgOther;
    @BindView(R.id.img_own)
    ImageView imgOwn;
    @BindView(R.id.tw_match)
    TypeWriter twMatch;
    @BindView(R.id.ll_compatible)
    LinearLayout llCompatible;
    @BindView(R.id.ll_filled)
    LinearLayout llFilled;
    @BindView(R.id.txt_compatible)
    TextView txtCompatible;
    @BindView(R.id.txt_compatible_per)
    TextView txtCompatiblePer;
    @BindView(R.id.txt_congratulations)
    TextView txtCongratulations;
    @BindView(R.id.txt_match)
    TextView txtMatch;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.txt_keep)
    TextView txtKeep;
    @BindView(R.id.txt_send)
    TextView txtSend;
    /**
     * Slides in from the right edge with animOther once the card has dropped into place.
     */
    @BindView(R.id.rl_img)
    LinearLayout rlImg;

    /**
     * Set from the matchModel or firebaseMatchData extra; regitserChatDialog uses it only when
     * mChooseModel is null.
     */
    LikeDislikeModel.ResponseBean mMatchModel;
    /**
     * Set from the chooseMatchData or firebaseYouChooseMatchData extra; when non-null it takes
     * precedence in regitserChatDialog.
     */
    LikePassUserModel.ResponseBean mChooseModel;

    /**
     * Root view that the offline alert in onTouch is shown against.
     */
    ViewGroup llMain;
    /**
     * Five colors read from resources in initUI.
     */
    protected int[] colors;
    /**
     * The two halves of a flip on imgOther; each half's end listener starts the other, so they
     * alternate until count reaches 30.
     */
    private Animation animToMiddle, animFromMiddle;
    Animation cardAnim;
    /**
     * Shared by both flip listeners, incremented at the end of every half and never reset here.
     * The first half plus 30 more run, 31 in all; at the end of the 31st, count is 30 and the
     * image's animation is cleared.
     */
    int count = 0;
    /*Returns Firebase database reference object */
    private DatabaseReference mChatRefrence = FirebaseDatabase.getInstance().getReference();
    /*Query the chat listener is added to, and removed from*/
    private Query mChatQuery;
    /*Current chat dialog instance*/
    private ChatDialogModel mChatDialog;
    /*Chat child listener started for the current chat dialog*/
    private ChildEventListener mChatListener;
    /**
     * Created in onCreateStuff; it must exist before initUI reaches getDialogFromLocalDb or
     * regitserChatDialog, since both call into it.
     */
    Db db;
    /**
     * True for the parcelable extras, which create a fresh chat dialog; false for the JSON extras,
     * which only look up an existing one.
     */
    private boolean mRegisterDialog;
    private String mMatchContent;
    /**
     * The other user's id, used in onTouch as the key into the dialog's name map.
     */
    String particpantId;

    @Override
    protected void initUI() {
        // Sizes below are fractions of the inherited mWidth and mHeight, so the layout scales with
        // the screen; for example, with mWidth 1080 the headline text is (int)(1080 * 0.055) = 59
        // px.
        colors = new int[] { ContextCompat.getColor(this,R.color.confett1),ContextCompat.getColor(this,R.color.confett2),
                ContextCompat.getColor(this,R.color.confett3), ContextCompat.getColor(this,R.color.confett4),
                ContextCompat.getColor(this,R.color.confett5)};
        // Hidden until animStuff reveals each one in turn.
        imgOther.setVisibility(View.INVISIBLE);
        imgOwn.setVisibility(View.INVISIBLE);
        llCompatible.setVisibility(View.INVISIBLE);
        txtKeep.setVisibility(View.INVISIBLE);
        txtSend.setVisibility(View.INVISIBLE);
        llMain = (ViewGroup) findViewById(R.id.ll_main);
        txtCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.055));
        txtCongratulations.setPadding(0,mHeight/32,0,mHeight/64);

        txtMatch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.055));
        txtMatch.setPadding(0,0,0,mHeight/64);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(mWidth/32,0,mWidth/32,mHeight/32);
        cvMatch.setLayoutParams(params);

        // Both pictures get a square box a third of the width wide (360 px when mWidth is 1080),
        // while Picasso below resizes the bitmaps to a quarter of the width (270 px).
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mWidth/3,mWidth/3);
        imgOther.setLayoutParams(params1);
        imgOwn.setLayoutParams(params1);

        // The cast requires the layout background to be a GradientDrawable. Its corner radius
        // equals the badge height set just below.
        GradientDrawable compatible = (GradientDrawable) llCompatible.getBackground();
        compatible.setCornerRadius(mHeight/16);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,mHeight/16);
        params2.setMargins(0,mHeight/32,0,mHeight/32);
        llCompatible.setLayoutParams(params2);

        // The filled circle is a square of the same height as the badge.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mHeight/16,mHeight/16);
        llFilled.setLayoutParams(params3);

        txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.035));
        txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.04));
        txtCompatible.setPadding(mWidth/32,0,mWidth/32,0);

        // The text block takes a fixed fifth of the screen height.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mHeight/5);
        llText.setLayoutParams(params4);

        twMatch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.045));
        twMatch.setPadding(mWidth/8,mHeight/32,mWidth/8,0);


        txtKeep.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.045));
        txtSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mWidth * 0.045));

        // The extras are checked in this order, so only the first one present is used. If none is
        // present, both models stay null and only the animations run.
        if(getIntent().hasExtra("matchModel")){
            mRegisterDialog = true;
            mMatchModel = getIntent().getParcelableExtra("matchModel");
            setData();
        }else if(getIntent().hasExtra("chooseMatchData")){
            mRegisterDialog = true;
            mChooseModel = getIntent().getParcelableExtra("chooseMatchData");
            setChooseData();
        }else if(getIntent().hasExtra("firebaseMatchData")){
            mRegisterDialog = false;
            // The JSON string is parsed with Gson into the same bean type the parcelable path
            // delivers.
            mMatchModel = new Gson().fromJson(getIntent().getStringExtra("firebaseMatchData"), LikeDislikeModel.ResponseBean.class);
            /*Get chat dialog information from local db to check the dialog is already exist or not*/
            getDialogFromLocalDb(mMatchModel.getOther_user_id());
            /*Get chat dialog information from firebase db if the dialog is not present in local db*/
            if (mChatDialog == null) {
                // The query key puts the other user first, because regitserChatDialog writes
                // participant_ids as own id then other id. If user A created the dialog as "A,B",
                // user B receives A as other_user_id, queries "A,B" and matches it. The query is
                // asynchronous, so mChatDialog can still be null when setData runs.
                getDialogFromFirebase(mMatchModel.getOther_user_id() + "," + utils.getString("user_id", ""));
            }
            setData();
        }else if(getIntent().hasExtra("firebaseYouChooseMatchData")){
            mRegisterDialog = false;
            mChooseModel = new Gson().fromJson(getIntent().getStringExtra("firebaseYouChooseMatchData"), LikePassUserModel.ResponseBean.class);
            /*Get chat dialog information from local db to check the dialog is already exist or not*/
            getDialogFromLocalDb(mChooseModel.getOther_user_id());
            /*Get chat dialog information from firebase db if the dialog is not present in local db*/
            if (mChatDialog == null) {
                getDialogFromFirebase(mChooseModel.getOther_user_id() + "," + utils.getString("user_id", ""));
            }
            setChooseData();
        }

        // Runs on every path, after the views have been filled.
        animStuff();

        // Cancels the notifications posted with ids 2 and 3.
        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
        nMgr.cancel(2);
        nMgr.cancel(3);
    }

    /**
     * Get chat dialog information from local db
     * @param participantsKey Key to get chat dialog information from local db: the other participant's id
     */
    private void getDialogFromLocalDb(String participantsKey) {
        // Only the first entry in the map's key iteration is used. On an empty map, mChatDialog
        // and particpantId keep their values, null on a fresh launch, which sends initUI on to the
        // Firebase lookup.
        Map<String, ChatDialogModel> conversation = db.getConversationByParticpantId(participantsKey);
        Iterator iterator = conversation.keySet().iterator();
        if(iterator.hasNext()){
            mChatDialog = conversation.get(iterator.next());
            // The key passed in is the other user's id, so it also serves as the name-map key.
            particpantId = participantsKey;
        }
    }

    /**
     * Registers the dialog first when required, then fills both avatars, the badge and the message
     * from mChooseModel.
     */
    private void setChooseData() {
        /*Register the chat dialog in firebase and local db if the dialog is not present*/
        if (mRegisterDialog) {
            regitserChatDialog();
        }
        // The own picture URL comes from stored preferences; an empty pic_url shows the
        // placeholder drawable instead.
        if(!TextUtils.isEmpty(utils.getString("pic_url", ""))){
            Picasso.with(mContext).load(utils.getString("pic_url","")).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOwn);
        }else{
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOwn);
        }

        if(!TextUtils.isEmpty(mChooseModel.getOther_user_pic())){
            Picasso.with(mContext).load(mChooseModel.getOther_user_pic()).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOther);
        }else{
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOther);
        }

        // Compatibility is a numeric string, and parseInt throws NumberFormatException on anything
        // else. 0–20 selects red, 21–75 orange and 76–100 green; for example, "50" fails the first
        // range and lands in orange. Values outside 0–100 keep the layout's own background.
        txtCompatiblePer.setText(mChooseModel.getCompatibility()+"%");
        if (Integer.parseInt(mChooseModel.getCompatibility()) >= 0 && Integer.parseInt(mChooseModel.getCompatibility()) <= 20) {
            // Replacing the background drops the corner radius that initUI set on the previous
            // drawable, so the shape now comes from this resource.
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (Integer.parseInt(mChooseModel.getCompatibility()) >= 21 && Integer.parseInt(mChooseModel.getCompatibility()) <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (Integer.parseInt(mChooseModel.getCompatibility()) >= 76 && Integer.parseInt(mChooseModel.getCompatibility()) <= 100) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        // The sentence is kept in mMatchContent as well as shown in twMatch.
        mMatchContent = "You and "+mChooseModel.getOther_user_name()+" have liked each other.";
        twMatch.setText(mMatchContent);
    }

    /**
     * Does the same work as setChooseData but reads from mMatchModel: the same picture handling,
     * badge ranges and message, with regitserChatDialog called first when mRegisterDialog is set.
     */
    private void setData() {
        /*Register the chat dialog in firebase and local db if the dialog is not present*/
        if (mRegisterDialog) {
            regitserChatDialog();
        }

        if(!TextUtils.isEmpty(utils.getString("pic_url", ""))){
            Picasso.with(mContext).load(utils.getString("pic_url","")).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOwn);
        }else{
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOwn);
        }

        if(!TextUtils.isEmpty(mMatchModel.getOther_user_pic())){
            Picasso.with(mContext).load(mMatchModel.getOther_user_pic()).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgOther);
        }else{
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 4, mWidth / 4).centerCrop().transform(new CircleTransform()).into(imgOther);
        }

        txtCompatiblePer.setText(mMatchModel.getCompatibility()+"%");
        // Same ranges as setChooseData; for example, "85" is above 75 and gives the green badge.
        if (Integer.parseInt(mMatchModel.getCompatibility()) >= 0 && Integer.parseInt(mMatchModel.getCompatibility()) <= 20){
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        }
        else if (Integer.parseInt(mMatchModel.getCompatibility()) >= 21 && Integer.parseInt(mMatchModel.getCompatibility()) <= 75){
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        }
        else if (Integer.parseInt(mMatchModel.getCompatibility()) >= 76 && Integer.parseInt(mMatchModel.getCompatibility()) <= 100){
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        mMatchContent = "You and "+mMatchModel.getOther_user_name()+" have liked each other.";

        twMatch.setText(mMatchContent);
    }

    /**
     * Get chat dialog information from firebase db
     * @param participantsKey Key to get chat dialog information from  firebase db
     */
    private void getDialogFromFirebase(String participantsKey) {
        // Matches Chats children whose participant_ids equals the key exactly, so the order of the
        // two ids matters.
        mChatQuery = mChatRefrence.child("Chats").orderByChild("participant_ids").equalTo(participantsKey);
        // The listener is kept so onDestroy can detach it. Until then, later additions or removals
        // under the query keep updating mChatDialog.
        mChatListener = mChatQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each matching child replaces mChatDialog and is cached in the local Db, so a
                // later launch finds it through getDialogFromLocalDb.
                mChatDialog = dataSnapshot.getValue(ChatDialogModel.class);
                db.addConversation(mChatDialog);

                // Picks whichever id differs from the own user id; with "A,B" and own id B,
                // particpantId becomes A.
                String[] split = mChatDialog.getParticipant_ids().split(",");
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals(utils.getString("user_id", ""))) {
                        particpantId = split[i];
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // Clearing the dialog makes the send button close the screen instead of opening a
                // chat.
                mChatDialog = null;
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    private void animStuff(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },100);

        // The card drops in from one screen height above over 500 ms; setFillAfter keeps it at its
        // final position.
        cardAnim = new TranslateAnimation(0, 0, - mHeight, 0);
        cardAnim.setDuration(500);
        cardAnim.setFillAfter(true);

        // The own picture slides in from the left and the container from the right, each over 1500
        // ms with a bouncing finish.
        animOwn = new TranslateAnimation(-mWidth,0,0,0);
        animOwn.setDuration(1500);
        animOwn.setInterpolator(new BounceInterpolator());

        animOther = new TranslateAnimation(mWidth,0,0,0);
        animOther.setDuration(1500);
        animOther.setInterpolator(new BounceInterpolator());

        Animation.AnimationListener toMiddleListener=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // While count is below 30, the end of this half starts the other half; after that
                // the image is left still.
                if(count<30)
                    imgOther.startAnimation(animFromMiddle);
                else
                    imgOther.clearAnimation();
                count++;
            }
        };

        animToMiddle = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animToMiddle.setAnimationListener(toMiddleListener);

        Animation.AnimationListener fromMiddleListener=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if(count<30)
                    imgOther.startAnimation(animToMiddle);
                else
                    imgOther.clearAnimation();
                count++;
            }
        };
        animFromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animFromMiddle.setAnimationListener(fromMiddleListener);

        // Three separate zoom-in instances of 300 ms each, chained through their end listeners:
        // badge, then keep button, then send button, about 900 ms in all.
        final Animation animZoomINCompatibilty = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        animZoomINCompatibilty.setDuration(300);
        final Animation animZoomINKeep = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        animZoomINKeep.setDuration(300);
        final Animation animZoomINSend = AnimationUtils.loadAnimation(getBaseContext(), R.anim.zoom_in);
        animZoomINSend.setDuration(300);

        animZoomINCompatibilty.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Made visible just before its zoom, since initUI hid it.
                txtKeep.setVisibility(View.VISIBLE);
                txtKeep.startAnimation(animZoomINKeep);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animZoomINKeep.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtSend.setVisibility(View.VISIBLE);
                txtSend.startAnimation(animZoomINSend);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animZoomINSend.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cvMatch.startAnimation(cardAnim);
        // The listener is attached right after starting the drop. The drop's end kicks off both
        // the picture animations and the badge chain.
        cardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // imgOther shows at once, but the sliding pictures and the flip wait another 500
                // ms. The badge zoom starts immediately, so the button chain runs alongside the
                // picture animations.
                imgOther.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imgOwn.startAnimation(animOwn);
                        rlImg.startAnimation(animOther);
                        imgOther.startAnimation(animToMiddle);
                        imgOwn.setVisibility(View.VISIBLE);
                        rlImg.setVisibility(View.VISIBLE);
                    }
                },500);
                llCompatible.setVisibility(View.VISIBLE);
                llCompatible.startAnimation(animZoomINCompatibilty);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    TranslateAnimation animOwn,animOther;
    protected void onCreateStuff() {
        db = new Db(this);
    }

    @Override
    protected void initListener() {
        // Touch listeners rather than click listeners, so press and release can swap the stroke
        // and fill backgrounds.
        txtKeep.setOnTouchListener(this);
        txtSend.setOnTouchListener(this);
        llCompatible.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_match;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    private ConfettiManager generateStream(){
        return CommonConfetti.rainingConfetti(llMain,colors).stream(5000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handled events return true. Returning true on ACTION_DOWN is what lets the ACTION_UP of
        // the same gesture reach this listener.
        switch (v.getId()){
            case R.id.txt_keep:
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    txtKeep.setBackgroundResource(R.drawable.btn_stroke);
                    return true;
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    // When LandingFragment.landing is set, the screen only closes with a
                    // slide-down; otherwise LandingActivity is started before closing.
                    if (LandingFragment.landing != null) {
                        Log.e("Action Up = ", "Yes");
                        txtKeep.setBackgroundResource(R.drawable.btn_fill);
                        finish();
                        overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                    }else{
                        startActivity(new Intent(mContext,LandingActivity.class));
                        finish();
                        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
                    }
                    return true;
                }
                break;
            case R.id.txt_send:
                // Connectivity is checked on every touch event. When offline, an alert is shown
                // against llMain and false is returned.
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        // The chat opens on press, not release. On the JSON paths mChatDialog can
                        // still be null if the Firebase query has not returned, and then the
                        // screen just closes.
                        if (mChatDialog != null) {
                            txtSend.setBackgroundResource(R.drawable.btn_stroke);
                            Intent chatIntent = new Intent(mContext, ChatActivity.class);
                            chatIntent.putExtra("dialog_id", mChatDialog.getChat_dialog_id());
                            // The display name is looked up in the dialog's name map by
                            // particpantId, the other user's id.
                            chatIntent.putExtra("name", mChatDialog.getName().get(particpantId));
                            mContext.startActivity(chatIntent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                            return true;
                        }
                        finish();
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP){
                        // Release only restores the fill background.
                        txtSend.setBackgroundResource(R.drawable.btn_fill);
                        return true;
                    }
                } else {
                    showAlert(llMain, errorInternet);
                }
                break;
        }
        return false;
    }

    /**
     * Create Chat dialog for the user in firebase and local db
     */
    private void regitserChatDialog() {
        /*Returns Firebase database reference object */
        DatabaseReference mFirebaseDatabase = FirebaseDatabase.getInstance().getReference();
        /*Create unique key*/
        String key = mFirebaseDatabase.child("Chats").push().getKey();

        /*Current time in millis seconds*/
        long currentTimeMillis = System.currentTimeMillis();
        // push().getKey() above only generates a unique key on the client; nothing is written
        // under Chats until setValue at the end of this method.
        Log.e("Current Time = ", currentTimeMillis + "");

        // mChooseModel wins when set. Both branches build the same record and differ only in which
        // model supplies the other user's fields.
        if(mChooseModel != null) {
            particpantId = mChooseModel.getOther_user_id();
            /*Append above keys in chat dialog pojo*/
            mChatDialog = new ChatDialogModel();
            // The dialog id is the generated key, the same one used as the Chats child and in both
            // users' chat_dialog_ids.
            mChatDialog.setChat_dialog_id(key);
            mChatDialog.setCompatibilty(mChooseModel.getCompatibility());
            // The last message starts as a fixed marker string with an empty message id and sender
            // id.
            mChatDialog.setLast_message("<*&^(Brezaa)^&*>");
            mChatDialog.setLast_message_id("");
            mChatDialog.setLast_message_sender_id("");
            // new Date(ms).getTime() returns ms unchanged, so every timestamp in this record is
            // the same currentTimeMillis string.
            mChatDialog.setLast_message_time(String.valueOf(new Date(currentTimeMillis).getTime()));
            // Written as own id then other id; getDialogFromFirebase on the other user's side
            // queries in that order.
            mChatDialog.setParticipant_ids(utils.getString("user_id", "") + "," +mChooseModel.getOther_user_id());
            mChatDialog.setDialog_created_time(String.valueOf(new Date(currentTimeMillis).getTime()));
            // Each per-user map below is keyed by both user ids; here both delete times start at
            // the creation time.
            Map<String , String > mMap = new HashMap<>();
            mMap.put(utils.getString("user_id", ""),String.valueOf(new Date(currentTimeMillis).getTime()));
            mMap.put(mChooseModel.getOther_user_id(),String.valueOf(new Date(currentTimeMillis).getTime()));
            mChatDialog.setDelete_dialog_time(mMap);


            /*Access tokens stay off the chat record, which the other participant reads*/
            Map<String , String > mAccessTokenMap = new HashMap<>();
            mAccessTokenMap.put(utils.getString("user_id", ""),"");
            mAccessTokenMap.put(mChooseModel.getOther_user_id(),"");
            mChatDialog.setAccess_token(mAccessTokenMap);

            Map<String , String > mPlatformMap = new HashMap<>();
            // platformStatus is this client's value; the other user's value comes from the model.
            mPlatformMap.put(utils.getString("user_id", ""),platformStatus);
            mPlatformMap.put(mChooseModel.getOther_user_id(),mChooseModel.getPlatform_status());
            mChatDialog.setPlatform_status(mPlatformMap);

            Map<String , String > profileMap = new HashMap<>();
            profileMap.put(utils.getString("user_id", ""),utils.getString("pic_url", ""));
            profileMap.put(mChooseModel.getOther_user_id(),mChooseModel.getOther_user_pic());
            mChatDialog.setProfile_pic(profileMap);

            Map<String , String > pushMap = new HashMap<>();
            // Push tokens: the own token comes from preferences, the other user's from the model's
            // device id.
            pushMap.put(utils.getString("user_id", ""),utils.getString("device_token", ""));
            pushMap.put(mChooseModel.getOther_user_id(),mChooseModel.getDevice_id());
            mChatDialog.setPush_token(pushMap);

            Map<String , String > unreadCountMap = new HashMap<>();
            // Both unread counts start at "0".
            unreadCountMap.put(utils.getString("user_id", ""),"0");
            unreadCountMap.put(mChooseModel.getOther_user_id(),"0");
            mChatDialog.setUnread_count(unreadCountMap);

            Map<String , String > nameMap = new HashMap<>();
            nameMap.put(utils.getString("user_id", ""),utils.getString("name", ""));
            nameMap.put(mChooseModel.getOther_user_id(),mChooseModel.getOther_user_name());
            mChatDialog.setName(nameMap);

            Map<String , String > muteMap = new HashMap<>();
            // Both users start with mute set to "1".
            muteMap.put(utils.getString("user_id", ""),"1");
            muteMap.put(mChooseModel.getOther_user_id(),"1");
            mChatDialog.setMute(muteMap);

            // Sets the other user's you_choose_status flag to "1"; this write is issued before the
            // Chats node itself is written.
            FirebaseDatabase.getInstance().getReference().child("Users").
                    child(mChooseModel.getOther_user_id()).child("you_choose_status").setValue("1");

            /*Update chat dialog for both user in firebase and local db*/
            updateProfileDialogs(key, mChooseModel.getOther_user_id());
            /*Update chat dialog for both user in server*/
            updateToServer(key, mChooseModel.getOther_user_id());
        }else{

            // Builds the same record from mMatchModel; the field notes in the branch above apply
            // here too.
            particpantId = mMatchModel.getOther_user_id();
            /*Append above keys in chat dialog pojo*/
            mChatDialog = new ChatDialogModel();
            mChatDialog.setChat_dialog_id(key);
            mChatDialog.setCompatibilty(mMatchModel.getCompatibility());
            mChatDialog.setLast_message("<*&^(Brezaa)^&*>");
            mChatDialog.setLast_message_id("");
            mChatDialog.setLast_message_sender_id("");
            mChatDialog.setLast_message_time(String.valueOf(new Date(currentTimeMillis).getTime()));
            mChatDialog.setParticipant_ids(utils.getString("user_id", "") + "," +mMatchModel.getOther_user_id());
            mChatDialog.setDialog_created_time(String.valueOf(new Date(currentTimeMillis).getTime()));

            Map<String , String > mMap = new HashMap<>();
            mMap.put(utils.getString("user_id", ""),String.valueOf(new Date(currentTimeMillis).getTime()));
            mMap.put(mMatchModel.getOther_user_id(),String.valueOf(new Date(currentTimeMillis).getTime()));
            mChatDialog.setDelete_dialog_time(mMap);


            /*Access tokens stay off the chat record, which the other participant reads*/
            Map<String , String > mAccessTokenMap = new HashMap<>();
            mAccessTokenMap.put(utils.getString("user_id", ""),"");
            mAccessTokenMap.put(mMatchModel.getOther_user_id(),"");
            mChatDialog.setAccess_token(mAccessTokenMap);

            Map<String , String > mPlatformMap = new HashMap<>();
            mPlatformMap.put(utils.getString("user_id", ""),platformStatus);
            // The other user's platform status comes from the match model.
            mPlatformMap.put(mMatchModel.getOther_user_id(),mMatchModel.getPlatform_status());
            mChatDialog.setPlatform_status(mPlatformMap);

            Map<String , String > profileMap = new HashMap<>();
            profileMap.put(utils.getString("user_id", ""),utils.getString("pic_url", ""));
            profileMap.put(mMatchModel.getOther_user_id(),mMatchModel.getOther_user_pic());
            mChatDialog.setProfile_pic(profileMap);

            Map<String , String > pushMap = new HashMap<>();
            pushMap.put(utils.getString("user_id", ""),utils.getString("device_token", ""));
            pushMap.put(mMatchModel.getOther_user_id(),mMatchModel.getDevice_id());
            mChatDialog.setPush_token(pushMap);

            Map<String , String > unreadCountMap = new HashMap<>();
            unreadCountMap.put(utils.getString("user_id", ""),"0");
            unreadCountMap.put(mMatchModel.getOther_user_id(),"0");
            mChatDialog.setUnread_count(unreadCountMap);

            Map<String , String > nameMap = new HashMap<>();
            nameMap.put(utils.getString("user_id", ""),utils.getString("name", ""));
            nameMap.put(mMatchModel.getOther_user_id(),mMatchModel.getOther_user_name());
            mChatDialog.setName(nameMap);

            Map<String , String > muteMap = new HashMap<>();
            muteMap.put(utils.getString("user_id", ""),"1");
            muteMap.put(mMatchModel.getOther_user_id(),"1");
            mChatDialog.setMute(muteMap);

            // Same you_choose_status write as in the other branch, for the match model's other
            // user.
            FirebaseDatabase.getInstance().getReference().child("Users").
                    child(mMatchModel.getOther_user_id()).child("you_choose_status").setValue("1");

            /*Update chat dialog for both user in firebase and local db*/
            updateProfileDialogs(key, mMatchModel.getOther_user_id());
            /*Update chat dialog for both user in server*/
            updateToServer(key, mMatchModel.getOther_user_id());
        }

        /*Register the chat node in firebase*/

        mFirebaseDatabase.child("Chats").child(key).setValue(mChatDialog);
        /*Start listener to add listener on this chat dialog*/
        FirebaseListeners.getInstance().startChatListener(key);
        // After the Chats node is written and its listener started, the dialog is cached locally,
        // so getDialogFromLocalDb finds it on a later launch.
        db.addConversation(mChatDialog);
    }

    /**
     * Create Chat dialog for the user in server
     * @param key Unique chat dialog key
     */
    private void updateToServer(String key, String otherUserId) {
        // Sends the own access token, the other user's id and the dialog key. Both callbacks are
        // empty, so the outcome is not used, and a failure leaves the Firebase and local records
        // as they are.
        RetrofitClient.getInstance().add_dialog(utils.getString("access_token", ""), otherUserId, key)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Create Chat dialog for the user in firebase and local db
     * @param key Unique chat dialog key
     */
    private void updateProfileDialogs(String key, String otherUserId) {
        // Writes key: key under both users' chat_dialog_ids, so repeating the call for the same
        // key still leaves a single entry.
        DatabaseReference mFirebaseDatabase = FirebaseDatabase.getInstance().getReference();
        mFirebaseDatabase.child("Users").child(utils.getString("user_id", "")).child("chat_dialog_ids").child(key).setValue(key);
        mFirebaseDatabase.child("Users").child(otherUserId).child("chat_dialog_ids").child(key).setValue(key);
        // Also records the key in the local Db.
        db.addDialog(key);
    }

    @Override
    protected void onDestroy() {
        // mChatListener is assigned only right after mChatQuery in getDialogFromFirebase, so a
        // non-null listener means the query is set. On the register paths neither exists and
        // nothing is removed.
        if (mChatRefrence != null && mChatListener != null) {
            mChatQuery.removeEventListener(mChatListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports a screen view named by the match_filter_page string on every start.
        MainApplication.getInstance().trackScreenView(getString(R.string.match_filter_page));
    }
}
