/*
 * Shows a grid of album photos, and when a cell is tapped it downloads that photo to external
 * storage and returns the saved path to the hosting activity. onBindViewHolder loads each
 * thumbnail with Picasso and attaches a click listener. That listener stores the tapped holder in
 * the shared mainHolder field and starts a DownloadFileFromURL task for the photo's source. The
 * task shows that holder's progress bar, streams the file into the folder prepared by
 * generateNoMedia, then hides the bar. It then either finishes the activity with the path as the
 * "result" extra or shows an error toast, so the context must be an Activity.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import model.FacebookAlbumModal;

public class FacebookPhotoSelectionAdapter extends RecyclerView.Adapter<FacebookPhotoSelectionAdapter.MyHolder> {
    Context mContext;
    int mWidth, mHeight;
    List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> list;
    /**
     * Holder of the most recently tapped row. The download task reads it when it starts and when
     * it finishes to toggle that row's progress bar, so a second tap before the first task ends
     * makes both tasks toggle the newer row.
     */
    MyHolder mainHolder;


    /**
     * Width drives the row height and text sizing in MyHolder. Note that height is passed last,
     * after the list.
     */
    public FacebookPhotoSelectionAdapter(Context mContext, int width, List<FacebookAlbumModal.AlbumsBean.DataBeanX.PhotosBean.DataBean> list, int height) {
        this.mContext = mContext;
        this.mWidth = width;
        this.mHeight = height;
        this.list = list;


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.single_image, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {


        // fit() scales the image to the measured bounds of the ImageView and centerCrop fills
        // them. The placeholder shows until the photo arrives.
        Picasso.with(mContext).load(list.get(position).getSource()).
                fit().centerCrop().placeholder(R.drawable.fb_placeholder).into(holder.imgAlbum);
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before execute, because onPreExecute runs synchronously inside
                // execute on this thread and reads mainHolder immediately.
                mainHolder = holder;
                new DownloadFileFromURL().execute(list.get(position).getSource());

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_album)
        ImageView imgAlbum;
        @BindView(R.id.txt_album_name)
        TextView txtAlbumName;
        @BindView(R.id.ll_blur)
        LinearLayout llBlur;
        @BindView(R.id.rl_main)
        RelativeLayout rlMain;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Row height is mWidth / 2.5; for a width of 1080 that gives 432 px. Text size is 1080
            // × 0.045 = 48.6 px, and the padding is 1080 / 64 = 16 px after integer division. The
            // album name and blur layer are hidden, so photo cells show only the image.
            FrameLayout.LayoutParams rlMainParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mWidth / 2.5));
            rlMain.setLayoutParams(rlMainParams);
            txtAlbumName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.045));
            txtAlbumName.setPadding(mWidth / 64, mWidth / 64, mWidth / 64, mWidth / 64);
            llBlur.setVisibility(View.GONE);
            txtAlbumName.setVisibility(View.GONE);


        }
    }

    public class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mainHolder.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String path = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first URL argument is used. The connection is opened to read the
                // content length, and the bytes are read later through a second stream from
                // url.openStream.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();
                // Makes sure the target folder and its .nomedia marker exist before the output
                // file is opened.
                String root = generateNoMedia();


                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                Environment.getExternalStorageDirectory();

                // Output stream to write file
                path = root + "/" + System.currentTimeMillis() + ".jpg";
                // The file name is the current time in milliseconds, so each download gets a new
                // file in the same folder.
                output = new FileOutputStream(path);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Progress is total × 100 / length, computed in long arithmetic. For example,
                    // with 512000 bytes expected and 256000 read, it reports 50. A content length
                    // of 0 throws ArithmeticException, which the catch turns into a null path.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);

                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                // The finally block closes both streams as well, so they are released even when an
                // exception skips these lines.
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // Any failure (bad URL, network or storage error) yields null, which onPostExecute
                // turns into the error toast. A partly written file is left in the folder.
                path = null;
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return path;
        }

        /**
         * Logging download progress
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress is only logged; no view is updated from it.
            Log.e("ima", "post progress " + progress);

        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String path) {
            // Runs on the UI thread after the download, whether it succeeded or failed.
            mainHolder.progressBar.setVisibility(View.GONE);
            Log.e("ima", "post " + path);
            if (path == null) {
                Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The caller reads the saved path from the "result" extra of the result delivered with
            // RESULT_OK. The casts below require mContext to be an Activity.
            Intent intent = new Intent();
            intent.putExtra("result", path);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();

        }

    }

    /**
     * Creates Brezaa/fbGallery under external storage when it is absent. It adds an empty .nomedia
     * file so media scanners skip the folder and downloads stay out of the device gallery. The
     * absolute folder path is returned even if mkdirs fails, and a failure to create the marker is
     * only printed.
     */
    public String generateNoMedia() {
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/Brezaa/fbGallery");
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        File f = new File(mFolder, ".nomedia");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mFolder.getAbsolutePath();
    }
}
