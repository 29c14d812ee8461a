/*
 * Shows four tab pages for another user's answers, each titled with a percentage passed in the
 * starting Intent, and opens on the tab given by the "position" extra. onCreateStuff reads which
 * model arrived: "path" 1 means an OtherProfileModel, any other value a UserCardModel. initUI
 * builds the pager from Intent extras, and both the back control and the back key leave with a
 * right slide.
 */
package com.app.brezaa;

import adapters.ProfileViewpagerAdapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import fragments.DontLikeFragment;
import fragments.LoveLikeFragment;
import fragments.NoMatchFragment;
import fragments.SometimesFragment;

import model.OtherProfileModel;
import model.UserCardModel;

// Compatibility details of another user: one tab per answer group (like, sometimes, don't like, no match).
public class ProfileOptionsActivity extends BaseActivity {

    /**
     * Taken from the "path" extra, defaulting to 1; it decides which of the two model fields below
     * is filled, and the other stays null.
     */
    public int mPath;
    public OtherProfileModel.ResponseBean mProfileModel;
    public UserCardModel.ResponseBean mCardModel;
    TabLayout tlOptions;
    ViewPager vpOptions;

    @Override
    protected int getContentView() {
        return R.layout.activity_profile_options;
    }

    @Override
    protected Context getContext() {
        return ProfileOptionsActivity.this;
    }

    @Override
    protected void onCreateStuff() {
        mPath = getIntent().getIntExtra("path", 1);
        if (mPath == 1)
            mProfileModel = getIntent().getParcelableExtra("profileModel");
        else
            mCardModel = getIntent().getParcelableExtra("cardModel");
    }

    @Override
    protected void initUI() {
        TextView txtHeading = (TextView) findViewById(R.id.txt_heading);
        // The heading size is 5.5% of the screen width in pixels, e.g. 1080 * 0.055 = 59.4, cast
        // to 59 px.
        txtHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.055));
        tlOptions = (TabLayout) findViewById(R.id.tl_options);
        vpOptions = (ViewPager) findViewById(R.id.vp_options);
        ProfileViewpagerAdapter adapter = new ProfileViewpagerAdapter(getSupportFragmentManager());
        // Each title's percentage falls back to 0 when its extra is absent, giving e.g. "Like 0%".
        adapter.addFragment(new LoveLikeFragment(), "Like " + getIntent().getIntExtra("LovePer", 0) + "%");
        adapter.addFragment(new SometimesFragment(), "Sometimes " + getIntent().getIntExtra("SometimesPer", 0) + "%");
        adapter.addFragment(new DontLikeFragment(), "Don't Like " + getIntent().getIntExtra("DontPer", 0) + "%");
        adapter.addFragment(new NoMatchFragment(), "No Match " + getIntent().getIntExtra("NomatchPer", 0) + "%");
        vpOptions.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive whichever tab is showing, so
        // switching tabs does not rebuild fragments.
        vpOptions.setOffscreenPageLimit(3);
        tlOptions.setupWithViewPager(vpOptions);
        // Set after setupWithViewPager so the tab strip follows the chosen start page.
        vpOptions.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    /**
     * Only ll_back registers this listener here, so any click means back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the closing activity slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
