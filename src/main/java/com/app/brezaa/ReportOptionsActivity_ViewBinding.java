/*
 * Connects ReportOptionsActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor uses the window's decor view as the search root, so
 * it needs the content view to be set already. The two-argument constructor looks up each id and
 * assigns the view to the matching field. unbind sets every field back to null and may run only
 * once.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportOptionsActivity_ViewBinding implements Unbinder {
    private ReportOptionsActivity target;

    @UiThread
    public ReportOptionsActivity_ViewBinding(ReportOptionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportOptionsActivity_ViewBinding(ReportOptionsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another type.
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", TextView.class);
        target.txtReportExlamation = Utils.findRequiredViewAsType(source, R.id.txt_report_exlamation, "field 'txtReportExlamation'", TextView.class);
        target.lvReport = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'lvReport'", ListView.class);
        target.txtSend = Utils.findRequiredViewAsType(source, R.id.txt_send, "field 'txtSend'", TextView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportOptionsActivity target = this.target;
        // target is cleared on the first unbind, so any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMain = null;
        target.txtReport = null;
        target.txtReportExlamation = null;
        target.lvReport = null;
        target.txtSend = null;
        target.txtCancel = null;
    }
}
