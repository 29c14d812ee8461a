/*
 * Pages through full-size images given as URL strings, one page per URL. Each page inflates
 * item_fullview and loads its image with Picasso while a circular spinner shows. Pages are added
 * to and removed from the ViewPager container directly, and the page view itself serves as the key
 * object.
 */
package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.brezaa.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import customviews.ProgressBarCircularIndeterminate;

import java.util.ArrayList;

import utils.Utils;

public class FullImageViewAdapter extends PagerAdapter {
    Context con;
    LayoutInflater inflater;
    ArrayList<String> pic_array;

    int mWidth, mHeight;
    Utils utils;


    public FullImageViewAdapter(Context con, ArrayList<String> pic_array) {
        this.con = con;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        utils = new Utils(con);
        mWidth = utils.getInt("width", 0);
        mHeight = utils.getInt("height", 0);
        this.pic_array = pic_array;
    }


    @Override
    public int getCount() {
        return pic_array.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("position", position + "");

        View rootView = inflater.inflate(R.layout.item_fullview, container, false);

        final ImageView imgPack = (ImageView) rootView.findViewById(R.id.img_pic);


        // The spinner is a centred square one seventh of the width, for example 154 px for a width
        // of 1080. It is 0 when no width is stored.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth / 7, mWidth / 7);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        final ProgressBarCircularIndeterminate pbLoad = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.pb_load);
        pbLoad.setLayoutParams(lp);
        Picasso.with(con).load(pic_array.get(position)).placeholder(R.drawable.darkgrey_round_corners).into(imgPack, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                // The spinner hides only on success. On error it stays visible over the
                // placeholder.
                pbLoad.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        ((ViewPager) container).addView(rootView);

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_fullview to be a LinearLayout; any other root type
        // throws ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view itself, so an identity comparison matches a page
        // to its view.
        return view == object;
    }


}
