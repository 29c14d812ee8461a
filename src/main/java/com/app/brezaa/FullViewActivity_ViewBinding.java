/*
 * Binds the single ViewPager of FullViewActivity from its layout, searching the window's decor
 * view by default, and clears it again on unbind. A missing or wrongly typed view throws
 * IllegalStateException at bind time, and a second unbind throws because the target is already
 * null.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullViewActivity_ViewBinding implements Unbinder {
  private FullViewActivity target;

  @UiThread
  public FullViewActivity_ViewBinding(FullViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullViewActivity_ViewBinding(FullViewActivity target, View source) {
    this.target = target;

    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vpImages'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImages = null;
  }
}
