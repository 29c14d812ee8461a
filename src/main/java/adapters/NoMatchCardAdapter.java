/*
 * Builds question rows for the NotmatchBean entries of a UserCardModel, in the same layout used
 * for profile comparisons. Each row pairs the question with an icon for each of the two users'
 * answers. Inflated rows are reused through a ViewHolder stored in the view's tag, and sizes are
 * scaled from the screen width saved in Utils.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.brezaa.R;

import java.util.ArrayList;

import model.UserCardModel;

import utils.Utils;

public class NoMatchCardAdapter extends BaseAdapter {

    private LayoutInflater contact_inflate;
    /**
     * Backing list in display order, indexed directly by position.
     */
    private ArrayList<UserCardModel.ResponseBean.NotmatchBean> mData;
    private Context con;
    private Utils util;
    private int mWidth;
    private int mHeight;

    /**
     * Stored height and width are read once here and fall back to 0 when absent.
     */
    public NoMatchCardAdapter(Context context, ArrayList<UserCardModel.ResponseBean.NotmatchBean> data) {
        mData = data;
        con = context;
        contact_inflate = LayoutInflater.from(con);
        util = new Utils(con);
        mHeight=util.getInt("height",0);
        mWidth=util.getInt("width",0);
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
        // Row ids are simply positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row is inflated and sized here; a recycled row brings its holder and sizing
        // with it.
        if (convertView == null) {

            convertView = contact_inflate.inflate(R.layout.item_compateible_details, null);
            holder = new ViewHolder();

            holder.txtOption = (TextView) convertView.findViewById(R.id.txt_option);
            // At a width of 1080 the question text is 50 px, with 54 px padding above and below.
            holder.txtOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(util.getInt("width",0) * 0.047));
            holder.txtOption.setPadding(0,mWidth/20,0,mWidth/20);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img_1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img_2);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access
            holder = (ViewHolder) convertView.getTag();
        }
        // Codes 1 to 3 map to the dislike, sometimes and like icons. Other codes leave the image's
        // current background untouched.
        if (mData.get(position).getLogin_user_answer() == 1) {
            holder.img1.setBackgroundResource(R.drawable.ic_dont_like_s);
        } else if (mData.get(position).getLogin_user_answer() == 2) {
            holder.img1.setBackgroundResource(R.drawable.ic_sometimes_s);
        } else if (mData.get(position).getLogin_user_answer() == 3) {
            holder.img1.setBackgroundResource(R.drawable.ic_like_s);
        }

        // Same mapping, applied to the other user's answer on the second icon.
        if (mData.get(position).getOther_user_answer() == 1) {
            holder.img2.setBackgroundResource(R.drawable.ic_dont_like_s);
        } else if (mData.get(position).getOther_user_answer() == 2) {
            holder.img2.setBackgroundResource(R.drawable.ic_sometimes_s);
        } else if (mData.get(position).getOther_user_answer() == 3) {
            holder.img2.setBackgroundResource(R.drawable.ic_like_s);
        }

        holder.txtOption.setText(mData.get(position).getQuestion());

        return convertView;
    }

    public class ViewHolder {
        TextView txtOption;
        ImageView img1, img2;
    }

}
