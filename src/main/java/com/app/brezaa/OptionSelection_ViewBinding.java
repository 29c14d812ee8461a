/*
 * Binds OptionSelection's list view and makes a tap on the surrounding options layout call
 * outSideTouch; unbind reverses both and may run only once.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OptionSelection_ViewBinding implements Unbinder {
  private OptionSelection target;

  private View view2131296599;

  @UiThread
  public OptionSelection_ViewBinding(OptionSelection target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionSelection_ViewBinding(final OptionSelection target, View source) {
    this.target = target;

    View view;
    target.mListOptions = Utils.findRequiredViewAsType(source, R.id.list_options, "field 'mListOptions'", ListView.class);
    // This view is bound only for its click method and has no field on the target, so this class
    // alone keeps it for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_options, "method 'outSideTouch'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outSideTouch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListOptions = null;

    // Removing the listener first means the view no longer points back to the target through the
    // anonymous listener.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
