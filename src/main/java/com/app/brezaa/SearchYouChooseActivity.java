/*
 * Sends each non-empty search text to the server's searchYouChoose endpoint and shows the returned
 * entries in a ListView, or a no-result message when none come back. Only the most recent request
 * is kept in call. A newer keystroke cancels the previous request, and failures from cancelled
 * requests are not shown. Connectivity is checked on every text change. A child result with
 * request code 21 removes the entry at the returned position. Cancel clears the text, or closes
 * the screen when the text is already empty.
 */
package com.app.brezaa;

import adapters.YouChooseAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import customviews.MaterialEditText;

import java.util.ArrayList;

import model.GetYouChooseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;

public class SearchYouChooseActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.edt_search)
    MaterialEditText edt_search;
    @BindView(R.id.txt_no_result)
    TextView txtNoResult;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ic_close)
    ImageView imgClose;
    /**
     * Most recent request; the text watcher cancels it before starting another, and onFailure uses
     * its cancelled state to stay silent.
     */
    Call<GetYouChooseModel> call;
    /**
     * Backing list for the adapter, cleared and refilled from each successful response.
     */
    private ArrayList<GetYouChooseModel.ResponseBean> mArray = new ArrayList<>();
    YouChooseAdapter mAdapter;
    /**
     * Request code that onActivityResult treats as removal of one entry from the results.
     */
    private final int YOU_CHOOSE = 21;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_youchoose;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onCreateStuff() {

    }

    @Override
    protected void initUI() {
        ViewCompat.setTransitionName(llMain, "search");

        LinearLayout.LayoutParams paramClose = new LinearLayout.LayoutParams(mWidth / 24, mWidth / 24);
        paramClose.gravity = Gravity.CENTER;
        imgClose.setLayoutParams(paramClose);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.0013));
        underline.setLayoutParams(params);
        txtNoResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtNoResult.setPadding(0, mWidth / 8, 0, 0);
        // Side padding is a 32nd of the width, for example 33 px when mWidth is 1080.
        lvSearch.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        // Seeds call with a request that is never enqueued, so the watcher has something to test
        // and cancel before the first real search.
        call = RetrofitClient.getInstance().searchYouChoose(utils.getString("access_token", ""), "");
        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // When offline, an alert is shown and the list and any request in progress are
                // left as they are.
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    if (s.length() > 0) {
                        // Stops a previous request that may still be running, so a slow older
                        // response cannot overwrite newer results.
                        if (call.isExecuted()) {
                            call.cancel();
                        }
                        // The text is trimmed, so typing only spaces sends an empty query.
                        hitAPI(s.toString().trim());
                    } else {
                        // Only the list is hidden here; the no-result message keeps whatever
                        // visibility it had.
                        call.cancel();
                        lvSearch.setVisibility(View.GONE);
                    }
                } else {
                    showAlert(llMain, errorInternet);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the text on every resume runs the watcher with empty text, so the screen starts
        // each visit with no results shown.
        edt_search.setText("");
    }

    private void hitAPI(String userName) {
        call = RetrofitClient.getInstance().searchYouChoose(utils.getString("access_token", ""), userName);
        call.enqueue(new Callback<GetYouChooseModel>() {

            @Override
            public void onResponse(Call<GetYouChooseModel> call, Response<GetYouChooseModel> response) {
                // A reply without a parsed body goes to onFailure wrapped in an HttpException, so
                // the user is alerted.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                mArray.clear();
                mArray.addAll(response.body().getResponse());
                // A new adapter is set on each non-empty response; an empty response shows the
                // no-result message instead.
                if (mArray.size() > 0) {
                    lvSearch.setVisibility(View.VISIBLE);
                    txtNoResult.setVisibility(View.GONE);
                    mAdapter = new YouChooseAdapter(mContext, mArray);
                    lvSearch.setAdapter(mAdapter);
                } else {
                    lvSearch.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetYouChooseModel> call, Throwable t) {
                // Requests cancelled by newer typing arrive here too, so they are skipped to avoid
                // a false error alert.
                if (!call.isCanceled()) {
                    lvSearch.setVisibility(View.GONE);
                    showAlert(llMain, t.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        llCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_cancel) {
            if (edt_search.getText().toString().length() > 0) {
                edt_search.setText("");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == YOU_CHOOSE) {
                // Relies on the adapter set by an earlier non-empty response; a missing "position"
                // extra removes the first entry.
                mArray.remove(data.getIntExtra("position", 0));
                mAdapter.notifyDataSetChanged();
                if (mArray.size() == 0) {
                    lvSearch.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            }
        }
        // The base class still receives every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
