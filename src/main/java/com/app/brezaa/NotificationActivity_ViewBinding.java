/*
 * Binds the view fields of NotificationActivity to views in its layout by resource id and later
 * releases them. The one-argument constructor uses the activity window's decor view as the search
 * root and passes it to the two-argument constructor, which looks up each id, checks its type and
 * assigns it to the matching activity field. The binding keeps the target activity until unbind,
 * which nulls every bound field. Construct once after the layout is in place, then call unbind at
 * most once.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.share.widget.LikeView;

public class NotificationActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; null here means the bindings were already
   * cleared.
   */
  private NotificationActivity target;

  /**
   * Searches the whole window, so every id below must already be in the view tree, which in
   * practice means the activity's content view was set before this runs.
   */
  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view under source can be the root, but each lookup is required: a missing id, or a view
   * whose class does not match the requested type, throws IllegalStateException, and the quoted
   * string names the field in that error.
   */
  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    // Stored before the lookups, so if one throws partway through, the fields assigned before it
    // stay set on the activity.
    this.target = target;

    // The heading id txt_heading goes into the field named title, so field names and ids do not
    // always match one to one.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'title'", TextView.class);
    target.txt_notification = Utils.findRequiredViewAsType(source, R.id.txt_notification, "field 'txt_notification'", TextView.class);
    target.txt_new_match = Utils.findRequiredViewAsType(source, R.id.txt_new_match, "field 'txt_new_match'", TextView.class);
    target.txt_pers_inter_main = Utils.findRequiredViewAsType(source, R.id.txt_pers_inter_main, "field 'txt_pers_inter_main'", TextView.class);
    target.txt_messages = Utils.findRequiredViewAsType(source, R.id.txt_messages, "field 'txt_messages'", TextView.class);
    target.txt_you_choose = Utils.findRequiredViewAsType(source, R.id.txt_you_choose, "field 'txt_you_choose'", TextView.class);
    target.txt_in_app = Utils.findRequiredViewAsType(source, R.id.txt_in_app, "field 'txt_in_app'", TextView.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    target.txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", TextView.class);
    target.txt_logout = Utils.findRequiredViewAsType(source, R.id.txt_logout, "field 'txt_logout'", TextView.class);
    target.txt_terminate_account = Utils.findRequiredViewAsType(source, R.id.txt_terminate_account, "field 'txt_terminate_account'", TextView.class);
    target.txt_done = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txt_done'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
    target.ll_terminate = Utils.findRequiredViewAsType(source, R.id.ll_terminate, "field 'll_terminate'", LinearLayout.class);
    target.ll_main_buttons = Utils.findRequiredViewAsType(source, R.id.ll_main_buttons, "field 'll_main_buttons'", LinearLayout.class);
    target.ll_like_main = Utils.findRequiredViewAsType(source, R.id.ll_like_main, "field 'll_like_main'", LinearLayout.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", LikeView.class);
    target.rl_new_match = Utils.findRequiredViewAsType(source, R.id.rl_new_match, "field 'rl_new_match'", RelativeLayout.class);
    target.rl_pers_inter_main = Utils.findRequiredViewAsType(source, R.id.rl_pers_inter_main, "field 'rl_pers_inter_main'", RelativeLayout.class);
    target.rl_message_main = Utils.findRequiredViewAsType(source, R.id.rl_message_main, "field 'rl_message_main'", RelativeLayout.class);
    target.rl_you_choose_main = Utils.findRequiredViewAsType(source, R.id.rl_you_choose_main, "field 'rl_you_choose_main'", RelativeLayout.class);
    target.rl_in_app_main = Utils.findRequiredViewAsType(source, R.id.rl_in_app_main, "field 'rl_in_app_main'", RelativeLayout.class);
    // Both ll_privacy_policy and ll_terms are checked as RelativeLayout despite their prefix; the
    // class given here must match the view the layout actually declares.
    target.ll_privacy_policy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'll_privacy_policy'", RelativeLayout.class);
    target.ll_terms = Utils.findRequiredViewAsType(source, R.id.ll_terms, "field 'll_terms'", RelativeLayout.class);
    target.llDoneToolbar = Utils.findRequiredViewAsType(source, R.id.ll_done_toolbar, "field 'llDoneToolbar'", LinearLayout.class);
    target.llDoneToolbarInner = Utils.findRequiredViewAsType(source, R.id.ll_done_toolbar_inner, "field 'llDoneToolbarInner'", LinearLayout.class);
    target.llLikeView = Utils.findRequiredViewAsType(source, R.id.ll_like_view, "field 'llLikeView'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.txt_done_toolbar = Utils.findRequiredViewAsType(source, R.id.txt_done_toolbar, "field 'txt_done_toolbar'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.versionCode, "field 'versionCode'", TextView.class);
    target.createdby = Utils.findRequiredViewAsType(source, R.id.createdby, "field 'createdby'", TextView.class);
    // Uses the untyped lookup, so the field holds a plain View and no class check is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The five switches are checked as SwitchCompat; a platform Switch in the layout would fail
    // this type check.
    target.switchNewMatch = Utils.findRequiredViewAsType(source, R.id.switch_new_match, "field 'switchNewMatch'", SwitchCompat.class);
    target.switch_pers_inter = Utils.findRequiredViewAsType(source, R.id.switch_pers_inter, "field 'switch_pers_inter'", SwitchCompat.class);
    target.switch_messages = Utils.findRequiredViewAsType(source, R.id.switch_messages, "field 'switch_messages'", SwitchCompat.class);
    target.switch_you_choose = Utils.findRequiredViewAsType(source, R.id.switch_you_choose, "field 'switch_you_choose'", SwitchCompat.class);
    target.switch_in_app = Utils.findRequiredViewAsType(source, R.id.switch_in_app, "field 'switch_in_app'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the guard above; after this, the
    // binding no longer holds the activity.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity stops holding its views;
    // any field added to the constructor needs a matching line in this list.
    target.llBack = null;
    target.title = null;
    target.txt_notification = null;
    target.txt_new_match = null;
    target.txt_pers_inter_main = null;
    target.txt_messages = null;
    target.txt_you_choose = null;
    target.txt_in_app = null;
    target.privacy_policy = null;
    target.txt_terms = null;
    target.txt_logout = null;
    target.txt_terminate_account = null;
    target.txt_done = null;
    target.cardview = null;
    target.ll_main = null;
    target.ll_logout = null;
    target.ll_terminate = null;
    target.ll_main_buttons = null;
    target.ll_like_main = null;
    target.likeView = null;
    target.rl_new_match = null;
    target.rl_pers_inter_main = null;
    target.rl_message_main = null;
    target.rl_you_choose_main = null;
    target.rl_in_app_main = null;
    target.ll_privacy_policy = null;
    target.ll_terms = null;
    target.llDoneToolbar = null;
    target.llDoneToolbarInner = null;
    target.llLikeView = null;
    target.llOption = null;
    target.imgOption = null;
    target.txt_done_toolbar = null;
    target.versionCode = null;
    target.createdby = null;
    target.view = null;
    target.switchNewMatch = null;
    target.switch_pers_inter = null;
    target.switch_messages = null;
    target.switch_you_choose = null;
    target.switch_in_app = null;
  }
}
