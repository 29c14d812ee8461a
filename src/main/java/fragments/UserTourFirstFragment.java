/*
 * Builds one introduction page of the user tour from a position passed in its arguments.
 * onCreateView inflates the layout, binds the views and reads the stored screen width and height.
 * initUI then sets text sizes, paddings and icon sizes in pixels from those numbers, and initWork
 * chooses what the page shows. Position 0 shows only the user image and 1 shows the heading block
 * without the image row; 2 and every other value show the heading block with the image row and a
 * page-specific picture.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.R;

import utils.Utils;

public class UserTourFirstFragment extends Fragment {
    @BindView(R.id.txt_heading)
    TextView txt_heading;
    @BindView(R.id.txt_heading_par)
    TextView txt_heading_par;
    @BindView(R.id.img_first)
    ImageView img_first;
    @BindView(R.id.img_second)
    ImageView img_second;
    @BindView(R.id.img_third)
    ImageView img_third;
    @BindView(R.id.txt_third)
    TextView txt_third;
    @BindView(R.id.txt_first)
    TextView txt_first;
    @BindView(R.id.txt_second)
    TextView txt_second;
    @BindView(R.id.ll_matching)
    LinearLayout ll_matching;
    @BindView(R.id.ll_img_main)
    LinearLayout ll_img_main;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.img_user)
    ImageView img_user;
    @BindView(R.id.img_save)
    ImageView img_save;

    View itemView;
    Utils util;
    int mWidth, mHeight;
    Context con;
    int pos;

    public static UserTourFirstFragment newInstance(int pos) {


        UserTourFirstFragment fragment = new UserTourFirstFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        itemView = inflater.inflate(R.layout.usertour_first_fragment, null, false);
        if (getArguments() != null) {
            // Without arguments pos stays 0, so the user-image page is shown.
            pos = getArguments().getInt("position");

        }
        // Binding has to happen before initUI and initWork, because both use the bound views.
        ButterKnife.bind(this, itemView);
        con = getActivity();
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);

        initUI();
        initListener();
        initWork();
        return itemView;

    }

    private void initWork() {

        // Each branch sets visibility only on the views it needs. Views it does not mention keep
        // the layout's setting, such as ll_matching on page 1.
        if (pos == 0) {

            rl_main.setVisibility(View.GONE);
            img_user.setVisibility(View.VISIBLE);
        } else if (pos == 1) {

            img_user.setVisibility(View.GONE);
            ll_img_main.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            txt_heading.setText(R.string.user_tour_title_1);
            txt_heading_par.setText(R.string.user_tour_detail_1);

        } else if (pos == 2) {

            img_user.setVisibility(View.GONE);
            ll_matching.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            ll_img_main.setVisibility(View.VISIBLE);
            txt_heading.setText(R.string.user_tour_title_2);
            txt_heading_par.setText(R.string.user_tour_detail_2);
            img_save.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_saved_profile));


        } else {

            // Any value other than 0, 1 and 2, including negatives, lands here and gets the third
            // title and detail.
            img_user.setVisibility(View.GONE);
            ll_matching.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            ll_img_main.setVisibility(View.VISIBLE);
            txt_heading.setText(R.string.user_tour_title_3);
            txt_heading_par.setText(R.string.user_tour_detail_3);
            // Only this page adds bottom padding under the detail text, a 32nd of the width, which
            // is 33 px at 1080.
            txt_heading_par.setPadding(0, 0, 0, mWidth / 32);
            img_save.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_youchoose));


        }

    }

    private void initUI() {

        txt_heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        // Heading padding is a 22nd of the width on the left and top and a tenth on the right: 49,
        // 49 and 108 px at 1080.
        txt_heading.setPadding(mWidth / 22, mWidth / 22, mWidth / 10, 0);
        txt_heading_par.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_heading_par.setPadding(mWidth / 22, mWidth / 32, mWidth / 22, 0);
        txt_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txt_third.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        // Icons are square, a tenth of the width per side, which is 108 px at 1080. Their margins
        // are 33 px, with 25 px at the bottom.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(mWidth / 10, mWidth / 10);
        iconParams.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 42);
        // One params object is shared by all three icons, so changing it later would resize all of
        // them together.
        img_first.setLayoutParams(iconParams);
        img_second.setLayoutParams(iconParams);
        img_third.setLayoutParams(iconParams);

    }

    private void initListener() {

    }


}
