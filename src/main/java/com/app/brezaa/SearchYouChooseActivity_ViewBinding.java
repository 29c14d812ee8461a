/*
 * Connects each view field of SearchYouChooseActivity to the view with the matching id, under the
 * activity's decor view or a given root, and clears those fields again on unbind.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customviews.MaterialEditText;

public class SearchYouChooseActivity_ViewBinding implements Unbinder {
  private SearchYouChooseActivity target;

  @UiThread
  public SearchYouChooseActivity_ViewBinding(SearchYouChooseActivity target) {
    // Searching from the decor view covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchYouChooseActivity_ViewBinding(SearchYouChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the layout or the view has
    // another type.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", MaterialEditText.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
    // The list field must be a ListView, because the activity calls setAdapter and setPadding on
    // it.
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    // The underline is a plain View, so it is looked up without a type check.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchYouChooseActivity target = this.target;
    // Unbind works once; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views.
    target.llMain = null;
    target.llCancel = null;
    target.edt_search = null;
    target.txtNoResult = null;
    target.lvSearch = null;
    target.underline = null;
    target.imgClose = null;
  }
}
