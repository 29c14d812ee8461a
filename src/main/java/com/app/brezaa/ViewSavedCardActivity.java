/*
 * Shows one saved profile card that the caller passes in as the "data" extra: photos in a vertical
 * pager with a dot indicator, name and age, and a colour-coded compatibility badge, all sized from
 * the screen dimensions mWidth and mHeight. A touch on the pager that is not clearly a vertical
 * swipe fetches the other user's profile and opens OthersProfileActivity for a result. A like or
 * dislike status returned from there is posted to the server and shown as a zoom animation of an
 * icon. Every normal exit finishes with RESULT_OK and the card's "position" extra, defaulting to
 * 0, so the caller knows which card was handled.
 */
package com.app.brezaa;

import adapters.VerticalViewPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;

import customviews.CirclePageIndicator;

import me.kaelaela.verticalviewpager.VerticalViewPager;

import model.LikeDislikeModel;
import model.OtherProfileModel;
import model.SaveModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;

public class ViewSavedCardActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.img_option)
    ImageView imgOption;
    @BindView(R.id.ll_compatible)
    LinearLayout llCompatible;
    @BindView(R.id.ll_filled)
    LinearLayout llFilled;
    @BindView(R.id.txt_compatible)
    TextView txtCompatible;
    @BindView(R.id.txt_compatible_per)
    TextView txtCompatiblePer;
    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindView(R.id.cv_main)
    CardView cvMain;
    @BindView(R.id.vertical_viewpager)
    VerticalViewPager viewpager;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_heading)
    TextView txtTitle;
    /**
     * The card read from the intent in onCreateStuff; the adapter, the badge, the report screen
     * and both server calls all use it, mainly its _id.
     */
    SaveModel.GetCards.Response.LastHour data;
    String id;
    /**
     * Card height in pixels, set in initUI before the card's layout params are built.
     */
    int MAXHEIGHT;
    /**
     * Path lengths in pixels accumulated by the pager's touch listener since the last ACTION_DOWN;
     * lastX and lastY hold the previous sample.
     */
    float xDistance = 0, yDistance = 0;
    float lastX, lastY;
    @BindView(R.id.indicator)
    CirclePageIndicator circleIndicator;
    @BindView(R.id.img_like_dislike)
    ImageView imgLikeDislike;
    /**
     * Request code used to open the profile screen and matched again in onActivityResult.
     */
    private final int PROFILE = 11;

    @Override
    protected int getContentView() {
        return R.layout.activity_view_saved_card;
    }

    @Override
    protected Context getContext() {
        return ViewSavedCardActivity.this;
    }

    @Override
    protected void initUI() {
        llOption.setVisibility(View.VISIBLE);
        imgOption.setImageResource(R.drawable.ic_options);
        txtTitle.setText("Saved");
        // Sizes here are fractions of the screen width in pixels, e.g. 1080 wide gives (int) 59.4
        // = 59 px for the title.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        // Both branches give 80% of the height, e.g. 1920 tall gives a card 1536 px high.
        if (mHeight > 800) {
            MAXHEIGHT = (int) (mHeight * 0.80);
        } else {
            MAXHEIGHT = (int) (mHeight * 0.80);
        }
        LinearLayout.LayoutParams cvlayoutParams = new LinearLayout.LayoutParams(mWidth, MAXHEIGHT);
        // Integer division: a 1080 px width gives 1080 / 64 = 16 px side and top margins.
        cvlayoutParams.setMargins(mWidth / 64, mWidth / 64, mWidth / 64, 0);
        cvMain.setLayoutParams(cvlayoutParams);
        // The card gets elevation 5 below Lollipop and 0 from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cvMain.setCardElevation(5);
        } else {
            cvMain.setCardElevation(0);
        }
        cvMain.setRadius(mWidth / 28);

        // The indicator is 10% of the width wide and pinned to the top right corner, with vertical
        // dots to match the vertical pager.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mWidth * 0.10), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, mHeight / 100, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        circleIndicator.setLayoutParams(layoutParams);
        circleIndicator.setOrientation(LinearLayout.VERTICAL);
        circleIndicator.setRadius((int) (mWidth * 0.009));
        circleIndicator.setPadding(mWidth / 19, 12, 5, 12);
        circleIndicator.setSnap(true);

        llData.setPadding(mWidth / 64, 0, 0, 0);
        // The badge is mHeight / 23 tall, and the circle below is a square of that same size, so
        // it fills the badge's height.
        LinearLayout.LayoutParams percentlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight / 23);
        percentlayoutParams.setMargins(mWidth / 32, 0, 0, mWidth / 40);
        llCompatible.setLayoutParams(percentlayoutParams);
        LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(mHeight / 23, mHeight / 23);
        llFilled.setLayoutParams(circleParams);
        txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.030));
        txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
        txtCompatible.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtName.setPadding(mWidth / 32, mHeight / 16, 0, mWidth / 64);

        imgSave.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 22);
    }

    @Override
    protected void onCreateStuff() {
        // The caller must supply this extra; the adapter, the indicator check and setData read it
        // straight away.
        data = (SaveModel.GetCards.Response.LastHour) getIntent().getSerializableExtra("data");
        viewpager.setAdapter(new VerticalViewPagerAdapter(getSupportFragmentManager(), data));
        circleIndicator.setViewPager(viewpager);
        // With a single picture there is nothing to page through, so the indicator is hidden.
        if (data.pic_info.size() > 1) {
            circleIndicator.setVisibility(View.VISIBLE);
        } else {
            circleIndicator.setVisibility(View.GONE);
        }
        setData();
    }

    /**
     * Fills in name and age and derives the compatibility figure and badge colour from the card's
     * four answer counts.
     */
    private void setData() {
        txtName.setText(data.name + ", " + data.age);

        // When all four counts are zero every division below gives NaN; Math.round returns 0, so
        // the text reads 0% and the badge is red.
        float total = data.like_info + data.dont_like + data.sometime + data.notmatch;

        // Counts every answer except notmatch, e.g. like 6, dont_like 2, sometime 1, notmatch 1
        // gives 9 * 100 / 10 = 90%.
        float compatiblePercent = ((data.like_info + data.dont_like + data.sometime) * 100.0F) / total;


        float yes = (data.like_info * 100.0F) / total;
        float maybe = (data.sometime * 100.0F) / total;
        float no = (data.dont_like * 100.0F) / total;

        // The text adds three separately rounded parts, so it can differ from the rounded
        // compatiblePercent: counts 1, 1, 1 and notmatch 3 give 16.67 each, shown as 17 + 17 + 17
        // = 51%, while the colour uses 50.
        txtCompatiblePer.setText(String.valueOf(Math.round((Math.round(yes) + Math.round(no) + Math.round(maybe)))) + "%");

        // The colour comes from the rounded compatiblePercent rather than the displayed text: 0 to
        // 20 is red, 21 to 75 orange, 76 and up green.
        int values = Math.round(compatiblePercent);
        if (values >= 0 && values <= 20) {
            llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (values >= 21 && values <= 75) {
            llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (values >= 76) {
            llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            llFilled.setBackgroundResource(R.drawable.green_circle);
        }

    }

    @Override
    protected void initListener() {

        llOption.setOnClickListener(this);
        llBack.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        // A touch that ends without a clear vertical swipe opens the full profile
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View mainView, MotionEvent event) {
                float currentX, currentY;
                switch (event.getAction()) {
                    // A new gesture starts from zero travel, so earlier moves do not count toward
                    // it.
                    case MotionEvent.ACTION_DOWN: {
                        xDistance = yDistance = 0f;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        currentX = event.getX();
                        currentY = event.getY();
                        // Absolute step sizes are summed, so moving back and forth adds to the
                        // distance instead of cancelling out.
                        xDistance += Math.abs(currentX - lastX);
                        yDistance += Math.abs(currentY - lastY);
                        lastX = currentX;
                        lastY = currentY;
                        Log.d("CUSTOMDISTANCE", " distanceX: " + xDistance + ", distanceY: " + yDistance);
                        if (xDistance > yDistance)
                            Log.d("SWIPECHECK", "touch swipe cardView: Left");
                        else
                            Log.d("SWIPECHECK", "touch swipe cardView: Up");

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Opens the profile unless vertical travel beats horizontal by 5 px or
                        // more. A tap (0 and 0) or x 40, y 30 opens it; y 100, x 10 is treated as
                        // a photo swipe.
                        if ((yDistance - xDistance) < 5.0) {
                            if (new Connection_Detector(mContext).isConnectingToInternet()) {
                                checkExistedUser();
                            } else {
                                showAlert(llCompatible, errorInternet);
                            }
                        }
                        break;
                    }

                }
                // Returning false leaves the event unconsumed, so the pager can still page photos
                // on vertical swipes.
                return false;
            }
        });
    }

    /**
     * Loads the other user's profile with the stored access token and the card's _id; the progress
     * indicator stays up until a callback runs.
     */
    private void checkExistedUser() {
        showProgress();
        RetrofitClient.getInstance().othersProfile(utils.getString("access_token", ""), data._id).enqueue(new Callback<OtherProfileModel>() {
            @Override
            public void onResponse(Call<OtherProfileModel> call, Response<OtherProfileModel> response) {
                hideProgress();
                // An empty body goes through onFailure with an HttpException, so every failure
                // shows its message through one alert path.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getError() != null) {
                    // Error code "405" shows the server message and closes this screen after a
                    // delay. Any other error code still opens the profile, as success does.
                    if (response.body().getError().getCode().equalsIgnoreCase("405")) {
                        showAlert(llBack, response.body().getError().getMessage());
                        callfinish();
                    } else {
                        Intent i = new Intent(mContext, OthersProfileActivity.class);
                        i.putExtra("profileModel", "");
                        i.putExtra("userId", data._id);
                        startActivityForResult(i, PROFILE);
                        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    }
                } else if (response.body().getResponse() != null) {
                    Intent i = new Intent(mContext, OthersProfileActivity.class);
                    // Only the user id is passed; profileModel is an empty string.
                    i.putExtra("profileModel", "");
                    i.putExtra("userId", data._id);
                    startActivityForResult(i, PROFILE);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
            }

            @Override
            public void onFailure(Call<OtherProfileModel> call, Throwable t) {
                t.printStackTrace();
                hideProgress();
                showAlert(llBack, t.getLocalizedMessage());
            }
        });

    }

    /**
     * Waits 2000 ms, while the alert stays on screen, then returns RESULT_OK with this card's
     * position and closes.
     */
    private void callfinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent();
                i.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, i);
                finish();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Leaving by back slides the screen out to the right, the same as the back button in the
        // toolbar.
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
    }


    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

            // Offers a report option in a bottom sheet; the report screen receives the other
            // user's id and picture URL.
            case R.id.ll_option:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    new BottomSheet.Builder(this, R.style.BottomSheet_Dialog).sheet(R.menu.menu_report).listener(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.opt_report:
                                    Intent i = new Intent(mContext, ReportOptionsActivity.class);
                                    i.putExtra("user_id", data._id);
                                    i.putExtra("user_dp", data.pic_url);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                                    break;
                            }
                        }
                    }).show();
                } else {
                    showAlert(llCompatible, errorInternet);
                }

                break;

            // Saving only returns RESULT_OK with the card position, and only while online; what
            // that result means is up to the caller.
            case R.id.img_save:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    Intent i = new Intent();
                    i.putExtra("position", getIntent().getIntExtra("position", 0));
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    showAlert(llCompatible, errorInternet);
                }

                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PROFILE) {
                // Status 2 only plays its icon animation. Statuses 0 and 1 are also posted to the
                // server. Any other status leaves the screen open.
                if (data.getIntExtra("status", 0) == 2) {
                    likeDislikeAnim(data.getIntExtra("status", 0));
                } else if (data.getIntExtra("status", 0) == 0 || data.getIntExtra("status", 0) == 1) {
                    onLike(data.getIntExtra("status", 0));

                    if (data.getIntExtra("status", 0) == 1) {
                        likeDislikeAnim(data.getIntExtra("status", 0));
                    } else if (data.getIntExtra("status", 0) == 0) {
                        likeDislikeAnim(data.getIntExtra("status", 0));
                    } else {
                        Intent i = new Intent();
                        i.putExtra("position", getIntent().getIntExtra("position", 0));
                        setResult(RESULT_OK, i);
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                    }
                }
            }
        }
    }

    /**
     * Posts the like or dislike status together with the compatibility number parsed from the
     * displayed text, e.g. "51%" becomes 51, so setData must have filled that text first.
     */
    void onLike(int status) {
        if (new Connection_Detector(mContext).isConnectingToInternet()) {

            RetrofitClient.getInstance().
                    onLikeDislike(utils.getString("access_token", ""), this.data._id, status,
                            Integer.parseInt(txtCompatiblePer.getText().toString().replace("%", "")))
                    .enqueue(new Callback<LikeDislikeModel>() {
                        @Override
                        public void onResponse(Call<LikeDislikeModel> call,
                                               Response<LikeDislikeModel> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            if (response.body().getResponse() != null) {
                                // A response status of 1 opens the match screen and stops the icon
                                // animation, passing the response object on.
                                if (response.body().getResponse().getStatus() == 1) {
                                    imgLikeDislike.clearAnimation();
                                    Intent intent = new Intent(mContext, MatchActivity.class);
                                    intent.putExtra("matchModel", response.body().getResponse());
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeDislikeModel> call, Throwable t) {
                            hideProgress();
                            showAlert(llBack, t.getLocalizedMessage());
                        }
                    });

        } else {
            showAlert(llBack, errorInternet);
        }
    }

    /**
     * Shows the icon for the status (0 dislike, 1 like, 2 a third icon), zooms it in, then zooms
     * it out through zoomOutCall, which finishes the screen. In onActivityResult it starts right
     * after onLike, without waiting for the server reply.
     */
    void likeDislikeAnim(int status){
        imgLikeDislike.setVisibility(View.VISIBLE);
        if (status == 0) {
            imgLikeDislike.setImageResource(R.drawable.ic_dislike);
        } else if (status == 1) {
            imgLikeDislike.setImageResource(R.drawable.ic_like_card);
        } else if (status == 2) {
            imgLikeDislike.setImageResource(R.drawable.ic_yc_circle);
        }

        final Animation zoomIn = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_dislike);
        final Animation zoomOut = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out_dislike);
        // The listener is attached right after starting, which still works because the animation
        // runs on later frames and onAnimationEnd fires then.
        imgLikeDislike.startAnimation(zoomIn);
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                zoomOutCall(zoomOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Second half of the icon animation; its end returns RESULT_OK with the card position and
     * closes the screen with a slide to the right.
     */
    private void zoomOutCall(Animation zoomOut) {
        imgLikeDislike.startAnimation(zoomOut);
        zoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgLikeDislike.clearAnimation();
                Intent i = new Intent();
                i.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, i);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
