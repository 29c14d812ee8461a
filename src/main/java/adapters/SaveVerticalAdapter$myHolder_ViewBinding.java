/*
 * Connects each view field of a SaveVerticalAdapter row holder to its view in an inflated row, and
 * clears those fields again on unbind. The constructor assigns every field in one pass, and unbind
 * nulls the same fields, so a holder must be bound before use and unbound at most once.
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

public class SaveVerticalAdapter$myHolder_ViewBinding implements Unbinder {
  private SaveVerticalAdapter.myHolder target;

  @UiThread
  public SaveVerticalAdapter$myHolder_ViewBinding(SaveVerticalAdapter.myHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // type, so each of these layout ids must exist in the row layout.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", TextView.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // The divider needs no specific type, so it is looked up as a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveVerticalAdapter.myHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgProfile = null;
    target.txtName = null;
    target.txtCountry = null;
    target.llCompatible = null;
    target.llFilled = null;
    target.txtCompatiblePer = null;
    target.txtCompatible = null;
    target.llMain = null;
    target.view = null;
  }
}
