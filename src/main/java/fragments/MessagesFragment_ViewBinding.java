package fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.brezaa.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  @UiThread
  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.lvDialogs = Utils.findRequiredViewAsType(source, R.id.lv_dialogs, "field 'lvDialogs'", ListView.class);
    target.txtNoMessage = Utils.findRequiredViewAsType(source, R.id.txt_no_message, "field 'txtNoMessage'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.txtMatches = Utils.findRequiredViewAsType(source, R.id.txt_matches, "field 'txtMatches'", TextView.class);
    target.view_match = Utils.findRequiredView(source, R.id.view_match, "field 'view_match'");
    target.rvNewMatch = Utils.findRequiredViewAsType(source, R.id.rv_new_match, "field 'rvNewMatch'", RecyclerView.class);
    target.txtMessages = Utils.findRequiredViewAsType(source, R.id.txt_messages, "field 'txtMessages'", TextView.class);
    target.llNoMatchData = Utils.findRequiredViewAsType(source, R.id.ll_no_match_data, "field 'llNoMatchData'", LinearLayout.class);
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'imgCircle'", ImageView.class);
    target.imgCircle1 = Utils.findRequiredViewAsType(source, R.id.img_circle1, "field 'imgCircle1'", ImageView.class);
    target.imgCircle2 = Utils.findRequiredViewAsType(source, R.id.img_circle2, "field 'imgCircle2'", ImageView.class);
    target.imgCircle3 = Utils.findRequiredViewAsType(source, R.id.img_circle3, "field 'imgCircle3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svMain = null;
    target.lvDialogs = null;
    target.txtNoMessage = null;
    target.llHeader = null;
    target.txtMatches = null;
    target.view_match = null;
    target.rvNewMatch = null;
    target.txtMessages = null;
    target.llNoMatchData = null;
    target.imgCircle = null;
    target.imgCircle1 = null;
    target.imgCircle2 = null;
    target.imgCircle3 = null;
  }
}
