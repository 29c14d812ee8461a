/*
 * Connects eleven LoginRegisterActivity fields to views found under a root view and clears them on
 * unbind. Construction fills every field. Unbind releases them exactly once, after which the
 * activity's references are null.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
    this.target = target;

    // mToolbar must be the support-library Toolbar; a platform Toolbar under this id fails the
    // type check.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.txtAppHint = Utils.findRequiredViewAsType(source, R.id.txt_app_hint, "field 'txtAppHint'", TextView.class);
    target.txtFacebook = Utils.findRequiredViewAsType(source, R.id.txt_facebook, "field 'txtFacebook'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtContinue = Utils.findRequiredViewAsType(source, R.id.txt_continue, "field 'txtContinue'", TextView.class);
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", TextView.class);
    target.txtOur = Utils.findRequiredViewAsType(source, R.id.txt_our, "field 'txtOur'", TextView.class);
    target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.txt_privacy, "field 'txtPrivacy'", TextView.class);
    target.txtNever = Utils.findRequiredViewAsType(source, R.id.txt_never, "field 'txtNever'", TextView.class);
    // rlFacebook and loginButton are separate views. login_button must be the Facebook login
    // library's LoginButton or a subclass of it.
    target.rlFacebook = Utils.findRequiredViewAsType(source, R.id.rl_facebook, "field 'rlFacebook'", RelativeLayout.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterActivity target = this.target;
    // Guards against a double unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so both lists must be kept in step when a
    // view is added or removed.
    target.mToolbar = null;
    target.txtAppHint = null;
    target.txtFacebook = null;
    target.txtPhone = null;
    target.txtContinue = null;
    target.txtTerms = null;
    target.txtOur = null;
    target.txtPrivacy = null;
    target.txtNever = null;
    target.rlFacebook = null;
    target.loginButton = null;
  }
}
