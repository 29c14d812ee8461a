/*
 * Links fourteen MatchActivity fields to views under a root view and releases them on unbind. The
 * constructor assigns each field by id and checks its type. Unbind clears the same fields and
 * refuses to run twice.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customviews.TypeWriter;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target) {
    // The decor view covers the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.txtCongratulations = Utils.findRequiredViewAsType(source, R.id.txt_congratulations, "field 'txtCongratulations'", TextView.class);
    target.txtMatch = Utils.findRequiredViewAsType(source, R.id.txt_match, "field 'txtMatch'", TextView.class);
    // cv_match must be a support-library CardView, otherwise binding throws.
    target.cvMatch = Utils.findRequiredViewAsType(source, R.id.cv_match, "field 'cvMatch'", CardView.class);
    target.imgOwn = Utils.findRequiredViewAsType(source, R.id.img_own, "field 'imgOwn'", ImageView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.img_other, "field 'imgOther'", ImageView.class);
    // rl_img must be declared as a LinearLayout, or a subclass of one, in the layout.
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", LinearLayout.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    // tw_match must be a customviews TypeWriter, and any other view type throws during binding.
    target.twMatch = Utils.findRequiredViewAsType(source, R.id.tw_match, "field 'twMatch'", TypeWriter.class);
    target.txtKeep = Utils.findRequiredViewAsType(source, R.id.txt_keep, "field 'txtKeep'", TextView.class);
    target.txtSend = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txtSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchActivity target = this.target;
    // Throws on a second unbind, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all fourteen references drops the activity's hold on its views, so none of them may
    // be used after unbind.
    target.txtCongratulations = null;
    target.txtMatch = null;
    target.cvMatch = null;
    target.imgOwn = null;
    target.imgOther = null;
    target.rlImg = null;
    target.llCompatible = null;
    target.llFilled = null;
    target.txtCompatiblePer = null;
    target.txtCompatible = null;
    target.llText = null;
    target.twMatch = null;
    target.txtKeep = null;
    target.txtSend = null;
  }
}
