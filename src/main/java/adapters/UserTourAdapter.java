/*
 * Feeds a fixed four-page tour to a ViewPager, creating each page with
 * UserTourFirstFragment.newInstance from its position.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.UserTourFirstFragment;

public class UserTourAdapter extends FragmentPagerAdapter {

    public UserTourAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return UserTourFirstFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
