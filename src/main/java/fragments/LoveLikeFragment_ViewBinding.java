/*
 * Binds and releases the list and empty-state text fields of LoveLikeFragment, using the same ids
 * as the dislikes binding.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class LoveLikeFragment_ViewBinding implements Unbinder {
  private LoveLikeFragment target;

  @UiThread
  public LoveLikeFragment_ViewBinding(LoveLikeFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks lv_details or if that view is not a ListView.
    target.lvDetails = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lvDetails'", ListView.class);
    target.txtNoInterests = Utils.findRequiredViewAsType(source, R.id.txt_no_interests, "field 'txtNoInterests'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.lvDetails = null;
    target.txtNoInterests = null;
  }
}
