/*
 * Connects each view field of SearchSaveActivity to the view with the matching id, searched under
 * the activity's decor view or a given root, and clears those fields again on unbind.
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

import customviews.MaterialEditText;

public class SearchSaveActivity_ViewBinding implements Unbinder {
  private SearchSaveActivity target;

  @UiThread
  public SearchSaveActivity_ViewBinding(SearchSaveActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSaveActivity_ViewBinding(SearchSaveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name is
    // put in the error message.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", MaterialEditText.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    // The underline field is a plain View, so it is looked up without a type check.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSaveActivity target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed even if the activity object lives on.
    target.llMain = null;
    target.llCancel = null;
    target.edt_search = null;
    target.txtNoResult = null;
    target.recyclerView = null;
    target.underline = null;
    target.imgClose = null;
  }
}
