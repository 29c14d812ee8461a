/*
 * Supplies the new-user tour's seven pages, creating a fragment for each position and passing it
 * that position.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.UserTourCardFragment;
import fragments.UserTourDetailFragment;

public class NewUserTourAdapter extends FragmentPagerAdapter {
    public NewUserTourAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        // Positions 0–2 get UserTourCardFragment pages and positions 3–6 get
        // UserTourDetailFragment pages.
        switch (position) {
            case 0:
                return UserTourCardFragment.newInstance(position);
            case 1:
                return UserTourCardFragment.newInstance(position);
            case 2:
                return UserTourCardFragment.newInstance(position);
            case 3:
                return UserTourDetailFragment.newInstance(position);
            case 4:
                return UserTourDetailFragment.newInstance(position);
            case 5:
                return UserTourDetailFragment.newInstance(position);
            case 6:
                return UserTourDetailFragment.newInstance(position);
            // Reached only for a position outside 0–6, which a count of 7 keeps the pager from
            // requesting.
            default:
                return UserTourCardFragment.newInstance(position);
        }
    }
    @Override
    public int getCount() {
        // Must stay in step with the cases above; raising it sends the added positions to the
        // default branch.
        return 7;
    }
}
