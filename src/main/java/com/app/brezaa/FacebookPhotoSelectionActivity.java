/*
 * Shows the photos of one Facebook album in a three-column grid and loads further pages as the
 * user scrolls. The first page comes from a JSON list stored under "fb_album", while the title,
 * album id and next-page URL come from the launching intent. When the last item is in view and a
 * next-page URL exists, a scroll listener calls hitAPI. hitAPI fetches that URL with Volley,
 * appends the decoded photos to the shared list, replaces next with the response's paging link and
 * clears isLoading, the flag that keeps one request in flight at a time.
 */
package com.app.brezaa;

import adapters.FacebookPhotoSelectionAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.FacebookAlbumModal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Utils;

public class FacebookPhotoSelectionActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    GridLayoutManager gridLayoutManager;
    FacebookPhotoSelectionAdapter adapter;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * next holds the URL of the following page; null or empty means there are no more pages to
     * load.
     */
    String title, next, id, pos;
    FacebookAlbumModal facebookAlbumModal;
    Utils utils;
    List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> dataBeen;
    FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.PagingBeanX pagingBean;
    /**
     * True from the moment a page request is sent until its response or error arrives, so further
     * scroll events cannot send duplicate requests.
     */
    boolean isLoading = false;

    @Override
    protected int getContentView() {
        // The Facebook SDK is initialized here, before the layout id is returned for inflation.
        FacebookSdk.sdkInitialize(FacebookPhotoSelectionActivity.this);
        return R.layout.activity_facebook_photo_selection;
    }

    @Override
    protected void initUI() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        next = getIntent().getStringExtra("next");
        imgBack.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        // Text size is set in raw pixels as 5.5% of the screen width; with mWidth 1080 that is
        // 59.4 px.
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * .055));
        toolbarTitle.setText(title);

        gridLayoutManager = new GridLayoutManager(FacebookPhotoSelectionActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onCreateStuff() {

        utils = new Utils(FacebookPhotoSelectionActivity.this);
        pos = getIntent().getStringExtra("position");
        String fbAlbum = utils.getString("fb_album", "");

        // This list object is the one the adapter is built with, and the one hitAPI later appends
        // each new page to.
        dataBeen = new Gson().fromJson(fbAlbum, new TypeToken<List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean>>() {
        }.getType());

        adapter = new FacebookPhotoSelectionAdapter(FacebookPhotoSelectionActivity.this, mWidth, dataBeen, mHeight);
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading) {
                    // load the next page once the end of the list is visible
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        Log.d("photo selection ", "paging total item " + totalItemCount + " visible= " + visibleItemCount + " first vis = " + firstVisibleItemPosition);

                        // Worked case: with 25 items and 7 visible starting at position 18, 7 + 18
                        // = 25 reaches the total, so a request goes out if a next URL remains. A
                        // first position of -1, meaning no item is laid out, is excluded.
                        if (!TextUtils.isEmpty(next)) {
                            hitAPI();
                            // The flag is set right after the request is queued. Volley delivers
                            // the response later on the main thread, so no other scroll event can
                            // run between the two.
                            isLoading = true;
                        }
                    }

                }
            }
        });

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
                // The slide animation is applied right after finish so that it plays as this
                // screen closes.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                break;
        }
    }

    void hitAPI() {
        // A fresh queue is made for each page, and both callbacks stop it once its single request
        // has finished.
        RequestQueue queue = Volley.newRequestQueue(FacebookPhotoSelectionActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, next, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                Log.d("pics id == ", "" + response);
                if (response == null) {
                    return;
                }
                List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> dataBeenResp=null;
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    JSONObject cursors = new JSONObject(response).optJSONObject("paging");
                    // The paging link replaces next for the following call; when the response has
                    // no next link, next becomes null and scrolling stops requesting pages.
                    if (cursors != null && cursors.has("next")) {
                        next = cursors.getString("next");
                    } else {
                        next = null;
                    }

                    dataBeenResp = new Gson().fromJson(String.valueOf(jsonArray), new TypeToken<List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean>>() {
                    }.getType());

                } catch (JSONException e) {
                    // If "data" is missing or the body is not JSON, nothing is appended and next
                    // keeps its old value, so the next scroll retries the same URL.
                    e.printStackTrace();
                }
                if (dataBeenResp != null) {
                    dataBeen.addAll(dataBeenResp);
                }
                Log.e("Data", "data size " + dataBeen.size());
                adapter.notifyDataSetChanged();
                // Cleared on success as on failure, so the next scroll to the end can request
                // again.
                isLoading = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                error.printStackTrace();
                // After an error next is unchanged, so the following scroll to the end retries the
                // same page.
                isLoading = false;
            }
        });
        queue.add(stringRequest);

    }


    @Override
    protected Context getContext() {
        return FacebookPhotoSelectionActivity.this;
    }
}
