/*
 * Shows and hides one non-cancelable spinner dialog through a lazily created shared instance. Each
 * show first dismisses any dialog still open, and only dismissLoader ends it.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

// the one modal spinner shown while a server call runs
public class CustomLoadingDialog {

    /**
     * Created on first use by getLoader; the dialog it holds keeps a reference to the context it
     * was shown with until dismissed.
     */
    private static CustomLoadingDialog loader;

    private Dialog dialog;

    public static CustomLoadingDialog getLoader() {
        if (loader == null)
            loader = new CustomLoadingDialog();
        return loader;
    }

    public void showLoader(Context context) {
        // Dismissing first keeps at most one spinner on screen when showLoader is called twice
        // without a dismiss.
        dismissLoader();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(new ProgressBar(context));
        // Not cancelable, so the back key cannot close it; a call that fails without calling
        // dismissLoader leaves it on screen.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissLoader() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // Cleared even when the dialog was already hidden, so a later dismiss with nothing showing
        // does nothing.
        dialog = null;
    }
}
