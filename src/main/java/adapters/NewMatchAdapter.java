/*
 * Shows matched users as RecyclerView rows, each with the other participant's first name, a
 * compatibility percentage coloured red, orange or green, and a round profile picture. Tapping a
 * row opens ChatActivity for that dialog. Rows are reached through matchKeys: the key at a
 * position picks the ChatDialogModel out of mData. Pixel sizes come from the screen width and
 * height stored in Utils, which the constructor reads once and the holder uses.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.ChatActivity;
import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;

import model.ChatDialogModel;

import utils.Utils;

public class NewMatchAdapter extends RecyclerView.Adapter<NewMatchAdapter.myHolder> {
    Context mContext;
    HashMap<String, ChatDialogModel> mData;
    int mWidth, mHeight;
    ArrayList<String> matchKeys = new ArrayList<>();
    Utils utils;

    public NewMatchAdapter(Context mContext, HashMap<String, ChatDialogModel> mData, ArrayList<String> matchKeys) {
        this.mContext = mContext;
        this.utils = new Utils(mContext);
        // Both dimensions default to 0 when nothing is stored, and every size derived from them
        // then becomes 0.
        this.mWidth = utils.getInt("width", 0);
        this.mHeight = utils.getInt("height", 0);
        this.mData = mData;
        this.matchKeys = matchKeys;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_match, parent, false);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(myHolder holder, final int position) {
        ChatDialogModel model = mData.get(matchKeys.get(position));
        Log.e("ChatDialogId 4", mData.size() + " // " + matchKeys.size());
        // participant_ids is a comma-separated list. otherID ends as the last id that differs from
        // the logged-in user's id, or null if none differs.
        String[] PartiID = model.getParticipant_ids().split(",");
        String otherID = null;
        for (int j = 0; j < PartiID.length; j++) {
            if (!PartiID[j].equals(utils.getString("user_id", ""))) {
                otherID = PartiID[j];
            }
        }
        // Only the text before the first space is shown, so a two-word name displays as its first
        // word.
        if (model.getName().get(otherID).contains(" ")) {
            String[] split = model.getName().get(otherID).split(" ");
            holder.name.setText(split[0]);
        } else {
            holder.name.setText(model.getName().get(otherID));
        }

        // The compatibility string must hold a plain integer, since parseInt throws otherwise.
        // 0–20 picks red, 21–75 orange and 76 up green; for example, "40" gives orange. A negative
        // value matches no branch and leaves the backgrounds as they were.
        int compatiblePercent = Integer.parseInt(model.getCompatibilty());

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

        holder.txtCompatiblePer.setText(model.getCompatibilty() + "%");

        // With a picture URL, Picasso loads it and uses the default image as a placeholder; with
        // an empty or null URL it loads the default image itself. Both paths crop to a square a
        // fifth of the screen width wide and make it round.
        if (!TextUtils.isEmpty(model.getProfile_pic().get(otherID)))
            Picasso.with(mContext)
                    .load(model.getProfile_pic().get(otherID))
                    .resize(mWidth / 5, mWidth / 5)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(holder.imgProfile);
        else
            Picasso.with(mContext)
                    .load(R.drawable.ic_no_dp)
                    .resize(mWidth / 5, mWidth / 5)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imgProfile);

        final String mOtherID = otherID;
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, ChatActivity.class);
                // The dialog id and the other user's full name are read again from mData, using
                // the position captured when the row was bound.
                i.putExtra("dialog_id", mData.get(matchKeys.get(position)).getChat_dialog_id());
                i.putExtra("name", mData.get(matchKeys.get(position)).getName().get(mOtherID));
                mContext.startActivity(i);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * After ButterKnife binds the row's views, the constructor sizes them from the stored screen
     * size, so this sizing runs once per created row rather than on every bind.
     */
    class myHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_profile)
        ImageView imgProfile;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.txt_compatible)
        TextView txtCompatible;
        @BindView(R.id.ll_compatible)
        LinearLayout llCompatible;
        @BindView(R.id.txt_compatible_per)
        TextView txtCompatiblePer;
        @BindView(R.id.ll_filled)
        LinearLayout llFilled;
        @BindView(R.id.ll_main)
        LinearLayout llMain;
        @BindView(R.id.rl_img)
        RelativeLayout rlImg;
        @BindView(R.id.view_dot)
        View viewDot;

        public myHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // At a width of 1080 the name is 54 px, with 33 px side padding and 17 px top padding.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            name.setPadding(mWidth / 32, mWidth / 62, mWidth / 32, 0);
            txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
            txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
            // This call replaces the 0.03 size set two lines earlier, so the label ends at 3.5% of
            // the width, 37 px at 1080.
            txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            txtCompatible.setPadding(mWidth / 40, 0, mWidth / 32, 0);
            // The picture and its container are each a fifth of the width square, 216 px at 1080,
            // which matches Picasso's resize.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth / 5, mWidth / 5);
            imgProfile.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(mWidth / 5, mWidth / 5);
            rlParams.setMargins(0, mWidth / 52, 0, 0);
            rlImg.setLayoutParams(rlParams);

            ((GradientDrawable) llCompatible.getBackground()).setCornerRadius(mHeight / 23);

            // The compatibility pill is 1/23 of the screen height tall, 83 px at 1920. Its
            // GradientDrawable background gets the same value as corner radius, so its ends are
            // fully rounded.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeight / 23);
            layoutParams1.setMargins(mWidth / 32, mWidth / 72, mWidth / 32, mWidth / 32);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            llCompatible.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(mHeight / 23, mHeight / 23);
            llFilled.setLayoutParams(layoutParams2);

            // The dot is a thirty-second of the width square, pinned to the top right of its
            // RelativeLayout with a sixty-fourth of the width as top and right margin.
            RelativeLayout.LayoutParams dotParams=new RelativeLayout.LayoutParams(mWidth /32,mWidth /32);
            dotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dotParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            dotParams.setMargins(0,mWidth /64,mWidth /64,0);
            viewDot.setLayoutParams(dotParams);
        }
    }
}
