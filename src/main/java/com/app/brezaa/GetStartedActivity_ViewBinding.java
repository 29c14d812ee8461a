/*
 * Binds the views of GetStartedActivity's layout onto the activity's fields and releases them on
 * unbind. The two-argument constructor looks up each id under the given root, and the one-argument
 * form uses the window's decor view as that root. unbind clears the stored activity and then every
 * bound field, so the binding must be created after the layout is set, and a second unbind throws.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GetStartedActivity_ViewBinding implements Unbinder {
  private GetStartedActivity target;

  @UiThread
  public GetStartedActivity_ViewBinding(GetStartedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetStartedActivity_ViewBinding(GetStartedActivity target, View source) {
    this.target = target;

    // Every lookup is required: an absent id makes Butter Knife throw IllegalStateException naming
    // the quoted field, and so does a typed view of another class. The layout must therefore keep
    // all twenty-one ids, with the typed ones using these widget classes.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.txtLets = Utils.findRequiredViewAsType(source, R.id.txt_lets, "field 'txtLets'", TextView.class);
    target.txtWant = Utils.findRequiredViewAsType(source, R.id.txt_want, "field 'txtWant'", TextView.class);
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.llWrong = Utils.findRequiredViewAsType(source, R.id.ll_wrong, "field 'llWrong'", LinearLayout.class);
    target.txtMake = Utils.findRequiredViewAsType(source, R.id.txt_make, "field 'txtMake'", TextView.class);
    target.txtWrong = Utils.findRequiredViewAsType(source, R.id.txt_wrong, "field 'txtWrong'", TextView.class);
    target.llSync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
    target.llFbSync = Utils.findRequiredViewAsType(source, R.id.ll_fb_sync, "field 'llFbSync'", LinearLayout.class);
    target.txtSync = Utils.findRequiredViewAsType(source, R.id.txt_sync, "field 'txtSync'", TextView.class);
    target.txtOkay = Utils.findRequiredViewAsType(source, R.id.txt_okay, "field 'txtOkay'", TextView.class);
    // cvMain is cast to the support-library CardView, so the layout must use that class and not
    // another card widget.
    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.txtSelect = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txtSelect'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.sbAge = Utils.findRequiredViewAsType(source, R.id.sb_age, "field 'sbAge'", SeekBar.class);
    // The field named view is filled from the id view_1, so renaming either side means updating
    // this line and its clearing in unbind together. It is bound as plain View, so a widget of any
    // type passes.
    target.view = Utils.findRequiredView(source, R.id.view_1, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and clearing the instance reference first makes a repeated
    // call hit the null check and throw.
    GetStartedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's hold on the view tree; code in the activity must
    // not read them after unbind.
    target.llMain = null;
    target.txtLets = null;
    target.txtWant = null;
    target.rlProfile = null;
    target.imgProfile = null;
    target.imgAdd = null;
    target.txtName = null;
    target.llWrong = null;
    target.txtMake = null;
    target.txtWrong = null;
    target.llSync = null;
    target.llFbSync = null;
    target.txtSync = null;
    target.txtOkay = null;
    target.cvMain = null;
    target.txtHint = null;
    target.edName = null;
    target.txtSelect = null;
    target.txtAge = null;
    target.sbAge = null;
    target.view = null;
  }
}
