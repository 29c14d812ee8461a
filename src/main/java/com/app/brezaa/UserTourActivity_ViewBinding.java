/*
 * Connects nine views of the user tour screen to fields of a UserTourActivity and later clears
 * them. The one-argument constructor uses the activity's window decor view as the root and passes
 * it to the two-argument constructor. That constructor looks each view up by id and type and
 * assigns it to the field. The binding keeps its target only until unbind runs, which nulls the
 * same nine fields.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customviews.CirclePageIndicator;

public class UserTourActivity_ViewBinding implements Unbinder {
  private UserTourActivity target;

  @UiThread
  public UserTourActivity_ViewBinding(UserTourActivity target) {
    // The decor view is the top of the activity's window, so every id in its content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTourActivity_ViewBinding(UserTourActivity target, View source) {
    this.target = target;

    // If an id is absent or the view has another type, the lookup fails and names the field in the
    // error text, so layout and field must agree.
    target.vpTour = Utils.findRequiredViewAsType(source, R.id.vp_user_tour, "field 'vpTour'", ViewPager.class);
    target.cp_tour = Utils.findRequiredViewAsType(source, R.id.cp_tour, "field 'cp_tour'", CirclePageIndicator.class);
    target.txt_done = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txt_done'", TextView.class);
    target.ll_intersted = Utils.findRequiredViewAsType(source, R.id.ll_intersted, "field 'll_intersted'", LinearLayout.class);
    target.ll_not_intersted = Utils.findRequiredViewAsType(source, R.id.ll_not_intersted, "field 'll_not_intersted'", LinearLayout.class);
    target.ll_vp_main = Utils.findRequiredViewAsType(source, R.id.ll_vp_main, "field 'll_vp_main'", LinearLayout.class);
    target.txt_not_intersted = Utils.findRequiredViewAsType(source, R.id.txt_not_intersted, "field 'txt_not_intersted'", TextView.class);
    target.txt_intersted = Utils.findRequiredViewAsType(source, R.id.txt_intersted, "field 'txt_intersted'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTourActivity target = this.target;
    // The local copy plus this null check make a second unbind throw rather than touch an already
    // cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTour = null;
    target.cp_tour = null;
    target.txt_done = null;
    target.ll_intersted = null;
    target.ll_not_intersted = null;
    target.ll_vp_main = null;
    target.txt_not_intersted = null;
    target.txt_intersted = null;
    target.cardView = null;
  }
}
