/*
 * Connects ShareActivity's @BindView fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root it is given. findRequiredViewAsType fails when a view is missing or has
 * the wrong type, naming the field in its message. unbind may run only once: it drops the target
 * reference first and throws IllegalStateException on a second call.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings have already been
   * cleared.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Delegates using the decor view, so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    // Each lookup also casts to the declared class, so a layout that changes a row's view type
    // fails here instead of at first use.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llFB = Utils.findRequiredViewAsType(source, R.id.ll_fb, "field 'llFB'", LinearLayout.class);
    target.txtFb = Utils.findRequiredViewAsType(source, R.id.txt_fb, "field 'txtFb'", TextView.class);
    target.llTwitter = Utils.findRequiredViewAsType(source, R.id.ll_twitter, "field 'llTwitter'", LinearLayout.class);
    target.txtTwitter = Utils.findRequiredViewAsType(source, R.id.txt_twitter, "field 'txtTwitter'", TextView.class);
    target.llWhatsapp = Utils.findRequiredViewAsType(source, R.id.ll_whatsapp, "field 'llWhatsapp'", LinearLayout.class);
    target.txtWhatsapp = Utils.findRequiredViewAsType(source, R.id.txt_whatsapp, "field 'txtWhatsapp'", TextView.class);
    target.llInstagram = Utils.findRequiredViewAsType(source, R.id.ll_instagram, "field 'llInstagram'", LinearLayout.class);
    target.txtInsta = Utils.findRequiredViewAsType(source, R.id.txt_insta, "field 'txtInsta'", TextView.class);
    target.llMessenger = Utils.findRequiredViewAsType(source, R.id.ll_messenger, "field 'llMessenger'", LinearLayout.class);
    target.txtMessenger = Utils.findRequiredViewAsType(source, R.id.txt_messenger, "field 'txtMessenger'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    target.txtSms = Utils.findRequiredViewAsType(source, R.id.txt_sms, "field 'txtSms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object lives on.
    target.llMain = null;
    target.llFB = null;
    target.txtFb = null;
    target.llTwitter = null;
    target.txtTwitter = null;
    target.llWhatsapp = null;
    target.txtWhatsapp = null;
    target.llInstagram = null;
    target.txtInsta = null;
    target.llMessenger = null;
    target.txtMessenger = null;
    target.llEmail = null;
    target.txtEmail = null;
    target.llSms = null;
    target.txtSms = null;
  }
}
