/*
 * Switches between two tabs on one screen: the messages tab, which is a MessagesFragment placed in
 * fl_messages, and the You Choose tab, a ListView filled page by page from the server. Choosing
 * the You Choose tab resets its Firebase flag and reloads from page 0. Scrolling to the end
 * requests the next page while mHasMore is true and no request is pending. mYouChooseArray backs
 * the adapter, so every change to it is followed by showYouChooseList. The search button opens the
 * search screen of whichever tab is active.
 */
package com.app.brezaa;

import adapters.YouChooseAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.RetrofitClient;

import com.google.firebase.database.FirebaseDatabase;

import fragments.MessagesFragment;

import java.util.ArrayList;

import model.GetYouChooseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;

/**
 * The chat inbox: conversations and new matches (MessagesFragment) and the You Choose guesses received.
 */
public class ChatChooseActivity extends BaseActivity {
    /**
     * This request code is checked in onActivityResult; a result carrying it removes one guess
     * from the list.
     */
    private final int YOU_CHOOSE = 21;

    ImageView imgBack, imgSearch;
    TextView txtTabMessages, txtTabYouChoose, txtNoYouChoose;
    FrameLayout flMessages;
    ListView lvYouChoose;
    private ArrayList<GetYouChooseModel.ResponseBean> mYouChooseArray = new ArrayList<>();
    private YouChooseAdapter mYouChooseAdapter;
    private boolean mShowYouChoose;
    // inbox pages of the server, loaded one after another while scrolling
    private int mOffset;
    /**
     * mLoading blocks a second request while one is pending, because onScroll fires many times at
     * the end of the list. mHasMore starts false, so no paging happens before the first page
     * arrives. It turns false again when a page comes back empty.
     */
    private boolean mLoading, mHasMore;

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_choose;
    }

    @Override
    protected Context getContext() {
        return ChatChooseActivity.this;
    }

    @Override
    protected void onCreateStuff() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_messages, new MessagesFragment()).commit();
    }

    @Override
    protected void initUI() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgSearch = (ImageView) findViewById(R.id.img_search);
        txtTabMessages = (TextView) findViewById(R.id.txt_tab_messages);
        txtTabYouChoose = (TextView) findViewById(R.id.txt_tab_you_choose);
        txtNoYouChoose = (TextView) findViewById(R.id.txt_no_you_choose);
        flMessages = (FrameLayout) findViewById(R.id.fl_messages);
        lvYouChoose = (ListView) findViewById(R.id.lv_you_choose);
        imgBack.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        imgSearch.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        txtTabMessages.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtTabYouChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtNoYouChoose.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtNoYouChoose.setPadding(0, mWidth / 8, 0, 0);
        lvYouChoose.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        mYouChooseAdapter = new YouChooseAdapter(mContext, mYouChooseArray);
        lvYouChoose.setAdapter(mYouChooseAdapter);
        // The screen starts on the messages tab, so no You Choose request is made until that tab
        // is chosen.
        showTab(false);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        txtTabMessages.setOnClickListener(this);
        txtTabYouChoose.setOnClickListener(this);
        lvYouChoose.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last row of the list. Example: with 20
                // rows loaded, first visible 12 and 8 visible gives 12 + 8 = 20 ≥ 20, so page
                // mOffset + 1 is requested.
                if (mHasMore && !mLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    hitYouChooseAPI(mOffset + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.txt_tab_messages:
                showTab(false);
                break;
            case R.id.txt_tab_you_choose:
                showTab(true);
                break;
            case R.id.img_search:
                startActivity(new Intent(mContext, mShowYouChoose ? SearchYouChooseActivity.class : SearchChatActivity.class));
                overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                break;
        }
    }

    private void showTab(boolean youChoose) {
        mShowYouChoose = youChoose;
        int selected = ContextCompat.getColor(mContext, R.color.colorPrimary);
        int other = ContextCompat.getColor(mContext, R.color.hint_color_dark);
        txtTabMessages.setTextColor(youChoose ? other : selected);
        txtTabYouChoose.setTextColor(youChoose ? selected : other);
        flMessages.setVisibility(youChoose ? View.GONE : View.VISIBLE);
        lvYouChoose.setVisibility(youChoose ? View.VISIBLE : View.GONE);
        // The empty text stays hidden until a response arrives and showYouChooseList decides what
        // to show.
        txtNoYouChoose.setVisibility(View.GONE);
        if (youChoose) {
            // the received guesses are seen: the landing chat icon no longer flags them
            FirebaseDatabase.getInstance().getReference().child("Users").child(utils.getString("user_id", "")).child("you_choose_status").setValue("0");
            if (new Connection_Detector(mContext).isConnectingToInternet()) {
                // Each visit to the tab reloads from page 0, which clears the earlier pages once
                // the response arrives.
                hitYouChooseAPI(0);
            } else {
                showAlert(lvYouChoose, errorInternet);
            }
        }
    }

    private void hitYouChooseAPI(final int offset) {
        mLoading = true;
        showProgress();
        // The offset is a page index: 0, then 1, 2 and so on. The 1 passed before it is sent
        // unchanged on every call.
        RetrofitClient.getInstance().getYouChooseList(utils.getString("access_token", ""), 1, offset).enqueue(new Callback<GetYouChooseModel>() {
            @Override
            public void onResponse(Call<GetYouChooseModel> call, Response<GetYouChooseModel> response) {
                hideProgress();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mLoading = false;
                // mOffset only advances on success, so after a failure the next scroll requests
                // the same page again.
                mOffset = offset;
                if (offset == 0) {
                    mYouChooseArray.clear();
                }
                // An empty or missing page ends paging: nothing is added, and further scrolling
                // requests nothing.
                mHasMore = response.body() != null && response.body().getResponse() != null && response.body().getResponse().size() > 0;
                if (mHasMore) {
                    mYouChooseArray.addAll(response.body().getResponse());
                }
                showYouChooseList();
            }

            @Override
            public void onFailure(Call<GetYouChooseModel> call, Throwable t) {
                hideProgress();
                mLoading = false;
                showAlert(lvYouChoose, t.getLocalizedMessage());
            }
        });
    }

    private void showYouChooseList() {
        mYouChooseAdapter.notifyDataSetChanged();
        // Both views also depend on mShowYouChoose. A response that lands after the user has gone
        // back to the messages tab therefore shows neither.
        lvYouChoose.setVisibility(mShowYouChoose && mYouChooseArray.size() > 0 ? View.VISIBLE : View.GONE);
        txtNoYouChoose.setVisibility(mShowYouChoose && mYouChooseArray.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == YOU_CHOOSE) {
            // The position extra is a list index. remove(int) drops that entry, and the rows after
            // it shift up by one.
            mYouChooseArray.remove(data.getIntExtra("position", 0));
            showYouChooseList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
