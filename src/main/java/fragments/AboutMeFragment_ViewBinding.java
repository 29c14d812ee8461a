/*
 * Connects AboutMeFragment's annotated view fields to views in its inflated layout and later
 * releases them. ButterKnife.bind(fragment, view) constructs this class. Its constructor looks up
 * each view id in the source view, checks the view's type and assigns the matching fragment field.
 * unbind sets every one of those fields back to null. The binder holds the fragment reference only
 * between construction and unbind.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

import customviews.CustomViewFlipper;

public class AboutMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private AboutMeFragment target;

  /**
   * Annotated to run on the main thread, since it reads the view hierarchy.
   */
  @UiThread
  public AboutMeFragment_ViewBinding(AboutMeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, using the third argument to name the field in the message. A layout
    // lacking any of these ids therefore fails at bind time, not at first use.
    target.vfImages = Utils.findRequiredViewAsType(source, R.id.vf_images, "field 'vfImages'", CustomViewFlipper.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtHeightHint = Utils.findRequiredViewAsType(source, R.id.txt_height_hint, "field 'txtHeightHint'", TextView.class);
    target.txtHeightValue = Utils.findRequiredViewAsType(source, R.id.txt_height_value, "field 'txtHeightValue'", TextView.class);
    target.txtBodyValue = Utils.findRequiredViewAsType(source, R.id.txt_body_value, "field 'txtBodyValue'", TextView.class);
    target.txtBodyHint = Utils.findRequiredViewAsType(source, R.id.txt_body_hint, "field 'txtBodyHint'", TextView.class);
    // The only LinearLayout bound; the fragment shows or hides the about block through it and
    // anchors its offline snackbar on it.
    target.llAboutData = Utils.findRequiredViewAsType(source, R.id.ll_about_data, "field 'llAboutData'", LinearLayout.class);
    target.txtWordsHint = Utils.findRequiredViewAsType(source, R.id.txt_words_hint, "field 'txtWordsHint'", TextView.class);
    target.txtWords = Utils.findRequiredViewAsType(source, R.id.txt_words, "field 'txtWords'", TextView.class);
    target.txtGenderHint = Utils.findRequiredViewAsType(source, R.id.txt_gender_hint, "field 'txtGenderHint'", TextView.class);
    target.txtGenderValue = Utils.findRequiredViewAsType(source, R.id.txt_gender_value, "field 'txtGenderValue'", TextView.class);
    target.txtAimHint = Utils.findRequiredViewAsType(source, R.id.txt_aim_hint, "field 'txtAimHint'", TextView.class);
    target.txtAimValue = Utils.findRequiredViewAsType(source, R.id.txt_aim_value, "field 'txtAimValue'", TextView.class);
    target.txtChildrenHint = Utils.findRequiredViewAsType(source, R.id.txt_children_hint, "field 'txtChildrenHint'", TextView.class);
    target.txtChildrenValue = Utils.findRequiredViewAsType(source, R.id.txt_children_value, "field 'txtChildrenValue'", TextView.class);
    target.txtRelationHint = Utils.findRequiredViewAsType(source, R.id.txt_relation_hint, "field 'txtRelationHint'", TextView.class);
    target.txtRelationValue = Utils.findRequiredViewAsType(source, R.id.txt_relation_value, "field 'txtRelationValue'", TextView.class);
    target.txtSmokerHint = Utils.findRequiredViewAsType(source, R.id.txt_smoker_hint, "field 'txtSmokerHint'", TextView.class);
    target.txtSmokerValue = Utils.findRequiredViewAsType(source, R.id.txt_smoker_value, "field 'txtSmokerValue'", TextView.class);
    target.txtCarHint = Utils.findRequiredViewAsType(source, R.id.txt_car_hint, "field 'txtCarHint'", TextView.class);
    target.txtCarValue = Utils.findRequiredViewAsType(source, R.id.txt_car_value, "field 'txtCarValue'", TextView.class);
    target.txtPetsHint = Utils.findRequiredViewAsType(source, R.id.txt_pets_hint, "field 'txtPetsHint'", TextView.class);
    target.txtPetsValue = Utils.findRequiredViewAsType(source, R.id.txt_pets_value, "field 'txtPetsValue'", TextView.class);
    target.txtReligionHint = Utils.findRequiredViewAsType(source, R.id.txt_religion_hint, "field 'txtReligionHint'", TextView.class);
    target.txtReligionValue = Utils.findRequiredViewAsType(source, R.id.txt_religion_value, "field 'txtReligionValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeFragment target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder keeps no reference to the fragment afterwards.
    this.target = null;

    // From here on the fragment's view fields are null, and any fragment code that touches them
    // will throw NullPointerException.
    target.vfImages = null;
    target.txtName = null;
    target.txtLocation = null;
    target.txtDistance = null;
    target.txtHeightHint = null;
    target.txtHeightValue = null;
    target.txtBodyValue = null;
    target.txtBodyHint = null;
    target.llAboutData = null;
    target.txtWordsHint = null;
    target.txtWords = null;
    target.txtGenderHint = null;
    target.txtGenderValue = null;
    target.txtAimHint = null;
    target.txtAimValue = null;
    target.txtChildrenHint = null;
    target.txtChildrenValue = null;
    target.txtRelationHint = null;
    target.txtRelationValue = null;
    target.txtSmokerHint = null;
    target.txtSmokerValue = null;
    target.txtCarHint = null;
    target.txtCarValue = null;
    target.txtPetsHint = null;
    target.txtPetsValue = null;
    target.txtReligionHint = null;
    target.txtReligionValue = null;
  }
}
