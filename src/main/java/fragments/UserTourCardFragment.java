/*
 * Builds one page of a swipe tutorial from a position passed in its arguments. onCreateView
 * inflates the layout, binds the views and reads the stored screen width and height. It then runs
 * initUI, which sizes everything in pixels from those two numbers, and setData, which picks the
 * text, images and visibility for positions 0, 1 or 2. Position 2 also starts a pulsing hand
 * animation by chaining two animations through their listeners.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.R;

import utils.Utils;

public class UserTourCardFragment extends Fragment {
    View itemView;
    int mPosition;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.txt_swipe)
    TextView txtSwipe;
    Utils util;
    int mWidth, mHeight;
    Context con;
    @BindView(R.id.rl_hand)
    RelativeLayout rlHand;
    @BindView(R.id.img_hand)
    ImageView imgHand;
    @BindView(R.id.img_top)
    ImageView imgTop;

    /**
     * Stores the page index under "position". onCreateView reads it back, so a fragment the system
     * recreates keeps its page.
     */
    public static UserTourCardFragment newInstance(int pos) {
        UserTourCardFragment fragment = new UserTourCardFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        itemView = inflater.inflate(R.layout.fragment_user_tour_card, null, false);
        if (getArguments() != null) {
            // Without arguments mPosition stays 0, so the first page is shown.
            mPosition = getArguments().getInt("position");

        }
        // Binding must come before initUI and setData, because both use the bound views.
        ButterKnife.bind(this, itemView);
        con = getActivity();
        util = new Utils(con);
        // If these read as 0, every size computed below becomes 0 pixels.
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        initUI();
        setData();
        return itemView;

    }

    void initUI() {
        // The card area is 15/16 of the width by 3/4 of the height. For example, 1080×1920 gives
        // 1013×1440, because 1080/16 truncates to 67.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth - (mWidth / 16), mHeight - (mHeight / 4));
        rlImg.setLayoutParams(lp);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, mWidth / 16, 0, mWidth / 32);
        imgIcon.setLayoutParams(lp1);
        // The text size is 5% of the width in pixels, which is 54 px at a width of 1080.
        txtSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtSwipe.setPadding(0, 0, 0, mWidth / 32);
        // The hand block is a quarter of the height tall and sits an eighth of the height above
        // the bottom, centred horizontally. At a height of 1920 that is 480 px tall and 240 px up.
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mHeight / 4);
        rll.setMargins(0, 0, 0, mHeight / 8);
        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rll.addRule(RelativeLayout.CENTER_HORIZONTAL);


        rlHand.setLayoutParams(rll);
    }

    private void setData() {

        // setData runs after initUI, so the card size set here replaces the one from initUI.
        // Positions other than 0, 1 and 2 keep initUI's sizing and the layout's own text and
        // images.
        if (mPosition == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth - (mWidth / 16), mHeight - (mHeight / 4));
            rlImg.setLayoutParams(lp);
            txtSwipe.setText("Swipe right if you are interested");
            imgIcon.setImageResource(R.drawable.ic_swipe_right);
            imgCard.setImageResource(R.drawable.card_right);
            imgIcon.setVisibility(View.VISIBLE);
            rlHand.setVisibility(View.GONE);


        } else if (mPosition == 1) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth - (mWidth / 16), mHeight - (mHeight / 4));
            rlImg.setLayoutParams(lp);
            txtSwipe.setText("Swipe left if you are not interested");
            imgIcon.setImageResource(R.drawable.ic_swipe_left);
            imgIcon.setVisibility(View.VISIBLE);
            imgCard.setImageResource(R.drawable.card_left);
            rlHand.setVisibility(View.GONE);

        } else if (mPosition == 2) {
            // The tap page uses a shorter card, with the height cut by a third: 1280 px at 1920
            // instead of 1440.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth - (mWidth / 16), mHeight - (mHeight / 3));
            rlImg.setLayoutParams(lp);
            txtSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            txtSwipe.setText("Tap on card to see Bio and Interests.");
            imgIcon.setImageResource(R.drawable.ic_swipe_right_card);
            // INVISIBLE hides the icon but keeps its space in the layout.
            imgIcon.setVisibility(View.INVISIBLE);
            imgCard.setImageResource(R.drawable.card_p_i);
            rlHand.setVisibility(View.VISIBLE);

            animationCode();

        }


    }

    void animationCode() {
        // Both animations are loaded from con, the activity stored in onCreateView, so this method
        // must run after that assignment.
        final Animation zoomin = AnimationUtils.loadAnimation(con, R.anim.zoomin_hand);
        final Animation zoomout = AnimationUtils.loadAnimation(con, R.anim.zoom_out);
        imgTop.startAnimation(zoomout);
        // each animation starts the other when it ends, so the hand keeps pulsing
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgTop.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgTop.startAnimation(zoomin);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
