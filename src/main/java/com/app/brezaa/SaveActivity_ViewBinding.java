/*
 * Butter Knife view binding for SaveActivity: the constructor looks up each bound view by resource
 * id in the given root and assigns it to the matching activity field, and unbind clears those
 * fields again. findRequiredViewAsType fails at bind time if a view is missing or has the wrong
 * type, so the layout must contain every id listed here. Binding has to happen before the activity
 * touches any of these fields.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SaveActivity_ViewBinding implements Unbinder {
  private SaveActivity target;

  @UiThread
  public SaveActivity_ViewBinding(SaveActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole inflated
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveActivity_ViewBinding(SaveActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txtNoData'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.llLast24 = Utils.findRequiredViewAsType(source, R.id.ll_last24, "field 'llLast24'", LinearLayout.class);
    target.rvLastHours = Utils.findRequiredViewAsType(source, R.id.recycleView_last_hours, "field 'rvLastHours'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // This view is bound as a plain View, so no type check is made beyond its presence.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity no longer holds references to its views after
    // unbinding.
    target.imgBack = null;
    target.llOption = null;
    target.llBack = null;
    target.imgOption = null;
    target.txtHeading = null;
    target.txtNoData = null;
    target.llMain = null;
    target.llData = null;
    target.llNoData = null;
    target.llLast24 = null;
    target.rvLastHours = null;
    target.recyclerView = null;
    target.view = null;
  }
}
