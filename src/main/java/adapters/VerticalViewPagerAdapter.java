/*
 * Supplies one ViewSavedCardFragment page per picture of a single saved card, passing each page
 * its index and the card.
 */
package adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragments.ViewSavedCardFragment;

import model.SaveModel;

public class VerticalViewPagerAdapter extends FragmentPagerAdapter {

    SaveModel.GetCards.Response.LastHour data;

    public VerticalViewPagerAdapter(FragmentManager fm, SaveModel.GetCards.Response.LastHour data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return ViewSavedCardFragment.newInstance(position, data);
    }

    @Override
    public int getCount() {
        // A card whose pic_info list is empty still gets one page, at position 0.
        if (data.pic_info.size() == 0)
            return 1;
        else
            return data.pic_info.size();
    }
}
