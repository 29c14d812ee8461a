/*
 * Supplies the three main pages: profile, landing and saved. The fragments are created once in the
 * constructor and kept in a list, so getItem and getFragment return the same instances.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.LandingFragment;
import fragments.NewProfileFragment;
import fragments.SavedFragment;

import java.util.ArrayList;

public class LandingAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> allfragments = new ArrayList<>();

    public LandingAdapter(FragmentManager fm) {
        super(fm);
        allfragments.add(0, NewProfileFragment.newInstance());
        allfragments.add(1, LandingFragment.newInstance());
        allfragments.add(2, SavedFragment.newInstance());

    }

    /**
     * Unlike getItem, this has no fallback, so a position outside 0–2 throws.
     */
    public Fragment getFragment(int position) {
        return allfragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return allfragments.get(0);
            case 1:
                return allfragments.get(1);
            case 2:
                return allfragments.get(2);


            default:
                // Positions outside 0–2 fall back to the landing page. Since getCount is 3, the
                // pager does not request them.
                return allfragments.get(1);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }


}
