/*
 * Binds each UserCardModel.ResponseBean to a card view holding a horizontal strip of photos with
 * dot indicators, a rounded profile image, a "name, age" line, a coloured compatibility badge and
 * a save button. Every size is derived from the width and height that the constructor reads once
 * through Utils, so the layout scales to those stored numbers rather than to the parent view.
 * getView inflates and sizes the child views only when it gets no recycled view, and rebinds all
 * content on every call. The save button passes the user's id to LandingFragment.landing after a
 * connectivity check.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import customviews.CustomScrollView;
import customviews.RoundedTransformation;

import fragments.LandingFragment;

import java.util.ArrayList;

import model.UserCardModel;

import utils.Connection_Detector;
import utils.Utils;

public class CardAdapter extends BaseAdapter {

    private Context con;
    /**
     * The empty list is replaced in the constructor by the caller's list itself, so this adapter
     * reads the same list object the caller holds.
     */
    private ArrayList<UserCardModel.ResponseBean> mUsersArray = new ArrayList<>();
    private Utils utils;
    private int mWidth, mHeight;
    /**
     * MAX_WIDTH equals the stored width, and MAX_HEIGHT and IMAGEHEIGHT are both 85% of the stored
     * height, truncated; for example, a height of 1920 gives 1632.
     */
    private int MAX_WIDTH, MAX_HEIGHT, IMAGEHEIGHT;
    float mAlpha = 0;
    /**
     * Overwritten on every getView call, so it refers to the holder of the row bound most
     * recently, not to any particular position.
     */
    public ViewHolder holder;
    /**
     * Read by getPos; nothing in this class assigns it, so it keeps whatever value other code
     * sets, and 0 until then.
     */
    public int pos;

    public CardAdapter(Context con, ArrayList<UserCardModel.ResponseBean> mUsersArray) {
        this.mUsersArray = mUsersArray;
        this.con = con;
        utils = new Utils(this.con);
        // Both dimensions come from Utils with 0 as the fallback argument; with 0, every size
        // derived below (radii, margins, text sizes, image bounds) becomes 0.
        mWidth = utils.getInt("width", 0);
        mHeight = utils.getInt("height", 0);
        MAX_WIDTH = mWidth;
        Log.d("card adapter", "width " + mWidth + "  , height " + mHeight);
        MAX_HEIGHT = (int) (mHeight * 0.85);
        IMAGEHEIGHT = (int) (mHeight * 0.85);
    }

    @Override
    public int getCount() {
        return mUsersArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsersArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, which getPos relies on.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Layout and sizing run only for a freshly inflated view; a recycled view already carries
        // these settings and only gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(con, R.layout.item_card_stack, null);
            holder = new ViewHolder();
            holder.rlMain = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            holder.cvMain = (CardView) convertView.findViewById(R.id.cv_main);
            // The corner radius is width/28 in integer division; for example, a width of 1080
            // gives 38.
            holder.cvMain.setRadius(mWidth / 28);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.cvMain.setCardElevation(5);
            } else {
                holder.cvMain.setCardElevation(0);
            }
            holder.llImages = (LinearLayout) convertView.findViewById(R.id.ll_image);
            holder.imgProfile = (ImageView) convertView.findViewById(R.id.img_profile);
            holder.svMain = (CustomScrollView) convertView.findViewById(R.id.svMain);
            holder.llCompatible = (LinearLayout) convertView.findViewById(R.id.ll_compatible);
            holder.llIndicator = (LinearLayout) convertView.findViewById(R.id.dot_indicator);
            // This cast requires the layout to give llCompatible a GradientDrawable background;
            // any other drawable throws ClassCastException here.
            GradientDrawable compatibleBackground = (GradientDrawable) holder.llCompatible.getBackground();
            compatibleBackground.setCornerRadius(mHeight / 23);
            // The data panel is pinned to the bottom of the card and is a third of the stored
            // height, for example 640 for a height of 1920.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight / 3);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.llData = (LinearLayout) convertView.findViewById(R.id.ll_data);
            holder.llData.setLayoutParams(params1);
            // The badge height is height/23 (83 for 1920), and the same value is the side length
            // of the square llFilled below.
            LinearLayout.LayoutParams compatibleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mHeight / 23);
            compatibleParams.setMargins(mWidth / 32, 0, 0, mWidth / 40);
            holder.llCompatible.setLayoutParams(compatibleParams);
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            indicatorParams.setMargins(0, mWidth / 32, mWidth / 32, 0);
            holder.llIndicator.setLayoutParams(indicatorParams);
            holder.llFilled = (LinearLayout) convertView.findViewById(R.id.ll_filled);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(mHeight / 23, mHeight / 23);
            holder.llFilled.setLayoutParams(params4);
            holder.txtCompatiblePer = (TextView) convertView.findViewById(R.id.txt_compatible_per);
            // Text sizes are raw pixels taken as fractions of the width: for 1080, the percent
            // text is 32px, the label 37px and the name 54px.
            holder.txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
            holder.txtCompatible = (TextView) convertView.findViewById(R.id.txt_compatible);
            holder.txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            holder.txtCompatible.setPadding(mWidth / 40, 0, mWidth / 32, 0);
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            holder.txtName.setPadding(mWidth / 32, 0, 0, mWidth / 64);
            holder.imgSave = (ImageView) convertView.findViewById(R.id.img_save);
            holder.imgSave.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 22);
            holder.svMain.setScrolling(false);
            // indicator view
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(mWidth / 60, mWidth / 60);
            dotParams.setMargins(0, mWidth / 100, 0, 0);
            holder.dot1 = (ImageView) convertView.findViewById(R.id.dot1);
            holder.dot2 = (ImageView) convertView.findViewById(R.id.dot2);
            holder.dot3 = (ImageView) convertView.findViewById(R.id.dot3);
            holder.dot4 = (ImageView) convertView.findViewById(R.id.dot4);
            holder.dot5 = (ImageView) convertView.findViewById(R.id.dot5);
            holder.dot6 = (ImageView) convertView.findViewById(R.id.dot6);
            holder.dot1.setLayoutParams(dotParams);
            holder.dot2.setLayoutParams(dotParams);
            holder.dot3.setLayoutParams(dotParams);
            holder.dot4.setLayoutParams(dotParams);
            holder.dot5.setLayoutParams(dotParams);
            holder.dot6.setLayoutParams(dotParams);
            // Tagging the holder lets the else branch recover it when the view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first card is always full size. Any other card is shrunk to 90% unless isScaleUp is
        // true; in that case its current scale is left as it is, including a scale kept from a
        // recycled view.
        if (position == 0) {
            holder.cvMain.setScaleX(1f);
            holder.cvMain.setScaleY(1f);
        } else if (!mUsersArray.get(position).isScaleUp()) {
            holder.cvMain.setScaleX(0.9f);
            holder.cvMain.setScaleY(0.9f);
        }
        // One params object sizes every photo to MAX_WIDTH by IMAGEHEIGHT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MAX_WIDTH, IMAGEHEIGHT);
        // adding multiple pics
        holder.llImages.removeAllViews();
        // Each picture gets an ImageView, followed by a white 3px divider 40px narrower than the
        // card. No divider follows the last picture, and none is added when there is only one
        // picture; for example, three pictures give pic, divider, pic, divider, pic.
        for (int j = 0; j < mUsersArray.get(position).getPics().size(); j++) {
            ImageView pic = new ImageView(con);
            View view = new View(con);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(MAX_WIDTH - 40, 3);
            view.setBackgroundColor(ContextCompat.getColor(con, R.color.white_color));
            view.setLayoutParams(params3);
            // Indices 0 to 5 each load their URL with the placeholder shown while loading, or load
            // the placeholder alone when the URL is empty. A picture at index 6 or beyond still
            // gets an ImageView, but nothing is loaded into it.
            if (j == 0) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(0).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(0).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().into(pic);
            } else if (j == 1) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(1).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(1).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).into(pic);
            } else if (j == 2) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(2).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(2).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().into(pic);
            } else if (j == 3) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(3).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(3).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().into(pic);
            } else if (j == 4) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(4).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(4).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().into(pic);
            } else if (j == 5) {
                if (!TextUtils.isEmpty(mUsersArray.get(position).getPics().get(5).getPic_url()))
                    Picasso.with(con).load(mUsersArray.get(position).getPics().get(5).getPic_url()).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(pic);
                else
                    Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, IMAGEHEIGHT).centerCrop().into(pic);
            }
            pic.setLayoutParams(params);
            holder.llImages.addView(pic);
            if (!(mUsersArray.get(position).getPics().size() == 1)) {
                if (!(j == mUsersArray.get(position).getPics().size() - 1))
                    holder.llImages.addView(view);
            }
        }
        // Shown as the name and age joined by a comma and a space.
        holder.txtName.setText(mUsersArray.get(position).getName() + ", " + mUsersArray.get(position).getAge());
        //changeIndicatior
        holder.dot1.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.orange_circle));
        holder.dot2.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.white_empty_circle));
        holder.dot3.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.white_empty_circle));
        holder.dot4.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.white_empty_circle));
        holder.dot5.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.white_empty_circle));
        holder.dot6.setImageDrawable(ContextCompat.getDrawable(con, R.drawable.white_empty_circle));
        // indicator handling
        if (mUsersArray.get(position).getPics().size() == 6) {
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.dot3.setVisibility(View.VISIBLE);
            holder.dot4.setVisibility(View.VISIBLE);
            holder.dot5.setVisibility(View.VISIBLE);
            holder.dot6.setVisibility(View.VISIBLE);
        } else if (mUsersArray.get(position).getPics().size() == 5) {
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.dot3.setVisibility(View.VISIBLE);
            holder.dot4.setVisibility(View.VISIBLE);
            holder.dot5.setVisibility(View.VISIBLE);
            holder.dot6.setVisibility(View.GONE);
        } else if (mUsersArray.get(position).getPics().size() == 4) {
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.dot3.setVisibility(View.VISIBLE);
            holder.dot4.setVisibility(View.VISIBLE);
            holder.dot5.setVisibility(View.GONE);
            holder.dot6.setVisibility(View.GONE);
        } else if (mUsersArray.get(position).getPics().size() == 3) {
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.dot3.setVisibility(View.VISIBLE);
            holder.dot4.setVisibility(View.GONE);
            holder.dot5.setVisibility(View.GONE);
            holder.dot6.setVisibility(View.GONE);
        } else if (mUsersArray.get(position).getPics().size() == 2) {
            holder.dot1.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
            holder.dot3.setVisibility(View.GONE);
            holder.dot4.setVisibility(View.GONE);
            holder.dot5.setVisibility(View.GONE);
            holder.dot6.setVisibility(View.GONE);
        } else {
            holder.dot1.setVisibility(View.GONE);
            holder.dot2.setVisibility(View.GONE);
            holder.dot3.setVisibility(View.GONE);
            holder.dot4.setVisibility(View.GONE);
            holder.dot5.setVisibility(View.GONE);
            holder.dot6.setVisibility(View.GONE);
        }
        // The main image uses the bean's own pic_url, rounded through RoundedTransformation(40, 0)
        // and centre-cropped to MAX_WIDTH by MAX_HEIGHT; an empty URL loads the placeholder
        // through the same transform.
        if (!TextUtils.isEmpty(mUsersArray.get(position).getPic_url()))
            Picasso.with(con).load(mUsersArray.get(position).getPic_url()).transform(new RoundedTransformation(40, 0)).resize(MAX_WIDTH, MAX_HEIGHT).centerCrop().placeholder(R.drawable.home_placeholder).into(holder.imgProfile);
        else
            Picasso.with(con).load(R.drawable.home_placeholder).resize(MAX_WIDTH, MAX_HEIGHT).transform(new RoundedTransformation(40, 0)).centerCrop().into(holder.imgProfile);

        // total counts the entries of all four lists, and percent is the share held by the first
        // three. For example, like 2, dont_like 1, sometime 1 and notmatch 1 give a total of 5 and
        // a percent of 80.
        float total = (mUsersArray.get(position).getLike_info().size() + mUsersArray.get(position).getDont_like().size() + mUsersArray.get(position).getSometime().size() + mUsersArray.get(position).getNotmatch().size());
        // The integer sum times 100, divided by the float total, gives a float that is rounded
        // once. If all four lists are empty, total is 0, the division gives NaN and Math.round
        // returns 0, so the badge reads 0% and takes the red style.
        int percent = Math.round(((mUsersArray.get(position).getLike_info().size() + mUsersArray.get(position).getDont_like().size() + mUsersArray.get(position).getSometime().size()) * 100) / total);
        float likePercent = (mUsersArray.get(position).getLike_info().size() * 100) / total;
        float sometimePercent = (mUsersArray.get(position).getSometime().size() * 100) / total;
        float dontLikePercent = (mUsersArray.get(position).getDont_like().size() * 100) / total;
        // The stored compatibility rounds each share separately, so it can differ from percent.
        // With one entry in each of the first three lists and none in notmatch, percent is 100 but
        // compatibility is 33+33+33, which is 99.
        mUsersArray.get(position).setCompatibility(Math.round(likePercent) + Math.round(dontLikePercent) + Math.round(sometimePercent));
        holder.txtCompatiblePer.setText(mUsersArray.get(position).getCompatibility() + "%");
        // The colour follows percent: 0 to 20 is red, 21 to 75 orange, and 76 and up green.
        // Because percent is a non-negative rounded integer, one band always applies.
        if (percent >= 0 && percent <= 20) {
            holder.llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (percent >= 21 && percent <= 75) {
            holder.llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            holder.llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (percent >= 76) {
            holder.llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.green_circle);
        }
        // A new listener is set on each bind, so the position it captures matches the row now
        // shown. Without a connection it only shows a toast and saves nothing.
        holder.imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new Connection_Detector(con).isConnectingToInternet()) {
                    LandingFragment.landing.saveCard(mUsersArray.get(position).get_id());
                } else
                    Toast.makeText(con, con.getResources().getString(R.string.internet), Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    /**
     * Returns pos unchanged, because getItemId maps a position to itself, and logs it; pos is not
     * checked against the list size.
     */
    public int getPos() {
        int s = (int) getItemId(pos);
        Log.e("cardadapter", "size " + s);
        return (int) getItemId(pos);
    }

    /**
     * Caches the card's child views so that a recycled row skips findViewById; dot1 to dot6 are
     * the indicators for up to six photos.
     */
    private class ViewHolder {
        RelativeLayout rlMain;
        LinearLayout llImages;
        ImageView imgProfile;
        CardView cvMain;
        CustomScrollView svMain;
        LinearLayout llCompatible, llFilled, llData, llIndicator;
        TextView txtCompatiblePer, txtCompatible, txtName;
        ImageView imgSave;
        ImageView dot1, dot2, dot3, dot4, dot5, dot6;
    }
}
