/*
 * Fills a list with one row per you-choose entry, showing name and age, a round profile picture, a
 * coloured compatibility badge and a creation time shifted by the device's UTC offset. Pixel sizes
 * come from the screen width and height read once in the constructor. They are applied only when a
 * row is first inflated and kept in a ViewHolder, so recycled rows just rebind data. Tapping a row
 * opens the other user's profile screen for a result, passing that row's data and position.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.OtherProfileYouChooseActivity;
import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import model.GetYouChooseModel;

import utils.Utils;

public class YouChooseAdapter extends BaseAdapter {
    private Context con;
    private LayoutInflater contact_inflate;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show after notifyDataSetChanged.
     */
    private ArrayList<GetYouChooseModel.ResponseBean> mArray = new ArrayList<GetYouChooseModel.ResponseBean>();
    /**
     * Screen size in pixels from Utils under "width" and "height", 0 when nothing is stored, which
     * would collapse every size below.
     */
    private int mWidth,mHeight;
    /**
     * Request code passed to startActivityForResult, so the hosting activity can recognise the
     * profile screen's result.
     */
    private final int YOU_CHOOSE =21;
    private Utils util;
    /**
     * con must be an Activity, because the row click handler casts it to start the profile screen.
     */
    public YouChooseAdapter(Context con, ArrayList<GetYouChooseModel.ResponseBean> mArray) {
        this.con = con;
        this.contact_inflate = LayoutInflater.from(this.con);
        this.mArray = mArray;
        util= new Utils(con);
        mHeight= util.getInt("height",0);
        mWidth= util.getInt("width",0);
    }

    @Override
    public int getCount() {
        return this.mArray.size();
    }

    @Override
    public Object getItem(int i) {
        return this.mArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Sizing runs only on this first inflation; a recycled view reuses its holder and
            // sizes.
            view = contact_inflate.inflate(R.layout.item_you_choose, null);
            holder =new ViewHolder();

            holder.llMain= view.findViewById(R.id.ll_main);

            // With mWidth 1080, the picture box is 216 by 216 px with a 33 px top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth/5,mWidth/5);
            params.setMargins(0,mWidth/32,0,0);
            holder.imgProfilePic = view.findViewById(R.id.img_profile_pic);
            holder.imgProfilePic.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(mWidth *0.06), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.vEmpty = view.findViewById(R.id.v_empty);
            holder.vEmpty.setLayoutParams(params1);

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            param2.setMargins(0,mHeight/64,0,0);
            holder.vSpace = view.findViewById(R.id.v_space);
            holder.vSpace.setLayoutParams(param2);

            holder.txtName = view.findViewById(R.id.txt_name);
            holder.txtName.setPadding(0,mWidth/24,mWidth/40,mWidth/32);
            // With mWidth 1080, 1080 * 0.045 = 48.6, truncated to a 48 px name; the date and
            // percentage get 32 px and the label 37 px.
            holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));

            holder.txtDate = view.findViewById(R.id.txt_date);
            holder.txtDate.setPadding(0,mWidth/24,0,mWidth/32);
            holder.txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));

            holder.llCompatible = view.findViewById(R.id.ll_compatible);

            // The ll_compatible background must be a GradientDrawable, or this cast throws. A
            // radius equal to the badge height rounds both ends fully.
            GradientDrawable drawable = (GradientDrawable) holder.llCompatible.getBackground();
            drawable.setCornerRadius(mHeight/23);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,mHeight/23);
            holder.llCompatible.setLayoutParams(linearParams);

            holder.llFilled = view.findViewById(R.id.ll_filled);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(mHeight/23,mHeight/23);
            holder.llFilled.setLayoutParams(linearParams1);


            holder.txtCompatiblePer = view.findViewById(R.id.txt_compatible_per);
            holder.txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));

            holder.txtCompatible = view.findViewById(R.id.txt_compatible);
            holder.txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            holder.txtCompatible.setPadding(mWidth/40,0,mWidth/32,0);
            // The holder is stored on the view so the else branch can fetch it when the view is
            // recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtName.setText(mArray.get(position).getName()+", "+mArray.get(position).getAge());
        //Load Profile Image
       if (!TextUtils.isEmpty(mArray.get(position).getPic_url())){
            Picasso.with(con)
                    .load(mArray.get(position).getPic_url())
                    .resize(mWidth / 4, mWidth / 4) // resizes the image to these dimensions (in pixel). does not respect aspect ratio
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(holder.imgProfilePic);

        }else {
            Picasso.with(con)
                    .load(R.drawable.ic_no_dp)
                    .resize(mWidth / 4, mWidth / 4) // resizes the image to these dimensions (in pixel). does not respect aspect ratio
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imgProfilePic);

        }
        holder.txtCompatiblePer.setText(mArray.get(position).getCompatibility()+"%");

        // The compatibility string is parsed as an integer. 0 to 20 gives red, 21 to 75 orange and
        // 76 to 100 green backgrounds for both the badge and its circle.
        if (Integer.parseInt(mArray.get(position).getCompatibility())>=0&&Integer.parseInt(mArray.get(position).getCompatibility())<=20){
            holder.llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.red_circle);

        }else if (Integer.parseInt(mArray.get(position).getCompatibility())>=21&&Integer.parseInt(mArray.get(position).getCompatibility())<=75){
            holder.llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            holder.llFilled.setBackgroundResource(R.drawable.orange_circle);

        }else if (Integer.parseInt(mArray.get(position).getCompatibility())>=76&&Integer.parseInt(mArray.get(position).getCompatibility())<=100){
            holder.llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.green_circle);

        }

        // changeDateFormat already returns an empty string on a parse failure, so the date is
        // blank then.
        try {
            holder.txtDate.setText(changeDateFormat(mArray.get(position).getCreated()));
        }
        catch (Exception e){
            Log.e("Exce = ", e + "");
        }

        // A new listener is set on every bind and replaces the one from the row's earlier
        // position; it captures this call's position.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(con,OtherProfileYouChooseActivity.class);
                // ResponseBean must be Parcelable or Serializable for this putExtra overload to
                // compile.
                intent.putExtra("YouChooseData", mArray.get(position));
                intent.putExtra("position",position);
                ((Activity)con).startActivityForResult(intent,YOU_CHOOSE);
                ((Activity)con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

            }
        });


        return view;
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and adds the device's current UTC offset to it. For
     * example, 10:00:00 with an offset of "+0530" gives hour 5 and minute 30, so the time becomes
     * 15:30, printed as "dd MMM 03:30 PM". On any exception it returns the empty string.
     */
    public String changeDateFormat(String date) {
        String finalDate = "";
        try {
            // Create a DateFormatter object for displaying date in specified format.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            //  get time zone
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

            // time zone form
            Date currentLocalTime = cal.getTime();
            // The "Z" pattern formats in the default time zone, so it yields the device's offset,
            // such as "+0530" or "-0400". The GMT calendar only supplies the current instant.
            DateFormat offsetFormat = new SimpleDateFormat("Z", Locale.US);

            // local offset such as +0530
            String localTime = offsetFormat.format(currentLocalTime);
            // The input is parsed in the default time zone, and the offset is then added by hand
            // as whole hours and minutes.
            Date mDate = formatter.parse(date);

            Calendar calender = Calendar.getInstance();
            calender.setTime(mDate);

            // The offset is read as a sign, two hour digits and two minute digits; when the
            // trimmed text is 3 characters long, no shift is applied.
            if (localTime.trim().length() != 3) {
                // for minute
                int minute = Integer.parseInt(localTime.substring(3, 5));

                // for hour
                int hour = Integer.parseInt(localTime.substring(1, 3));

                if (localTime.substring(0, 1).equals("+")) {

                    calender.add(Calendar.HOUR_OF_DAY, hour);
                    calender.add(Calendar.MINUTE, minute);

                } else if (localTime.substring(0, 1).equals("-")) {

                    calender.add(Calendar.HOUR_OF_DAY, -hour);
                    calender.add(Calendar.MINUTE, -minute);
                }
            }


            // The output drops the year and uses a 12-hour clock with an AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm aa", Locale.US);
            finalDate = sdf.format(calender.getTime());

        } catch (Exception e) {
            Log.e("Exce = ", e + "");
        }
        return finalDate;
    }
    /**
     * Holds the row's views so that findViewById and layout setup run once per inflated view.
     */
    public class ViewHolder{
        View vEmpty,vSpace;
        ImageView imgProfilePic;
        TextView txtName,txtDate,txtCompatible,txtCompatiblePer;
        LinearLayout llCompatible,llMain,llFilled;
    }
}
