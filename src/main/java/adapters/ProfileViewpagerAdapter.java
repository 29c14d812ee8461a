/*
 * Backs a ViewPager with fragments and tab titles that are added in pairs through addFragment.
 * Both lists grow together, so getItem, getFragment and getPageTitle at one position return the
 * matching pair, and getCount is the number of pairs added.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ProfileViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * Index-aligned with mTitles: index i of each list belongs to the same page, and addFragment
     * is the only writer, so the two lists always have the same length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    public ProfileViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
