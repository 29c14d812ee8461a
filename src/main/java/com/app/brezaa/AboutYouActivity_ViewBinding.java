/*
 * Binds AboutYouActivity's view fields to the views with matching ids in its layout, and clears
 * them again. The constructor looks up each id under a root view and casts it to the field's type,
 * and unbind nulls every field the constructor set. Binding must come after the layout is
 * inflated, because the lookups search existing views. unbind works once per binding, because it
 * clears target.
 */
package com.app.brezaa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutYouActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * undone, which unbind checks before it touches the activity.
   */
  private AboutYouActivity target;

  @UiThread
  public AboutYouActivity_ViewBinding(AboutYouActivity target) {
    // Searches from the window's decor view, so it finds ids anywhere in the activity's content;
    // setContentView must already have run, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutYouActivity_ViewBinding(AboutYouActivity target, View source) {
    // The source may be any view that contains all the ids listed below, not only the decor view.
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class; a missing id or
    // a view of another type throws, and the quoted field text names the field in that error, so a
    // layout change fails here at bind time rather than later as a null field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Top bar: the back and option controls each come as an image plus the LinearLayout around it,
    // with the heading text between them.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // From here each profile attribute is bound as three views (a row layout, a hint text and a
    // value text), in the order llGender, llAim, llBody, llChildren, llHeight, llMarital,
    // llRelationship, llReligion, llSmoker, llEtnicity, llCar, llPets.
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.txtGenderHint = Utils.findRequiredViewAsType(source, R.id.txt_gender_hint, "field 'txtGenderHint'", TextView.class);
    target.txtGenderValue = Utils.findRequiredViewAsType(source, R.id.txt_gender_value, "field 'txtGenderValue'", TextView.class);
    target.llAim = Utils.findRequiredViewAsType(source, R.id.ll_aim, "field 'llAim'", LinearLayout.class);
    target.txtAimHint = Utils.findRequiredViewAsType(source, R.id.txt_aim_hint, "field 'txtAimHint'", TextView.class);
    target.txtAimValue = Utils.findRequiredViewAsType(source, R.id.txt_aim_value, "field 'txtAimValue'", TextView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    target.txtBodyHint = Utils.findRequiredViewAsType(source, R.id.txt_body_hint, "field 'txtBodyHint'", TextView.class);
    target.txtBodyValue = Utils.findRequiredViewAsType(source, R.id.txt_body_value, "field 'txtBodyValue'", TextView.class);
    target.llChildren = Utils.findRequiredViewAsType(source, R.id.ll_children, "field 'llChildren'", LinearLayout.class);
    target.txtChildrenHint = Utils.findRequiredViewAsType(source, R.id.txt_children_hint, "field 'txtChildrenHint'", TextView.class);
    target.txtChildrenValue = Utils.findRequiredViewAsType(source, R.id.txt_children_value, "field 'txtChildrenValue'", TextView.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.txtHeightHint = Utils.findRequiredViewAsType(source, R.id.txt_height_hint, "field 'txtHeightHint'", TextView.class);
    target.txtHeightValue = Utils.findRequiredViewAsType(source, R.id.txt_height_value, "field 'txtHeightValue'", TextView.class);
    target.llMarital = Utils.findRequiredViewAsType(source, R.id.ll_marital, "field 'llMarital'", LinearLayout.class);
    target.txtMaritalHint = Utils.findRequiredViewAsType(source, R.id.txt_marital_hint, "field 'txtMaritalHint'", TextView.class);
    target.txtMaritalValue = Utils.findRequiredViewAsType(source, R.id.txt_marital_value, "field 'txtMaritalValue'", TextView.class);
    target.llRelationship = Utils.findRequiredViewAsType(source, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    target.txtRelationHint = Utils.findRequiredViewAsType(source, R.id.txt_relation_hint, "field 'txtRelationHint'", TextView.class);
    target.txtRelationValue = Utils.findRequiredViewAsType(source, R.id.txt_relation_value, "field 'txtRelationValue'", TextView.class);
    target.llReligion = Utils.findRequiredViewAsType(source, R.id.ll_religion, "field 'llReligion'", LinearLayout.class);
    // The field names and the ids both spell Religon while the row layout spells llReligion; a
    // rename must change the id, this line and the activity field together.
    target.txtReligonHint = Utils.findRequiredViewAsType(source, R.id.txt_religon_hint, "field 'txtReligonHint'", TextView.class);
    target.txtReligonValue = Utils.findRequiredViewAsType(source, R.id.txt_religon_value, "field 'txtReligonValue'", TextView.class);
    target.llSmoker = Utils.findRequiredViewAsType(source, R.id.ll_smoker, "field 'llSmoker'", LinearLayout.class);
    target.txtSmokerHint = Utils.findRequiredViewAsType(source, R.id.txt_smoker_hint, "field 'txtSmokerHint'", TextView.class);
    target.txtSmokerValue = Utils.findRequiredViewAsType(source, R.id.txt_smoker_value, "field 'txtSmokerValue'", TextView.class);
    target.llEtnicity = Utils.findRequiredViewAsType(source, R.id.ll_etnicity, "field 'llEtnicity'", LinearLayout.class);
    target.txtEtnicityHint = Utils.findRequiredViewAsType(source, R.id.txt_etnicity_hint, "field 'txtEtnicityHint'", TextView.class);
    target.txtEtnicityValue = Utils.findRequiredViewAsType(source, R.id.txt_etnicity_value, "field 'txtEtnicityValue'", TextView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.txtCarHint = Utils.findRequiredViewAsType(source, R.id.txt_car_hint, "field 'txtCarHint'", TextView.class);
    target.txtCarValue = Utils.findRequiredViewAsType(source, R.id.txt_car_value, "field 'txtCarValue'", TextView.class);
    target.llPets = Utils.findRequiredViewAsType(source, R.id.ll_pets, "field 'llPets'", LinearLayout.class);
    target.txtPetsHint = Utils.findRequiredViewAsType(source, R.id.txt_pets_hint, "field 'txtPetsHint'", TextView.class);
    target.txtPetsValue = Utils.findRequiredViewAsType(source, R.id.txt_pets_value, "field 'txtPetsValue'", TextView.class);
    // The editable text and the text views after it are bound the same way, so each must exist in
    // the layout with exactly this type.
    target.edAbout = Utils.findRequiredViewAsType(source, R.id.ed_about, "field 'edAbout'", EditText.class);
    target.txtWords = Utils.findRequiredViewAsType(source, R.id.txt_words, "field 'txtWords'", TextView.class);
    target.txtYour = Utils.findRequiredViewAsType(source, R.id.txt_your, "field 'txtYour'", TextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.txt_update, "field 'txtUpdate'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutYouActivity target = this.target;
    // target is copied into a local first, so the nulling below still reaches the activity after
    // the field is cleared; a second call finds null and throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields makes any repeated unbind fail fast rather than run again.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no reference to the
    // old view tree; a field added to the constructor must also be added to this list, or that
    // view stays referenced.
    target.imgBack = null;
    target.llBack = null;
    target.txtHeading = null;
    target.imgOption = null;
    target.llOption = null;
    target.llMain = null;
    target.llGender = null;
    target.txtGenderHint = null;
    target.txtGenderValue = null;
    target.llAim = null;
    target.txtAimHint = null;
    target.txtAimValue = null;
    target.llBody = null;
    target.txtBodyHint = null;
    target.txtBodyValue = null;
    target.llChildren = null;
    target.txtChildrenHint = null;
    target.txtChildrenValue = null;
    target.llHeight = null;
    target.txtHeightHint = null;
    target.txtHeightValue = null;
    target.llMarital = null;
    target.txtMaritalHint = null;
    target.txtMaritalValue = null;
    target.llRelationship = null;
    target.txtRelationHint = null;
    target.txtRelationValue = null;
    target.llReligion = null;
    target.txtReligonHint = null;
    target.txtReligonValue = null;
    target.llSmoker = null;
    target.txtSmokerHint = null;
    target.txtSmokerValue = null;
    target.llEtnicity = null;
    target.txtEtnicityHint = null;
    target.txtEtnicityValue = null;
    target.llCar = null;
    target.txtCarHint = null;
    target.txtCarValue = null;
    target.llPets = null;
    target.txtPetsHint = null;
    target.txtPetsValue = null;
    target.edAbout = null;
    target.txtWords = null;
    target.txtYour = null;
    target.txtSave = null;
    target.txtCancel = null;
    target.txtUpdate = null;
    target.llEdit = null;
  }
}
