/*
 * Shows the likes list of a profile inside ProfileOptionsActivity, using the same details layout
 * as the dislikes screen. onCreateView inflates and binds the views, sizes the empty-state text
 * from the stored width and keeps the host activity. onActivityCreated then reads like_info from
 * the profile or card model and shows either the list or the message.
 */
package fragments;

import adapters.CompatibiltyDetailsAdapter;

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

public class LoveLikeFragment extends Fragment {

    View itemView;
    Context con;
    ProfileOptionsActivity mProfileOption;
    Utils util;
    /**
     * Stored screen width and height from Utils, each defaulting to 0 when the key is absent.
     */
    int mWidth,mHeight;
    @BindView(R.id.lv_details)
    ListView lvDetails;
    @BindView(R.id.txt_no_interests)
    TextView txtNoInterests;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        itemView=inflater.inflate(R.layout.fragment_details,container,false);
        ButterKnife.bind(this,itemView);
        con=getActivity();
        util=new Utils(con);
        mWidth=util.getInt("width", 0);
        mHeight=util.getInt("height", 0);
        // The pixel size is 5% of the width, truncated: a width of 720 gives 36 px, and a width of
        // 0 gives 0.
        txtNoInterests.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        // Kept for onActivityCreated, which runs after this method; the host must be a
        // ProfileOptionsActivity or the cast throws.
        mProfileOption= (ProfileOptionsActivity) getActivity();
        return itemView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayList<String> like_info;

        // An mPath equal to 1 reads the profile model, and any other value reads the card model;
        // the returned list is cast to ArrayList for the adapter.
        if(mProfileOption.mPath==1)
            like_info=(ArrayList<String>) mProfileOption.mProfileModel.getLike_info();
        else
            like_info=(ArrayList<String>) mProfileOption.mCardModel.getLike_info();
        // An empty list hides the ListView and shows txtNoInterests; otherwise the adapter gets
        // the list with the value 1.
        if(like_info.size()>0)
        {
            txtNoInterests.setVisibility(View.GONE);
            lvDetails.setVisibility(View.VISIBLE);
            lvDetails.setAdapter(new CompatibiltyDetailsAdapter(getActivity(),like_info,1));
        }
        else
        {
            txtNoInterests.setVisibility(View.VISIBLE);
            lvDetails.setVisibility(View.GONE);
        }
    }
}
