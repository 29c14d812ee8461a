/*
 * Backs a list view in which each row shows one option string beside two icons, with sizes scaled
 * from a screen width read from Utils. The constructor reads the stored width and height once, and
 * getView reuses recycled rows through a ViewHolder kept in each row's tag. The mPath value picks
 * one icon for both images in every row.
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

import utils.Utils;

public class CompatibiltyDetailsAdapter extends BaseAdapter {
    private ArrayList<String> mData;
    private Context con;
    private LayoutInflater contact_inflate;
    private int mWidth, mHeight;
    private Utils util;
    /**
     * Chosen once per adapter, so all rows show the same icon pair.
     */
    private int mPath;


    /**
     * The stored "width" and "height" default to 0, so without them the padding is 0.
     */
    public CompatibiltyDetailsAdapter(Context con, ArrayList<String> mData,int mPath) {
        this.mData = mData;
        this.con = con;
        contact_inflate = LayoutInflater.from(this.con);
        util = new Utils(con);
        mHeight = util.getInt("height", 0);
        mWidth = util.getInt("width", 0);
        this.mPath=mPath;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        CompatibiltyDetailsAdapter.ViewHolder holder = null;
        // A fresh row is inflated and its sizing applied only when there is no recycled view, so
        // sizing runs once per row view and not once per position.
        if (convertView == null) {
            convertView = contact_inflate.inflate(R.layout.item_compateible_details, null);
            holder = new CompatibiltyDetailsAdapter.ViewHolder();
            holder.txtOption = (TextView) convertView.findViewById(R.id.txt_option);
            // With a stored width of 1080, the text size is (int)(1080*0.047) = 50 px and the
            // vertical padding is 1080/20 = 54 px.
            holder.txtOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (util.getInt("width", 0) * (0.047)));
            holder.txtOption.setPadding(0, mWidth / 20, 0, mWidth / 20);

            holder.img1 = (ImageView) convertView.findViewById(R.id.img_1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img_2);

            convertView.setTag(holder);
        } else {
            holder = (CompatibiltyDetailsAdapter.ViewHolder) convertView.getTag();
        }

        // Paths 1 and 4 both use the like icon, while values outside 1 to 4 set no background, so
        // a recycled row keeps its earlier icons.
        if (mPath==1){
        holder.img1.setBackgroundResource(R.drawable.ic_like_s);
        holder.img2.setBackgroundResource(R.drawable.ic_like_s);
        }else if (mPath==2){
        holder.img1.setBackgroundResource(R.drawable.ic_sometimes_s);
        holder.img2.setBackgroundResource(R.drawable.ic_sometimes_s);
        }else if (mPath==3){
        holder.img1.setBackgroundResource(R.drawable.ic_dont_like_s);
        holder.img2.setBackgroundResource(R.drawable.ic_dont_like_s);
        }else if (mPath==4){
        holder.img1.setBackgroundResource(R.drawable.ic_like_s);
        holder.img2.setBackgroundResource(R.drawable.ic_like_s);
        }

        holder.txtOption.setText(mData.get(position));


        return convertView;
    }

    /**
     * Holds the looked-up row views so that a recycled row skips the findViewById calls.
     */
    public class ViewHolder {

        TextView txtOption;
        ImageView img1,img2;

    }
}
