/*
 * Loads a list of statements from the server, marks the ones already saved in the cached profile,
 * shuffles them and builds one row per statement inside llContainer. Each row can be opened to
 * pick True or False, with expand and collapse animations, or discarded. All state lives in
 * mArray, which holds the per-statement answered, expanded and answer values, and in the answer
 * list of answered statement texts, whose size gates both opening rows and sending. initUI must
 * fill mChooseArray before hitAPI's callback matches saved choices against the fetched list.
 * Update sends the answered statements as a JSON array, then writes the returned choices back into
 * the cached profile.
 */
package com.app.brezaa;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import model.ProfileModel;
import model.QuestionModel;
import model.YouChooseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.MainApplication;

public class YouChooseActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_loading)
    TextView txtLoading;
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_update)
    TextView txtUpdate;
    @BindView(R.id.sv_main)
    ScrollView svMain;

    /**
     * Statements in shuffled display order; index i matches the tag "i" set on row i and the child
     * index i in llContainer, so a position parsed from a tag indexes both.
     */
    ArrayList<QuestionModel.ResponseBean> mArray = new ArrayList<>();
    /**
     * While false, the next row built by dynamic_views gets the open styling and direct True/False
     * listeners and sets it back to true, so at most the first row built per pass gets them.
     */
    boolean isOpened = false;
    /**
     * True when currentPos names a row whose options were opened, so opened() first restores that
     * row before opening another.
     */
    boolean isChildContainerOpen = false;
    /**
     * Row index of the last row opened by a tap, or -1 after an answer or discard; while fewer
     * than four are answered, tapping this same row again does nothing.
     */
    private int expandedPos = 0;
    /**
     * Built in onClick just before hitJsonAPI reads it.
     */
    private JsonArray sendJson;
    /**
     * Row index stored as a string and parsed back with Integer.parseInt wherever it indexes
     * mArray or llContainer.
     */
    String currentPos;
    private Gson mGson = new Gson();

    private ProfileModel profileModel;
    /**
     * 0 when the profile had no saved choices and 1 when it had some; sent as the third argument
     * of the update call.
     */
    private int mStatus = 0;
    ArrayList<ProfileModel.ResponseBean.YouChoose> mChooseArray = new ArrayList<>();
    /**
     * Question texts of answered statements, kept without repeats by contains checks and shrunk by
     * discard; its size is the answered count, e.g. four entries enable update.
     */
    ArrayList<String> answer = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_you_choose;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onCreateStuff() {
    }

    @Override
    protected void initUI() {
        // Sizes scale with mWidth, e.g. mWidth 1080 gives 1080 * 0.055 = 59 px for the heading.
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        profileModel = mGson.fromJson(utils.getString("profileModel", ""), ProfileModel.class);

        //ACTION BOX
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(0, mWidth / 24, 0, mWidth / 24);

        txtUpdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtUpdate.setPadding(0, mWidth / 24, 0, mWidth / 24);
        svMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        // Saved choices are copied only when the list exists and is non-empty, which also flips
        // mStatus to 1.
        if (profileModel.getResponse().getChoose() != null) {
            if (profileModel.getResponse().getChoose().size() > 0) {
                mChooseArray.addAll(profileModel.getResponse().getChoose());
                mStatus = 1;
                answer.clear();
            }
        }
        // Called last so that mChooseArray is already filled when the question list arrives.
        hitAPI();
    }

    @Override
    protected void initListener() {
        txtCancel.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back and cancel both close with the same slide-out transition.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.txt_update:
                // Update only proceeds with exactly four answered statements; any other count
                // shows the alert and sends nothing.
                if (answer.size() == 4) {
                    showProgress();
                    sendJson = new JsonArray();
                    // Only answered rows are sent, in the current shuffled order, each with its
                    // question text, id and answer "1" (True) or "2" (False).
                    for (QuestionModel.ResponseBean modelObj : mArray) {
                        if (modelObj.isAnswered) {
                            JsonObject jsonObj = new JsonObject();
                            jsonObj.addProperty("question", modelObj.question);
                            jsonObj.addProperty("question_id", modelObj._id);
                            jsonObj.addProperty("answer", modelObj.answer);
                            sendJson.add(jsonObj);
                        }
                    }
                    hitJsonAPI();
                } else {
                    showAlert(txtCancel, "Please select a maximum of 4 statements.");
                }
                break;
        }
    }

    private void hitJsonAPI() {
        if (new Connection_Detector(mContext).isConnectingToInternet()) {
            Log.e("Json", sendJson.toString());
            // Sends the stored access token, the array as a JSON string, and mStatus.
            RetrofitClient.getInstance().YouChoose(utils.getString("access_token", ""), sendJson.toString(), mStatus).enqueue(new Callback<YouChooseModel>() {
                @Override
                public void onResponse(Call<YouChooseModel> call, Response<YouChooseModel> response) {

                    // On success the cache is updated first, then RESULT_OK is returned to the
                    // caller and the screen closes.
                    if (response.isSuccessful() && response.body().getResponse() != null) {
                        updateArray(response.body());
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        finish();

                    } else {
                        // An error code equal to errorAccessToken sends the user back to the
                        // splash screen; any other failure shows the generic API error.
                        if (response.body() != null && response.body().getError() != null
                                && response.body().getError().getCode().equals(errorAccessToken)) {
                            moveToSplash();
                        } else {
                            showAlert(llContainer, errorAPI);
                        }
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<YouChooseModel> call, Throwable t) {
                    hideProgress();
                    showAlert(txtCancel, t.getLocalizedMessage());
                }
            });
        } else {
            showAlert(llContainer, errorInternet);
        }
    }

    /**
     * Converts each returned choice into the profile's YouChoose shape by parsing the answer
     * string to an int and wrapping the question id and text in a QuestionIdBeanChoose. It then
     * replaces the profile's choice list and stores the profile again under "profileModel", so the
     * next initUI reads the new selections. A non-numeric answer string makes Integer.parseInt
     * throw.
     */
    private void updateArray(YouChooseModel model) {

        ArrayList<ProfileModel.ResponseBean.YouChoose> profileChoose = new ArrayList<>();
        ArrayList<YouChooseModel.ResponseBean.Choose> responseChoose = new ArrayList<>();

        responseChoose.addAll(model.getResponse().getChoose());


        for (int i=0;i<responseChoose.size();i++){
            ProfileModel.ResponseBean.YouChoose youChoose = new ProfileModel.ResponseBean.YouChoose();
            youChoose.setAnswer(Integer.parseInt(responseChoose.get(i).getAnswer()));
            ProfileModel.ResponseBean.YouChoose.QuestionIdBeanChoose questionIdBean = new ProfileModel.ResponseBean.YouChoose.QuestionIdBeanChoose();
            questionIdBean.set_id(responseChoose.get(i).getQuestion_id());
            questionIdBean.setQuestion(responseChoose.get(i).getQuestion());
            youChoose.setQuestion_id(questionIdBean);

            profileChoose.add(youChoose);
        }

        profileModel.getResponse().setChoose(profileChoose);
        utils.setString("profileModel", new Gson().toJson(profileModel));

    }

    void hitAPI() {
        // Hidden until dynamic_views has built the rows and shows it again.
        llContainer.setVisibility(View.GONE);
        RetrofitClient.getInstance().chooseQuestionList().enqueue(new Callback<QuestionModel>() {
            @Override
            public void onResponse(Call<QuestionModel> call, Response<QuestionModel> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // The raw question list is also cached under "you_choose_questions" before it
                    // is used.
                    utils.setString("you_choose_questions", mGson.toJson(response.body()));
                    mArray.clear();
                    mArray.addAll(response.body().response);

                    // For each saved choice, the first statement with the same id gets its answer
                    // as a string, is marked answered and collapsed, and adds its text to answer,
                    // so the count starts at the number saved. Saved choices with no matching id
                    // are skipped.
                    if (mChooseArray.size() > 0) {
                        for (int i=0;i<mChooseArray.size();i++){
                            for (int j=0;j<mArray.size();j++){
                                if(mChooseArray.get(i).getQuestion_id().get_id().equals(mArray.get(j)._id))
                                {
                                    mArray.get(j).answer = "" + mChooseArray.get(i).getAnswer();
                                    mArray.get(j).isAnswered = true;
                                    mArray.get(j).isExpanded = false;
                                    answer.add(mArray.get(j).question);
                                    break;
                                }
                            }
                        }

                        // The shuffle comes after matching, and the flags move with their objects;
                        // with saved answers no row starts open (expandedPos -1, isOpened true).
                        Collections.shuffle(mArray);
                        expandedPos = -1;
                        isOpened = true;
                    } else {
                        // With no saved answers the first shuffled statement starts expanded, and
                        // since isOpened is still false its row also gets the open styling.
                        Collections.shuffle(mArray);
                        mArray.get(0).isExpanded = true;
                    }

                    // Rows are built on the main thread after a 100 ms delay rather than inside
                    // the callback.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dynamic_views();
                        }
                    }, 100);
                } else {
                    showAlert(txtCancel, errorAPI);
                }

            }

            @Override
            public void onFailure(Call<QuestionModel> call, Throwable t) {
                hideProgress();
                showAlert(txtCancel, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Rebuilds every row from mArray. Only the dynamic_views layout of each inflated item is added
     * to llContainer, so llContainer child i is that layout, tagged "i". opened(), looping() and
     * changeUiDiscard() reach into it by fixed child indices. All listeners read the position from
     * that tag rather than the loop variable.
     */
    void dynamic_views() {
        llContainer.removeAllViews();
        for (int i = 0; i < mArray.size(); i++) {
            final View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_choose, null);
            itemLayout.setTag(String.valueOf(i));
            final LinearLayout dynamicViews = itemLayout.findViewById(R.id.dynamic_views);
            dynamicViews.setTag(String.valueOf(i));
            // Number circle is a square of mWidth / 10, e.g. 108 px for mWidth 1080.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth / 10, mWidth / 10);
            final LinearLayout llQuesNo = itemLayout.findViewById(R.id.ll_ques_no);
            llQuesNo.setLayoutParams(params);
            TextView txtQuesNo = itemLayout.findViewById(R.id.txt_ques_no);
            txtQuesNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            final View viewLine = itemLayout.findViewById(R.id.view_line);
            LinearLayout llQues = itemLayout.findViewById(R.id.ll_ques);
            llQues.setPadding(0, mWidth / 64, 0, 0);


            TextView txtQues = itemLayout.findViewById(R.id.txt_ques);
            txtQues.setPadding(mWidth / 32, mWidth / 64, 0, mWidth / 64);
            txtQues.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

            // Answer
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(mWidth / 32, 0, 0, mWidth / 64);
            final LinearLayout llAnswer = itemLayout.findViewById(R.id.ll_answer);
            llAnswer.setLayoutParams(params1);
            ImageView imgAnswer = itemLayout.findViewById(R.id.img_answer);
            TextView txtAnswer = itemLayout.findViewById(R.id.txt_answer);
            txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
            txtAnswer.setPadding(mWidth / 64, 0, 0, 0);
            ImageView imgDiscard = itemLayout.findViewById(R.id.img_discard);
            imgDiscard.setPadding(0, mWidth / 64, 0, mWidth / 64);


            LinearLayout llOptions = itemLayout.findViewById(R.id.ll_options);
            // One params object is shared by both option boxes, each mWidth / 4 square, e.g. 270
            // px for mWidth 1080.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mWidth / 4, mWidth / 4);
            params2.setMargins(0, 0, mWidth / 40, mWidth / 22);
            final LinearLayout llLike = itemLayout.findViewById(R.id.ll_like);
            llLike.setLayoutParams(params2);
            TextView txtLike = itemLayout.findViewById(R.id.txt_like);
            txtLike.setPadding(0, mWidth / 64, 0, 0);
            txtLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

            final LinearLayout llDontLike = itemLayout.findViewById(R.id.ll_dont_like);
            llDontLike.setLayoutParams(params2);
            TextView txtDontLike = itemLayout.findViewById(R.id.txt_dont_like);
            txtDontLike.setPadding(0, mWidth / 64, 0, 0);
            txtDontLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));

            // The connecting line under the number is hidden on the last row only.
            if (i == (mArray.size() - 1)) viewLine.setVisibility(View.GONE);
            else viewLine.setVisibility(View.VISIBLE);

            // Answered rows get a filled circle with white number and a primary-colour line;
            // others get a grey outline and grey line.
            if (mArray.get(i).isAnswered) {
                txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                llQuesNo.setBackgroundResource(R.drawable.filled_circle);
            } else {
                txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
                llQuesNo.setBackgroundResource(R.drawable.empty_grey_circle);
            }


            txtQues.setText(mArray.get(i).question);
            txtQuesNo.setText(String.valueOf(i + 1));


            if (mArray.get(i).isExpanded)
                llOptions.setVisibility(View.VISIBLE);
            else
                llOptions.setVisibility(View.GONE);

            // Runs for the first row built while isOpened is false, which is row 0, hence
            // currentPos "0"; marking the container open makes the next opened() call restore row
            // 0 first.
            if (!isOpened) {
                isOpened = true;
                isChildContainerOpen = true;
                currentPos = "0";
                llOptions.setVisibility(View.VISIBLE);
                txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                llQuesNo.setBackgroundResource(R.drawable.empty_circle);
                txtQues.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
                txtQues.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));

                llDontLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "2" stores False and "1" stores True, matching the mapping used for the
                        // server payload and for display.
                        int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                        expandedPos = -1;
                        mArray.get(pos).isAnswered = true;
                        mArray.get(pos).answer = "2";
                        mArray.get(pos).isExpanded = false;

                        if(!answer.contains(mArray.get(pos).question))
                            answer.add(mArray.get(pos).question);

                        looping(llOptions, dynamicViews, "False", pos);
                    }
                });
                llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                        expandedPos = -1;
                        mArray.get(pos).isAnswered = true;
                        mArray.get(pos).answer = "1";
                        mArray.get(pos).isExpanded = false;

                        if(!answer.contains(mArray.get(pos).question))
                            answer.add(mArray.get(pos).question);

                        looping(llOptions, dynamicViews, "True", pos);
                    }
                });
            }

            // INVISIBLE rather than GONE keeps the answer box's space reserved on unanswered rows.
            if (mArray.get(i).answer != null) {
                llAnswer.setVisibility(View.VISIBLE);
                if (mArray.get(i).answer.equals("2")) {
                    txtAnswer.setText("False");
                    imgAnswer.setBackgroundResource(R.drawable.ic_dont_like_s);
                } else {
                    txtAnswer.setText("True");
                    imgAnswer.setBackgroundResource(R.drawable.ic_like_s);
                }
            } else {
                llAnswer.setVisibility(View.INVISIBLE);

            }

            txtQues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Below four answers any row other than expandedPos opens. At four, only an
                    // already answered row may reopen, to change its answer; an unanswered one
                    // shows the toast instead, e.g. four answered and row 5 unanswered gives the
                    // toast.
                    if (answer.size() < 4) {
                        if (!(Integer.parseInt(String.valueOf(dynamicViews.getTag())) == expandedPos)) {
                            expandedPos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                            opened(llOptions, dynamicViews, llAnswer);
                        }
                    } else {
                        if (mArray.get(Integer.parseInt(String.valueOf(dynamicViews.getTag()))).isAnswered) {
                            expandedPos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                            opened(llOptions, dynamicViews, llAnswer);
                        } else {
                            Toast.makeText(YouChooseActivity.this, "Please discard a statement to select another statement.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });

            // Tapping the number circle follows exactly the same rules as tapping the question
            // text.
            llQuesNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (answer.size() < 4) {
                        if (!(Integer.parseInt(String.valueOf(dynamicViews.getTag())) == expandedPos)) {
                            expandedPos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                            opened(llOptions, dynamicViews, llAnswer);
                        }
                    } else {
                        if (mArray.get(Integer.parseInt(String.valueOf(dynamicViews.getTag()))).isAnswered) {
                            expandedPos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                            opened(llOptions, dynamicViews, llAnswer);
                        } else {
                            Toast.makeText(YouChooseActivity.this, "Please discard a statement to select another statement.", Toast.LENGTH_SHORT).show();

                        }
                    }


                }
            });

            // Discard clears the statement's answer, removes its text from answer so another can
            // be chosen, and restyles the row in place without rebuilding the list.
            imgDiscard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(String.valueOf(dynamicViews.getTag()));
                    mArray.get(pos).isAnswered = false;
                    mArray.get(pos).answer = null;
                    mArray.get(pos).isExpanded = false;
                    answer.remove(mArray.get(pos).question);
                    expandedPos = -1;
                    changeUiDiscard(dynamicViews);
                }
            });


            llContainer.addView(dynamicViews);
        }
        llContainer.setVisibility(View.VISIBLE);
        txtLoading.setVisibility(View.GONE);
    }

    /**
     * Restyles a discarded row through fixed child indices: child 0 holds the number circle (child
     * 0) and line (child 1), and child 1's first child holds the question text (child 0) and the
     * answer box (child 1). Changing the order in item_choose breaks these casts.
     */
    void changeUiDiscard(LinearLayout dynamicViews) {
        LinearLayout llChild1 = (LinearLayout) dynamicViews.getChildAt(1);
        LinearLayout llType1 = (LinearLayout) llChild1.getChildAt(0);

        TextView txtTitle = (TextView) llType1.getChildAt(0);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

        LinearLayout llType = (LinearLayout) dynamicViews.getChildAt(0);
        LinearLayout llQuesNo = (LinearLayout) llType.getChildAt(0);

        TextView txtQuesNo = (TextView) llQuesNo.getChildAt(0);
        View viewLine = llType.getChildAt(1);


        LinearLayout llChild2 = (LinearLayout) dynamicViews.getChildAt(1);
        LinearLayout llAnswer = (LinearLayout) ((LinearLayout) llChild2.getChildAt(0)).getChildAt(1);

        txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));

        llQuesNo.setBackgroundResource(R.drawable.empty_grey_circle);
        llAnswer.setVisibility(View.INVISIBLE);
    }


    /**
     * Opening a row first restores the row at currentPos to grey styling, or to answered styling
     * if it has an answer, and collapses its options. It then restyles the tapped row as open,
     * hides its answer box and expands its options. Finally it sets click listeners on every
     * option box so a choice records the answer and calls looping().
     */
    private void opened(final LinearLayout llOptions, final LinearLayout parent, final LinearLayout llAnswerBox) {
        if (isChildContainerOpen) {
            LinearLayout parent1 = (LinearLayout) llContainer.getChildAt(Integer.parseInt(currentPos));
            LinearLayout llExpanded = (LinearLayout) parent1.getChildAt(1);
            LinearLayout llCollapsed = (LinearLayout) parent1.getChildAt(0);
            LinearLayout llQuesNo = (LinearLayout) llCollapsed.getChildAt(0);
            TextView txtQuesNo = (TextView) llQuesNo.getChildAt(0);
            View viewLine = llCollapsed.getChildAt(1);

            llQuesNo.setBackgroundResource(R.drawable.empty_grey_circle);
            txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.hint_color_light));
            viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));


            LinearLayout llBox = (LinearLayout) llExpanded.getChildAt(0);

            TextView txtQues = (TextView) llBox.getChildAt(0);
            txtQues.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            txtQues.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

            LinearLayout llAnswer = (LinearLayout) llBox.getChildAt(1);

            // The previous row's answered styling is applied after the grey reset, so only
            // unanswered rows end up grey.
            if (mArray.get(Integer.parseInt(currentPos)).isAnswered) {
                llAnswer.setVisibility(View.VISIBLE);
                txtQues.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
                txtQues.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));
                llQuesNo.setBackgroundResource(R.drawable.filled_circle);
                txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
                viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }

            // Child 1 of the previous row's second block is its options container, collapsed here.
            collapse((LinearLayout) llExpanded.getChildAt(1));
        }

        // The tapped row becomes the one restored by the next call.
        currentPos = String.valueOf(parent.getTag());
        isChildContainerOpen = true;

        llOptions.setVisibility(View.VISIBLE);
        LinearLayout parent1 = (LinearLayout) llContainer.getChildAt(Integer.parseInt(currentPos));
        LinearLayout llExpanded = (LinearLayout) parent1.getChildAt(1);
        LinearLayout llCollapsed = (LinearLayout) parent1.getChildAt(0);
        LinearLayout llQuesNo = (LinearLayout) llCollapsed.getChildAt(0);
        View viewLine = llCollapsed.getChildAt(1);
        TextView txtQuesNo = (TextView) llQuesNo.getChildAt(0);
        llQuesNo.setBackgroundResource(R.drawable.empty_circle);
        txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hint_color_light));

        LinearLayout llBox = (LinearLayout) llExpanded.getChildAt(0);

        TextView txtQues = (TextView) llBox.getChildAt(0);
        txtQues.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtQues.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
        // The answer box stays hidden while the options are showing.
        llAnswerBox.setVisibility(View.INVISIBLE);
        expand(llOptions);

        Log.e("Position = ", "" + currentPos);

        // When the last row opens, the scroll view jumps to the bottom after 500 ms so the
        // expanding options are visible.
        if (Integer.parseInt(String.valueOf(parent.getTag())) == (mArray.size() - 1)) {
            svMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    svMain.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 500);
        }

        // Reset so that a later dynamic_views pass would again treat its first row as open.
        isOpened = false;

        // Each option box holds its label TextView at child 1; the label "False" stores "2" and
        // "True" stores "1". Any other label leaves the answer unchanged but still marks the row
        // answered.
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            LinearLayout llOptions2 = (LinearLayout) llOptions.getChildAt(i);
            final TextView optionTextView = (TextView) llOptions2.getChildAt(1);
            llOptions.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(String.valueOf(parent.getTag()));
                    expandedPos = -1;
                    mArray.get(pos).isAnswered = true;
                    mArray.get(pos).isExpanded = false;

                    if(!answer.contains(mArray.get(pos).question))
                        answer.add(mArray.get(pos).question);

                    if (optionTextView.getText().toString().equals("False")) {
                        mArray.get(pos).answer = "2";
                    } else if (optionTextView.getText().toString().equals("True")) {
                        mArray.get(pos).answer = "1";
                    }
                    Log.e("answer", optionTextView.getText().toString() + " = " + pos);
                    looping(llOptions, parent, optionTextView.getText().toString(), pos);

                }
            });
        }
    }

    /**
     * Shows a chosen answer in the row: it shrinks and greys the question text, collapses the
     * options, and styles the number as answered. It then shows the answer box with the text and
     * icon for "True" or "False". The answer parameter hides the answer field inside this method.
     */
    private void looping(final LinearLayout llOptions, final LinearLayout parent, final String answer, int pos) {
        LinearLayout llChild1 = (LinearLayout) parent.getChildAt(1);
        LinearLayout llType1 = (LinearLayout) llChild1.getChildAt(0);

        TextView txtTitle = (TextView) llType1.getChildAt(0);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.question_hint_color));

        // The collapse runs before the answer box is shown, so both change during the same
        // animation.
        collapse(llOptions);
        isOpened = false;

        LinearLayout llType = (LinearLayout) parent.getChildAt(0);
        LinearLayout llQuesNo = (LinearLayout) llType.getChildAt(0);

        TextView txtQuesNo = (TextView) llQuesNo.getChildAt(0);
        View viewLine = llType.getChildAt(1);


        LinearLayout llChild2 = (LinearLayout) parent.getChildAt(1);
        LinearLayout llAnswer = (LinearLayout) ((LinearLayout) llChild2.getChildAt(0)).getChildAt(1);
        ImageView imgAnswer = (ImageView) llAnswer.getChildAt(0);

        TextView txtAnswer = (TextView) llAnswer.getChildAt(1);


        txtQuesNo.setTextColor(ContextCompat.getColor(mContext, R.color.white_color));
        viewLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        llQuesNo.setBackgroundResource(R.drawable.filled_circle);
        llAnswer.setVisibility(View.VISIBLE);

        if (answer.equals("False")) {
            txtAnswer.setText(answer);
            imgAnswer.setBackgroundResource(R.drawable.ic_dont_like_s);
        } else if (answer.equals("True")) {
            txtAnswer.setText(answer);
            imgAnswer.setBackgroundResource(R.drawable.ic_like_s);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each visit to the screen is reported under the you_choose_page string.
        MainApplication.getInstance().trackScreenView(getString(R.string.you_choose_page));
    }

    /**
     * Measures the view, starts it at 1 px high and grows it to about targetHeight / 2.6, e.g. a
     * measured 520 px ends at 200 px. Duration is targetHeight / density in ms, e.g. 520 px at
     * density 2 gives 260 ms.
     */
    public void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newHeight = (int) (targetHeight * interpolatedTime);
                v.getLayoutParams().height = (int) (newHeight / 2.6);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
        Log.d("EXPANDING", "expanding...");
    }

    /**
     * Shrinks the view from its last measured height toward 0 and sets it GONE on the final frame.
     * E.g. 300 px is 150 px at halfway, and the duration is 300 / density ms.
     */
    public void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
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
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
