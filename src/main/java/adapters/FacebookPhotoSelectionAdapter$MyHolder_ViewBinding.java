/*
 * Binds the five views of one photo-selection row into its holder and releases them again. The
 * constructor looks up each view by resource id and casts it to the expected widget type, failing
 * at once if a required view is missing or of another type. unbind clears the same fields and may
 * run only once per binding.
 */
package adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class FacebookPhotoSelectionAdapter$MyHolder_ViewBinding implements Unbinder {
  private FacebookPhotoSelectionAdapter.MyHolder target;

  @UiThread
  public FacebookPhotoSelectionAdapter$MyHolder_ViewBinding(FacebookPhotoSelectionAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    target.txtAlbumName = Utils.findRequiredViewAsType(source, R.id.txt_album_name, "field 'txtAlbumName'", TextView.class);
    target.llBlur = Utils.findRequiredViewAsType(source, R.id.ll_blur, "field 'llBlur'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookPhotoSelectionAdapter.MyHolder target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently passing
    // over the missing views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.imgAlbum = null;
    target.txtAlbumName = null;
    target.llBlur = null;
    target.progressBar = null;
  }
}
