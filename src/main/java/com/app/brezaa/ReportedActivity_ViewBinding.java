/*
 * Connects ReportedActivity's three annotated view fields to views found by id under the given
 * root, which defaults to the window's decor view, and clears them again in unbind.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportedActivity_ViewBinding implements Unbinder {
    private ReportedActivity target;

    @UiThread
    public ReportedActivity_ViewBinding(ReportedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportedActivity_ViewBinding(ReportedActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type.
        target.txtReported = Utils.findRequiredViewAsType(source, R.id.txt_reported, "field 'txtReported'", TextView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
        target.txtThanks = Utils.findRequiredViewAsType(source, R.id.txt_thanks, "field 'txtThanks'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportedActivity target = this.target;
        // Clearing target before the fields makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtReported = null;
        target.imgProfile = null;
        target.txtThanks = null;
    }
}
