/*
 * Fills the view fields of LandingFragment from an inflated layout and later releases them. The
 * constructor looks up every field by its resource id while keeping a reference to the fragment.
 * Unbind drops that reference first, then sets each field back to null so the fragment no longer
 * holds views of a destroyed layout. Both are meant to run on the UI thread, and unbind may
 * succeed only once per binding.
 */
package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public class LandingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private LandingFragment target;

  @UiThread
  public LandingFragment_ViewBinding(LandingFragment target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment.
    this.target = target;

    // Lookups throw when an id is missing from source or maps to a view of another type, so the
    // layout must contain every one of these ids with a matching widget class.
    target.imgMoveProfile = Utils.findRequiredViewAsType(source, R.id.img_move_profile, "field 'imgMoveProfile'", ImageView.class);
    target.imgMoveChat = Utils.findRequiredViewAsType(source, R.id.img_move_chat, "field 'imgMoveChat'", ImageView.class);
    target.imgMoveSave = Utils.findRequiredViewAsType(source, R.id.img_move_save, "field 'imgMoveSave'", ImageView.class);
    target.txtSaved = Utils.findRequiredViewAsType(source, R.id.txt_saved, "field 'txtSaved'", TextView.class);
    target.llMoveSave = Utils.findRequiredViewAsType(source, R.id.ll_move_save, "field 'llMoveSave'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.pbLoaderShow = Utils.findRequiredViewAsType(source, R.id.pb_loader_show, "field 'pbLoaderShow'", ProgressBar.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'imgHeart'", ImageView.class);
    // Each image field has its own id; binding one id to two fields would make both point at the
    // same view.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.rlNoCards = Utils.findRequiredViewAsType(source, R.id.rl_no_cards, "field 'rlNoCards'", RelativeLayout.class);
    target.imgSmall = Utils.findRequiredViewAsType(source, R.id.img_small, "field 'imgSmall'", ImageView.class);
    target.imgBig = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'imgBig'", ImageView.class);
    target.txtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'txtHint'", TextView.class);
    target.llCards = Utils.findRequiredViewAsType(source, R.id.ll_cards, "field 'llCards'", LinearLayout.class);
    // csvUsers is typed as the card stack widget from the cardstackview library, so its id must
    // point to that widget class in the layout.
    target.csvUsers = Utils.findRequiredViewAsType(source, R.id.csv_users, "field 'csvUsers'", CardStackView.class);
    target.rlLikeDislike = Utils.findRequiredViewAsType(source, R.id.rl_like_dislike, "field 'rlLikeDislike'", RelativeLayout.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.imgDislike = Utils.findRequiredViewAsType(source, R.id.img_dislike, "field 'imgDislike'", ImageView.class);
    // The containers from llBottom through llDontLike are bound as LinearLayout, so changing their
    // tag in the layout to another type makes binding fail here.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.llDontLike = Utils.findRequiredViewAsType(source, R.id.ll_dont_like, "field 'llDontLike'", LinearLayout.class);
    target.imgLikeDislike = Utils.findRequiredViewAsType(source, R.id.img_like_dislike, "field 'imgLikeDislike'", ImageView.class);
    target.llNoCards = Utils.findRequiredViewAsType(source, R.id.ll_no_cards, "field 'llNoCards'", LinearLayout.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txt_share, "field 'txtShare'", TextView.class);
    target.txtThanks = Utils.findRequiredViewAsType(source, R.id.txt_thanks, "field 'txtThanks'", TextView.class);
    target.rlViewMain = Utils.findRequiredViewAsType(source, R.id.rl_view_main, "field 'rlViewMain'", RelativeLayout.class);
    // Five separate image fields, each with its own id; none of them may be absent.
    target.imgProfileTemp1 = Utils.findRequiredViewAsType(source, R.id.img_profile_temp1, "field 'imgProfileTemp1'", ImageView.class);
    target.imgProfileTemp2 = Utils.findRequiredViewAsType(source, R.id.img_profile_temp2, "field 'imgProfileTemp2'", ImageView.class);
    target.imgProfileTemp3 = Utils.findRequiredViewAsType(source, R.id.img_profile_temp3, "field 'imgProfileTemp3'", ImageView.class);
    target.imgProfileTemp4 = Utils.findRequiredViewAsType(source, R.id.img_profile_temp4, "field 'imgProfileTemp4'", ImageView.class);
    target.imgProfileTemp5 = Utils.findRequiredViewAsType(source, R.id.img_profile_temp5, "field 'imgProfileTemp5'", ImageView.class);
    // view1 to view12 use findRequiredView without a type, so any View subclass matches and only a
    // missing id throws.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.view9 = Utils.findRequiredView(source, R.id.view9, "field 'view9'");
    target.view10 = Utils.findRequiredView(source, R.id.view10, "field 'view10'");
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
    target.view12 = Utils.findRequiredView(source, R.id.view12, "field 'view12'");
    // rlIcebreakers is bound last. Adding a field means adding a lookup here and a matching null
    // assignment in unbind.
    target.rlIcebreakers = Utils.findRequiredViewAsType(source, R.id.rl_icebreakers, "field 'rlIcebreakers'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that this.target can be cleared before the fields are.
    LandingFragment target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Every field set in the constructor is cleared here in the same order, so the fragment keeps
    // no view after unbinding.
    target.imgMoveProfile = null;
    target.imgMoveChat = null;
    target.imgMoveSave = null;
    target.txtSaved = null;
    target.llMoveSave = null;
    target.llProgress = null;
    target.pbLoaderShow = null;
    target.imgHeart = null;
    target.imgProfile = null;
    target.rlNoCards = null;
    target.imgSmall = null;
    target.imgBig = null;
    target.txtHint = null;
    target.llCards = null;
    target.csvUsers = null;
    target.rlLikeDislike = null;
    target.imgLike = null;
    target.imgDislike = null;
    target.llBottom = null;
    target.llLike = null;
    target.llChoose = null;
    target.llDontLike = null;
    target.imgLikeDislike = null;
    target.llNoCards = null;
    target.txtShare = null;
    target.txtThanks = null;
    target.rlViewMain = null;
    target.imgProfileTemp1 = null;
    target.imgProfileTemp2 = null;
    target.imgProfileTemp3 = null;
    target.imgProfileTemp4 = null;
    target.imgProfileTemp5 = null;
    // The untyped fields view1 to view12 are released too, just like the typed ones.
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
    target.view8 = null;
    target.view9 = null;
    target.view10 = null;
    target.view11 = null;
    target.view12 = null;
    // This last clear matches the last lookup. Afterward the binding holds no state except a null
    // target.
    target.rlIcebreakers = null;
  }
}
