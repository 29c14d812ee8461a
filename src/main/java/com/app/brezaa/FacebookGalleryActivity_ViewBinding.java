/*
 * Binds FacebookGalleryActivity's back image and RecyclerView to the views with the same ids,
 * searching the window's decor view unless a root is passed. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FacebookGalleryActivity_ViewBinding implements Unbinder {
  private FacebookGalleryActivity target;

  @UiThread
  public FacebookGalleryActivity_ViewBinding(FacebookGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebookGalleryActivity_ViewBinding(FacebookGalleryActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The id is spelled recycleView in the layout, unlike the snake_case ids elsewhere, and must
    // stay exactly that to be found.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recycleView = null;
  }
}
