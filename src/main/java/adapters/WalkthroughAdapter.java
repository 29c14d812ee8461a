/*
 * Builds the walkthrough pages for a ViewPager from an icon array and two hint lists, one entry
 * per page at the same index. Text sizes are scaled from the stored screen width. Each page's view
 * is used as its own key, so instantiateItem adds the view to the pager and returns it, and
 * destroyItem removes it again.
 */
package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.R;

import java.util.ArrayList;

import utils.Utils;

public class WalkthroughAdapter extends PagerAdapter {

    LayoutInflater inflater;
    int[] mWalkArray;
    Context con;

    ArrayList<String> mFirsthint;
    ArrayList<String> mSecondthint;

    Utils util;
    int mHeight, mWidth;

    public WalkthroughAdapter(Context con, ArrayList<String> firsthint, ArrayList<String> secondthint, int[] walkArray) {
        super();
        this.con = con;
        this.util = new Utils(con);
        this.inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mWidth = util.getInt("width", 0);
        mHeight = util.getInt("height", 0);

        mWalkArray = walkArray;
        mFirsthint = firsthint;
        mSecondthint = secondthint;
    }

    @Override
    public int getCount() {
        // The page count comes only from the first hint list, so mSecondthint and mWalkArray need
        // at least as many entries, or indexing them throws.
        return mFirsthint.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.e("position", "" + position);

        // Inflated without attaching, because the view is added to the container explicitly below.
        View view = inflater.inflate(com.app.brezaa.R.layout.item_walkthrough, container, false);

        ImageView imgDraw = (ImageView) view.findViewById(R.id.img_icon);
        imgDraw.setBackgroundResource(mWalkArray[position]);

        TextView txt_hint_1 = (TextView) view.findViewById(R.id.txt_msg1);
        txt_hint_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .05));
        txt_hint_1.setPadding(0, (mWidth / 14), 0, mWidth / 32);
        // The first hint is parsed as HTML, while the second is shown as plain text.
        txt_hint_1.setText(Html.fromHtml("" + mFirsthint.get(position)));

        TextView txt_hint_2 = (TextView) view.findViewById(R.id.txt_msg2);
        txt_hint_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .055));
        txt_hint_2.setText(mSecondthint.get(position));

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_walkthrough to be a LinearLayout; any other root type
        // makes this call throw.
        container.removeView((LinearLayout) object);
    }
}
