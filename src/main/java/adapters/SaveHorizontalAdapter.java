/*
 * Lists saved profiles as horizontal cards, each with a circular photo, "name, age" and a
 * compatibility badge. The badge's color band and percentage are derived from four answer counts.
 * Tapping a card opens ViewSavedCardActivity for that profile with request code UNSAVED, so the
 * result returns to the hosting SaveActivity. All text sizes, paddings and image sizes are
 * fractions of the width passed in.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.R;
import com.app.brezaa.SaveActivity;
import com.app.brezaa.ViewSavedCardActivity;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.util.ArrayList;

import model.SaveModel;

public class SaveHorizontalAdapter extends RecyclerView.Adapter<SaveHorizontalAdapter.myHolder> {

    Context mContext;
    /**
     * The width given by the caller; every size in a row, including Picasso's resize, is derived
     * from it.
     */
    int width;
    ArrayList<SaveModel.GetCards.Response.LastHour> lastHourData;
    /**
     * Scratch value shared across binds, recomputed for each row.
     */
    private int mTotalQuestions;
    /**
     * Request code for the card screen; the result goes back to the launching activity.
     */
    private final int UNSAVED = 2;

    public SaveHorizontalAdapter(int width, Context activity, ArrayList<SaveModel.GetCards.Response.LastHour> lastHour) {

        this.width = width;
        this.mContext = activity;
        this.lastHourData = lastHour;

    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.single_save_item_hor, parent, false);
        return new myHolder(v);

    }


    @Override
    public void onBindViewHolder(final myHolder holder, final int position) {

        holder.name.setText(lastHourData.get(position).name + ", " + lastHourData.get(position).age);

        // The total is the sum of all four counts and is the denominator of every percentage
        // below.
        mTotalQuestions = lastHourData.get(position).like_info + lastHourData.get(position).dont_like + lastHourData.get(position).sometime + lastHourData.get(position).notmatch;

        // For example, like 3, dont_like 1, sometime 2 and notmatch 4 give a total of 10, and 100
        // × 6 / 10 rounds to 60.
        float compatiblePercent = Math.round((float) (100 * (lastHourData.get(position).like_info + lastHourData.get(position).dont_like + lastHourData.get(position).sometime)) / (float) mTotalQuestions);
        final float like = ((float) 100 * (float) lastHourData.get(position).getLike_info()) / (float) mTotalQuestions;
        final float sometime = ((float) 100 * (float) lastHourData.get(position).getSometime()) / (float) mTotalQuestions;
        final float DontLike = (float) 100 * (float) lastHourData.get(position).getDont_like() / (float) mTotalQuestions;

        // The badge shows the sum of the three rounded percentages. It can differ from
        // compatiblePercent: counts of 1, 1, 1, 0 show 33+33+33 = 99%, while compatiblePercent is
        // 100.
        float totalper = Math.round(like) + Math.round(DontLike) + Math.round(sometime);
        holder.txtCompatiblePer.setText(String.valueOf(Math.round(totalper)) + "%");

        // compatiblePercent is a rounded whole number, so any value from 0 to 100 falls in exactly
        // one band: red up to 20, orange from 21 to 75, green from 76.
        if (compatiblePercent >= 0 && compatiblePercent <= 20) {
            holder.llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.red_circle);

        } else if (compatiblePercent >= 21 && compatiblePercent <= 75) {
            holder.llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            holder.llFilled.setBackgroundResource(R.drawable.orange_circle);


        } else if (compatiblePercent >= 76) {
            holder.llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.green_circle);


        }

        // The photo is cropped to a circle of width/5, for example 216 px for a width of 1080, and
        // the default avatar shows while it loads.
        if (!TextUtils.isEmpty(lastHourData.get(position).pic_url)) {
            Picasso.with(mContext)
                    .load(lastHourData.get(position).pic_url)
                    .resize(width / 5, width / 5)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(holder.imgProfile);
        } else {
            // Without a URL, the default avatar is loaded through the same resize and circle
            // transform, so both cases look alike.
            Picasso.with(mContext)
                    .load(R.drawable.ic_no_dp)
                    .resize(width / 5, width / 5)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imgProfile);
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();

                // The profile and its bind-time position go to the card screen.
                b.putSerializable("data", lastHourData.get(position));
                Intent intent = new Intent(mContext, ViewSavedCardActivity.class);
                intent.putExtra("position", position);
                intent.putExtras(b);

                ((Activity) mContext).startActivityForResult(intent, UNSAVED);
                ((SaveActivity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }


    @Override
    public int getItemCount() {
        return lastHourData.size();
    }

    class myHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_profile)
        ImageView imgProfile;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.txt_compatible)
        TextView txtCompatible;

        @BindView(R.id.txt_compatible_per)
        TextView txtCompatiblePer;

        @BindView(R.id.ll_compatible)
        LinearLayout llCompatible;

        @BindView(R.id.ll_main)
        LinearLayout llMain;

        @BindView(R.id.ll_filled)
        LinearLayout llFilled;


        public myHolder(View itemView) {
            super(itemView);
            // Binding must run first, because the view fields are null until ButterKnife fills
            // them.
            ButterKnife.bind(this, itemView);

            // For a width of 1080, the name is 54 px with 33 px side padding and 17 px top
            // padding, and both compatibility texts are 32 px.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.05));
            name.setPadding(width / 32, width / 62, width / 32, 0);

            txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.03));
            txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.03));

            // The profile image is a width/5 square centered horizontally.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams((width / 5), (width / 5));
            llParams.setMargins(0, width / 52, 0, 0);
            llParams.gravity = Gravity.CENTER_HORIZONTAL;

            imgProfile.setLayoutParams(llParams);

            // The badge is a quarter of the width wide and wraps its content in height.
            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams((width / 4), LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams1.setMargins(width / 32, width / 72, width / 32, width / 52);
            llParams1.gravity = Gravity.CENTER_HORIZONTAL;

            llCompatible.setLayoutParams(llParams1);

        }
    }

}
