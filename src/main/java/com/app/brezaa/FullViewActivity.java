/*
 * Displays a list of images full screen in a swipeable pager. The image strings arrive in the
 * "picsArray" intent extra. The pager opens on the index in "currentItem", or on the first image
 * when that extra is absent, and the remaining BaseActivity hooks have no work to do.
 */
package com.app.brezaa;

import adapters.FullImageViewAdapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;

public class FullViewActivity extends BaseActivity {
    @BindView(R.id.vp_images)
    ViewPager vpImages;
    ArrayList<String>mImagesArray;

    @Override
    protected int getContentView() {
        return R.layout.activity_full_view;
    }

    @Override
    protected void initUI() {

        mImagesArray =getIntent().getStringArrayListExtra("picsArray");
        vpImages.setAdapter(new FullImageViewAdapter(mContext, mImagesArray));
        vpImages.setCurrentItem(getIntent().getIntExtra("currentItem",0));
    }

    @Override
    protected void onCreateStuff() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected Context getContext() {
        return FullViewActivity.this;
    }
}
