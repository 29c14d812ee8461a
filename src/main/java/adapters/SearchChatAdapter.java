/*
 * Lists chat dialogs in a ListView for a search screen and lets the user open or unmatch each one.
 * For each row, getView finds the other participant by comparing the comma-separated participant
 * ids with the stored user_id. It then uses that id to look up the partner's name and picture in
 * the dialog's maps. A tap opens ChatActivity for the dialog and finishes the current activity. A
 * long press shows a confirm dialog; confirming deletes the dialog's Firebase nodes, tells
 * SearchChatActivity, and removes the entry from the shared list.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.ChatActivity;
import com.app.brezaa.R;
import com.app.brezaa.SearchChatActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.util.ArrayList;

import model.ChatDialogModel;

import utils.Utils;

public class SearchChatAdapter extends BaseAdapter {


    private Context con;
    /**
     * The constructor replaces this initial list with the caller's list, so removals made here
     * change the caller's list too.
     */
    ArrayList<ChatDialogModel> mData = new ArrayList<>();
    private LayoutInflater contact_inflate;
    private int mHeight, mWidth;
    private Utils utils;
    SearchChatActivity mSearchChatActivity;

    public SearchChatAdapter(Context con, ArrayList<ChatDialogModel> mData, SearchChatActivity searchChatActivity) {

        this.mData = mData;
        this.con = con;
        contact_inflate = LayoutInflater.from(con);
        utils = new Utils(con);
        // Screen dimensions are read through Utils with 0 as the fallback; with no stored value
        // every derived size here becomes 0.
        mHeight = utils.getInt("height", 0);
        mWidth = utils.getInt("width", 0);
        mSearchChatActivity = searchChatActivity;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up and sized only when a row is first inflated; recycled rows reuse
        // them through the tag.
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout attributes from XML are not
            // applied.
            convertView = contact_inflate.inflate(R.layout.item_search_chat, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .05));
            holder.txtName.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 64);

            holder.view = convertView.findViewById(R.id.view);
            LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view_params.setMargins(mWidth / 4, 0, 0, 0);
            holder.view.setLayoutParams(view_params);

            holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);

            holder.imgProfile = (ImageView) convertView.findViewById(R.id.img_profile);
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams((int) (mWidth / 4.5), (int) (mWidth / 4.5));
            imgParam.setMargins(0, mWidth / 32, 0, mWidth / 32);
            holder.imgProfile.setLayoutParams(imgParam);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatDialogModel chatDialogModel = mData.get(position);

        // The participant that isn't the signed-in user is the chat partner
        String mOtherUserId = null;
        // With participants "a,b" and user_id "a", the loop leaves "b". If several ids differ from
        // user_id the last one wins, and if none differ mOtherUserId stays null.
        String[] participant_ids = chatDialogModel.getParticipant_ids().split(",");

        for (int i = 0; i < participant_ids.length; i++) {
            if (!participant_ids[i].equals(utils.getString("user_id", ""))) {
                mOtherUserId = participant_ids[i];
            }
        }

        // Both the name and picture maps are keyed by participant id.
        holder.txtName.setText(chatDialogModel.getName().get(mOtherUserId));

        if (!TextUtils.isEmpty(chatDialogModel.getProfile_pic().get(mOtherUserId))) {
            Picasso.with(con)
                    .load(chatDialogModel.getProfile_pic().get(mOtherUserId))
                    .resize((int) (mWidth / 4.5), (int) (mWidth / 4.5))
                    .centerCrop()
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_no_dp)
                    .into(holder.imgProfile);
        } else {
            Picasso.with(con)
                    .load(R.drawable.ic_no_dp)
                    .resize((int) (mWidth / 4.5), (int) (mWidth / 4.5))
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(holder.imgProfile);
        }

        // An effectively final copy, so the anonymous listeners can capture the id.
        final String finalMOtherUserId = mOtherUserId;
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(con, ChatActivity.class);
                intent.putExtra("dialog_id", mData.get(position).getChat_dialog_id());
                intent.putExtra("name", mData.get(position).getName().get(finalMOtherUserId));
                // On Lollipop and newer the avatar becomes a shared element named "profile"; older
                // versions get a slide animation instead. Both branches finish the current
                // activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) con, holder.imgProfile, "profile");
                    con.startActivity(intent, options.toBundle());
                    ((Activity) con).finish();
                } else {
                    con.startActivity(intent);
                    ((Activity) con).finish();
                    ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        });
        holder.llMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialogUnMatch(mData.get(position).getChat_dialog_id(), finalMOtherUserId, position);
                // Returning true consumes the long press, so the ordinary click does not also
                // fire.
                return true;
            }
        });

        return convertView;
    }

    /**
     * Builds and shows the unmatch confirmation; nothing is deleted unless the user taps the
     * confirm view.
     */
    void dialogUnMatch(final String dialogId, final String mOtherUserId, final int position) {
        final Dialog mDialog = new Dialog(con);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_logout);
        mDialog.setCanceledOnTouchOutside(true);

        // The dialog is five sixths of the width wide and a third of the height tall, e.g. 900 ×
        // 640 for a 1080 × 1920 size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth - mWidth / 6, mHeight / 3);

        LinearLayout main_lay = (LinearLayout) mDialog.findViewById(R.id.main_lay);
        main_lay.setLayoutParams(params);
        // The background of the dialog_logout layout must be a GradientDrawable for this cast to
        // work.
        GradientDrawable gradientDrawable = (GradientDrawable) main_lay.getBackground();
        gradientDrawable.setCornerRadius(52.0f);

        TextView txtMsg = (TextView) mDialog.findViewById(R.id.txt_msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .05));
        txtMsg.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        // The logout layout is reused for this prompt, with only its message text replaced.
        txtMsg.setText("Are you sure you want to Unmatch?");

        TextView txtCancel = (TextView) mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .04));
        txtCancel.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);

        TextView txtConfirm = (TextView) mDialog.findViewById(R.id.txt_confirm);
        txtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * .04));
        txtConfirm.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);


        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the dialog from both users' chat_dialog_ids, then the Chats and Messages
                // entries under the same dialog id. These removeValue calls are not awaited before
                // the code below runs.
                FirebaseDatabase.getInstance().getReference()
                        .child("Users")
                        .child(utils.getString("user_id", ""))
                        .child("chat_dialog_ids")
                        .child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Users").child(mOtherUserId).child("chat_dialog_ids").child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Chats").child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Messages").child(dialogId).removeValue();
                mSearchChatActivity.unMatchUser(dialogId, mOtherUserId);
                // The position is an int, so this removes the entry at that index rather than an
                // equal object.
                mData.remove(position);
                mDialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }


    /**
     * Holds the looked-up row views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        ImageView imgProfile;

        TextView txtName;

        LinearLayout llMain;

        View view;
    }
}
