/*
 * Connects a UserTourDetailFragment to its inflated views. The constructor looks up twelve views
 * by id, checks each one's type and stores it in the matching fragment field. unbind() sets all
 * twelve fields back to null, so the fragment no longer holds the views.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class UserTourDetailFragment_ViewBinding implements Unbinder {
    private UserTourDetailFragment target;

    @UiThread
    public UserTourDetailFragment_ViewBinding(UserTourDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is absent from
        // the layout or the view has a different type. A renamed or removed id therefore fails as
        // soon as onCreateView binds.
        target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", RelativeLayout.class);
        target.llInside = Utils.findRequiredViewAsType(source, R.id.ll_inside, "field 'llInside'", LinearLayout.class);
        target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txt_tittle, "field 'txtTittle'", TextView.class);
        target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
        target.imgCenterIcon = Utils.findRequiredViewAsType(source, R.id.img_center_icon, "field 'imgCenterIcon'", ImageView.class);
        target.llMatching = Utils.findRequiredViewAsType(source, R.id.ll_matching, "field 'llMatching'", LinearLayout.class);
        target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'imgFirst'", ImageView.class);
        target.txtFirst = Utils.findRequiredViewAsType(source, R.id.txt_first, "field 'txtFirst'", TextView.class);
        target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'imgSecond'", ImageView.class);
        target.txtSecond = Utils.findRequiredViewAsType(source, R.id.txt_second, "field 'txtSecond'", TextView.class);
        target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'imgThird'", ImageView.class);
        target.txtThird = Utils.findRequiredViewAsType(source, R.id.txt_third, "field 'txtThird'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTourDetailFragment target = this.target;
        // target is cleared before the fields, so calling unbind() a second time throws here
        // instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The order of clearing has no effect; each field simply drops its reference to a view.
        target.cvMain = null;
        target.llInside = null;
        target.txtTittle = null;
        target.txtHint = null;
        target.imgCenterIcon = null;
        target.llMatching = null;
        target.imgFirst = null;
        target.txtFirst = null;
        target.imgSecond = null;
        target.txtSecond = null;
        target.imgThird = null;
        target.txtThird = null;
    }
}
