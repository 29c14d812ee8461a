/*
 * Shows a list of strings with a tick beside only the entry equal to the selected string passed to
 * the constructor. Padding and text size are derived from the stored width and height read through
 * Utils, and rows are recycled through a ViewHolder kept in each row's tag.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.R;

import java.util.ArrayList;

import utils.Utils;

public class CategoryAdapter extends BaseAdapter {
    private Context con;
    private ArrayList<String> mData;
    private LayoutInflater contact_inflate;
    private Utils util;
    private int mWidth, mHeight;
    private String mSelected;

    public CategoryAdapter(Context con, ArrayList<String> mData, String mSelected) {
        this.mData = mData;
        this.con = con;
        contact_inflate = LayoutInflater.from(this.con);
        util = new Utils(this.con);
        mHeight = util.getInt("height", 0);
        mWidth = util.getInt("width", 0);
        this.mSelected = mSelected;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = contact_inflate.inflate(R.layout.item_options, null);
            holder = new ViewHolder();
            holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.llClick = (LinearLayout) convertView.findViewById(R.id.ll_click);
            // The horizontal padding is width/32, for example 33 for a width of 1080.
            holder.llClick.setPadding(mWidth / 32, 0, mWidth / 32, 0);
            holder.txtData = (TextView) convertView.findViewById(R.id.txt_data);
            // The text size is 4.5% of the width in pixels, read again from Utils here (48px for
            // 1080); the vertical padding is height/48, which is 40 for 1920.
            holder.txtData.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (util.getInt("width", 0) * 0.045));
            holder.txtData.setPadding(0, mHeight / 48, 0, mHeight / 48);
            holder.imgTick = (ImageView) convertView.findViewById(R.id.img_tick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mSelected must not be null, because equals is called on it, and the match is exact and
        // case-sensitive. Visibility is set on every bind, so a recycled row never keeps an old
        // tick.
        if (mSelected.equals(mData.get(position)))
            holder.imgTick.setVisibility(View.VISIBLE);
        else
            holder.imgTick.setVisibility(View.GONE);
        holder.txtData.setText(mData.get(position));
        return convertView;
    }

    public static class ViewHolder {
        LinearLayout llMain, llClick;
        TextView txtData;
        ImageView imgTick;

    }
}
