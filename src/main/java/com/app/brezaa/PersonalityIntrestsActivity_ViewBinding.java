/*
 * Binds twenty view fields of PersonalityIntrestsActivity to the views with matching ids under a
 * root view, and unbind nulls every one of them again. The fields run from the back image and
 * option labels to the two SeekBars, the scroll view and the loading views. Because the
 * one-argument constructor binds from the window's decor view, the activity's layout must be set
 * before it runs.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import customviews.LockableScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PersonalityIntrestsActivity_ViewBinding implements Unbinder {
  private PersonalityIntrestsActivity target;

  @UiThread
  public PersonalityIntrestsActivity_ViewBinding(PersonalityIntrestsActivity target) {
    // For activities, the decor view is the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalityIntrestsActivity_ViewBinding(PersonalityIntrestsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class; the error reports
    // the quoted field name.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtDone = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txtDone'", TextView.class);
    target.txtChoose = Utils.findRequiredViewAsType(source, R.id.txt_choose, "field 'txtChoose'", TextView.class);
    target.txtFew = Utils.findRequiredViewAsType(source, R.id.txt_few, "field 'txtFew'", TextView.class);
    target.txtFewHint = Utils.findRequiredViewAsType(source, R.id.txt_few_hint, "field 'txtFewHint'", TextView.class);
    target.txtPbHint = Utils.findRequiredViewAsType(source, R.id.txt_pb_hint, "field 'txtPbHint'", TextView.class);
    // pbQuesHint and pbQues are bound as SeekBar, so the layout must use a SeekBar for both ids. A
    // plain ProgressBar there would fail the type check.
    target.pbQuesHint = Utils.findRequiredViewAsType(source, R.id.pb_ques_hint, "field 'pbQuesHint'", SeekBar.class);
    target.txtOk = Utils.findRequiredViewAsType(source, R.id.txt_ok, "field 'txtOk'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", TextView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // svMain must be the project's LockableScrollView, or a subclass of it, for the type check to
    // pass.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", LockableScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
    target.txtLoading = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'txtLoading'", TextView.class);
    target.pbQues = Utils.findRequiredViewAsType(source, R.id.pb_ques, "field 'pbQues'", SeekBar.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalityIntrestsActivity target = this.target;
    // Guards against unbinding twice: target is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references from the binding, and reading a field gives
    // null.
    target.imgBack = null;
    target.txtDone = null;
    target.txtChoose = null;
    target.txtFew = null;
    target.txtFewHint = null;
    target.txtPbHint = null;
    target.pbQuesHint = null;
    target.txtOk = null;
    target.llBottom = null;
    target.llEdit = null;
    target.txtCancel = null;
    target.txtUpdate = null;
    target.llOption = null;
    target.llBack = null;
    target.svMain = null;
    target.llContainer = null;
    target.pbLoad = null;
    target.txtLoading = null;
    target.pbQues = null;
    target.llTips = null;
  }
}
