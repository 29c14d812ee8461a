/*
 * Connects the seven view fields of a SaveHorizontalAdapter row holder to their views by id, and
 * sets them back to null on unbind. Each lookup goes through ButterKnife's required-view helper,
 * which fails with the field name in its message when a view is missing or has the wrong type.
 */
package adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class SaveHorizontalAdapter$myHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, and null afterwards, which marks the binding as cleared.
   */
  private SaveHorizontalAdapter.myHolder target;

  @UiThread
  public SaveHorizontalAdapter$myHolder_ViewBinding(SaveHorizontalAdapter.myHolder target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHorizontalAdapter.myHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder.
    this.target = null;

    target.imgProfile = null;
    target.name = null;
    target.txtCompatible = null;
    target.llCompatible = null;
    target.txtCompatiblePer = null;
    target.llMain = null;
    target.llFilled = null;
  }
}
