/*
 * Butter Knife view binding for SearchChatActivity, with the same contract as the other binding
 * class: look up the search field, clear button, cancel text, result list and empty-result text by
 * id and assign them to the activity's fields, then null them on unbind. A missing id or wrong
 * view type fails at construction, and unbind may be called only once.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchChatActivity_ViewBinding implements Unbinder {
  private SearchChatActivity target;

  @UiThread
  public SearchChatActivity_ViewBinding(SearchChatActivity target) {
    // Searches the window's decor view when no root is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchChatActivity_ViewBinding(SearchChatActivity target, View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txt_no_result, "field 'txtNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.edSearch = null;
    target.imgClear = null;
    target.txtCancel = null;
    target.lvSearch = null;
    target.txtNoResult = null;
  }
}
