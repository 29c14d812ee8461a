/*
 * Shows another member's statement list and lets the user either answer those statements or react
 * to the member's own answers. initUI picks one of three entry modes from the launching intent.
 * With "user_id" it fetches statements to answer (mJustView 0). With a parcelable or a
 * JSON-encoded GetYouChooseModel it shows the member's answered statements (mJustView 1) and
 * relabels the two bottom buttons Pass and Like. mArray holds the rows, dynamic_views inflates one
 * view per entry, and opened, looping, changeUiDiscard, expand and collapse restyle rows by fixed
 * child positions; submission goes through hitJsonAPI or likePassUser.
 */
package com.app.brezaa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import dialog.UserBlockedDialog;

import java.util.ArrayList;

import model.BaseModel;
import model.GetYouChooseModel;
import model.LikePassUserModel;
import model.UserChooseModel;
import model.YouChooseAnswerModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.MainApplication;

public class OtherProfileYouChooseActivity extends BaseActivity {

    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_compatible)
    TextView txtCompatible;
    @BindView(R.id.txt_compatible_per)
    TextView txtCompatiblePer;
    @BindView(R.id.ll_compatible)
    LinearLayout llCompatible;
    @BindView(R.id.ll_filled)
    LinearLayout llFilled;
    @BindView(R.id.img_profile_pic)
    ImageView imgProfilePic;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_guesses)
    TextView txtGuesses;
    @BindView(R.id.txt_send_ice)
    TextView txtSendIce;
    @BindView(R.id.txt_loading)
    TextView txtLoading;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.txt_send)
    TextView txtSend;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_outer)
    LinearLayout llOuter;

    /**
     * These four are filled only in the "user_id" entry mode and read only by setdata; total is a
     * Float, so the percentage division there is done in floating point.
     */
    int age;
    String compatibilty;
    int compatible;
    Float total;

    /**
     * While isOpened is false, the next dynamic_views pass opens row 0 itself and binds its Like
     * and Dislike buttons directly; opened and looping both set it back to false.
     * isChildContainerOpen turns true once a row is opened and is never cleared, so from then on
     * opened always restores the row at currentPos.
     */
    boolean isOpened = false, isChildContainerOpen = false;
    /**
     * Index of the row whose question tap is ignored; set to -1 after any answer or discard so
     * every row's tap opens it again. Starts at 0, matching the first row that dynamic_views opens
     * itself.
     */
    private int expandedPos = 0;

    /**
     * Rows in display order; an entry's index equals the string tag of its inflated row and its
     * child position in llContainer, which is how listeners find their entry.
     */
    ArrayList<UserChooseModel.Response> mArray = new ArrayList<>();
    /**
     * Question texts of rows answered through the row buttons, kept without duplicates by contains
     * checks; in answering mode Send needs at least two entries.
     */
    ArrayList<String> answer = new ArrayList<>();
    /**
     * String index of the row opened last; opened parses it to find that row in llContainer and
     * restore its style.
     */
    String currentPos;

    String userId = "", name = "", picUrl = "";
    /**
     * 0 for answering mode, 1 for viewing mode; decides what Cancel and Send do and whether rows
     * show the recorded answer.
     */
    int mJustView = 0;
    /**
     * Member data from the intent in viewing mode; likePassUser reads its id and compatibility.
     * mYouChooseAnswer holds the answers fetched by hitAnswerAPI on the JSON entry path.
     */
    private GetYouChooseModel.ResponseBean mYouChooseModel;
    private YouChooseAnswerModel.ResponseBean mYouChooseAnswer;

    /**
     * Type codes passed to likePassUser by the Like and Pass buttons.
     */
    private final int LIKE = 1;
    private final int DISLIKE = 0;
    /**
     * Answered rows collected by the Send handler just before hitJsonAPI serialises them.
     */
    private JsonArray sendJson;

    @Override
    protected void onCreateStuff() {
    }

    @Override
    protected void initUI() {

        // All sizes are fractions of mWidth and mHeight; with mWidth 1080 the picture becomes 270
        // px square with 41 px top and bottom margins.
        llOuter.setPadding(mWidth / 32, mWidth / 48, mWidth / 32, 0);
        LinearLayout.LayoutParams llpImg = new LinearLayout.LayoutParams(mWidth / 4, mWidth / 4);
        llpImg.setMargins(0, mWidth / 26, 0, mWidth / 26);
        imgProfilePic.setLayoutParams(llpImg);

        // The cast requires ll_compatible's layout background to be a GradientDrawable. Height and
        // corner radius are both mHeight / 19 (101 px for mHeight 1920), giving a pill shape until
        // setdata or the other fill methods swap in drawable resources.
        GradientDrawable shape = (GradientDrawable) llCompatible.getBackground();
        shape.setCornerRadius(mHeight / 19);
        LinearLayout.LayoutParams llpCom = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight / 19);
        llCompatible.setLayoutParams(llpCom);

        LinearLayout.LayoutParams llpFill = new LinearLayout.LayoutParams(mHeight / 19, mHeight / 19);
        llFilled.setLayoutParams(llpFill);

        // Text sizes are set in pixels from the width; mWidth 1080 gives 32 px here and 37 px for
        // the label below after the int cast.
        txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtCompatible.setPadding(mWidth / 48, 0, mWidth / 40, 0);

        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtName.setPadding(0, mWidth / 26, 0, mWidth / 84);

        txtGuesses.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtGuesses.setPadding(0, 0, 0, mWidth / 26);

        txtSendIce.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtSendIce.setPadding(0, 0, 0, mWidth / 26);

        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCancel.setPadding(0, mWidth / 24, 0, mWidth / 24);

        txtSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtSend.setPadding(0, mWidth / 24, 0, mWidth / 24);

        // set data
        if (getIntent().hasExtra("user_id")) {
            // Answering mode: txt_send_ice is shown instead of txt_guesses, the header comes from
            // separate extras through setdata, and the statements are fetched by hitAPI.
            txtGuesses.setVisibility(View.GONE);
            txtSendIce.setVisibility(View.VISIBLE);
            userId = getIntent().getExtras().getString("user_id");
            name = getIntent().getExtras().getString("name");
            age = getIntent().getExtras().getInt("age");
            picUrl = getIntent().getExtras().getString("pic");

            // getFloat and getInt return 0 when an extra is missing, and setdata divides by total.
            total = getIntent().getExtras().getFloat("total");
            compatible = getIntent().getExtras().getInt("compatible");
            compatibilty = getIntent().getStringExtra("compatibilty");

            setdata();
            hitAPI();
        } else if (getIntent().hasExtra("YouChooseData")) {
            // Viewing mode from a parcelable: header and rows both come from the intent, so no
            // request is made.
            txtGuesses.setVisibility(View.VISIBLE);
            txtSendIce.setVisibility(View.GONE);
            // Gives the name equal top and bottom padding of mWidth / 26 in this mode instead of
            // mWidth / 84 below it.
            txtName.setPadding(0, mWidth / 26, 0, mWidth / 26);
            mJustView = 1;
            mYouChooseModel = getIntent().getParcelableExtra("YouChooseData");
            userId = mYouChooseModel.get_id();
            picUrl = mYouChooseModel.getPic_url();
            setYouChooseData();
        } else {
            // Viewing mode from a JSON string extra: only the id is read now; hitAnswerAPI fetches
            // the answers and setFirebaseData then fills header and rows. Gson returns null for a
            // null string, so the extra must be present or get_id throws.
            txtGuesses.setVisibility(View.VISIBLE);
            txtSendIce.setVisibility(View.GONE);
            String firebaseYouChoose = getIntent().getStringExtra("firebaseYouChooseData");
            mYouChooseModel = new Gson().fromJson(firebaseYouChoose, GetYouChooseModel.ResponseBean.class);
            userId = mYouChooseModel.get_id();
            mJustView = 1;
            hitAnswerAPI();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new launch while this instance is reused: replaces the member data from the
        // JSON extra and reloads answers the same way as the third entry path in initUI.
        String firebaseYouChooseData = intent.getStringExtra("firebaseYouChooseData");
        mYouChooseModel = new Gson().fromJson(firebaseYouChooseData, GetYouChooseModel.ResponseBean.class);
        userId = mYouChooseModel.get_id();
        mJustView = 1;
        hitAnswerAPI();
        super.onNewIntent(intent);
    }

    /**
     * Fills the header in answering mode; the label shows the compatibilty string as received,
     * while the colour band is computed from compatible and total.
     */
    void setdata() {
        // The picture is drawn circular at a third of the screen width and skips the memory cache;
        // an empty URL shows the default avatar.
        if (!TextUtils.isEmpty(picUrl))
            Picasso.with(mContext).load(picUrl).transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp)
                    .resize(mWidth / 3, mWidth / 3).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        else
            Picasso.with(mContext).load(R.drawable.ic_no_dp).transform(new CircleTransform())
                    .resize(mWidth / 3, mWidth / 3).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        txtName.setText(name + ", " + age);

        // Integer multiply, then Float division: compatible 7 and total 10 give 70.0, rounded to
        // 70, which is the orange band. With total 0 the result is NaN for compatible 0 (rounds to
        // 0, red) or Infinity for a positive count (rounds to Integer.MAX_VALUE, green).
        float compatibleNo = (compatible * 100) / total;
        txtCompatiblePer.setText(compatibilty + "%");

        // bg change on range
        int value = Math.round(compatibleNo);

        // Bands are 0 to 20 red, 21 to 75 orange, 76 and up green; a negative value matches none
        // and leaves the current background.
        if (value >= 0 && value <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (value >= 21 && value <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (value >= 76) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }
    }

    /**
     * Viewing-mode fill from the intent model: relabels the buttons, draws the header and rebuilds
     * mArray from the model's choose list, with every row answered and collapsed.
     */
    void setYouChooseData() {
        txtCancel.setText("Pass");
        txtSend.setText("Like");
        if (!TextUtils.isEmpty(mYouChooseModel.getPic_url()))
            Picasso.with(mContext).load(mYouChooseModel.getPic_url()).transform(new CircleTransform()).resize(mWidth / 3, mWidth / 3)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        else
            Picasso.with(mContext).load(R.drawable.ic_no_dp).transform(new CircleTransform())
                    .resize(mWidth / 3, mWidth / 3).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        txtName.setText(mYouChooseModel.getName() + ", " + mYouChooseModel.getAge());
        txtCompatiblePer.setText(mYouChooseModel.getCompatibility() + "%");

        // The compatibility string must be a plain integer such as "64", which picks orange; any
        // other text makes parseInt throw.
        int value = Integer.parseInt(mYouChooseModel.getCompatibility());
        if (value >= 0 && value <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (value >= 21 && value <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (value >= 76) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        // Each entry copies the member id as _id, the answer as a string and the question id and
        // text; dynamic_views shows False only when that string equals "2" and True otherwise.
        mArray.clear();
        for (int i = 0; i < mYouChooseModel.getChoose().size(); i++) {
            UserChooseModel userChooseModel = new UserChooseModel();
            // Response and QuestionIdBean are inner classes, so each is created through a fresh
            // UserChooseModel instance.
            UserChooseModel.Response model = userChooseModel.new Response();
            model._id = mYouChooseModel.get_id();
            model.answer = String.valueOf(mYouChooseModel.getChoose().get(i).getAnswer());
            model.isAnswered = true;
            model.isExpanded = false;

            UserChooseModel.QuestionIdBean questionIdBean = userChooseModel.new QuestionIdBean();
            questionIdBean._id = mYouChooseModel.getChoose().get(i).getQuestion_id();
            questionIdBean.question = mYouChooseModel.getChoose().get(i).getQuestion();
            model.question_id = questionIdBean;

            mArray.add(model);

            // A rebuild is posted inside the loop, so one runs per entry 100 ms later; each starts
            // by clearing llContainer, and the last to run draws the full list. With an empty
            // choose list nothing is posted and the loading label stays visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamic_views();
                }
            }, 100);
        }
    }

    /**
     * Same fill as setYouChooseData, but the header comes from mYouChooseModel and rows from
     * mYouChooseAnswer, so it must run only after hitAnswerAPI has stored the response.
     */
    void setFirebaseData() {
        txtCancel.setText("Pass");
        txtSend.setText("Like");
        // Also refreshes userId and picUrl, which the profile, report and submit actions read.
        userId = mYouChooseModel.get_id();
        txtName.setText(mYouChooseModel.getName() + ", " + mYouChooseModel.getAge());
        txtCompatiblePer.setText(mYouChooseModel.getCompatibility() + "%");
        picUrl = mYouChooseModel.getPic_url();

        int value = Integer.parseInt(mYouChooseModel.getCompatibility());

        if (!TextUtils.isEmpty(picUrl))
            Picasso.with(mContext).load(picUrl).transform(new CircleTransform()).resize(mWidth / 3, mWidth / 3)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        else
            Picasso.with(mContext).load(R.drawable.ic_no_dp).transform(new CircleTransform())
                    .resize(mWidth / 3, mWidth / 3).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().into(imgProfilePic);
        if (value >= 0 && value <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (value >= 21 && value <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (value >= 76) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        mArray.clear();
        for (int i = 0; i < mYouChooseAnswer.getChoose().size(); i++) {
            UserChooseModel userChooseModel = new UserChooseModel();
            UserChooseModel.Response model = userChooseModel.new Response();
            model._id = mYouChooseAnswer.get_id();
            model.answer = String.valueOf(mYouChooseAnswer.getChoose().get(i).getAnswer());
            model.isAnswered = true;
            model.isExpanded = false;

            UserChooseModel.QuestionIdBean questionIdBean = userChooseModel.new QuestionIdBean();
            questionIdBean._id = mYouChooseAnswer.getChoose().get(i).getQuestion_id();
            questionIdBean.question = mYouChooseAnswer.getChoose().get(i).getQuestion();
            model.question_id = questionIdBean;

            mArray.add(model);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dynamic_views();
                }
            }, 100);
        }
    }

    /**
     * Fetches the member's answers for userId with the stored access token and does nothing
     * without a connection. A response body goes to setFirebaseData; otherwise an invalid token
     * leads to the splash flow, a terminated account closes the screen with the server message,
     * and other errors are shown as an alert.
     */
    private void hitAnswerAPI() {
        Connection_Detector cd = new Connection_Detector(mContext);
        if (cd.isConnectingToInternet()) {
            // send api call
            showProgress();
            Call<YouChooseAnswerModel> call = RetrofitClient.getInstance().getChooseAnswer(utils.getString("access_token", ""), userId);
            call.enqueue(new Callback<YouChooseAnswerModel>() {
                @Override
                public void onResponse(Call<YouChooseAnswerModel> call, Response<YouChooseAnswerModel> response) {
                    hideProgress();
                    // A missing body, as from a non-2xx reply, is wrapped in HttpException and
                    // routed to onFailure, which here only hides the progress.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getResponse() != null) {
                        mYouChooseAnswer = response.body().getResponse();
                        setFirebaseData();
                    } else {
                        if (response.body().getError().getCode().equals(getResources().getString(R.string.invalid_access_token)))
                            moveToSplash();
                        else if (response.body().getError().getCode().equals(getResources().getString(R.string.treminate_account))) {
                            finish();
                            Toast.makeText(OtherProfileYouChooseActivity.this, response.body().getError().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            showAlert(llOuter, response.body().getError().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<YouChooseAnswerModel> call, Throwable t) {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Loads the statements to answer; the container stays hidden until dynamic_views makes it
     * visible.
     */
    void hitAPI() {
        llContainer.setVisibility(View.GONE);
        Call<UserChooseModel> call = RetrofitClient.getInstance().getChooseDetailUser(utils.getString("access_token", ""), userId);
        call.enqueue(new Callback<UserChooseModel>() {
            @Override
            public void onResponse(Call<UserChooseModel> call, Response<UserChooseModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Error code "410" shows the blocked-user dialog and returns before any list or
                // error handling.
                if (response.body().error != null && response.body().error.code.equalsIgnoreCase("410")) {
                    new UserBlockedDialog(OtherProfileYouChooseActivity.this);
                    return;
                }

                // Replaces the list, marks its first entry expanded and rebuilds the rows after
                // 100 ms. An empty list still rebuilds, leaving the container empty and hiding the
                // loading label.
                if (response.body().response != null) {
                    mArray.clear();
                    mArray.addAll(response.body().response);
                    if (mArray.size() > 0)
                        mArray.get(0).isExpanded = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dynamic_views();
                        }
                    }, 100);
                } else {

                    // Reached only when response is null, so error is read here as the reason.
                    if (response.body().error.code.equals(getResources().getString(R.string.invalid_access_token)))
                        moveToSplash();
                    else if (response.body().error.code.equals(getResources().getString(R.string.treminate_account))) {
                        finish();
                        Toast.makeText(OtherProfileYouChooseActivity.this, response.body().error.message, Toast.LENGTH_SHORT).show();
                    } else {
                        showAlert(llOuter, response.body().error.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserChooseModel> call, Throwable t) {
                // The alert is anchored to the loading label, which is still visible because no
                // rows were built.
                hideProgress();
                showAlert(txtLoading, t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener; onClick dispatches by view id.
        llOptions.setOnClickListener(this);
        llHome.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        imgProfilePic.setOnClickListener(this);
        llCompatible.setOnClickListener(this);
        txtName.setOnClickListener(this);
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_profile_you_choose;
    }

    @Override
    public void onClick(View v) {
        // Picture, compatibility pill and name all open OthersProfileActivity for userId, with an
        // empty profileModel and the bottom bar hidden, or show the internet error when offline.
        switch (v.getId()) {
            case R.id.img_profile_pic:
                Connection_Detector cd = new Connection_Detector(mContext);
                if (cd.isConnectingToInternet()) {
                    Intent intent = new Intent(mContext, OthersProfileActivity.class);
                    intent.putExtra("profileModel", "");
                    intent.putExtra("userId", userId);
                    intent.putExtra("hideBottom", "yes");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else
                    showAlert(llCompatible, errorInternet);
                break;
            case R.id.ll_compatible:
                Connection_Detector cd1 = new Connection_Detector(mContext);
                if (cd1.isConnectingToInternet()) {
                    Intent intent1 = new Intent(mContext, OthersProfileActivity.class);
                    intent1.putExtra("profileModel", "");
                    intent1.putExtra("userId", userId);
                    intent1.putExtra("hideBottom", "yes");
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else
                    showAlert(llCompatible, errorInternet);
                break;
            case R.id.ll_home:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.ll_options:
                Connection_Detector cd3 = new Connection_Detector(mContext);
                if (cd3.isConnectingToInternet()) {
                    // Report sheet; only opt_report is handled, passing the member id and picture
                    // URL to ReportOptionsActivity.
                    new BottomSheet.Builder(this, R.style.BottomSheet_Dialog).sheet(R.menu.menu_report).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            switch (id) {
                                case R.id.opt_report:
                                    Intent intent1 = new Intent(mContext, ReportOptionsActivity.class);
                                    intent1.putExtra("user_id", userId);
                                    intent1.putExtra("user_dp", picUrl);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                                    break;
                            }
                        }
                    }).show();
                } else
                    showAlert(llOuter, errorInternet);
                break;

            case R.id.txt_cancel:
                // In answering mode Cancel just closes; in viewing mode the button reads Pass and
                // sends DISLIKE (0).
                if (mJustView == 0) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    Connection_Detector cdetect = new Connection_Detector(mContext);
                    if (cdetect.isConnectingToInternet()) {
                        // send pass to user
                        likePassUser(DISLIKE);
                    } else {
                        showAlert(txtCancel, getResources().getString(R.string.internet));
                    }
                }
                break;

            case R.id.txt_name:
                Connection_Detector cd11 = new Connection_Detector(mContext);
                if (cd11.isConnectingToInternet()) {
                    Intent intent1 = new Intent(mContext, OthersProfileActivity.class);
                    intent1.putExtra("profileModel", "");
                    intent1.putExtra("userId", userId);
                    intent1.putExtra("hideBottom", "yes");
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                } else
                    showAlert(llCompatible, errorInternet);
                break;

            case R.id.txt_send:
                if (mJustView == 0) {
                    // The two-statement minimum is counted from the answer list, not mArray. Each
                    // answered row becomes an object holding the question text, the row's _id as
                    // question_id, and its answer string "1" for true or "2" for false; the
                    // progress shown here is hidden in hitJsonAPI's callbacks.
                    if (answer.size() >= 2) {
                        Connection_Detector cd5 = new Connection_Detector(mContext);
                        if (cd5.isConnectingToInternet()) {
                            showProgress();
                            sendJson = new JsonArray();
                            for (UserChooseModel.Response rep : mArray) {
                                if (rep.isAnswered) {
                                    JsonObject value = new JsonObject();
                                    value.addProperty("question", rep.question_id.question);
                                    value.addProperty("question_id", rep._id);
                                    value.addProperty("answer", rep.answer);
                                    sendJson.add(value);
                                }
                            }
                            hitJsonAPI();
                        } else {
                            showAlert(txtCancel, getResources().getString(R.string.internet));
                        }
                    } else {
                        showAlert(txtCancel, "Please select at least two Statements.");
                    }
                } else {
                    // Viewing mode: the button reads Like and sends LIKE (1).
                    Connection_Detector cdetect = new Connection_Detector(mContext);
                    if (cdetect.isConnectingToInternet()) {
                        // send like to user
                        likePassUser(LIKE);
                    } else {
                        showAlert(txtCancel, getResources().getString(R.string.internet));
                    }
                }
                break;
        }
    }

    /**
     * Submits the answers with the compatibility read back from the label minus "%", so "70%" is
     * sent as "70".
     */
    private void hitJsonAPI() {
        Log.e("Json", sendJson.toString());
        String compatibleNo = txtCompatiblePer.getText().toString().replace("%", "");
        Call<BaseModel> call = RetrofitClient.getInstance().sendChoose(utils.getString("access_token", ""), sendJson.toString(), userId, compatibleNo);
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success, sets Users/<userId>/you_choose_status to "1" in Firebase and closes
                // with RESULT_OK.
                if (response.isSuccessful() && response.body().response != null) {
                    // update the node here
                    String child = "you_choose_status";
                    DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
                    myRef.child("Users").child(userId).child(child).setValue("1");

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An invalid token goes to splash; a terminated account only shows the message
                    // and stays open; a missing user closes at once with RESULT_OK; any other
                    // error closes with RESULT_OK after 1600 ms.
                    if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token)))
                        moveToSplash();
                    else if (response.body().error.getCode().equals(getResources().getString(R.string.terminate_account))) {
                        showAlert(txtCancel, response.body().error.getMessage());
                    } else if (response.body().error.getCode().equals(getResources().getString(R.string.user_no_exist))) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 1600);
                    }
                }
                // Runs after every branch above, including those that have already called finish.
                hideProgress();
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                hideProgress();
                showAlert(txtCancel, t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Adds the same right-slide exit animation the home button uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Rebuilds every row from mArray. It inflates item_choose, tags each row with its index, sizes
     * it from mWidth and mHeight, and styles it as answered or not. It wires question and discard
     * taps on every row, and True/False on row 0 when isOpened is false.
     */
    void dynamic_views() {
        // set view
        llContainer.removeAllViews();

        for (int len = 0; len < mArray.size(); len++) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose, null);
            // Tags are string indexes that listeners parse back with Integer.parseInt, so they
            // must stay numeric and match mArray positions.
            view.setTag(String.valueOf(len));

            final LinearLayout dynamicViews = (LinearLayout) view.findViewById(R.id.dynamic_views);
            dynamicViews.setTag(String.valueOf(len));

            // The number circle is a tenth of the width, 108 px on a 1080 px screen.
            LinearLayout.LayoutParams llpQuesCover = new LinearLayout.LayoutParams(mWidth / 10, mWidth / 10);
            final LinearLayout llQuesCover = (LinearLayout) view.findViewById(R.id.ll_ques_no);
            llQuesCover.setLayoutParams(llpQuesCover);

            final TextView txtOrderNo = (TextView) view.findViewById(R.id.txt_ques_no);
            txtOrderNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));

            final View viewLine = view.findViewById(R.id.view_line);

            final LinearLayout llQuetion = (LinearLayout) view.findViewById(R.id.ll_ques);
            TextView txtQuestion = (TextView) view.findViewById(R.id.txt_ques);
            txtQuestion.setPadding(mWidth / 32, mWidth / 64, 0, mWidth / 64);
            txtQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

            LinearLayout.LayoutParams llpAns = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpAns.setMargins(mWidth / 32, 0, 0, mWidth / 64);
            final LinearLayout llAnswer = (LinearLayout) view.findViewById(R.id.ll_answer);
            llAnswer.setLayoutParams(llpAns);
            final ImageView imgAnswer = (ImageView) view.findViewById(R.id.img_answer);
            final TextView txtAnswer = (TextView) view.findViewById(R.id.txt_answer);
            txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
            txtAnswer.setPadding(mWidth / 64, 0, 0, 0);
            final ImageView imgDiscard = (ImageView) view.findViewById(R.id.img_discard);
            imgDiscard.setPadding(0, mWidth / 64, 0, mWidth / 64);

            final LinearLayout llOption = (LinearLayout) view.findViewById(R.id.ll_options);

            LinearLayout.LayoutParams llpOpt = new LinearLayout.LayoutParams(mWidth / 4, mWidth / 4);
            llpOpt.setMargins(0, 0, mWidth / 40, 0);

            final LinearLayout llLike = (LinearLayout) view.findViewById(R.id.ll_like);
            llLike.setLayoutParams(llpOpt);
            TextView txtLike = (TextView) view.findViewById(R.id.txt_like);
            txtLike.setPadding(0, mWidth / 64, 0, 0);
            txtLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

            final LinearLayout llDislike = (LinearLayout) view.findViewById(R.id.ll_dont_like);
            llDislike.setLayoutParams(llpOpt);
            TextView txtDislike = (TextView) view.findViewById(R.id.txt_dont_like);
            txtDislike.setPadding(0, mWidth / 64, 0, 0);
            txtDislike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

            LinearLayout.LayoutParams llpSpace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mHeight * 0.05));
            Space space = (Space) view.findViewById(R.id.s_empty);
            space.setLayoutParams(llpSpace);

            // The connector line below the number is hidden on the last row only.
            if (len == mArray.size() - 1)
                viewLine.setVisibility(View.GONE);
            else
                viewLine.setVisibility(View.VISIBLE);
            // check if already selected
            if (mArray.get(len).isAnswered) {
                // Answered rows get a filled circle with a white number and a primary-coloured
                // line; unanswered rows are grey.
                txtOrderNo.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                llQuesCover.setBackgroundResource(R.drawable.filled_circle);
            } else {
                txtOrderNo.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
                llQuesCover.setBackgroundResource(R.drawable.empty_grey_circle);
            }

            txtQuestion.setText(mArray.get(len).question_id.question);
            txtOrderNo.setText(String.valueOf(len + 1));

            // isExpanded shows the options for the row hitAPI marked first and hides them
            // elsewhere; the next block can override this for row 0.
            if (mArray.get(len).isExpanded)
                llOption.setVisibility(View.VISIBLE);
            else
                llOption.setVisibility(View.GONE);

            // Runs only on row 0 and only while isOpened is false: it forces that row's options
            // visible with the open style, records currentPos "0" and binds Like and Dislike
            // directly. Later rows in the same pass skip it because isOpened is then true.
            if (!isOpened) {
                llOption.setVisibility(View.VISIBLE);
                txtOrderNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                llQuesCover.setBackgroundResource(R.drawable.empty_circle);
                txtQuestion.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
                txtQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));

                isOpened = true;
                isChildContainerOpen = true;
                currentPos = "0";
                llDislike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dislike stores "2" and Like below stores "1"; both mark the row answered
                        // and collapsed, add its question to the answer list once and call looping
                        // to show the result.
                        final int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                        expandedPos = -1;

                        mArray.get(pos).isAnswered = true;
                        mArray.get(pos).answer = "2";
                        mArray.get(pos).isExpanded = false;
                        if (!answer.contains(mArray.get(pos).question_id.question))
                            answer.add(mArray.get(pos).question_id.question);
                        looping(llOption, dynamicViews, "False", pos);
                    }
                });

                llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                        expandedPos = -1;

                        mArray.get(pos).isAnswered = true;
                        mArray.get(pos).answer = "1";
                        mArray.get(pos).isExpanded = false;
                        if (!answer.contains(mArray.get(pos).question_id.question))
                            answer.add(mArray.get(pos).question_id.question);
                        looping(llOption, dynamicViews, "True", pos);
                    }
                });
            }

            // Answering mode keeps the answer row INVISIBLE, reserving its space, until a choice
            // is made; viewing mode shows the recorded answer and hides discard.
            if (mJustView == 0) {
                llAnswer.setVisibility(View.INVISIBLE);
            } else {
                // show true/false
                llAnswer.setVisibility(View.VISIBLE);
                imgDiscard.setVisibility(View.GONE);
                if (mArray.get(len).answer.equals("2")) {
                    txtAnswer.setText("False");
                    imgAnswer.setBackgroundResource(R.drawable.ic_dont_like_s);
                } else {
                    txtAnswer.setText("True");
                    imgAnswer.setBackgroundResource(R.drawable.ic_like_s);
                }
            }
            // quetion label click
            txtQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Question taps open a row only in answering mode and only when it is not the
                    // row in expandedPos, so repeated taps on the open row do nothing.
                    if (mJustView == 0) {
                        if (Integer.parseInt(String.valueOf(dynamicViews.getTag())) != expandedPos) {
                            expandedPos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                            opened(llOption, dynamicViews, llAnswer);
                        }
                    }
                }
            });

            imgDiscard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discard clears the row's answer and its question entry, then restores the
                    // unanswered look without touching the options.
                    int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                    mArray.get(pos).isAnswered = false;
                    mArray.get(pos).answer = null;
                    mArray.get(pos).isExpanded = false;
                    answer.remove(mArray.get(pos).question_id.question);
                    expandedPos = -1;
                    changeUiDiscard(dynamicViews);
                }
            });
            // Only the dynamic_views layout found in the inflated item is added to llContainer.
            llContainer.addView(dynamicViews);
        }
        // Runs even when mArray is empty, so the loading label always goes away after a rebuild.
        llContainer.setVisibility(View.VISIBLE);
        txtLoading.setVisibility(View.GONE);
    }

    /**
     * Walks the row by position. Child 0 holds the number circle (number text first) and the line;
     * child 1's first child holds the question text at 0 and the answer row at 1. Changing
     * item_choose's child order breaks these casts.
     */
    void changeUiDiscard(LinearLayout linearLayout) {
        LinearLayout llChildAns = (LinearLayout) linearLayout.getChildAt(1);
        LinearLayout llQuestion = (LinearLayout) llChildAns.getChildAt(0);
        // return to normal state
        TextView txtquestion = (TextView) llQuestion.getChildAt(0);
        txtquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtquestion.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

        LinearLayout ll = (LinearLayout) linearLayout.getChildAt(0);
        LinearLayout llCover = (LinearLayout) ll.getChildAt(0);

        TextView textView = (TextView) llCover.getChildAt(0);
        View view = ll.getChildAt(1);

        // Same answer row as llChildAns.getChildAt(0).getChildAt(1); INVISIBLE keeps its space in
        // the layout.
        LinearLayout llAnswer = (LinearLayout) ((LinearLayout) ((LinearLayout) linearLayout.getChildAt(1)).getChildAt(0)).getChildAt(1);

        textView.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
        llCover.setBackgroundResource(R.drawable.empty_grey_circle);
        llAnswer.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the row opened last, then opens the tapped row and binds its option buttons.
     */
    private void opened(final LinearLayout lloption, final LinearLayout parent, LinearLayout llAnswer) {
        // set opened question state back to normal
        if (isChildContainerOpen) {
            // Restores the row at currentPos: grey style with the 0.05 question size by default,
            // or, if answered, filled style, 0.045 size and answer visible. It then collapses the
            // second child of that row's lower column.
            LinearLayout llChild = (LinearLayout) llContainer.getChildAt(Integer.parseInt(currentPos));

            LinearLayout llChildAns = (LinearLayout) llChild.getChildAt(1);
            LinearLayout ll = (LinearLayout) llChild.getChildAt(0);
            LinearLayout llCover = (LinearLayout) ll.getChildAt(0);
            TextView textView = (TextView) llCover.getChildAt(0);
            View view = ll.getChildAt(1);

            llCover.setBackgroundResource(R.drawable.empty_grey_circle);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));

            LinearLayout llQuestion = (LinearLayout) llChildAns.getChildAt(0);
            // return to normal state
            TextView txtquestion = (TextView) llQuestion.getChildAt(0);
            txtquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            txtquestion.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

            LinearLayout llCurrentAnswer = (LinearLayout) llChildAns.getChildAt(1);
            if (mArray.get(Integer.parseInt(currentPos)).isAnswered) {
                llCurrentAnswer.setVisibility(View.VISIBLE);
                txtquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
                txtquestion.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

                llCover.setBackgroundResource(R.drawable.filled_circle);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

            }
            collapse((LinearLayout) llChildAns.getChildAt(1));
        }

        // Tags and currentPos hold the same string index, so llContainer.getChildAt finds this row
        // again.
        currentPos = String.valueOf(parent.getTag());
        isChildContainerOpen = true;

        // make current question open
        lloption.setVisibility(View.VISIBLE);

        LinearLayout llChild = (LinearLayout) llContainer.getChildAt(Integer.parseInt(currentPos));

        LinearLayout ll = (LinearLayout) llChild.getChildAt(0);
        LinearLayout llCover = (LinearLayout) ll.getChildAt(0);
        View view = ll.getChildAt(1);
        TextView textView = (TextView) llCover.getChildAt(0);

        llCover.setBackgroundResource(R.drawable.empty_circle);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // The open row shows an outlined circle with a primary-coloured number while its line
        // stays grey.
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));

        LinearLayout llQuestion = (LinearLayout) ((LinearLayout) llChild.getChildAt(1)).getChildAt(0);
        // expand the view on this question
        TextView txtquestion = (TextView) llQuestion.getChildAt(0);

        txtquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtquestion.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));

        // Hides this row's recorded answer while its options are shown, then animates the options
        // open.
        llAnswer.setVisibility(View.INVISIBLE);
        expand(lloption);
        // For the last row, scrolls the page to the bottom 500 ms later so its expanded options
        // come into view.
        if (Integer.parseInt(String.valueOf(parent.getTag())) == mArray.size() - 1)
            svMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svMain.fullScroll(View.FOCUS_DOWN);
                }
            }, 500);
        // With isOpened false again, a later dynamic_views pass reopens row 0 on its own.
        isOpened = false;
        // Now for options like true or false bind listener here

        for (int i = 0; i < lloption.getChildCount(); i++) {
            // Each child of the options layout is one choice whose second child is its label.
            // "True" stores "1" and "False" stores "2"; other text still marks the row answered
            // but leaves the answer unchanged. These listeners are replaced on every open.
            LinearLayout llValue = (LinearLayout) lloption.getChildAt(i);
            final TextView optionTextView = (TextView) llValue.getChildAt(1);
            lloption.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(String.valueOf(parent.getTag()));
                    expandedPos = -1;

                    mArray.get(pos).isAnswered = true;
                    mArray.get(pos).isExpanded = false;
                    if (!answer.contains(mArray.get(pos).question_id.question))
                        answer.add(mArray.get(pos).question_id.question);
                    // check for true and false
                    if (optionTextView.getText().toString().equals("False"))
                        mArray.get(pos).answer = "2";
                    else if (optionTextView.getText().toString().equals("True"))
                        mArray.get(pos).answer = "1";

                    Log.e("answer", optionTextView.getText().toString() + " = " + pos);
                    // set expand and UI changes
                    looping(lloption, parent, optionTextView.getText().toString(), pos);
                }
            });
        }
    }

    /**
     * Applies the answered look to one row: smaller grey question, collapsed options, filled
     * circle, coloured line, and the chosen answer with its icon. Inside this method answer is the
     * label-text parameter and shadows the list field.
     */
    private void looping(LinearLayout llOption, LinearLayout parent, String answer, int pos) {
        LinearLayout ll = (LinearLayout) parent.getChildAt(1);
        LinearLayout llQuestion = (LinearLayout) ll.getChildAt(0);
        // return to normal state
        TextView txtquestion = (TextView) llQuestion.getChildAt(0);
        txtquestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtquestion.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

        collapse(llOption);
        isOpened = false;

        LinearLayout llMain = (LinearLayout) parent.getChildAt(0);
        LinearLayout llCover = (LinearLayout) llMain.getChildAt(0);
        TextView textView = (TextView) llCover.getChildAt(0);
        View view = llMain.getChildAt(1);

        LinearLayout llAnswer = (LinearLayout) ((LinearLayout) ((LinearLayout) parent.getChildAt(1)).getChildAt(0)).getChildAt(1);
        ImageView imgRes = (ImageView) llAnswer.getChildAt(0);
        TextView txtRes = (TextView) llAnswer.getChildAt(1);

        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        llCover.setBackgroundResource(R.drawable.filled_circle);
        llAnswer.setVisibility(View.VISIBLE);
        // Only "True" and "False" set the text and icon; other text leaves the answer row showing
        // its previous content.
        if (answer.equals("False")) {
            txtRes.setText(answer);
            imgRes.setBackgroundResource(R.drawable.ic_dont_like_s);
        } else if (answer.equals("True")) {
            txtRes.setText(answer);
            imgRes.setBackgroundResource(R.drawable.ic_like_s);
        }
    }

    /**
     * Measures the view for its full height, starts it at 1 px so it is visible yet collapsed,
     * then grows its height each frame.
     */
    public void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height ends at only targetHeight / 2.6, so a measured 260 px finishes at 100 px.
                int value = (int) (targetHeight * interpolatedTime);
                v.getLayoutParams().height = (int) (value / 2.6);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // duration scales with the view height in dp
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 2);
        // For example, 260 px at density 2.0 is 130 dp, giving a 260 ms animation.
        v.startAnimation(a);
        Log.d("EXPANDING", "expanding...");
    }

    /**
     * Starts from the last measured height, so the view must already have been laid out; height
     * shrinks linearly, with 200 px reaching 100 px halfway.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view becomes GONE instead of height 0; its layout height
                // keeps the last value set, and expand resets it to 1 before growing.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // duration scales with the view height in dp
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 2);
        // As in expand, 200 px at density 2.0 is 100 dp and a 200 ms animation.
        v.startAnimation(a);
    }

    /**
     * Sends Like (1) or Pass (0) for the model's member with its compatibility string; progress is
     * hidden in both callbacks.
     */
    private void likePassUser(int type) {
        showProgress();
        Call<LikePassUserModel> call = RetrofitClient.getInstance().likeDislikeYouChoose(utils.getString("access_token", ""),
                mYouChooseModel.get_id(), type, mYouChooseModel.getCompatibility());
        call.enqueue(new Callback<LikePassUserModel>() {
            @Override
            public void onResponse(Call<LikePassUserModel> call, Response<LikePassUserModel> response) {
                hideProgress();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getResponse() != null) {
                    // Status 1 opens MatchActivity with the response before this screen closes.
                    // Any non-null response returns RESULT_OK with the launching intent's
                    // "position" extra, or 0 if absent.
                    if (response.body().getResponse().getStatus() == 1) {
                        Intent intent = new Intent(mContext, MatchActivity.class);
                        intent.putExtra("chooseMatchData", response.body().getResponse());
                        startActivity(intent);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // An invalid token goes to splash; any other error is shown as an alert and
                    // the screen stays open.
                    if (response.body().getError().getCode().equals(getResources().getString(R.string.invalid_access_token)))
                        moveToSplash();
                    else {
                        showAlert(llOuter, response.body().getError().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<LikePassUserModel> call, Throwable t) {
                hideProgress();
                showAlert(llOuter, t.getLocalizedMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records an analytics screen view each time the activity becomes visible.
        MainApplication.getInstance().trackScreenView(getString(R.string.view_other_profile_page));
    }
}
