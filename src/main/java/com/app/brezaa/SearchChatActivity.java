/*
 * Filters the locally stored conversations by the names of their other participants as the user
 * types, and shows the matches or a no-result text. The conversations are loaded once from Db;
 * each text change rebuilds mSearchList from them, and the adapter shows mSearchList by reference,
 * so changes appear after notifyDataSetChanged. unMatchUser tells the server, deletes the dialog
 * locally and refreshes the views. mWidth, mContext and utils come from BaseActivity.
 */
package com.app.brezaa;

import adapters.SearchChatAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.RetrofitClient;

import butterknife.BindView;

import database.Db;

import java.util.ArrayList;

import model.BaseModel;
import model.ChatDialogModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchChatActivity extends BaseActivity {

    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.txt_no_result)
    TextView txtNoResult;

    Db db;
    private ArrayList<ChatDialogModel> mConversations = new ArrayList<>();
    /**
     * The rows on screen; the adapter holds this same list, so it is only cleared and refilled in
     * place, never replaced.
     */
    private ArrayList<ChatDialogModel> mSearchList = new ArrayList<>();
    private SearchChatAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_chat;
    }

    @Override
    protected Context getContext() {
        return SearchChatActivity.this;
    }

    @Override
    protected void onCreateStuff() {
        db = new Db(this);
        // A snapshot: conversations written to Db later are not searched until the activity is
        // created again.
        mConversations.addAll(db.getAllConversation().values());
    }

    @Override
    protected void initUI() {
        // Sizes are fractions of mWidth; for example, with mWidth 1080 the search text is 48 px
        // (1080 × 0.045 = 48.6, cut to 48) and the cancel padding is 33 px (1080 / 32 = 33.75, cut
        // to 33).
        edSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCancel.setPadding(mWidth / 32, mWidth / 32, mWidth / 32, mWidth / 32);
        txtNoResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtNoResult.setPadding(0, mWidth / 8, 0, 0);
        mAdapter = new SearchChatAdapter(mContext, mSearchList, SearchChatActivity.this);
        lvSearch.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed and lower-cased here, so search only lower-cases the names; a query of
                // only spaces becomes empty and shows nothing.
                search(s.toString().trim().toLowerCase());
            }
        });
        imgClear.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    /**
     * Conversations whose other participant's name contains the text.
     */
    private void search(String text) {
        mSearchList.clear();
        if (text.length() > 0) {
            for (ChatDialogModel conversation : mConversations) {
                // participant ids are comma-separated, and each id is a key into the
                // conversation's name map.
                String[] participants = conversation.getParticipant_ids().split(",");
                for (String participant : participants) {
                    String name = conversation.getName().get(participant);
                    // Skips the signed-in user's own id, so a conversation matches only on another
                    // person's name; a missing name is skipped. A conversation is added once for
                    // each matching participant, so two matching names give two rows.
                    if (!participant.equals(utils.getString("user_id", "")) && name != null && name.toLowerCase().contains(text)) {
                        mSearchList.add(conversation);
                    }
                }
            }
        }
        // With an empty query the list stays empty and the no-result text is hidden, so clearing
        // the field shows a blank screen rather than "no result".
        mAdapter.notifyDataSetChanged();
        lvSearch.setVisibility(mSearchList.size() > 0 ? View.VISIBLE : View.GONE);
        txtNoResult.setVisibility(text.length() > 0 && mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                edSearch.setText("");
                break;
            case R.id.txt_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slidedown_in, R.anim.slidedown_out);
    }

    public void unMatchUser(final String chat_dialog_id, String other_user_id) {
        RetrofitClient.getInstance().unMatchUser(utils.getString("access_token", ""), other_user_id, chat_dialog_id).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
        // The local delete and the list removal happen at once, without waiting for the server
        // call, whose callbacks are empty.
        db.deleteDialog(chat_dialog_id);
        // Runs backwards, so removing index i does not shift the indices still to be visited.
        for (int i = mConversations.size() - 1; i >= 0; i--) {
            if (mConversations.get(i).getChat_dialog_id().equals(chat_dialog_id)) {
                mConversations.remove(i);
            }
        }
        // the adapter drops the row itself right after this call
        lvSearch.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current event, so the sizes read here already reflect the row
                // removed from mSearchList.
                mAdapter.notifyDataSetChanged();
                lvSearch.setVisibility(mSearchList.size() > 0 ? View.VISIBLE : View.GONE);
                txtNoResult.setVisibility(mSearchList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
