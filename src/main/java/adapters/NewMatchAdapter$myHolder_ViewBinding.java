/*
 * Links each widget field of a NewMatchAdapter.myHolder to its view inside an inflated match row,
 * and releases those links again. The constructor looks up nine ids in source and stores the
 * results on the holder. It keeps the holder so that unbind can null the same nine fields, and a
 * second unbind call fails.
 */
package adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class NewMatchAdapter$myHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private NewMatchAdapter.myHolder target;

  @UiThread
  public NewMatchAdapter$myHolder_ViewBinding(NewMatchAdapter.myHolder target, View source) {
    this.target = target;

    // Each lookup casts the found view to the field's type; the quoted text names the field in the
    // exception raised when source lacks the id.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    // viewDot is kept as a plain View, so no cast is made.
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMatchAdapter.myHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as spent from this point on.
    this.target = null;

    target.imgProfile = null;
    target.name = null;
    target.txtCompatible = null;
    target.llCompatible = null;
    target.txtCompatiblePer = null;
    target.llFilled = null;
    target.llMain = null;
    target.rlImg = null;
    target.viewDot = null;
  }
}
