/*
 * Connects a UserTourCardFragment to its inflated views. ButterKnife.bind in the fragment finds
 * this class, whose constructor looks up seven views by id, checks their types and writes them
 * into the fragment's fields; unbind() sets those fields back to null.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class UserTourCardFragment_ViewBinding implements Unbinder {
    private UserTourCardFragment target;

    @UiThread
    public UserTourCardFragment_ViewBinding(UserTourCardFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
        // view has another type.
        target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.txtSwipe = Utils.findRequiredViewAsType(source, R.id.txt_swipe, "field 'txtSwipe'", TextView.class);
        target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
        target.rlHand = Utils.findRequiredViewAsType(source, R.id.rl_hand, "field 'rlHand'", RelativeLayout.class);
        target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
        target.imgHand = Utils.findRequiredViewAsType(source, R.id.img_hand, "field 'imgHand'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTourCardFragment target = this.target;
        // A second unbind() throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlImg = null;
        target.imgIcon = null;
        target.txtSwipe = null;
        target.imgCard = null;
        target.rlHand = null;
        target.imgTop = null;
        target.imgHand = null;
    }
}
