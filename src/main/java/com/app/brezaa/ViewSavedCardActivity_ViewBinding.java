/*
 * Connects sixteen views of the saved card screen to fields of a ViewSavedCardActivity and clears
 * them again. The one-argument constructor takes the activity's window decor view as the root and
 * passes it to the two-argument constructor, which finds each view by id and checks its type
 * before assigning it. These fields must be set before the activity's layout and listener code
 * runs, since that code dereferences them directly. unbind drops the target reference and nulls
 * the same sixteen fields, so any later use of those views fails.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import customviews.CirclePageIndicator;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class ViewSavedCardActivity_ViewBinding implements Unbinder {
  private ViewSavedCardActivity target;

  @UiThread
  public ViewSavedCardActivity_ViewBinding(ViewSavedCardActivity target) {
    // The decor view contains the whole content layout, so each id below is found from this root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewSavedCardActivity_ViewBinding(ViewSavedCardActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the error text names the field, so
    // layout and activity must stay in step.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.imgSave = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'imgSave'", ImageView.class);
    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
    // The pager is looked up as the VerticalViewPager type that the activity's touch listener and
    // indicator expect.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.vertical_viewpager, "field 'viewpager'", VerticalViewPager.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // The field is called txtTitle but is bound to the view with id txt_heading.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtTitle'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.imgLikeDislike = Utils.findRequiredViewAsType(source, R.id.img_like_dislike, "field 'imgLikeDislike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewSavedCardActivity target = this.target;
    // A second unbind throws instead of clearing an activity whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.llOption = null;
    target.imgOption = null;
    target.llCompatible = null;
    target.llData = null;
    target.llFilled = null;
    target.txtCompatible = null;
    target.txtCompatiblePer = null;
    target.imgSave = null;
    target.cvMain = null;
    target.viewpager = null;
    target.rlMain = null;
    target.txtName = null;
    target.txtTitle = null;
    target.circleIndicator = null;
    target.imgLikeDislike = null;
  }
}
