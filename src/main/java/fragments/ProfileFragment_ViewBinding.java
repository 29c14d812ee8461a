/*
 * Connects a ProfileFragment to its layout. The constructor looks up each view by id in source and
 * stores it in a fragment field, and unbind nulls the same 45 fields again. Most lookups also
 * check the view's class; five fields typed only as View use a lookup without that check. The
 * constructor must run on the UI thread with the inflated layout, and unbind may be called only
 * once.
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

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; it is null after unbind, which is how a repeated unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Each lookup throws if its id is absent from source. Typed lookups also throw if the view is of
   * another class. The quoted text names the failing field in that error.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'txtHeading'", TextView.class);
    // Field names and ids differ here: llSettings is bound to id ll_back and llHome to id
    // ll_option. When editing the layout, search by id rather than by field name.
    target.llSettings = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llSettings'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llHome'", LinearLayout.class);
    target.imgOption = Utils.findRequiredViewAsType(source, R.id.img_option, "field 'imgOption'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
    // The profile slot binds five views in order: a relative layout, an inner linear layout, the
    // image, a progress bar and a delete image. The numbered slots below repeat this order with
    // suffixes 1 to 5.
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.pbLoadProfile = Utils.findRequiredViewAsType(source, R.id.pb_load_profile, "field 'pbLoadProfile'", ProgressBar.class);
    target.imgDelProfile = Utils.findRequiredViewAsType(source, R.id.img_del_profile, "field 'imgDelProfile'", ImageView.class);
    // First numbered slot. Its ids follow the pattern rl_imgN, ll_picsN, img_N, pb_load_N and
    // img_del_N.
    target.rlImg1 = Utils.findRequiredViewAsType(source, R.id.rl_img1, "field 'rlImg1'", RelativeLayout.class);
    target.llPics1 = Utils.findRequiredViewAsType(source, R.id.ll_pics1, "field 'llPics1'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.pbLoad1 = Utils.findRequiredViewAsType(source, R.id.pb_load_1, "field 'pbLoad1'", ProgressBar.class);
    target.imgDel1 = Utils.findRequiredViewAsType(source, R.id.img_del_1, "field 'imgDel1'", ImageView.class);
    target.rlImg2 = Utils.findRequiredViewAsType(source, R.id.rl_img2, "field 'rlImg2'", RelativeLayout.class);
    target.llPics2 = Utils.findRequiredViewAsType(source, R.id.ll_pics2, "field 'llPics2'", LinearLayout.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.pbLoad2 = Utils.findRequiredViewAsType(source, R.id.pb_load_2, "field 'pbLoad2'", ProgressBar.class);
    target.imgDel2 = Utils.findRequiredViewAsType(source, R.id.img_del_2, "field 'imgDel2'", ImageView.class);
    target.rlImg3 = Utils.findRequiredViewAsType(source, R.id.rl_img3, "field 'rlImg3'", RelativeLayout.class);
    target.llPics3 = Utils.findRequiredViewAsType(source, R.id.ll_pics3, "field 'llPics3'", LinearLayout.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.pbLoad3 = Utils.findRequiredViewAsType(source, R.id.pb_load_3, "field 'pbLoad3'", ProgressBar.class);
    target.imgDel3 = Utils.findRequiredViewAsType(source, R.id.img_del_3, "field 'imgDel3'", ImageView.class);
    // Slots 4 and 5 follow the same id pattern as slots 1 to 3.
    target.rlImg4 = Utils.findRequiredViewAsType(source, R.id.rl_img4, "field 'rlImg4'", RelativeLayout.class);
    target.llPics4 = Utils.findRequiredViewAsType(source, R.id.ll_pics4, "field 'llPics4'", LinearLayout.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    target.pbLoad4 = Utils.findRequiredViewAsType(source, R.id.pb_load_4, "field 'pbLoad4'", ProgressBar.class);
    target.imgDel4 = Utils.findRequiredViewAsType(source, R.id.img_del_4, "field 'imgDel4'", ImageView.class);
    target.rlImg5 = Utils.findRequiredViewAsType(source, R.id.rl_img5, "field 'rlImg5'", RelativeLayout.class);
    target.llPics5 = Utils.findRequiredViewAsType(source, R.id.ll_pics5, "field 'llPics5'", LinearLayout.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
    target.pbLoad5 = Utils.findRequiredViewAsType(source, R.id.pb_load_5, "field 'pbLoad5'", ProgressBar.class);
    target.imgDel5 = Utils.findRequiredViewAsType(source, R.id.img_del_5, "field 'imgDel5'", ImageView.class);
    // These five use findRequiredView, which returns a plain View without the class check, so any
    // view type with the matching id is accepted.
    target.viewLeftProfile = Utils.findRequiredView(source, R.id.view_left_profile, "field 'viewLeftProfile'");
    target.viewProfile = Utils.findRequiredView(source, R.id.view_profile, "field 'viewProfile'");
    target.view_1 = Utils.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_3 = Utils.findRequiredView(source, R.id.view_3, "field 'view_3'");
    // The last three lookups bind txtAbout, txtChoose and txtInterests to ids of the same names in
    // snake case.
    target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", TextView.class);
    target.txtChoose = Utils.findRequiredViewAsType(source, R.id.txt_choose, "field 'txtChoose'", TextView.class);
    target.txtInterests = Utils.findRequiredViewAsType(source, R.id.txt_interests, "field 'txtInterests'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 45 fields set in the constructor is nulled here in the same order. A field added
    // there must be added here too, or the fragment keeps a stale view.
    target.txtHeading = null;
    target.llSettings = null;
    target.imgBack = null;
    target.llHome = null;
    target.imgOption = null;
    target.llMain = null;
    target.llPics = null;
    target.rlProfile = null;
    target.llProfile = null;
    target.imgProfile = null;
    target.pbLoadProfile = null;
    target.imgDelProfile = null;
    target.rlImg1 = null;
    target.llPics1 = null;
    target.img1 = null;
    target.pbLoad1 = null;
    target.imgDel1 = null;
    target.rlImg2 = null;
    target.llPics2 = null;
    target.img2 = null;
    target.pbLoad2 = null;
    target.imgDel2 = null;
    target.rlImg3 = null;
    target.llPics3 = null;
    target.img3 = null;
    target.pbLoad3 = null;
    target.imgDel3 = null;
    target.rlImg4 = null;
    target.llPics4 = null;
    target.img4 = null;
    target.pbLoad4 = null;
    target.imgDel4 = null;
    target.rlImg5 = null;
    target.llPics5 = null;
    target.img5 = null;
    target.pbLoad5 = null;
    target.imgDel5 = null;
    target.viewLeftProfile = null;
    target.viewProfile = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.txtAbout = null;
    target.txtChoose = null;
    target.txtInterests = null;
  }
}
