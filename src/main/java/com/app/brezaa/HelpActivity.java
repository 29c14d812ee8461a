/*
 * Shows a heading over a vertical, scrolling list of help entries and closes with a
 * slide-to-the-right animation. getContentView names the layout. initUI sizes the heading and the
 * list from mWidth. onCreateStuff attaches a vertical LinearLayoutManager and a HelpAdapter built
 * with the same width. initListener sends taps on the back row to onClick.
 */
package com.app.brezaa;

import adapters.HelpAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_recycleView)
    LinearLayout llRecycleView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.txt_heading)
    TextView title;
    LinearLayoutManager linearLayoutManager;
    HelpAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected Context getContext() {
        return HelpActivity.this;
    }

    @Override
    protected void initUI() {
        title.setText(R.string.freq_asked_qus);
        // The text size is set in raw pixels scaled to mWidth. For example, 1080 gives 59.4, which
        // the cast truncates to 59 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The right margin uses integer division, so an mWidth of 1080 gives 33 px rather than
        // 33.75.
        layoutParams.setMargins(0, 0, mWidth / 32, 0);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreateStuff() {
        linearLayoutManager = new LinearLayoutManager(HelpActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // HelpAdapter receives mWidth and this activity as its context.
        adapter = new HelpAdapter(mWidth, HelpActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Only the back row has this activity as its click listener, so onClick only ever sees
        // ll_back.
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Calling finish first and then overriding the transition plays the slide-right
                // exit animation for this close.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path as the back row: finish, then slide out to the right.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
