/*
 * Lets the user pick a photo source and returns a local file path in the extra "filePath". Each
 * source is started for a result with its own request code. onActivityResult turns the camera's
 * file, a copied gallery image or the path string from FacebookGalleryActivity into that path,
 * then finishes. A cancelled source leaves this screen open for another choice.
 */
package com.app.brezaa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.Utils;

// Photo source chooser: camera, gallery or the Facebook albums; returns the local file as "filePath".
public class OptionPhotoSelection extends AppCompatActivity {

    @BindView(R.id.txt_option_fb)
    TextView txtOptionFb;
    @BindView(R.id.txt_option_gallery)
    TextView txtOptionGallery;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_take_photo)
    TextView txtTakePhoto;

    private final int CAMERA = 1, GALLERY = 2, FACEBOOK = 3;
    /**
     * The target file of the pending camera shot. It is set in onCamera and read in the CAMERA
     * result. It is saved in the instance state so it survives the activity being recreated while
     * the camera is in front.
     */
    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_photo_selection);
        ButterKnife.bind(this);
        if (savedInstanceState != null)
            mFile = (File) savedInstanceState.getSerializable("file");
        // The Facebook albums are only known after a Facebook login
        if (TextUtils.isEmpty(new Utils(this).getString("fb_modal", "")))
            txtOptionFb.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", mFile);
    }

    void onFacebook() {
        startActivityForResult(new Intent(this, FacebookGalleryActivity.class), FACEBOOK);
    }

    void onGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
    }

    void onCamera() {
        mFile = newFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a FileProvider content URI, so this authority must match a
        // provider the app declares. The flag gives the camera app write access to that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.app.brezaa.provider", mFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA);
    }

    void onCancel() {
        finish();
    }

    private File newFile() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Brezaa");
        folder.mkdirs();
        // Each file gets a millisecond timestamp name in the Brezaa folder of external storage.
        return new File(folder, System.currentTimeMillis() + ".jpg");
    }

    private void finishWith(String path) {
        Intent intent = new Intent();
        intent.putExtra("filePath", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case CAMERA:
                finishWith(mFile.getAbsolutePath());
                break;
            case GALLERY:
                File file = newFile();
                try {
                    // The gallery returns a content URI rather than a file, so its bytes are
                    // copied into a new file. If that copy fails, the screen finishes with no
                    // result.
                    copy(getContentResolver().openInputStream(data.getData()), file);
                    finishWith(file.getAbsolutePath());
                } catch (IOException e) {
                    finish();
                }
                break;
            case FACEBOOK:
                finishWith(data.getStringExtra("result"));
                break;
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        // Both streams are closed on exit, even when a read or write throws.
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = source.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
    }
}
