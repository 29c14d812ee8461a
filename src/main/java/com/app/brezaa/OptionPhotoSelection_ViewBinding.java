/*
 * Binds the four text views of an OptionPhotoSelection screen into its fields and sends each
 * view's clicks to a matching handler: Facebook, gallery, cancel or camera. The constructor finds
 * each view under a source root, stores it on the target, and keeps its own reference so that
 * unbind can later detach the listener. unbind clears the target's fields, every listener and
 * every kept view, and it may run only once.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OptionPhotoSelection_ViewBinding implements Unbinder {
  private OptionPhotoSelection target;

  private View view2131296959;

  private View view2131296960;

  private View view2131296863;

  private View view2131297007;

  @UiThread
  public OptionPhotoSelection_ViewBinding(OptionPhotoSelection target) {
    // Searches from the target's window decor view, so the layout must already be on that window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionPhotoSelection_ViewBinding(final OptionPhotoSelection target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.txt_option_fb, "field 'txtOptionFb' and method 'onFacebook'");
    target.txtOptionFb = Utils.castView(view, R.id.txt_option_fb, "field 'txtOptionFb'", TextView.class);
    view2131296959 = view;
    // A DebouncingOnClickListener ignores a repeat tap that arrives before the first one is
    // handled, so one burst of taps calls onFacebook only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_option_gallery, "field 'txtOptionGallery' and method 'onGallery'");
    target.txtOptionGallery = Utils.castView(view, R.id.txt_option_gallery, "field 'txtOptionGallery'", TextView.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onCancel'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_take_photo, "field 'txtTakePhoto' and method 'onCamera'");
    target.txtTakePhoto = Utils.castView(view, R.id.txt_take_photo, "field 'txtTakePhoto'", TextView.class);
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionPhotoSelection target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOptionFb = null;
    target.txtOptionGallery = null;
    target.txtCancel = null;
    target.txtTakePhoto = null;

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise a view that lives on would keep the screen reachable.
    view2131296959.setOnClickListener(null);
    view2131296959 = null;
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
