/*
 * Fills three TextView fields of LocationRequestActivity from a root view and sets them to null on
 * unbind. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LocationRequestActivity_ViewBinding implements Unbinder {
  private LocationRequestActivity target;

  @UiThread
  public LocationRequestActivity_ViewBinding(LocationRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationRequestActivity_ViewBinding(LocationRequestActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or is not a TextView, and the error message
    // names the field.
    target.txtWhere = Utils.findRequiredViewAsType(source, R.id.txt_where, "field 'txtWhere'", TextView.class);
    target.txtYourLocation = Utils.findRequiredViewAsType(source, R.id.txt_your_location, "field 'txtYourLocation'", TextView.class);
    target.txtEnable = Utils.findRequiredViewAsType(source, R.id.txt_enable, "field 'txtEnable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationRequestActivity target = this.target;
    // target doubles as the bound flag: null means the fields are already unbound, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWhere = null;
    target.txtYourLocation = null;
    target.txtEnable = null;
  }
}
