/*
 * Connects the @BindView fields of SettingActivity to the views they name and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. Each field is found by its id, with a cast to the field's type
 * where needed. A missing view raises an error naming the field, using the string passed with each
 * lookup. unbind nulls every field it set and then refuses a second call.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the binding as
     * released.
     */
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Assigns the package-private fields of SettingActivity directly, which is possible
        // because both classes are in the same package.
        target.imgback = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgback'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'title'", TextView.class);
        target.img_user = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'img_user'", RoundedImageView.class);
        target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", TextView.class);
        target.llOuter = Utils.findRequiredViewAsType(source, R.id.ll_outer, "field 'llOuter'", LinearLayout.class);
        target.ll_match_filter = Utils.findRequiredViewAsType(source, R.id.ll_match_filter, "field 'll_match_filter'", LinearLayout.class);
        target.ll_notification = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'll_notification'", LinearLayout.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.ll_help = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'll_help'", LinearLayout.class);
        target.ll_user_feedback = Utils.findRequiredViewAsType(source, R.id.ll_user_feedback, "field 'll_user_feedback'", LinearLayout.class);
        target.ll_user_tour = Utils.findRequiredViewAsType(source, R.id.ll_user_tour, "field 'll_user_tour'", LinearLayout.class);
        target.txt_set_1 = Utils.findRequiredViewAsType(source, R.id.setting1, "field 'txt_set_1'", TextView.class);
        target.txt_set_2 = Utils.findRequiredViewAsType(source, R.id.setting2, "field 'txt_set_2'", TextView.class);
        target.txt_set_3 = Utils.findRequiredViewAsType(source, R.id.setting3, "field 'txt_set_3'", TextView.class);
        target.txt_set_4 = Utils.findRequiredViewAsType(source, R.id.setting4, "field 'txt_set_4'", TextView.class);
        target.txt_set_5 = Utils.findRequiredViewAsType(source, R.id.setting5, "field 'txt_set_5'", TextView.class);
        target.txt_set_6 = Utils.findRequiredViewAsType(source, R.id.setting6, "field 'txt_set_6'", TextView.class);
        // The separators are stored as plain View, so no cast is needed.
        target.seprator1 = Utils.findRequiredView(source, R.id.seprator1, "field 'seprator1'");
        target.seprator2 = Utils.findRequiredView(source, R.id.seprator2, "field 'seprator2'");
        target.seprator3 = Utils.findRequiredView(source, R.id.seprator3, "field 'seprator3'");
        target.seprator4 = Utils.findRequiredView(source, R.id.seprator4, "field 'seprator4'");
        target.seprator5 = Utils.findRequiredView(source, R.id.seprator5, "field 'seprator5'");
        target.seprator6 = Utils.findRequiredView(source, R.id.seprator6, "field 'seprator6'");
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind on the same binding throws IllegalStateException, because target was
        // already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field set by the constructor, so the activity no longer holds view
        // references after unbinding.
        target.imgback = null;
        target.title = null;
        target.img_user = null;
        target.txt_username = null;
        target.llOuter = null;
        target.ll_match_filter = null;
        target.ll_notification = null;
        target.ll_share = null;
        target.ll_help = null;
        target.ll_user_feedback = null;
        target.ll_user_tour = null;
        target.txt_set_1 = null;
        target.txt_set_2 = null;
        target.txt_set_3 = null;
        target.txt_set_4 = null;
        target.txt_set_5 = null;
        target.txt_set_6 = null;
        target.seprator1 = null;
        target.seprator2 = null;
        target.seprator3 = null;
        target.seprator4 = null;
        target.seprator5 = null;
        target.seprator6 = null;
        target.llBack = null;
    }
}
