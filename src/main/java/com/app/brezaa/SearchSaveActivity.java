/*
 * Filters a list of saved cards passed in through the "data" intent extra as the user types,
 * keeping cards whose name contains the typed text regardless of case, and shows the matches in a
 * vertical RecyclerView or a no-result message. When a child screen returns with request code 1,
 * the card at the returned position in the current matches is unsaved on the server, dropped from
 * the list and its id recorded. Leaving through cancel or back returns every recorded id under
 * "removed_user" with RESULT_OK, so the caller can update its own list.
 */
package com.app.brezaa;

import adapters.SaveVerticalAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import customviews.MaterialEditText;

import java.util.ArrayList;

import model.BaseModel;
import model.SaveModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SearchSaveActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.edt_search)
    MaterialEditText edt_search;
    @BindView(R.id.txt_no_result)
    TextView txtNoResult;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ic_close)
    ImageView imgClose;
    SaveVerticalAdapter mAdpater;
    /**
     * Ids of cards unsaved while this screen is open, added in onActivityResult and sent back to
     * the caller on exit.
     */
    ArrayList<String> mRemoveUserArray = new ArrayList<>();
    /**
     * Current matches, rebuilt from scratch on every text change; positions returned in
     * onActivityResult index into this list, not into the full list.
     */
    ArrayList<SaveModel.GetCards.Response.LastHour> mSearchResults;
    /**
     * Full card list from the caller; the filter reads it but never changes it, so removed cards
     * can reappear in later searches on this screen.
     */
    ArrayList<SaveModel.GetCards.Response.LastHour> verticleArrData;
    /**
     * Request code that onActivityResult treats as an unsave of one card from the current matches.
     */
    private final int UNSAVED_VERTICAL = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_save;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected void initUI() {
        // Sizes scale with the screen width: with mWidth 1080 the text is 59 px, the top padding
        // 135 px, the underline 1 px high and the close icon 45 px square.
        txtNoResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtNoResult.setPadding(0, mWidth / 8, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mWidth * 0.0013));
        underline.setLayoutParams(params);
        LinearLayout.LayoutParams paramClose = new LinearLayout.LayoutParams(mWidth / 24, mWidth / 24);
        paramClose.gravity = Gravity.CENTER;
        imgClose.setLayoutParams(paramClose);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchSaveActivity.this, LinearLayoutManager.VERTICAL, false));
        // Gives the root layout the shared-element name "search", so a transition started with
        // that name animates into it.
        ViewCompat.setTransitionName(llMain, "search");
    }

    @Override
    protected void onCreateStuff() {
        // The caller must supply this extra, because the filter loop reads it as soon as the first
        // character is typed.
        verticleArrData = (ArrayList<SaveModel.GetCards.Response.LastHour>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Empty text hides both the list and the no-result message, leaving a blank screen
                // rather than showing every card.
                if (s.length() > 0) {
                    // A new list is built for each keystroke: typing "ab" keeps "Abby" and "Gabe"
                    // but drops "Bob".
                    mSearchResults = new ArrayList<>();
                    for (int i = 0; i < verticleArrData.size(); i++) {
                        if (verticleArrData.get(i).name.toLowerCase().contains(s.toString().toLowerCase())) {
                            mSearchResults.add(verticleArrData.get(i));
                        }
                    }
                    Log.e("search", s.toString() + " , " + mSearchResults.size());
                    if (mSearchResults.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtNoResult.setVisibility(View.GONE);
                        // A new adapter is made over the new list each time, so no stale matches
                        // remain from the previous query.
                        mAdpater = new SaveVerticalAdapter(mHeight, mWidth, SearchSaveActivity.this, mSearchResults, true);
                        recyclerView.setAdapter(mAdpater);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        txtNoResult.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.GONE);
                }
            }
        });
        llCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_cancel) {
            // The first tap on cancel only clears the text, which runs onTextChanged with empty
            // text and hides both views; a tap with empty text closes the screen.
            if (edt_search.getText().toString().length() > 0) {
                edt_search.setText("");
            } else {
                // Lollipop and later reverse the shared-element transition on close; older
                // versions finish with a slide-down animation instead, and both return the same
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("removed_user", mRemoveUserArray);
                    setResult(RESULT_OK, intent);
                    finishAfterTransition();
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("removed_user", mRemoveUserArray);
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == UNSAVED_VERTICAL) {
                // The id is read before the removal below, because removing shifts later cards
                // down; a missing "position" extra means position 0.
                String id = mSearchResults.get(data.getIntExtra("position", 0))._id;
                // The server call runs in the background, while the card is removed from the list
                // and recorded straight away without waiting for its reply.
                unSaveCard(id);
                mSearchResults.remove(data.getIntExtra("position", 0));
                mAdpater.notifyDataSetChanged();
                mRemoveUserArray.add(id);
                // Once the last match is removed, the no-result message replaces the empty list.
                if (mSearchResults.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    txtNoResult.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends the saveCard request with the stored access token and a flag of 0; a successful reply
     * needs no further action here.
     */
    public void unSaveCard(String cardId) {
        RetrofitClient.getInstance().saveCard(utils.getString("access_token", ""), cardId, 0).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // A reply without a parsed body goes to onFailure wrapped in an HttpException, so
                // the user still sees an alert.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.isSuccessful() && response.body().response != null) {

                } else {
                    // An error code equal to the invalid_access_token string sends the user to the
                    // splash screen; any other error shows its message.
                    if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token)))
                        moveToSplash();
                    else
                        showAlert(llMain, response.body().error.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result as cancel, but it closes at once even when search text is
        // present and plays no closing transition.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("removed_user", mRemoveUserArray);
        setResult(RESULT_OK, intent);
        finish();
    }
}
