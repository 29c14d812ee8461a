/*
 * Shows Facebook album data in a two-column grid and relays a picked result back to whichever
 * screen opened it. The work is split across BaseActivity hooks: getContentView names the layout
 * and initUI sizes the back button and attaches the grid layout manager. onCreateStuff restores
 * the album model from a JSON string kept under "fb_modal" and hands it to the adapter, and
 * initListener routes the back button to onClick.
 */
package com.app.brezaa;

import adapters.FacebookGalleryAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;

import model.FacebookAlbumModal;

import utils.Utils;

public class FacebookGalleryActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    GridLayoutManager gridLayoutManager;
    FacebookGalleryAdapter adapter;
    FacebookAlbumModal facebookAlbumModal;
    Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_facebook_gallery;
    }

    @Override
    protected void initUI() {

        // Padding is one thirty-second of the screen width in pixels, by integer division; with
        // mWidth 1080 each side gets 33.
        imgBack.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);

        gridLayoutManager = new GridLayoutManager(FacebookGalleryActivity.this, 2, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected void onCreateStuff() {
        utils = new Utils(FacebookGalleryActivity.this);
        String fb_modal = utils.getString("fb_modal", "");
        // Gson decodes the stored string into the model object, which the adapter receives
        // together with both screen dimensions.
        facebookAlbumModal=new Gson().fromJson(fb_modal,FacebookAlbumModal.class);

        adapter = new FacebookGalleryAdapter(FacebookGalleryActivity.this, mWidth,facebookAlbumModal,mHeight);
        recycleView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is handled. It is passed on unchanged except
        // for FLAG_ACTIVITY_CLEAR_TOP, and this screen then closes so the result reaches its own
        // caller.
        if (resultCode==RESULT_OK && requestCode==1)
        {
            data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected Context getContext() {
        return FacebookGalleryActivity.this;
    }
}
