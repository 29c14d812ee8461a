/*
 * Connects a UserTourFirstFragment to its inflated views. The constructor looks up thirteen views
 * by id, checks their types and writes them into the fragment's fields of the same names, and
 * unbind() sets those fields back to null.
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

public class UserTourFirstFragment_ViewBinding implements Unbinder {
    private UserTourFirstFragment target;

    @UiThread
    public UserTourFirstFragment_ViewBinding(UserTourFirstFragment target, View source) {
        // The target is kept so that unbind() can reach the same fragment later.
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw with the quoted field
        // name in its message, so the layout and the field declarations must stay in step.
        target.txt_heading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txt_heading'", TextView.class);
        target.txt_heading_par = Utils.findRequiredViewAsType(source, R.id.txt_heading_par, "field 'txt_heading_par'", TextView.class);
        target.img_first = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'img_first'", ImageView.class);
        target.img_second = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'img_second'", ImageView.class);
        target.img_third = Utils.findRequiredViewAsType(source, R.id.img_third, "field 'img_third'", ImageView.class);
        target.txt_third = Utils.findRequiredViewAsType(source, R.id.txt_third, "field 'txt_third'", TextView.class);
        target.txt_first = Utils.findRequiredViewAsType(source, R.id.txt_first, "field 'txt_first'", TextView.class);
        target.txt_second = Utils.findRequiredViewAsType(source, R.id.txt_second, "field 'txt_second'", TextView.class);
        target.ll_matching = Utils.findRequiredViewAsType(source, R.id.ll_matching, "field 'll_matching'", LinearLayout.class);
        target.ll_img_main = Utils.findRequiredViewAsType(source, R.id.ll_img_main, "field 'll_img_main'", LinearLayout.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        target.img_user = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'img_user'", ImageView.class);
        target.img_save = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'img_save'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTourFirstFragment target = this.target;
        // Clearing target before the fields means a second unbind() throws here rather than
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later use of them in the fragment
        // would throw NullPointerException.
        target.txt_heading = null;
        target.txt_heading_par = null;
        target.img_first = null;
        target.img_second = null;
        target.img_third = null;
        target.txt_third = null;
        target.txt_first = null;
        target.txt_second = null;
        target.ll_matching = null;
        target.ll_img_main = null;
        target.rl_main = null;
        target.img_user = null;
        target.img_save = null;
    }
}
