/*
 * Shows the user's saved cards in two lists, a horizontal strip of last-hour items and a vertical
 * list of seven-day items, fetched from the server each time the screen resumes. serverRequest
 * fills three lists from one response: the two that back the adapters, and arrData, the union of
 * both, which the search button hands to SearchSaveActivity. onActivityResult removes cards from
 * all three lists by position or by id, sends an unsave request for single-card removals, and then
 * toggles the data and no-data panels. The "path" extra read in onStart decides how back
 * navigation leaves the screen.
 */
package com.app.brezaa;

import adapters.SaveHorizontalAdapter;
import adapters.SaveVerticalAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import dialog.UserBlockedDialog;

import java.util.ArrayList;

import model.BaseModel;
import model.SaveModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.MainApplication;

public class SaveActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_option)
    ImageView imgOption;
    @BindView(R.id.txt_heading)
    TextView txtHeading;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_last24)
    LinearLayout llLast24;
    @BindView(R.id.recycleView_last_hours)
    RecyclerView rvLastHours;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.view)
    View view;

    /**
     * Adapters are rebuilt on every successful fetch. The last-hour adapter is created only when
     * that list arrived non-empty, which is why later code checks the list size before notifying
     * it.
     */
    SaveVerticalAdapter mSevenDaysAdapter;
    SaveHorizontalAdapter mLast24Adapter;

    /**
     * mArrayLast24 and mArraySevenDays back the two adapters directly, so removing from them and
     * then notifying the adapter updates the lists on screen.
     */
    ArrayList<SaveModel.GetCards.Response.LastHour> mArrayLast24;
    ArrayList<SaveModel.GetCards.Response.LastHour> mArraySevenDays;
    /**
     * Union of both lists, seven-day items first, kept only to pass to the search screen. Removals
     * are matched by _id rather than by position, because its order differs from either adapter's
     * list.
     */
    ArrayList<SaveModel.GetCards.Response.LastHour> arrData;

    /**
     * Request codes that select the branch in onActivityResult. REMOVE_USER is the one used in
     * this class, in the pre-Lollipop branch of the search launch.
     */
    private final int UNSAVED_VERTICAL = 1;
    private final int UNSAVED_HORIZONTAL = 2;
    private final int REMOVE_USER = 3;
    /**
     * Overwritten in onStart from the launching intent. "1" and "2" pick the two exit styles in
     * onClick and onBackPressed.
     */
    String path="";

    @Override
    protected int getContentView() {
        return R.layout.activity_save;
    }

    @Override
    protected Context getContext() {
        return SaveActivity.this;
    }

    @Override
    protected void onCreateStuff() {

    }

    @Override
    protected void initUI() {
        llOption.setVisibility(View.VISIBLE);
        imgOption.setImageResource(R.drawable.ic_search);
        imgBack.setImageResource(R.drawable.ic_brezza_home);
        txtHeading.setText("Saved");
        // Sizes scale with the screen width in pixels: for mWidth 1080, the text is 59 px (1080 ×
        // 0.055 = 59.4, truncated), the side padding is 67 px and the divider margins are 33 px.
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtNoData.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        txtNoData.setPadding(mWidth / 16, 0, mWidth / 16, 0);
        // The divider view is forced to full width and 2 px high.
        LinearLayout.LayoutParams llView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        llView.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, 0);
        view.setLayoutParams(llView);

        recyclerView.setLayoutManager(new LinearLayoutManager(SaveActivity.this, LinearLayoutManager.VERTICAL, false));
        rvLastHours.setLayoutManager(new LinearLayoutManager(SaveActivity.this, LinearLayoutManager.HORIZONTAL, false));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here rebuilds the lists whenever the screen returns to the foreground,
        // including after the search screen closes.
        serverRequest();
    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(this);
        llOption.setOnClickListener(this);
    }

    private void serverRequest() {

        // Fresh lists on each call, so a repeated fetch never appends to stale data. The adapters
        // still hold the old lists until they are replaced below.
        arrData = new ArrayList<>();
        mArrayLast24 = new ArrayList<>();
        mArraySevenDays = new ArrayList<>();

        if (new Connection_Detector(mContext).isConnectingToInternet()) {
            showProgress();
            RetrofitClient.getInstance().getSaveCard(utils.getString("access_token", "")).enqueue(new Callback<SaveModel.GetCards>() {
                @Override
                public void onResponse(Call<SaveModel.GetCards> call, Response<SaveModel.GetCards> response) {

                    hideProgress();
                    if (response.body() == null) {
                        // A missing body is sent through onFailure so that the progress indicator
                        // is hidden and the error is shown in one place.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Error code "410" opens UserBlockedDialog and stops, leaving the lists empty.
                    if (response.body().getError() != null && response.body().getError().getCode().equalsIgnoreCase("410")) {
                        new UserBlockedDialog(SaveActivity.this);
                        return;
                    }

                    if (response.body().response != null) {

                        // When both arrays are empty no adapter is created, so the removal paths
                        // in onActivityResult must not run until data exists.
                        if (response.body().response.last_hour_arr.size() == 0 && response.body().response.seven_day_arr.size() == 0) {
                            llData.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);

                        }else{
                            llData.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            mArraySevenDays.addAll(response.body().response.seven_day_arr);
                            mArrayLast24.addAll(response.body().response.last_hour_arr);
                            // Example: 3 seven-day and 2 last-hour cards give arrData 5 entries,
                            // the seven-day ones first. With no last-hour cards it holds only the
                            // seven-day ones.
                            arrData.addAll(response.body().response.seven_day_arr);
                            if (response.body().response.last_hour_arr.size() == 0) {
                                llLast24.setVisibility(View.GONE);
                            } else {
                                llData.setVisibility(View.VISIBLE);
                                llLast24.setVisibility(View.VISIBLE);
                                arrData.addAll(response.body().response.last_hour_arr);
                                mLast24Adapter = new SaveHorizontalAdapter(mWidth, mContext, mArrayLast24);
                                rvLastHours.setAdapter(mLast24Adapter);
                            }
                            mSevenDaysAdapter = new SaveVerticalAdapter(mHeight, mWidth, mContext, mArraySevenDays, false);
                            recyclerView.setAdapter(mSevenDaysAdapter);

                        }

                    } else {
                        // No response payload: an error code equal to errorAccessToken sends the
                        // user back to the splash screen, and any other code is shown as an alert.
                        if (response.body().getError().getCode().equals(errorAccessToken)) {
                            moveToSplash();
                        } else {
                            showAlert(llMain, response.body().getError().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SaveModel.GetCards> call, Throwable t) {
                    t.printStackTrace();
                    hideProgress();
                    showAlert(view, t.getLocalizedMessage());
                }
            });
        } else {
            showAlert(view, getResources().getString(R.string.internet));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ll_back:

                // "1" closes this screen with a slide-right animation. "2" opens LandingActivity
                // first and then finishes, so this screen is not left on the back stack.
                if(path.equalsIgnoreCase("1")){
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }else if(path.equalsIgnoreCase("2")){
                    startActivity(new Intent(mContext,LandingActivity.class));
                    overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                    finish();
                }

                break;
            case R.id.ll_option:
                Intent intent = new Intent(this, SearchSaveActivity.class);
                Bundle bundle = new Bundle();
                // Sends the combined list, so search can cover cards from both sections.
                bundle.putSerializable("data", arrData);

                intent.putExtras(bundle);
                // On Lollipop and later the search opens with a shared-element transition on the
                // search button and no result is requested. Only the older branch returns a
                // REMOVE_USER result to onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, llOption, "search").toBundle());
                } else {
                    startActivityForResult(intent, REMOVE_USER);
                    overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
                }
                break;
        }

    }


   @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(path.equalsIgnoreCase("1")){
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }else if(path.equalsIgnoreCase("2")){
            startActivity(new Intent(mContext,LandingActivity.class));
            overridePendingTransition(R.anim.slideup_in, R.anim.slideup_out);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case UNSAVED_VERTICAL:

                    // The id is read before the removal, because removing by position shifts the
                    // later entries. A missing "position" extra defaults to index 0.
                    String cardId = mArraySevenDays.get(data.getIntExtra("position", 0))._id;

                    // The server request is sent asynchronously while the local list is changed at
                    // once, so the card disappears whether or not the request later succeeds.
                    unSaveCard(cardId);
                    mArraySevenDays.remove(data.getIntExtra("position", 0));
                    mSevenDaysAdapter.notifyDataSetChanged();
                    if (mArrayLast24.size() == 0 && mArraySevenDays.size() == 0) {

                        llData.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);

                    }
                    // arrData has a different order, so the same card is found again by id.
                    for (int i = 0; i < arrData.size(); i++) {
                        if (arrData.get(i)._id.equals(cardId)) {
                            arrData.remove(i);
                        }
                    }

                    break;

                case UNSAVED_HORIZONTAL:

                    cardId = mArrayLast24.get(data.getIntExtra("position", 0))._id;
                    unSaveCard(cardId);
                    mArrayLast24.remove(data.getIntExtra("position", 0));
                    mLast24Adapter.notifyDataSetChanged();
                    // An emptied last-hour list hides only its own section. The whole no-data
                    // panel appears only when both lists are empty.
                    if (mArrayLast24.size() == 0) {
                        llLast24.setVisibility(View.GONE);

                    }
                    if (mArrayLast24.size() == 0 && mArraySevenDays.size() == 0) {

                        llData.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);

                    }

                    for (int i = 0; i < arrData.size(); i++) {
                        if (arrData.get(i)._id.equals(cardId)) {
                            arrData.remove(i);
                        }
                    }
                    break;

                case REMOVE_USER:

                    ArrayList<String> arrUsers = new ArrayList<>();
                    // "removed_user" holds card ids. Each id is removed from each of the three
                    // lists by matching _id. For example, ids [a, c] against a seven-day list [a,
                    // b, c] leave [b].
                    arrUsers.addAll(data.getStringArrayListExtra("removed_user"));
                    Log.e("removed users = ", "" + arrUsers);

                    if (arrUsers.size() > 0) {

                        // The size checks also guard the notify calls, since the adapters exist
                        // only for lists that were filled by a fetch.
                        if (mArraySevenDays.size() > 0) {
                            for (int i = 0; i < arrUsers.size(); i++) {
                                for (int j = 0; j < mArraySevenDays.size(); j++) {
                                    if (arrUsers.get(i).equals(mArraySevenDays.get(j)._id)) {
                                        mArraySevenDays.remove(j);
                                    }
                                }
                            }
                            mSevenDaysAdapter.notifyDataSetChanged();
                        }
                        if (mArrayLast24.size() > 0) {
                            for (int i = 0; i < arrUsers.size(); i++) {
                                for (int j = 0; j < mArrayLast24.size(); j++) {
                                    if (arrUsers.get(i).equals(mArrayLast24.get(j)._id)) {
                                        mArrayLast24.remove(j);
                                    }
                                }
                            }
                            mLast24Adapter.notifyDataSetChanged();
                        }
                        if (arrData.size() > 0) {
                            for (int i = 0; i < arrUsers.size(); i++) {
                                for (int j = 0; j < arrData.size(); j++) {
                                    if (arrUsers.get(i).equals(arrData.get(j)._id)) {
                                        arrData.remove(j);
                                    }
                                }
                            }
                        }

                        if (mArrayLast24.size() == 0) {
                            llLast24.setVisibility(View.GONE);

                        }
                        if (mArrayLast24.size() == 0 && mArraySevenDays.size() == 0) {

                            llData.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);

                        }
                    }
                    break;

            }
        }
    }


    /**
     * Sends an unsave request for one card, passing 0 as the third argument. Success and a
     * user_no_exist error are both silent. An invalid access token returns to the splash screen,
     * and every other error, terminate_account included, is shown as an alert on llMain.
     */
    public void unSaveCard(final String cardId) {

        RetrofitClient.getInstance().saveCard(utils.getString("access_token", ""), cardId, 0).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // A null body is turned into an HttpException and handled by onFailure, which
                // shows its localized message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (response.isSuccessful() && response.body().response != null) {

                } else {
                    if (response.body().error.getCode().equals(getResources().getString(R.string.invalid_access_token))) {
                        moveToSplash();
                    } else {
                        if (response.body().error.getCode().equals(getResources().getString(R.string.terminate_account))) {
                            showAlert(llMain, response.body().error.getMessage());
                        } else if (response.body().error.getCode().equals(getResources().getString(R.string.user_no_exist))) {

                        } else {
                            showAlert(llMain, response.body().error.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                showAlert(llMain, t.getLocalizedMessage());
            }
        });
    }


    /**
     * Runs before onResume each time the screen becomes visible, so the screen-view event is
     * logged and path is refreshed before the fetch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.getInstance().trackScreenView(getString(R.string.save_page));
        path=getIntent().getStringExtra("path");
    }
}
