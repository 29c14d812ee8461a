/*
 * Shows each report option as a text row whose color marks whether it is in the caller's selected
 * list. Padding and text size are set from the screen width stored in Utils.
 */
package adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.brezaa.R;

import java.util.ArrayList;

import utils.Utils;

public class ReportAdapter extends BaseAdapter {

    private ArrayList<String> mData;
    private LayoutInflater contact_inflate;
    private Utils util;
    private Context con;
    /**
     * The caller's list is kept by reference and checked on every getView, so any change to it
     * appears the next time a row is drawn.
     */
    private ArrayList<String> mSelectedArray;
    private int mWidth,mHeight;

    public ReportAdapter(Context con, ArrayList<String> options,ArrayList<String> selectedArray) {
        this.mData = options;
        this.con = con;
        contact_inflate = LayoutInflater.from(this.con);
        util = new Utils(this.con);

        mHeight=util.getInt("height",0);
        mWidth=util.getInt("width",0);

        mSelectedArray=selectedArray;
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
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // New rows are sized once, on inflation. For a width of 1080 the vertical padding is
        // 1080/28 = 38 px and the text is 48 px (1080 × 0.045 = 48.6, truncated).
        if (convertView == null) {
            convertView = contact_inflate.inflate(R.layout.item_report_otions, null);
            holder = new ViewHolder();

            holder.txtReportOption = (TextView) convertView.findViewById(R.id.txt_report_option);
            holder.txtReportOption.setPadding(0,mWidth/28,0,mWidth/28);
            holder.txtReportOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (util.getInt("width", 0) * 0.045));
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Options match the selection by string equality, so an option listed twice is colored the
        // same in both rows.
        if(mSelectedArray.contains(mData.get(position))){
            holder.txtReportOption.setTextColor(ContextCompat.getColor(con,R.color.red_color));
        }else {
            holder.txtReportOption.setTextColor(ContextCompat.getColor(con,R.color.hint_color_dark));
        }

        holder.txtReportOption.setText(mData.get(position));

        return convertView;
    }

    public static class ViewHolder {
        TextView txtReportOption;
    }
}
