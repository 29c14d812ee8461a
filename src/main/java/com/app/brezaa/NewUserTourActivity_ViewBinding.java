/*
 * Wires NewUserTourActivity's pager, skip text and page indicator to their views by id, and unbind
 * nulls those fields.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customviews.CirclePageIndicator;

public class NewUserTourActivity_ViewBinding implements Unbinder {
  private NewUserTourActivity target;

  @UiThread
  public NewUserTourActivity_ViewBinding(NewUserTourActivity target) {
    // With no root given, views are found under the window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserTourActivity_ViewBinding(NewUserTourActivity target, View source) {
    this.target = target;

    target.vpUserTour = Utils.findRequiredViewAsType(source, R.id.vp_user_tour, "field 'vpUserTour'", ViewPager.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txt_skip, "field 'txtSkip'", TextView.class);
    target.cpIndicator = Utils.findRequiredViewAsType(source, R.id.cp_indicator, "field 'cpIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserTourActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpUserTour = null;
    target.txtSkip = null;
    target.cpIndicator = null;
  }
}
