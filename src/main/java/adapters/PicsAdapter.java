/*
 * Shows a grid of profile-picture slots: an entry with a thumbnail URL shows its picture with a
 * delete button, and an entry without one shows an "add" tile. Taps and deletes are handed to
 * NewChoosePhotoActivity. Long-pressing a filled picture while online asks the drag listener to
 * start a drag and records the start position in mFromPosition. During the drag, onItemMove only
 * animates moves between filled slots. The list itself is reordered once, in onItemClear, from
 * mFromPosition to the holder's final position. Every view size is a fraction of the screen width
 * stored in Utils under "width".
 */
package adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.brezaa.NewChoosePhotoActivity;
import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import helper.ItemTouchHelperAdapter;
import helper.ItemTouchHelperViewHolder;
import helper.OnStartDragListener;

import java.util.ArrayList;

import model.ProfileModel;

import utils.Connection_Detector;
import utils.Utils;

public class PicsAdapter extends RecyclerView.Adapter<PicsAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private final int PIC = 1;
    private OnStartDragListener mDragStartListener;
    /**
     * The constructor replaces this empty list with the caller's list object, so removals and
     * reorders made here change the caller's list too.
     */
    ArrayList<ProfileModel.ResponseBean.PicInfoBean> mPicsArray = new ArrayList<>();
    NewChoosePhotoActivity mPhotoActivity;
    Context con;
    Utils utils;
    /**
     * Read once from Utils with a default of 0. Slot sizes are fractions of mWidth, so a missing
     * width gives zero-sized views.
     */
    int mWidth,mHeight;
    /**
     * Set on long press before a drag starts, and read in onItemClear to find the entry to move,
     * so it must hold the drag's start index when the drag ends.
     */
    int mFromPosition;

    public PicsAdapter(Context con, OnStartDragListener dragStartListener, ArrayList<ProfileModel.ResponseBean.PicInfoBean> mPics, NewChoosePhotoActivity choosePhotoActivity) {
        this.con = con;
        utils=new Utils(this.con);
        mWidth=utils.getInt("width",0);
        mHeight=utils.getInt("height",0);
        this.mPicsArray = mPics;
        mDragStartListener = dragStartListener;
        mPhotoActivity=choosePhotoActivity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // TextUtils.isEmpty treats both null and "" as an empty slot. Holders are recycled, so
        // both branches set the visibility of every view they use.
        if (!TextUtils.isEmpty(mPicsArray.get(position).getThumb_pic_url())) {
            holder.imgPic.setVisibility(View.VISIBLE);
            holder.imgDel.setVisibility(View.VISIBLE);
            holder.llPics.setVisibility(View.GONE);
            // The spinner stays visible until one of Picasso's callbacks hides it.
            holder.pbLoad.setVisibility(View.VISIBLE);
            // The thumbnail is resized to 23% of the width and cropped to fill, so a width of 1080
            // gives a 248 px square, which is then rounded.
            Picasso.with(con)
                    .load(mPicsArray.get(position).getThumb_pic_url())
                    .resize((int) (mWidth*0.23),(int)(mWidth*0.23))
                    .centerCrop()
                    .transform(new customviews.RoundedTransformation(20,2))
                    .into(holder.imgPic ,new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // On success the spinner goes away and the picture gets its rounded
                            // white background.
                            holder.pbLoad.setVisibility(View.GONE);
                            holder.imgPic.setBackground(ContextCompat.getDrawable(con,R.drawable.white_round_corners));
                        }

                        @Override
                        public void onError() {
                            holder.pbLoad.setVisibility(View.GONE);
                            holder.imgPic.setBackground(ContextCompat.getDrawable(con,R.drawable.white_round_corners));

                            // Thumbnail failed, fall back to the full-size picture
                            Picasso.with(con)
                                    .load(mPicsArray.get(position).getPic_url())
                                    .resize((int) (mWidth*0.23),(int)(mWidth*0.23))
                                    .centerCrop()
                                    .transform(new customviews.RoundedTransformation(20,2))
                                    .into(holder.imgPic);

                        }
                    });

        } else {

            // Empty slot: the picture and delete button are hidden and the add tile is shown.
            holder.imgPic.setVisibility(View.GONE);
            holder.imgDel.setVisibility(View.GONE);
            holder.llPics.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from the list before notifying, so getItemCount already reports the
        // new size when RecyclerView lays out.
        mPicsArray.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // The move is only animated when both the source and the target are filled slots. The list
        // is not reordered here; onItemClear does that after the drop. True is returned in every
        // case.
        if (!TextUtils.isEmpty(mPicsArray.get(fromPosition).getThumb_pic_url()) && !TextUtils.isEmpty(mPicsArray.get(toPosition).getThumb_pic_url())) {
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mPicsArray.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ImageView imgPic, imgDel;
        public LinearLayout llPics;
        public RelativeLayout rlImg;
        public ProgressBar pbLoad;

        public ItemViewHolder(View itemView) {
            super(itemView);

            pbLoad=(ProgressBar)itemView.findViewById(R.id.pb_load);

            // The picture and the add tile share a square 24% of the width wide, for example 259
            // px for a width of 1080. The outer container below is 26%, or 280 px.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(mWidth*0.24),(int)(mWidth*0.24));

            imgPic = (ImageView) itemView.findViewById(R.id.img_pic);
            llPics = (LinearLayout) itemView.findViewById(R.id.ll_pics);
            imgDel = (ImageView) itemView.findViewById(R.id.img_del);

            imgPic.setLayoutParams(params);
            llPics.setLayoutParams(params);

            FrameLayout.LayoutParams relParams=new FrameLayout.LayoutParams((int)(mWidth*0.26),(int)(mWidth*0.26));
            rlImg=(RelativeLayout)itemView.findViewById(R.id.rl_img);
            rlImg.setLayoutParams(relParams);

            imgPic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A drag needs a connection; when offline, a toast is shown and no drag
                    // starts.
                    if(new Connection_Detector(con).isConnectingToInternet()) {

                        Log.e("From Position Id= ", getAdapterPosition()+" = "+mPicsArray.get(getAdapterPosition()).get_id()+"\n"+mPicsArray.get(getAdapterPosition()).getThumb_pic_url());

                        // Recorded before the drag begins so onItemClear knows which entry to move
                        // after the drop.
                        mFromPosition=getAdapterPosition();

                        // Only filled slots can start a drag.
                        if (!TextUtils.isEmpty(mPicsArray.get(getAdapterPosition()).getThumb_pic_url())) {
                            mDragStartListener.onStartDrag(ItemViewHolder.this.imgPic);
                        }
                    }else {
                        Toast.makeText(con, R.string.internet, Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }
            });

            imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a filled picture asks the activity for options on this position.
                    mPhotoActivity.imageOptions(getAdapterPosition());
                }
            });

            llPics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the add tile asks the activity to pick a new image.
                    mPhotoActivity.selectImage();
                }
            });

            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The delete dialog opens only when the entry at index 1 has a non-null
                    // thumbnail URL; otherwise a validation toast is shown. This check needs the
                    // list to hold at least two entries.
                    if(mPicsArray.get(1).getThumb_pic_url()!=null) {
                        mPhotoActivity.deleteDialog(getAdapterPosition());
                    }else {
                        Toast.makeText(con, R.string.pic_validation, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }

        @Override
        public void onItemSelected() {
            // While dragged, the item looks lifted: 5% larger and 80% opaque.
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
            itemView.setAlpha(0.8f);

        }

        @Override
        public void onItemClear() {
            // Move the dragged picture from its start position to where it was dropped
            ProfileModel.ResponseBean.PicInfoBean picInfo = mPicsArray.get(mFromPosition);
            // The entry is taken out at its start index and put back at the holder's current
            // position. For example, a drag from 0 to 2 removes index 0 and inserts at 2, so the
            // old entries at 1 and 2 shift down by one.
            mPicsArray.remove(mFromPosition);
            mPicsArray.add(getAdapterPosition(),picInfo);

            // Scale and alpha go back to normal after the drop.
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            itemView.setAlpha(1.0f);
        }
    }
}
