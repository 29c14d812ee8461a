/*
 * Binds ChatActivity's view fields to the views with matching ids in its layout, and nulls them
 * again on unbind. The constructor finds each id under a root view and casts it to the field's
 * type. Because of the casts, a missing id or a changed view type fails when the binding is
 * created, not later in the chat code.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the decor view, so the chat layout must already be set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgOptions = Utils.findRequiredViewAsType(source, R.id.img_options, "field 'imgOptions'", ImageView.class);
    target.edMessage = Utils.findRequiredViewAsType(source, R.id.ed_message, "field 'edMessage'", EditText.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // The list view, the text view for the time header and the outer send layout are bound the
    // same way, and each must exist with exactly this type.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", ListView.class);
    target.txtTimeHeader = Utils.findRequiredViewAsType(source, R.id.txt_time_header, "field 'txtTimeHeader'", TextView.class);
    target.llOuterSend = Utils.findRequiredViewAsType(source, R.id.ll_outer_send, "field 'llOuterSend'", LinearLayout.class);
    // The copy overlay is a RelativeLayout holding the hide and copy texts, which are bound right
    // after it.
    target.rlCopy = Utils.findRequiredViewAsType(source, R.id.rl_copy, "field 'rlCopy'", RelativeLayout.class);
    target.txtHide = Utils.findRequiredViewAsType(source, R.id.txt_hide, "field 'txtHide'", TextView.class);
    target.txtCopy = Utils.findRequiredViewAsType(source, R.id.txt_copy, "field 'txtCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // The local copy keeps the activity reachable for the nulling below; a second unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirteen fields set above is nulled, so the activity no longer holds the
    // destroyed views; new bindings need a matching line here.
    target.imgBack = null;
    target.imgProfile = null;
    target.txtName = null;
    target.imgOptions = null;
    target.edMessage = null;
    target.llSend = null;
    target.llTop = null;
    target.lvChat = null;
    target.txtTimeHeader = null;
    target.llOuterSend = null;
    target.rlCopy = null;
    target.txtHide = null;
    target.txtCopy = null;
  }
}
