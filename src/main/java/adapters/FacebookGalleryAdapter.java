/*
 * Shows Facebook albums from a FacebookAlbumModal in a RecyclerView, one row per album with its
 * name, photo count and first photo as cover. Tapping an album that has photos stores its photo
 * list as JSON through Utils under "fb_album". It then starts FacebookPhotoSelectionActivity for
 * result with request code 1, passing the title, album id, next-page link and position. Row sizes
 * come from the width passed in, which MyHolder reads from the outer adapter.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.FacebookPhotoSelectionActivity;
import com.app.brezaa.R;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.FacebookAlbumModal;

import utils.Utils;

public class FacebookGalleryAdapter extends RecyclerView.Adapter<FacebookGalleryAdapter.MyHolder> {

    Context mContext;
    int mWidth;
    int mHeight;
    FacebookAlbumModal modal;
    /**
     * photos and next are overwritten on every album tap and only carry values into the Intent.
     */
    List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> photos;
    String next;
    Utils utils;

    /**
     * Argument order: width comes before the modal and height comes last.
     */
    public FacebookGalleryAdapter(Context mContext, int mWidth, FacebookAlbumModal modal, int mHeight) {
        this.mContext = mContext;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.modal = modal;
        utils = new Utils(mContext);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_image, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, final int i) {
        // The label reads like "Holidays (12)", built from the album's name and count.
        myHolder.txtAlbumName.setText(modal.getAlbums().getData().get(i).getName() + " (" + modal.getAlbums().getData().get(i).getCount() + ")");
        // The cover falls back to home_placeholder unless the album has at least one photo;
        // NO_CACHE makes Picasso skip its memory cache for both lookup and storage.
        if (modal.getAlbums().getData() != null && modal.getAlbums().getData().get(i).getPhotos() != null
                && modal.getAlbums().getData().get(i).getPhotos().getData() != null
                && modal.getAlbums().getData().get(i).getPhotos().getData().size() > 0) {
            Picasso.with(mContext).load(modal.getAlbums().getData().get(i).getPhotos().getData().get(0).getSource())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(R.drawable.fb_placeholder)
                    .fit().centerCrop().into(myHolder.imgAlbum);
        } else {
            Picasso.with(mContext).load(R.drawable.home_placeholder).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(R.drawable.fb_placeholder)
                    .fit().centerCrop().into(myHolder.imgAlbum);
        }
        myHolder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a non-empty photo list; otherwise only a "No Photo" toast appears.
                if (modal.getAlbums().getData().get(i).getPhotos() != null && modal.getAlbums().getData().get
                        (i).getPhotos().getData().size() >= 1) {
                    photos = modal.getAlbums().getData().get(i).getPhotos().getData();
                    // Paging link for the album's next page of photos, passed on as "next".
                    next = modal.getAlbums().getData().get(i).getPhotos().getPaging().getNext();
                    Gson gson = new Gson();
                    // The list goes through Utils storage rather than the Intent; only simple
                    // values are put in as extras.
                    String json = gson.toJson(photos);
                    utils.setString("fb_album", json);
                    Intent intent = new Intent(mContext, FacebookPhotoSelectionActivity.class);
                    intent.putExtra("title", modal.getAlbums().getData().get(i).getName());
                    intent.putExtra("id", modal.getAlbums().getData().get(i).getId());
                    intent.putExtra("next", next);
                    intent.putExtra("position", i);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else
                    Toast.makeText(mContext, "No Photo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per album in the modal's data list.
        return modal.getAlbums().getData().size();
    }


    /**
     * An inner class, not static, so the constructor can read the adapter's mWidth.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.img_album)
        ImageView imgAlbum;
        @BindView(R.id.txt_album_name)
        TextView txtAlbumName;

        public MyHolder(View itemView) {
            super(itemView);
            // Must run before rlMain and txtAlbumName are used, since it assigns them.
            ButterKnife.bind(this, itemView);
            // Row height is mWidth / 2.5, e.g. 432 px at 1080 wide; label text is 1080 * 0.045 =
            // 48.6 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mWidth / 2.5));
            rlMain.setLayoutParams(params);

            txtAlbumName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.045));
            txtAlbumName.setPadding(mWidth / 64, mWidth / 64, mWidth / 64, mWidth / 64);
        }
    }
}
