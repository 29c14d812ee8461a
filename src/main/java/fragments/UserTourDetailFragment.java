/*
 * Builds one text page of the user tour for positions 3 to 6, from an index passed in its
 * arguments. onCreateView inflates the layout, binds the views and reads the stored screen width
 * and height. initUI then sizes the panel, texts and icon in pixels from those numbers, and
 * setData fills in the title and hint and chooses between the centre icon and the row of three
 * matching items. Any other position keeps the layout's own content, with only initUI's sizing
 * applied.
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

public class UserTourDetailFragment extends Fragment {
    View itemView;
    int mPosition;
    @BindView(R.id.cv_main)
    RelativeLayout cvMain;
    @BindView(R.id.txt_tittle)
    TextView txtTittle;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.img_center_icon)
    ImageView imgCenterIcon;
    @BindView(R.id.ll_matching)
    LinearLayout llMatching;
    @BindView(R.id.img_first)
    ImageView imgFirst;
    @BindView(R.id.txt_first)
    TextView txtFirst;
    @BindView(R.id.img_second)
    ImageView imgSecond;
    @BindView(R.id.txt_second)
    TextView txtSecond;
    @BindView(R.id.img_third)
    ImageView imgThird;
    @BindView(R.id.txt_third)
    TextView txtThird;
    Utils util;
    int mWidth, mHeight;
    @BindView(R.id.ll_inside)
    LinearLayout llInside;
    Context con;

    /**
     * Stores the page index under "position", which onCreateView reads back.
     */
    public static UserTourDetailFragment newInstance(int pos) {
        UserTourDetailFragment fragment = new UserTourDetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        itemView = inflater.inflate(R.layout.fragment_user_tour_detail, null, false);
        if (getArguments() != null) {
            // Without arguments mPosition stays 0, which matches no branch in setData.
            mPosition = getArguments().getInt("position");

        }
        // Binding must come before initUI and setData, because both use the bound views.
        ButterKnife.bind(this, itemView);
        con = getActivity();
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        initUI();
        setData();
        return itemView;

    }

    void initUI() {

        // The panel height is the stored height divided by 1.8 and truncated, 1066 px at 1920. Its
        // side margins are a 32nd of the width, 33 px at 1080.
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mHeight / 1.8));
        lpp.setMargins(mWidth / 32, 0, mWidth / 32, 0);

        cvMain.setLayoutParams(lpp);
        // The title is 5.5% of the width, 59 px at 1080; the hint and the three row labels use
        // 4.5%, which is 48 px.
        txtTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtTittle.setPadding(0, mHeight / 24, 0, mHeight / 32);
        txtHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtHint.setPadding(mWidth / 16, 0, mWidth / 16, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, mHeight / 32, 0, 0);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        imgCenterIcon.setLayoutParams(lp);
        txtFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtFirst.setPadding(mWidth / 32, 0, 0, 0);
        txtSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtSecond.setPadding(mWidth / 32, 0, 0, 0);
        txtThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtThird.setPadding(mWidth / 32, 0, 0, 0);
    }

    private void setData() {

        // Every branch sets the visibility of both llMatching and imgCenterIcon, so each of these
        // pages shows exactly one of them.
        if (mPosition == 3) {
            llMatching.setVisibility(View.GONE);
            txtTittle.setText("Explore New People");
            txtHint.setText("Find people best suited to your \n interests.");
            // Position 3 keeps whatever image the layout gives the centre icon.
            imgCenterIcon.setVisibility(View.VISIBLE);


        } else if (mPosition == 4) {
            llMatching.setVisibility(View.VISIBLE);
            imgCenterIcon.setVisibility(View.GONE);
            txtTittle.setText("Matching Number");
            txtHint.setText("This is your matching number,\n colors change based on Brezaa scoring.");


        } else if (mPosition == 5) {
            llMatching.setVisibility(View.GONE);
            imgCenterIcon.setVisibility(View.VISIBLE);
            txtTittle.setText("Interested? Busy?");
            txtHint.setText(R.string.user_tour_detail_2);
            imgCenterIcon.setImageResource(R.drawable.ic_save_b);

        } else if (mPosition == 6) {
            llMatching.setVisibility(View.GONE);
            // Only the last page pushes the icon down, by a 22nd of the height, which is 87 px at
            // 1920.
            imgCenterIcon.setPadding(0, mHeight / 22, 0, 0);
            imgCenterIcon.setVisibility(View.VISIBLE);
            txtTittle.setText("Have fun!");
            txtHint.setText("Set your true or false statements. Guess others true or false statements as a notification icebreaker.");
            imgCenterIcon.setImageResource(R.drawable.ic_youchoose);
        }

    }
}
