/*
 * Binds the help row's container, question text and divider into a myHolder by resource id, and
 * clears them in unbind, which throws if called a second time.
 */
package adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class HelpAdapter$myHolder_ViewBinding implements Unbinder {
  private HelpAdapter.myHolder target;

  @UiThread
  public HelpAdapter$myHolder_ViewBinding(HelpAdapter.myHolder target, View source) {
    this.target = target;

    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.txt_ques = Utils.findRequiredViewAsType(source, R.id.txt_qus, "field 'txt_ques'", TextView.class);
    // The divider is bound as a plain View, so no type cast is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAdapter.myHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.txt_ques = null;
    target.view = null;
  }
}
