/*
 * Connects MatchFilterActivity's annotated fields to real views. The constructors look up each id
 * under a root view and assign the result to the matching activity field. unbind later clears
 * those fields, and it may run only once per binding.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class MatchFilterActivity_ViewBinding implements Unbinder {
  private MatchFilterActivity target;

  @UiThread
  public MatchFilterActivity_ViewBinding(MatchFilterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchFilterActivity_ViewBinding(MatchFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class, and it
    // puts the quoted field description into that error message.
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'title'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.rl_women = Utils.findRequiredViewAsType(source, R.id.rl_women, "field 'rl_women'", RelativeLayout.class);
    target.rl_men = Utils.findRequiredViewAsType(source, R.id.rl_men, "field 'rl_men'", RelativeLayout.class);
    target.txtWomen = Utils.findRequiredViewAsType(source, R.id.txt_women, "field 'txtWomen'", TextView.class);
    target.txtMen = Utils.findRequiredViewAsType(source, R.id.txt_men, "field 'txtMen'", TextView.class);
    target.txt_show_me = Utils.findRequiredViewAsType(source, R.id.txt_show_me, "field 'txt_show_me'", TextView.class);
    target.txt_age_range = Utils.findRequiredViewAsType(source, R.id.txt_age_range, "field 'txt_age_range'", TextView.class);
    target.txt_distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txt_distance'", TextView.class);
    target.txt_done = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txt_done'", TextView.class);
    target.txt_plus = Utils.findRequiredViewAsType(source, R.id.txt_plus, "field 'txt_plus'", TextView.class);
    target.txtPlusDis = Utils.findRequiredViewAsType(source, R.id.txt_plus_dis, "field 'txtPlusDis'", TextView.class);
    // Fetched as a plain View, so no type cast or type check is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ll_distance_main = Utils.findRequiredViewAsType(source, R.id.ll_distance_main, "field 'll_distance_main'", LinearLayout.class);
    // Only the raw RangeSeekBar class is checked; the Integer type argument of the field is not
    // verified at runtime.
    target.ageSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_age, "field 'ageSeekBar'", RangeSeekBar.class);
    target.distanceSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_distance, "field 'distanceSeekBar'", RangeSeekBar.class);
    target.switchWomen = Utils.findRequiredViewAsType(source, R.id.switch_women, "field 'switchWomen'", SwitchCompat.class);
    target.switchMen = Utils.findRequiredViewAsType(source, R.id.switch_men, "field 'switchMen'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFilterActivity target = this.target;
    // A second unbind on the same binding fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the activity's bound fields are null after unbind, so
    // any later use of them throws NullPointerException.
    target.llOption = null;
    target.llBack = null;
    target.imgOption = null;
    target.title = null;
    target.cardview = null;
    target.ll_main = null;
    target.rl_women = null;
    target.rl_men = null;
    target.txtWomen = null;
    target.txtMen = null;
    target.txt_show_me = null;
    target.txt_age_range = null;
    target.txt_distance = null;
    target.txt_done = null;
    target.txt_plus = null;
    target.txtPlusDis = null;
    target.view = null;
    target.ll_distance_main = null;
    target.ageSeekBar = null;
    target.distanceSeekBar = null;
    target.switchWomen = null;
    target.switchMen = null;
  }
}
