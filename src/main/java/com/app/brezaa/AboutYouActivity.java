/*
 * Collects or edits a user's profile attributes (gender, height, body type, aim, relationship
 * length, religion, smoking, children, car, pets) and a free-text about section, then posts them
 * all in one Retrofit call. onCreate sizes the views from a screen width stored in preferences,
 * fills the option lists, and picks a mode. With the setData extra it loads the cached
 * ProfileModel JSON and shows cancel/update; otherwise it prefills gender from preferences and
 * shows save. Tapping a row starts OptionSelection for a result, using that row's constant as the
 * request code, and onActivityResult writes the chosen string back into the row's value view.
 * hitAPI reads those value views; on success, edit mode merges the reply into the cached profile
 * and finishes, while first-time mode marks the profile complete and opens the interests screen.
 */
package com.app.brezaa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import database.Db;

import dialog.UserBlockedDialog;

import java.util.ArrayList;

import model.AboutModel;
import model.ProfileModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.CustomLoadingDialog;
import utils.FirebaseListeners;
import utils.MainApplication;
import utils.Utils;

/**
 * Implements OnClickListener so that one onClick handles every row and button registered in
 * initListener, dispatching on the view id.
 */
public class AboutYouActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.img_option)
    ImageView imgOption;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.txt_gender_hint)
    TextView txtGenderHint;
    @BindView(R.id.txt_gender_value)
    TextView txtGenderValue;
    @BindView(R.id.ll_aim)
    LinearLayout llAim;
    @BindView(R.id.txt_aim_hint)
    TextView txtAimHint;
    @BindView(R.id.txt_aim_value)
    TextView txtAimValue;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.txt_body_hint)
    TextView txtBodyHint;
    @BindView(R.id.txt_body_value)
    TextView txtBodyValue;
    @BindView(R.id.ll_children)
    LinearLayout llChildren;
    @BindView(R.id.txt_children_hint)
    TextView txtChildrenHint;
    @BindView(R.id.txt_children_value)
    TextView txtChildrenValue;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;
    @BindView(R.id.txt_height_hint)
    TextView txtHeightHint;
    @BindView(R.id.txt_height_value)
    TextView txtHeightValue;
    @BindView(R.id.ll_marital)
    LinearLayout llMarital;
    @BindView(R.id.txt_marital_hint)
    TextView txtMaritalHint;
    @BindView(R.id.txt_marital_value)
    TextView txtMaritalValue;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.txt_relation_hint)
    TextView txtRelationHint;
    @BindView(R.id.txt_relation_value)
    TextView txtRelationValue;
    @BindView(R.id.ll_religion)
    LinearLayout llReligion;
    @BindView(R.id.txt_religon_hint)
    TextView txtReligonHint;
    @BindView(R.id.txt_religon_value)
    TextView txtReligonValue;
    @BindView(R.id.ll_smoker)
    LinearLayout llSmoker;
    @BindView(R.id.txt_smoker_hint)
    TextView txtSmokerHint;
    @BindView(R.id.txt_smoker_value)
    TextView txtSmokerValue;
    @BindView(R.id.ll_etnicity)
    LinearLayout llEtnicity;
    @BindView(R.id.txt_etnicity_hint)
    TextView txtEtnicityHint;
    @BindView(R.id.txt_etnicity_value)
    TextView txtEtnicityValue;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.txt_car_hint)
    TextView txtCarHint;
    @BindView(R.id.txt_car_value)
    TextView txtCarValue;
    @BindView(R.id.ll_pets)
    LinearLayout llPets;
    @BindView(R.id.txt_pets_hint)
    TextView txtPetsHint;
    @BindView(R.id.txt_pets_value)
    TextView txtPetsValue;
    @BindView(R.id.ed_about)
    EditText edAbout;
    @BindView(R.id.txt_words)
    TextView txtWords;
    @BindView(R.id.txt_your)
    TextView txtYour;
    @BindView(R.id.txt_save)
    TextView txtSave;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_update)
    TextView txtUpdate;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;


    /**
     * Screen size in pixels, read from preferences under width and height in onCreate. Every
     * padding and text size below is a fraction of these, so with no stored value they stay 0 and
     * all derived sizes become 0.
     */
    int mWidth, mHeight;
    Context con;

    /**
     * Request codes passed to startActivityForResult by selectOptions. onActivityResult switches
     * on the same values to know which row to fill, so each must stay unique.
     */
    final int GENDER = 1, BODY = 2, AIM = 3, RELATION = 4, SMOKING = 5, CHILDREN = 6, CAR = 7, PETS = 8, RELIGION = 9, HEIGHT = 10;
    /**
     * Choices offered by OptionSelection for each row, filled once by loadData. The exact strings,
     * trailing spaces included, are what get displayed, sent to the server and later compared
     * against the stored profile.
     */
    ArrayList<String> mGender = new ArrayList<>(),
            mBody = new ArrayList<>(),
            mAim = new ArrayList<>(),
            mRelationship = new ArrayList<>(),
            mSmoking = new ArrayList<>(),
            mChildren = new ArrayList<>(),
            mCar = new ArrayList<>(),
            mPets = new ArrayList<>(),
            mReligion = new ArrayList<>(),
            mHeightArray = new ArrayList<>();
    Utils util;
    Gson mGson = new Gson();
    /**
     * Mode flag: 1 when opened with setData to edit an existing profile, 2 for first-time entry.
     * Only onClick reads it, to decide whether tapping gender opens the picker directly or shows a
     * warning first.
     */
    int from = 0;
    /**
     * Height as last chosen. hitAPI compares this value, not the height text view, against the
     * stored profile to detect a change, so it is seeded in setData and updated on each height
     * result.
     */
    private String mSelectedHeight;
    ProfileModel profileModel;
    /**
     * Sent to the server with the profile. It stays 0 in first-time mode and becomes 1 in edit
     * mode once hitAPI finds a differing field; nothing in this activity sets it back to 0.
     */
    private int isEdit;

    boolean changed = false;

    /**
     * Gender edit count kept in preferences under gender_edit_status. At 2 or more, the gender tap
     * in edit mode only shows the final warning and its Continue button no longer opens the
     * picker.
     */
    int genderStatus;
    boolean genderFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-from-bottom entry only exists from Lollipop on, so older devices open with the
        // default animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(enterTransition());
        }
        setContentView(R.layout.activity_about_you);
        ButterKnife.bind(this);
        con = AboutYouActivity.this;
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);

        // The value is parsed only when one is stored, because parseInt on an empty string would
        // throw.
        if (!TextUtils.isEmpty(util.getString("gender_edit_status", ""))) {

            genderStatus = Integer.parseInt(util.getString("gender_edit_status", ""));
            if (genderStatus >= 2) {
                llGender.setClickable(false);
            }
        }


        // The database handle is needed by moveToSplash, which wipes all tables when the session
        // is invalidated.
        db = new Db(this);

        // initUI uses mWidth and mHeight, so it must run after they are read. loadData must run
        // before any row is tapped so the pickers receive non-empty lists.
        initUI();
        initListener();
        loadData();

        // Edit mode: the profile cached as JSON under profileModel is deserialized and shown.
        // setData dereferences its response, so that key must hold a full profile.
        if (getIntent().hasExtra("setData")) {
            llEdit.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.INVISIBLE);

            txtSave.setVisibility(View.GONE);
            profileModel = mGson.fromJson(util.getString("profileModel", ""), ProfileModel.class);
            setData();

            llBack.setVisibility(View.INVISIBLE);
            from = 1;
        } else {
            // First-time mode: only gender is known so far, taken from preferences, and isEdit
            // stays 0.
            String gender = util.getString("gender", "");
            txtGenderValue.setText(gender);
            llEdit.setVisibility(View.GONE);
            llBack.setVisibility(View.VISIBLE);
            txtSave.setVisibility(View.VISIBLE);

            from = 2;
        }


        // Added after setData has already filled the text, so the watcher does not fire for the
        // loaded text; setData computes the first counter value itself.
        edAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Remaining budget out of 300 characters, recomputed on every edit. For example,
                // 120 typed characters show "180 Characters".
                int length = 300 - edAbout.getText().toString().length();

                txtWords.setText(length + " Characters");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    protected void initUI() {

        String b = "safjslkfjs,";

        Log.e("init ", "about " + b.substring(0, b.length() - 1));


        // Sizes are fractions of the screen width in pixels. With a 1080 px width the heading is
        // 59 px (1080 × 0.055 = 59.4, truncated) and the paddings are 33 px (1080 / 32 with
        // integer division).
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));

        llBack.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        imgBack.setBackgroundResource(R.drawable.ic_back_orange);

        llOption.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        imgOption.setBackgroundResource(R.drawable.ic_back_orange);

        llMain.setPadding(mWidth / 32, 0, mWidth / 32, 0);

        // Each attribute row gets the same vertical padding, a hint text at 0.04 of the width and
        // a slightly larger value text at 0.045, for example 43 and 48 px at 1080 px.
        llGender.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtGenderHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtGenderValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llAim.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtAimHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtAimValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llBody.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtBodyHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtBodyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llChildren.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtChildrenHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtChildrenValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llHeight.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtHeightHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtHeightValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llMarital.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtMaritalHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtMaritalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llRelationship.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtRelationHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtRelationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));


        llReligion.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtReligonHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtReligonValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llSmoker.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtSmokerHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtSmokerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llEtnicity.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtEtnicityHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtEtnicityValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));


        llEtnicity.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtEtnicityHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtEtnicityValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));


        llCar.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtCarHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCarValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        llPets.setPadding(0, mWidth / 32, 0, mWidth / 32);
        txtPetsHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtPetsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

        txtYour.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtYour.setPadding(0, mWidth / 32, mWidth / 96, 0);
        txtWords.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
        txtWords.setPadding(0, mWidth / 32, 0, 0);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/semibold.TTF");
        // The about text uses the semibold asset font at the value size, so it matches the row
        // values.
        edAbout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        edAbout.setTypeface(typeface);
        edAbout.setPadding(0, mWidth / 32, 0, mWidth / 32);

        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setPadding(0, mWidth / 24, 0, mWidth / 24);
        txtUpdate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtUpdate.setPadding(0, mWidth / 24, 0, mWidth / 24);

        // These margins use the screen height, not the width: a 1920 px height gives 60 px above
        // and below the save button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, mHeight / 32, 0, mHeight / 32);

        txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtSave.setPadding(mWidth / 6, mWidth / 32, mWidth / 6, mWidth / 32);
        txtSave.setLayoutParams(params);

        // The cursor is shown on tap and hidden again whenever a row is tapped in onClick, so it
        // is only visible while the user is typing the about text.
        edAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edAbout.setCursorVisible(true);

            }
        });

    }

    /**
     * Routes every row and the save, cancel and update buttons to this activity's onClick.
     */
    protected void initListener() {
        llBack.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llChildren.setOnClickListener(this);
        llAim.setOnClickListener(this);
        llBody.setOnClickListener(this);
        llHeight.setOnClickListener(this);
        llMarital.setOnClickListener(this);
        llRelationship.setOnClickListener(this);
        llReligion.setOnClickListener(this);
        llSmoker.setOnClickListener(this);
        llEtnicity.setOnClickListener(this);
        llCar.setOnClickListener(this);
        llPets.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
    }

    Db db;

    /**
     * Copies the cached profile into the views. It also seeds mSelectedHeight so that an untouched
     * height compares equal in hitAPI.
     */
    private void setData() {
        mSelectedHeight = profileModel.getResponse().getHeight();
        txtSave.setText(getResources().getString(R.string.update));
        txtSave.setAllCaps(true);
        txtGenderValue.setText(profileModel.getResponse().getGender());
        txtHeightValue.setText(profileModel.getResponse().getHeight());
        txtBodyValue.setText(profileModel.getResponse().getBody_structure());
        txtAimValue.setText(profileModel.getResponse().getAim());
        txtRelationValue.setText(profileModel.getResponse().getLongest_relationship());
        txtSmokerValue.setText(profileModel.getResponse().getSmoker());
        txtChildrenValue.setText(profileModel.getResponse().getChildren());
        txtCarValue.setText(profileModel.getResponse().getCar_owner());
        txtPetsValue.setText(profileModel.getResponse().getPets());
        txtReligonValue.setText(profileModel.getResponse().getReligion());
        edAbout.setText(profileModel.getResponse().getAbout());
        // Places the cursor after the loaded text so that typing appends to it.
        edAbout.setSelection(edAbout.getText().toString().length());


        // Computed here because the text watcher is only attached after setData runs in onCreate.
        // For example, a 250-character stored about shows "50 Characters".
        int length = 300 - edAbout.getText().toString().length();

        txtWords.setText(length + " Characters");
    }

    /**
     * Reports a screen view each time the activity becomes visible, including returns from
     * OptionSelection.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.getInstance().trackScreenView(getString(R.string.aboutYou_page));
    }

    /**
     * Warning shown in edit mode before gender can change. The count is re-read from preferences
     * because a previous hitAPI reply may have updated it. Continue opens the gender picker only
     * while fewer than 2 edits are recorded; otherwise it just closes the dialog, as the cross
     * icon does.
     */
    public void showDialog(String msg) {

        genderStatus = Integer.parseInt(util.getString("gender_edit_status", ""));

        final Dialog dialog = new Dialog(AboutYouActivity.this);
        View view = View.inflate(AboutYouActivity.this, R.layout.blocked, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        TextView txt = view.findViewById(R.id.txt_block_mess);
        txt.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 22);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.050));
        txt.setText(msg);
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        imgCancel.setVisibility(View.VISIBLE);
        // The cross icon is a square one twelfth of the width wide, pinned to the right edge.
        RelativeLayout.LayoutParams relprams = new RelativeLayout.LayoutParams(mWidth / 12, mWidth / 12);
        relprams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relprams.setMargins(0, mWidth / 32, mWidth / 22, mWidth / 32);
        imgCancel.setLayoutParams(relprams);

        Button btnContinue = view.findViewById(R.id.btn_block);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(mWidth / 32, mWidth / 20, mWidth / 32, mWidth / 20);

        btnContinue.setLayoutParams(params);
        btnContinue.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);

        dialog.show();


        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (genderStatus < 2)
                    selectOptions(mGender, GENDER, txtGenderValue.getText().toString());


            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                break;
            // In first-time mode gender is picked directly. In edit mode a warning comes first,
            // and its wording depends on the stored count: for example, status 1 shows the
            // once-only warning and status 2 shows the other one.
            case R.id.ll_gender:

                edAbout.setCursorVisible(false);
                if (from == 2)
                    selectOptions(mGender, GENDER, txtGenderValue.getText().toString());
                else {
                    if (genderStatus < 2)
                        showDialog(getString(R.string.gender_once_warning));
                    else
                        showDialog(getString(R.string.gender_again_warning));
                }
                break;
            case R.id.ll_children:
                edAbout.setCursorVisible(false);
                selectOptions(mChildren, CHILDREN, txtChildrenValue.getText().toString());
                break;

            case R.id.ll_height:
                edAbout.setCursorVisible(false);
                selectOptions(mHeightArray, HEIGHT, txtHeightValue.getText().toString());
                break;

            case R.id.ll_aim:
                edAbout.setCursorVisible(false);

                selectOptions(mAim, AIM, txtAimValue.getText().toString());
                break;

            case R.id.ll_body:
                edAbout.setCursorVisible(false);

                selectOptions(mBody, BODY, txtBodyValue.getText().toString());
                break;

            case R.id.ll_relationship:
                edAbout.setCursorVisible(false);

                selectOptions(mRelationship, RELATION, txtRelationValue.getText().toString());
                break;
            case R.id.ll_smoker:
                edAbout.setCursorVisible(false);

                selectOptions(mSmoking, SMOKING, txtSmokerValue.getText().toString());
                break;
            case R.id.ll_car:
                edAbout.setCursorVisible(false);

                selectOptions(mCar, CAR, txtCarValue.getText().toString());
                break;

            case R.id.ll_pets:
                edAbout.setCursorVisible(false);

                selectOptions(mPets, PETS, txtPetsValue.getText().toString());
                break;
            case R.id.ll_religion:
                edAbout.setCursorVisible(false);

                selectOptions(mReligion, RELIGION, txtReligonValue.getText().toString());
                break;


            case R.id.txt_cancel:

                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                break;

            // Save is used in first-time mode. Gender, height, body and aim are required and
            // checked in that order; the first empty one shows the fields alert. The other rows
            // and the about text may be empty.
            case R.id.txt_save:

                if (TextUtils.isEmpty(txtGenderValue.getText().toString())) {
                    dialogFieldsAlert();
                } else if (TextUtils.isEmpty(txtHeightValue.getText().toString())) {
                    dialogFieldsAlert();
                } else if (TextUtils.isEmpty(txtBodyValue.getText().toString())) {
                    dialogFieldsAlert();
                } else if (TextUtils.isEmpty(txtAimValue.getText().toString())) {
                    dialogFieldsAlert();
                } else {

                    hitAPI();

                }
                break;


            // Update is the edit-mode counterpart of save and runs the identical required-field
            // check before hitAPI.
            case R.id.txt_update:

                if (TextUtils.isEmpty(txtGenderValue.getText().toString())) {
                    dialogFieldsAlert();

                } else if (TextUtils.isEmpty(txtHeightValue.getText().toString())) {
                    dialogFieldsAlert();
                } else if (TextUtils.isEmpty(txtBodyValue.getText().toString())) {
                    dialogFieldsAlert();
                } else if (TextUtils.isEmpty(txtAimValue.getText().toString())) {
                    dialogFieldsAlert();
                } else {

                    hitAPI();

                }


                break;

        }
    }

    /**
     * Opens OptionSelection with the full list under data and the current text under selected. The
     * type doubles as the request code, and the picked value comes back through onActivityResult
     * under selected_data.
     */
    void selectOptions(ArrayList<String> mListItems, int type, String selectedValue) {

        Intent intent = new Intent(con, OptionSelection.class);
        intent.putExtra("selected", selectedValue);
        intent.putStringArrayListExtra("data", mListItems);
        startActivityForResult(intent, type);


    }


    /**
     * When offline, this only shows a red snackbar. Otherwise, in edit mode, it walks the fields
     * in order and stops at the first one that differs from the cached profile. If none differ,
     * the screen closes without a request and without a result.
     */
    void hitAPI() {
        if (new Connection_Detector(con).isConnectingToInternet()) {

            // When editing, nothing is sent if no field differs from the stored profile
            if (getIntent().hasExtra("setData")) {
                if (!profileModel.getResponse().getGender().equals(txtGenderValue.getText().toString())) {

                    isEdit = 1;
                } else if (!profileModel.getResponse().getHeight().equals(mSelectedHeight)) {

                    isEdit = 1;
                } else if (!profileModel.getResponse().getBody_structure().equals(txtBodyValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getAim().equals(txtAimValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getLongest_relationship().equals(txtRelationValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getSmoker().equals(txtSmokerValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getChildren().equals(txtChildrenValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getCar_owner().equals(txtCarValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getPets().equals(txtPetsValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getReligion().equals(txtReligonValue.getText().toString())) {

                    isEdit = 1;

                } else if (!profileModel.getResponse().getAbout().equals(edAbout.getText().toString())) {

                    isEdit = 1;

                } else {
                    finish();
                    return;

                }
            }

            Log.e("isEdit = ", "" + isEdit);

            // The loader is shown before enqueueing and both callbacks dismiss it. A bodiless
            // reply therefore dismisses it twice, once in onResponse and again in onFailure.
            CustomLoadingDialog.getLoader().showLoader(AboutYouActivity.this);
            // Arguments are positional: token, gender, body, height text, relationship, religion,
            // smoker, children, car, pets, trimmed about, aim, isEdit, the age extra (0 when
            // absent) and the stored name. Their order must match the RetrofitClient method.
            RetrofitClient.getInstance().AboutUs(util.getString("access_token", ""), txtGenderValue.getText().toString(),
                    txtBodyValue.getText().toString(), txtHeightValue.getText().toString(),
                    txtRelationValue.getText().toString(), txtReligonValue.getText().toString(),
                    txtSmokerValue.getText().toString(), txtChildrenValue.getText().toString(),
                    txtCarValue.getText().toString(), txtPetsValue.getText().toString(),
                    edAbout.getText().toString().trim(), txtAimValue.getText().toString(), isEdit, getIntent().getIntExtra("age", 0), util.getString("name", "")).enqueue(new Callback<AboutModel>() {
                @Override
                public void onResponse(Call<AboutModel> call, Response<AboutModel> response) {

                    CustomLoadingDialog.getLoader().dismissLoader();
                    // A missing body is wrapped in an HttpException and handled by onFailure, so
                    // the user sees the HTTP error message.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Error code 410 opens UserBlockedDialog and stops here. Other error codes
                    // fall through to the checks below.
                    if (response.body().error != null) {

                        if (response.body().error.code.equalsIgnoreCase("410")) {
                            new UserBlockedDialog(AboutYouActivity.this);
                            return;
                        }
                    }
                    // Success needs both an HTTP 2xx status and a non-null response object.
                    if (response.isSuccessful() && response.body().getResponseX() !=
                            null) {



                        // The server's updated gender edit count is stored, and from 2 on the
                        // gender row is made unclickable.
                        util.setString("gender_edit_status", response.body().getResponseX().getGender_edit_status());

                        if (Integer.parseInt(util.getString("gender_edit_status", "")) >= 2) {
                            llGender.setClickable(false);

                        }
                        // Edit mode merges the reply into the cached profile and returns RESULT_OK
                        // so the caller can refresh. First-time mode records profile_status 1 and
                        // opens the interests screen without finishing this one.
                        if (getIntent().hasExtra("setData")) {
                            updateProfileData(response.body().getResponseX());
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);

                            finish();
                        } else {

                            util.setInt("profile_status", 1);
                            // Both branches start the same screen with the same animation.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent(con, PersonalityIntrestsActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            } else {
                                Intent intent = new Intent(con, PersonalityIntrestsActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                            }
                        }

                    } else {
                        // A failed reply whose error code equals the invalid_access_token string
                        // signs the user out via moveToSplash. Any other error message is shown in
                        // a snackbar anchored to the save view.
                        if (response.body().error.code.equals(getResources().getString(R.string.invalid_access_token)))
                            moveToSplash();
                        else
                            showAlert(txtSave, response.body().error.message);

                    }
                }

                @Override
                public void onFailure(Call<AboutModel> call, Throwable t) {
                    showAlert(txtSave, t.getLocalizedMessage());
                    CustomLoadingDialog.getLoader().dismissLoader();

                }
            });

        } else {

            Snackbar snackbar = Snackbar.make(llMain, R.string.internet, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
        }
    }

    /**
     * Overwrites the cached profile with the server's values rather than the screen's, then
     * re-serializes it under profileModel. That is the key onCreate reads in edit mode, so the
     * next edit starts from what the server stored.
     */
    private void updateProfileData(AboutModel.ResponseBean response) {

        profileModel.getResponse().setGender(response.getGender());
        profileModel.getResponse().setBody_structure(response.getBody_structure());
        profileModel.getResponse().setChildren(response.getChildren());
        profileModel.getResponse().setLongest_relationship(response.getLongest_relationship());
        profileModel.getResponse().setReligion(response.getReligion());
        profileModel.getResponse().setSmoker(response.getSmoker());
        profileModel.getResponse().setCar_owner(response.getCar_owner());
        profileModel.getResponse().setPets(response.getPets());
        profileModel.getResponse().setAim(response.getAim());
        profileModel.getResponse().setHeight(response.getHeight());
        profileModel.getResponse().setAbout(response.getAbout());
        Gson gson = new Gson();
        util.setString("profileModel", gson.toJson(profileModel));

    }

    /**
     * Only RESULT_OK is applied, so backing out of OptionSelection keeps the previous value. The
     * request code selects which row receives selected_data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case GENDER:
                    txtGenderValue.setText(data.getStringExtra("selected_data"));
                    break;
                case BODY:
                    txtBodyValue.setText(data.getStringExtra("selected_data"));
                    break;

                case AIM:
                    txtAimValue.setText(data.getStringExtra("selected_data"));
                    break;

                case RELATION:
                    txtRelationValue.setText(data.getStringExtra("selected_data"));
                    break;
                case SMOKING:
                    txtSmokerValue.setText(data.getStringExtra("selected_data"));
                    break;
                case CHILDREN:
                    txtChildrenValue.setText(data.getStringExtra("selected_data"));
                    break;
                case CAR:
                    txtCarValue.setText(data.getStringExtra("selected_data"));
                    break;
                case PETS:
                    txtPetsValue.setText(data.getStringExtra("selected_data"));
                    break;


                case RELIGION:
                    txtReligonValue.setText(data.getStringExtra("selected_data"));




                    break;
                case HEIGHT:
                    txtHeightValue.setText(data.getStringExtra("selected_data"));
                    // Height also updates mSelectedHeight, which hitAPI uses to detect a change.
                    mSelectedHeight = data.getStringExtra("selected_data");




                    break;
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Appends to the lists without clearing them first, so it must run only once per instance, as
     * onCreate does.
     */
    void loadData() {

        mGender.add("Man");
        mGender.add("Woman");


        // 37 heights from 4' 0" to 7' 0" in one-inch steps, kept as display strings and sent to
        // the server as such.
        mHeightArray.add("4' 0\"");
        mHeightArray.add("4' 1\"");
        mHeightArray.add("4' 2\"");
        mHeightArray.add("4' 3\"");
        mHeightArray.add("4' 4\"");
        mHeightArray.add("4' 5\"");
        mHeightArray.add("4' 6\"");
        mHeightArray.add("4' 7\"");
        mHeightArray.add("4' 8\"");
        mHeightArray.add("4' 9\"");
        mHeightArray.add("4' 10\"");
        mHeightArray.add("4' 11\"");
        mHeightArray.add("5' 0\"");
        mHeightArray.add("5' 1\"");
        mHeightArray.add("5' 2\"");
        mHeightArray.add("5' 3\"");
        mHeightArray.add("5' 4\"");
        mHeightArray.add("5' 5\"");
        mHeightArray.add("5' 6\"");
        mHeightArray.add("5' 7\"");
        mHeightArray.add("5' 8\"");
        mHeightArray.add("5' 9\"");
        mHeightArray.add("5' 10\"");
        mHeightArray.add("5' 11\"");
        mHeightArray.add("6' 0\"");
        mHeightArray.add("6' 1\"");
        mHeightArray.add("6' 2\"");
        mHeightArray.add("6' 3\"");
        mHeightArray.add("6' 4\"");
        mHeightArray.add("6' 5\"");
        mHeightArray.add("6' 6\"");
        mHeightArray.add("6' 7\"");
        mHeightArray.add("6' 8\"");
        mHeightArray.add("6' 9\"");
        mHeightArray.add("6' 10\"");
        mHeightArray.add("6' 11\"");
        mHeightArray.add("7' 0\"");


        mBody.add("Slim");
        mBody.add("Athletic");
        // Some entries carry trailing spaces that are part of the value shown, sent and compared
        // in hitAPI. Editing them changes what existing stored profiles are compared against.
        mBody.add("Muscular ");
        mBody.add("Average ");
        mBody.add("Jacked");
        mBody.add("Curvy");
        mBody.add("A little extra");
        mBody.add("Rather not say");

        mAim.add("Looking for a relationship ");
        mAim.add("Want to date but nothing serious");
        mAim.add("Not sure, I’m curious");
        mAim.add("Let's go with the flow");
        mAim.add("Friends only");


        mRelationship.add("Never had one");
        mRelationship.add("0-2 Years ");
        mRelationship.add("2-4 Years ");
        mRelationship.add("4-6 Years ");
        mRelationship.add("Over 6 Years");


        mSmoking.add("Yes");
        mSmoking.add("No");
        mSmoking.add("Sometimes ");

        mChildren.add("Yes");
        mChildren.add("No Children ");

        mCar.add("Yes");
        mCar.add("No");
        mCar.add("Learning ");

        mPets.add("Yes");
        mPets.add("No");

        mReligion.add("Non-Religious");
        mReligion.add("Christian - other");
        mReligion.add("New Age");
        mReligion.add("Catholic");
        mReligion.add("Muslim ");
        mReligion.add("Jewish ");
        mReligion.add("Buddhist");
        mReligion.add("Hindu");
        mReligion.add("Anglican  ");
        mReligion.add("Sikh");
        mReligion.add("Methodist ");
        mReligion.add("Baptist");
        mReligion.add("Lutheran");
        mReligion.add("Presbyterian ");
        mReligion.add("Other");


    }

    /**
     * Returns null below Lollipop, but onCreate only calls it on Lollipop and later. The slide
     * lasts 500 ms.
     */
    private android.transition.Transition enterTransition() {
        // Entry animation slides the activity in from the bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide trasition = new Slide();
            trasition.setSlideEdge(Gravity.BOTTOM);
            trasition.setDuration(500);
            return trasition;
        }
        return null;
    }

    /**
     * Back behaves like the back and cancel buttons: it finishes with a slide-out to the right and
     * sets no result.
     */
    @Override
    public void onBackPressed() {
        finish();
        AboutYouActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    /**
     * Shows a short red snackbar anchored to v and keeps the instance in mSnackbar.
     */
    protected void showAlert(View v, String msg) {
        mSnackbar = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        mSnackbar.getView().setBackgroundColor(Color.RED);
        mSnackbar.show();
    }

    private Snackbar mSnackbar;

    /**
     * Ends the session locally by removing Firebase listeners, deleting every database table and
     * clearing preferences, then starts SplashActivity in a fresh task.
     */
    protected void moveToSplash() {
        Toast.makeText(con, "Someone else login on another device with your credentials", Toast.LENGTH_LONG).show();

        FirebaseListeners.getInstance().removeAllListeners();
        db.deleteAllTables();
        util.clear_shf();
        Intent intent = new Intent(con, SplashActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the earlier value, so only NEW_TASK and CLEAR_TASK apply. Together
        // they clear the existing task, this activity included.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

    }

    /**
     * Modal alert for missing required fields. Touches outside the box do not close it; the
     * confirm text does.
     */
    private void dialogFieldsAlert() {
        Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialof_fields_alert);
        mDialog.setCanceledOnTouchOutside(false);

        // The box is five sixths of the width wide and height / 3.5 tall: a 1080 × 1920 screen
        // gives 900 × 548 px.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((mWidth - mWidth / 6), (int) (mHeight / 3.5));
        LinearLayout llMain = mDialog.findViewById(R.id.main_lay);
        llMain.setLayoutParams(params1);
        // The layout's background must be a GradientDrawable or this cast throws. The 40 px corner
        // rounding is applied to that drawable.
        GradientDrawable drawable = (GradientDrawable) llMain.getBackground();
        drawable.setCornerRadius(40);

        TextView txtMsg = mDialog.findViewById(R.id.txt_msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtMsg.setPadding(mWidth / 32, 0, mWidth / 32, 0);

        TextView txtConfirm = mDialog.findViewById(R.id.txt_confirm);
        txtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtConfirm.setPadding(mWidth / 8, mWidth / 32, mWidth / 8, mWidth / 32);

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();
    }

}
