/*
 * Binds ten view fields of OthersProfileActivity to the views with matching ids under a root view,
 * and unbind clears them again. The one-argument constructor uses the window's decor view as the
 * root, so the activity's layout must be set first. findRequiredViewAsType throws if a view is
 * missing or has another type, and names the field in the message.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OthersProfileActivity_ViewBinding implements Unbinder {
  private OthersProfileActivity target;

  @UiThread
  public OthersProfileActivity_ViewBinding(OthersProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersProfileActivity_ViewBinding(OthersProfileActivity target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    target.tlProfile = Utils.findRequiredViewAsType(source, R.id.tl_profile, "field 'tlProfile'", TabLayout.class);
    target.vpProfile = Utils.findRequiredViewAsType(source, R.id.vp_profile, "field 'vpProfile'", ViewPager.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    target.llDontLike = Utils.findRequiredViewAsType(source, R.id.ll_dont_like, "field 'llDontLike'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llYouChoose = Utils.findRequiredViewAsType(source, R.id.ll_you_choose, "field 'llYouChoose'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersProfileActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.txtHeading = null;
    target.tlProfile = null;
    target.vpProfile = null;
    target.llOptions = null;
    target.llHome = null;
    target.llDontLike = null;
    target.llLike = null;
    target.llBottom = null;
    target.llMain = null;
    target.llYouChoose = null;
  }
}
