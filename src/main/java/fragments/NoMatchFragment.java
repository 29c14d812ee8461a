/*
 * Shows entries from the host ProfileOptionsActivity in a list, or a message in its place when
 * there are none. onCreateView inflates and binds the views and sizes the message.
 * onActivityCreated runs later, so it can rely on both. It picks the source list by the host's
 * mPath and toggles which view is visible.
 */
package fragments;

import adapters.NoMatchAdapter;
import adapters.NoMatchCardAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.ProfileOptionsActivity;
import com.app.brezaa.R;

import java.util.ArrayList;

import utils.Utils;

public class NoMatchFragment extends Fragment {

    View itemView;

    @BindView(R.id.lv_details)
    ListView lvDetails;
    @BindView(R.id.txt_no_interests)
    TextView txtNoInterests;

    Utils util;
    Context con;

    int mWidth, mHeight;

    ProfileOptionsActivity mProfileOption;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        itemView = inflater.inflate(R.layout.fragment_details, container, false);
        ButterKnife.bind(this, itemView);

        con = getActivity();
        util = new Utils(con);
        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);
        // The cast fails with ClassCastException unless the host is a ProfileOptionsActivity.
        mProfileOption = (ProfileOptionsActivity) getActivity();


        // Text size is 5% of the stored width in raw pixels, truncated to int. A width of 1080
        // gives 54 px, and a missing width (default 0) gives 0 px.
        txtNoInterests.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (0.05 * mWidth));

        return itemView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With mPath 1 the list comes from mProfileModel and goes to NoMatchAdapter; any other
        // value reads mCardModel and uses NoMatchCardAdapter. The getter must return a non-null
        // ArrayList for size() and the raw cast to succeed.
        if (mProfileOption.mPath == 1) {
            if (mProfileOption.mProfileModel.getNotmatch().size() > 0) {
                txtNoInterests.setVisibility(View.GONE);
                lvDetails.setVisibility(View.VISIBLE);

                lvDetails.setAdapter(new NoMatchAdapter(getActivity(), (ArrayList) mProfileOption.mProfileModel.getNotmatch()));
            } else {
                // An empty list shows the message and hides the list view, and the non-empty
                // branch above does the reverse.
                txtNoInterests.setVisibility(View.VISIBLE);
                lvDetails.setVisibility(View.GONE);
            }
        } else {
            if (mProfileOption.mCardModel.getNotmatch().size() > 0) {
                txtNoInterests.setVisibility(View.GONE);
                lvDetails.setVisibility(View.VISIBLE);
                lvDetails.setAdapter(new NoMatchCardAdapter(getActivity(), (ArrayList) mProfileOption.mCardModel.getNotmatch()));
            } else {
                txtNoInterests.setVisibility(View.VISIBLE);
                lvDetails.setVisibility(View.GONE);
            }
        }
    }
}
