/*
 * Binds the back button, the photo grid and the toolbar title of FacebookPhotoSelectionActivity
 * from its layout, and clears them on unbind. Each lookup throws IllegalStateException if its id
 * is missing or its view has another class. unbind clears the stored activity before nulling the
 * fields, so a second call throws.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FacebookPhotoSelectionActivity_ViewBinding implements Unbinder {
  private FacebookPhotoSelectionActivity target;

  @UiThread
  public FacebookPhotoSelectionActivity_ViewBinding(FacebookPhotoSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebookPhotoSelectionActivity_ViewBinding(FacebookPhotoSelectionActivity target,
      View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookPhotoSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recycleView = null;
    target.toolbarTitle = null;
  }
}
