/*
 * Binds sixteen views from the activity's layout to its fields through ButterKnife, and clears
 * them again. The one-argument constructor takes the window's decor view as the root and passes it
 * to the two-argument constructor. That constructor looks up each id under the root and stores the
 * view in the matching field. unbind works once per binding and nulls every field it set.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtherProfileYouChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private OtherProfileYouChooseActivity target;

  @UiThread
  public OtherProfileYouChooseActivity_ViewBinding(OtherProfileYouChooseActivity target) {
    // The decor view is the window's root, so ids from the activity's content layout are found
    // under it only after that layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherProfileYouChooseActivity_ViewBinding(OtherProfileYouChooseActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent or
    // the view has another type. None of these fields is optional.
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.llOuter = Utils.findRequiredViewAsType(source, R.id.ll_outer, "field 'llOuter'", LinearLayout.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.img_profile_pic, "field 'imgProfilePic'", ImageView.class);
    target.txtGuesses = Utils.findRequiredViewAsType(source, R.id.txt_guesses, "field 'txtGuesses'", TextView.class);
    target.txtSendIce = Utils.findRequiredViewAsType(source, R.id.txt_send_ice, "field 'txtSendIce'", TextView.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txtLoading'", TextView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtSend = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txtSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so the fields can still be cleared after this.target is nulled.
    OtherProfileYouChooseActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage-collected even while the activity object lives
    // on.
    target.llOptions = null;
    target.llHome = null;
    target.llOuter = null;
    target.imgProfilePic = null;
    target.txtGuesses = null;
    target.txtSendIce = null;
    target.llCompatible = null;
    target.llFilled = null;
    target.txtCompatiblePer = null;
    target.txtCompatible = null;
    target.txtName = null;
    target.txtLoading = null;
    target.svMain = null;
    target.llContainer = null;
    target.txtCancel = null;
    target.txtSend = null;
  }
}
