/*
 * Connects a PersonalityInterestsFragment to the views of its layout. The constructor finds each
 * view by id in the given source view and writes it into the matching fragment field. unbind
 * writes null back into the same fields in the same order. The constructor must run on the UI
 * thread after the layout is inflated and before the fragment reads these fields; after unbind
 * they are null again.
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

public class PersonalityInterestsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PersonalityInterestsFragment target;

  /**
   * Each lookup fails fast. It throws if the id is absent from source or the view is not of the
   * stated class, naming the field from the quoted description. A layout change that drops an id
   * therefore surfaces here rather than as a null field later.
   */
  @UiThread
  public PersonalityInterestsFragment_ViewBinding(PersonalityInterestsFragment target,
      View source) {
    this.target = target;

    target.imgOwn = Utils.findRequiredViewAsType(source, R.id.img_own, "field 'imgOwn'", ImageView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.img_other, "field 'imgOther'", ImageView.class);
    // This first group has only four fields: a compatible container, a filled container and two
    // texts, with no row container or label of its own.
    target.llCompatible = Utils.findRequiredViewAsType(source, R.id.ll_compatible, "field 'llCompatible'", LinearLayout.class);
    target.llFilled = Utils.findRequiredViewAsType(source, R.id.ll_filled, "field 'llFilled'", LinearLayout.class);
    target.txtCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_compatible_per, "field 'txtCompatiblePer'", TextView.class);
    target.txtCompatible = Utils.findRequiredViewAsType(source, R.id.txt_compatible, "field 'txtCompatible'", TextView.class);
    // The like, sometimes, don't-like and no-match groups each bind six views in one order: row
    // container, label, compatible container, filled container, percentage text and plain text.
    // Here the label field is txtLoveLike, bound to id txt_love_like.
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.txtLoveLike = Utils.findRequiredViewAsType(source, R.id.txt_love_like, "field 'txtLoveLike'", TextView.class);
    target.llLikeCompatible = Utils.findRequiredViewAsType(source, R.id.ll_like_compatible, "field 'llLikeCompatible'", LinearLayout.class);
    target.llLikeFilled = Utils.findRequiredViewAsType(source, R.id.ll_like_filled, "field 'llLikeFilled'", LinearLayout.class);
    target.txtLikeCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_like_compatible_per, "field 'txtLikeCompatiblePer'", TextView.class);
    target.txtLikeCompatible = Utils.findRequiredViewAsType(source, R.id.txt_like_compatible, "field 'txtLikeCompatible'", TextView.class);
    // Same six-view shape as the group above, using ids prefixed ll_sometimes and txt_sometimes.
    target.llSometimes = Utils.findRequiredViewAsType(source, R.id.ll_sometimes, "field 'llSometimes'", LinearLayout.class);
    target.txtSometimes = Utils.findRequiredViewAsType(source, R.id.txt_sometimes, "field 'txtSometimes'", TextView.class);
    target.llSometimesCompatible = Utils.findRequiredViewAsType(source, R.id.ll_sometimes_compatible, "field 'llSometimesCompatible'", LinearLayout.class);
    target.llSometimesFilled = Utils.findRequiredViewAsType(source, R.id.ll_sometimes_filled, "field 'llSometimesFilled'", LinearLayout.class);
    target.txtSometimesCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_sometimes_compatible_per, "field 'txtSometimesCompatiblePer'", TextView.class);
    target.txtSometimesCompatible = Utils.findRequiredViewAsType(source, R.id.txt_sometimes_compatible, "field 'txtSometimesCompatible'", TextView.class);
    // Same six-view shape, with ids built on the dont_like prefix.
    target.llDontLike = Utils.findRequiredViewAsType(source, R.id.ll_dont_like, "field 'llDontLike'", LinearLayout.class);
    target.txtDontLike = Utils.findRequiredViewAsType(source, R.id.txt_dont_like, "field 'txtDontLike'", TextView.class);
    target.llDontLikeCompatible = Utils.findRequiredViewAsType(source, R.id.ll_dont_like_compatible, "field 'llDontLikeCompatible'", LinearLayout.class);
    target.llDontLikeFilled = Utils.findRequiredViewAsType(source, R.id.ll_dont_like_filled, "field 'llDontLikeFilled'", LinearLayout.class);
    target.txtDontLikeCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_dont_like_compatible_per, "field 'txtDontLikeCompatiblePer'", TextView.class);
    target.txtDontLikeCompatible = Utils.findRequiredViewAsType(source, R.id.txt_dont_like_compatible, "field 'txtDontLikeCompatible'", TextView.class);
    // Last six-view group, with ids built on the no_match prefix.
    target.llNoMatch = Utils.findRequiredViewAsType(source, R.id.ll_no_match, "field 'llNoMatch'", LinearLayout.class);
    target.txtNoMatch = Utils.findRequiredViewAsType(source, R.id.txt_no_match, "field 'txtNoMatch'", TextView.class);
    target.llNoMatchCompatible = Utils.findRequiredViewAsType(source, R.id.ll_no_match_compatible, "field 'llNoMatchCompatible'", LinearLayout.class);
    target.llNoMatchFilled = Utils.findRequiredViewAsType(source, R.id.ll_no_match_filled, "field 'llNoMatchFilled'", LinearLayout.class);
    target.txtNoMatchCompatiblePer = Utils.findRequiredViewAsType(source, R.id.txt_no_match_compatible_per, "field 'txtNoMatchCompatiblePer'", TextView.class);
    target.txtNoMatchCompatible = Utils.findRequiredViewAsType(source, R.id.txt_no_match_compatible, "field 'txtNoMatchCompatible'", TextView.class);
    // Summary area: an outer relative layout, two inner linear layouts and three text views.
    target.rlSummaryMain = Utils.findRequiredViewAsType(source, R.id.rl_summary_main, "field 'rlSummaryMain'", RelativeLayout.class);
    target.llInnerMain = Utils.findRequiredViewAsType(source, R.id.ll_inner_main, "field 'llInnerMain'", LinearLayout.class);
    target.llTotalSummary = Utils.findRequiredViewAsType(source, R.id.ll_total_summary, "field 'llTotalSummary'", LinearLayout.class);
    target.txtMatchSummary = Utils.findRequiredViewAsType(source, R.id.txt_match_summary, "field 'txtMatchSummary'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    target.txtResultTotal = Utils.findRequiredViewAsType(source, R.id.txt_result_total, "field 'txtResultTotal'", TextView.class);
    // Six further text views bound by id; txtVeryGood maps to id txt_verygood.
    target.txt20 = Utils.findRequiredViewAsType(source, R.id.txt_20, "field 'txt20'", TextView.class);
    target.txt30 = Utils.findRequiredViewAsType(source, R.id.txt_30, "field 'txt30'", TextView.class);
    target.txt50 = Utils.findRequiredViewAsType(source, R.id.txt_50, "field 'txt50'", TextView.class);
    target.txtGood = Utils.findRequiredViewAsType(source, R.id.txt_good, "field 'txtGood'", TextView.class);
    target.txtVeryGood = Utils.findRequiredViewAsType(source, R.id.txt_verygood, "field 'txtVeryGood'", TextView.class);
    target.txtExceptional = Utils.findRequiredViewAsType(source, R.id.txt_exceptional, "field 'txtExceptional'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalityInterestsFragment target = this.target;
    // Guards against a second unbind. The first call nulls target, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable while its fields are cleared below.
    this.target = null;

    // All 42 fields assigned in the constructor are set back to null, in the same order. A field
    // added to the constructor must be added here too.
    target.imgOwn = null;
    target.imgOther = null;
    target.llCompatible = null;
    target.llFilled = null;
    target.txtCompatiblePer = null;
    target.txtCompatible = null;
    target.llLike = null;
    target.txtLoveLike = null;
    target.llLikeCompatible = null;
    target.llLikeFilled = null;
    target.txtLikeCompatiblePer = null;
    target.txtLikeCompatible = null;
    target.llSometimes = null;
    target.txtSometimes = null;
    target.llSometimesCompatible = null;
    target.llSometimesFilled = null;
    target.txtSometimesCompatiblePer = null;
    target.txtSometimesCompatible = null;
    target.llDontLike = null;
    target.txtDontLike = null;
    target.llDontLikeCompatible = null;
    target.llDontLikeFilled = null;
    target.txtDontLikeCompatiblePer = null;
    target.txtDontLikeCompatible = null;
    target.llNoMatch = null;
    target.txtNoMatch = null;
    target.llNoMatchCompatible = null;
    target.llNoMatchFilled = null;
    target.txtNoMatchCompatiblePer = null;
    target.txtNoMatchCompatible = null;
    target.rlSummaryMain = null;
    target.llInnerMain = null;
    target.llTotalSummary = null;
    target.txtMatchSummary = null;
    target.txtResult = null;
    target.txtResultTotal = null;
    target.txt20 = null;
    target.txt30 = null;
    target.txt50 = null;
    target.txtGood = null;
    target.txtVeryGood = null;
    target.txtExceptional = null;
  }
}
