/*
 * Connects the five @BindView fields of NewChoosePhotoActivity to their views when
 * ButterKnife.bind runs in onCreate. Each lookup uses findRequiredViewAsType, which fails if the
 * id is missing or the view has another type.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewChoosePhotoActivity_ViewBinding implements Unbinder {
  private NewChoosePhotoActivity target;

  @UiThread
  public NewChoosePhotoActivity_ViewBinding(NewChoosePhotoActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChoosePhotoActivity_ViewBinding(NewChoosePhotoActivity target, View source) {
    this.target = target;

    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.txtChange = Utils.findRequiredViewAsType(source, R.id.txt_change, "field 'txtChange'", TextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.txtDrag = Utils.findRequiredViewAsType(source, R.id.txt_drag, "field 'txtDrag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChoosePhotoActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as used before the fields
    // are nulled, so a later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.txtChange = null;
    target.txtSave = null;
    target.rvImages = null;
    target.txtDrag = null;
  }
}
