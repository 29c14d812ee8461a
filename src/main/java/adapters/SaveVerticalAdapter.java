/*
 * Shows saved profile cards in a RecyclerView, one row per entry of a caller-supplied list,
 * scaling every size from the width and height given at construction. Each bind fills in the name,
 * age, city and a round avatar through Picasso. It also computes a compatibility percentage from
 * four answer counts and colours a badge red, orange or green by that value. Tapping a row opens
 * ViewSavedCardActivity for a result, passing the entry and its position. The holder sizes its
 * views once when it is created, and each bind only changes content and colours.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.app.brezaa.SearchSaveActivity;
import com.app.brezaa.ViewSavedCardActivity;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.util.ArrayList;

import model.SaveModel;

public class SaveVerticalAdapter extends RecyclerView.Adapter<SaveVerticalAdapter.myHolder> {


    /**
     * Request code passed to startActivityForResult, so the hosting activity can recognise the
     * result coming back from the card screen.
     */
    private final int UNSAVED = 1;
    int mWidth, mHeight;
    private ArrayList<SaveModel.GetCards.Response.LastHour> sevenDayData;
    private Context mContext;
    /**
     * Kept as a field but recomputed on every bind, so it only ever holds the total for the row
     * bound most recently.
     */
    private float mTotalQuestions;
    private boolean searchFlag;

    /**
     * The height comes before the width in this parameter list, so callers must pass them in that
     * order.
     */
    public SaveVerticalAdapter(int height, int width, Context context, ArrayList<SaveModel.GetCards.Response.LastHour> sevenDayData, boolean searchFlag) {
        this.mWidth = width;
        this.mHeight = height;
        this.mContext = context;
        this.sevenDayData = sevenDayData;
        this.searchFlag = searchFlag;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup viewGroups, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.single_save_item_ver, viewGroups, false);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(final myHolder holder, final int position) {

        holder.txtName.setText(sevenDayData.get(position).name + ", " + sevenDayData.get(position).age);
        holder.txtCountry.setText(sevenDayData.get(position).city);

        if (!TextUtils.isEmpty(sevenDayData.get(position).pic_url)) {
            Picasso.with(mContext)
                    .load(sevenDayData.get(position).pic_url)
                    .resize((int) (mWidth / 4.8), (int) (mWidth / 4.8))
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(holder.imgProfile);
        } else {
            // Without a picture URL the placeholder drawable is loaded through the same resize,
            // crop and circle steps, so every avatar looks alike.
            Picasso.with(mContext)
                    .load(R.drawable.ic_no_dp)
                    .resize((int) (mWidth / 4.8), (int) (mWidth / 4.8))
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imgProfile);
        }

        // Sum of all four answer counts, used as the denominator below; a total of zero makes each
        // float division yield NaN or infinity.
        mTotalQuestions = (float) (sevenDayData.get(position).like_info + sevenDayData.get(position).dont_like + sevenDayData.get(position).sometime + sevenDayData.get(position).notmatch);

        // Matching answers are like, dont_like and sometime, and notmatch counts only toward the
        // total; e.g. 3, 1, 2 and 4 give round(600 / 10) = 60, which falls in the orange band.
        int compatiblePercent = Math.round((float) ((sevenDayData.get(position).like_info + sevenDayData.get(position).dont_like + sevenDayData.get(position).sometime) * 100) / mTotalQuestions);

        float like_per = (float) (sevenDayData.get(position).like_info * 100) / mTotalQuestions;
        float sometime_per = (float) (sevenDayData.get(position).sometime * 100) / mTotalQuestions;
        float dont_Per = (float) (sevenDayData.get(position).dont_like * 100) / mTotalQuestions;

        // The label adds the three shares after rounding each one, so it can differ from
        // compatiblePercent; e.g. counts 1, 1, 1, 0 show 33 + 33 + 33 = 99% while
        // compatiblePercent is 100 (green). With a zero total every part rounds to 0, so the label
        // shows 0%.
        holder.txtCompatiblePer.setText(String.valueOf(Math.round(Math.round(like_per) + Math.round(dont_Per) + Math.round(sometime_per))) + "%");

        // Bands are 0–20 red, 21–75 orange and 76–100 green. A value outside 0–100 matches none of
        // them, and the recycled holder then keeps the background it last had.
        if (compatiblePercent >= 0 && compatiblePercent <= 20) {
            holder.llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (compatiblePercent >= 21 && compatiblePercent <= 75) {
            holder.llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            holder.llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (compatiblePercent >= 76 && compatiblePercent <= 100){
            holder.llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        // The listener captures the position from bind time and reads the entry only when the row
        // is tapped.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The entry travels as a Serializable extra under "data", alongside its index
                // under "position".
                bundle.putSerializable("data", sevenDayData.get(position));

                Intent intent = new Intent(mContext, ViewSavedCardActivity.class);
                intent.putExtra("position", position);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, UNSAVED);
                // The context must be a SearchSaveActivity when searchFlag is true and a
                // SaveActivity otherwise, or this cast throws ClassCastException; the slide
                // animation is applied after the activity is started.
                if (searchFlag)
                    ((SearchSaveActivity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                else
                    ((SaveActivity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sevenDayData.size();
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's mWidth and mHeight.
     */
    class myHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_profile)
        ImageView imgProfile;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_country)
        TextView txtCountry;
        @BindView(R.id.ll_compatible)
        LinearLayout llCompatible;
        @BindView(R.id.ll_filled)
        LinearLayout llFilled;
        @BindView(R.id.txt_compatible_per)
        TextView txtCompatiblePer;
        @BindView(R.id.txt_compatible)
        TextView txtCompatible;
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.view)
        View view;

        public myHolder(View itemView) {
            super(itemView);
            // The ButterKnife bind must run first, because every statement below uses the bound
            // fields.
            ButterKnife.bind(this, itemView);

            // The background of ll_compatible must be a GradientDrawable, or this cast throws. Its
            // corner radius uses the same mHeight / 23 as the badge height, e.g. 1920 / 23 = 83 in
            // integer division.
            GradientDrawable gradientDrawable = (GradientDrawable) llCompatible.getBackground();
            gradientDrawable.setCornerRadius(mHeight / 23);

            LinearLayout.LayoutParams compatibleParams = new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), (mHeight / 23));
            llCompatible.setLayoutParams(compatibleParams);

            // The filled dot is a square of the same mHeight / 23 side, so it sits flush inside
            // the badge.
            LinearLayout.LayoutParams filledParams = new LinearLayout.LayoutParams((mHeight / 23), (mHeight / 23));
            llFilled.setLayoutParams(filledParams);

            // Text sizes are set in raw pixels as fractions of the width, e.g. 1080 * .03 = 32 px
            // for the percentage label.
            txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .03));
            txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .035));
            txtCompatible.setPadding(mWidth / 40, 0, (mWidth / 32), 0);

            txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .05));
            txtName.setPadding(mWidth / 32, 0, mWidth / 32, 0);
            txtCountry.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .045));
            txtCountry.setPadding(mWidth / 32, 0, mWidth / 32, 0);

            // A 1-pixel divider indented by a quarter of the width, which lines it up past the
            // avatar column.
            LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view_params.setMargins(mWidth / 4, mWidth / 32, mWidth / 32, 0);
            view.setLayoutParams(view_params);

            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.setMargins(mWidth / 32, mWidth / 32, mWidth / 32, 0);
            llMain.setLayoutParams(llParam);

            // Matches the Picasso resize in onBindViewHolder, so the decoded bitmap fills the view
            // without further scaling.
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams((int) (mWidth / 4.8), (int) (mWidth / 4.8));
            imgParam.setMargins(mWidth / 52, 0, 0, 0);
            imgProfile.setLayoutParams(imgParam);

        }
    }
}
