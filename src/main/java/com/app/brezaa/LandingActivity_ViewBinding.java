/*
 * Binds LandingActivity's pager field from a layout and clears it on unbind. When no root view is
 * given, the window's decor view is searched.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import utils.ScrollableViewPager;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // Throws if vp_landing is missing or is not a ScrollableViewPager.
    target.vpLanding = Utils.findRequiredViewAsType(source, R.id.vp_landing, "field 'vpLanding'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    // Unbinding a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpLanding = null;
  }
}
