/*
 * Shows a dialog that cannot be cancelled, telling the user they are blocked, and when its button
 * is pressed it wipes local state and restarts the app at SplashActivity. Creating an instance is
 * enough to show it, because the constructor calls showDialog. The click handler dismisses the
 * dialog and then calls moveToSplash. That method removes Firebase listeners, deletes the database
 * tables and clears stored preferences. It then launches the splash screen and ends the process.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.R;
import com.app.brezaa.SplashActivity;

import database.Db;

import utils.FirebaseListeners;
import utils.Utils;

public class UserBlockedDialog {

    public Context mContext;
    public int mWidth;
    Utils utils;
    Db db;

    public UserBlockedDialog(Context context) {
        mContext = context;

        utils = new Utils(context);
        db = new Db(context);
        // Stored screen width in pixels, defaulting to 0; if it was never saved, every size
        // derived below becomes 0.
        mWidth = utils.getInt("width", 0);

        showDialog();
    }

    public void showDialog() {

        final Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.blocked, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back presses and taps outside cannot close it, so the button is the only way out.
        dialog.setCancelable(false);

        TextView txtBlock = (TextView) view.findViewById(R.id.txt_block_mess);
        // Paddings scale with width; at 1080 px this is 33 left and right, 60 top and 49 bottom,
        // with text of 64.8 px.
        txtBlock.setPadding(mWidth / 32, mWidth / 18, mWidth / 32, mWidth / 22);
        txtBlock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mWidth * 0.06));

        Button btn = (Button) view.findViewById(R.id.btn_block);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);
        btn.setLayoutParams(params);
        btn.setPadding(mWidth / 32, mWidth / 22, mWidth / 32, mWidth / 22);

        dialog.show();

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                moveToSplash();
            }
        });
    }

    public void moveToSplash() {

        // Listeners go first so nothing writes into the tables being deleted on the next line.
        FirebaseListeners.getInstance().removeAllListeners();
        db.deleteAllTables();
        utils.clear_shf();

        Intent i = new Intent(mContext, SplashActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(i);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        // Ends the whole process right after the launch request, discarding any in-memory state of
        // the current session.
        System.exit(2);
    }
}
