package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Looks up eight views of YouChooseActivity by id in a source view and stores them in the
 * activity's fields. unbind clears the same fields and drops the activity, and a second unbind
 * throws. ButterKnife's findRequiredViewAsType fails, naming the quoted field, when a view is
 * missing or of another type.
 */
public class YouChooseActivity_ViewBinding implements Unbinder {
  private YouChooseActivity target;

  @UiThread
  public YouChooseActivity_ViewBinding(YouChooseActivity target) {
    // Without a source view, the activity's window decor view is searched, so its content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouChooseActivity_ViewBinding(YouChooseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txtLoading'", TextView.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", TextView.class);
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouChooseActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.mToolbar = null;
    target.txtLoading = null;
    target.txtHeading = null;
    target.llEdit = null;
    target.llContainer = null;
    target.txtCancel = null;
    target.txtUpdate = null;
    target.svMain = null;
  }
}
