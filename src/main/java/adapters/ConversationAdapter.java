/*
 * Shows chat conversations in a list, one row per key in matchKeys, each key looking up a
 * ChatDialogModel in mData. getView inflates a row or reuses a recycled one, sizes its views in
 * pixels from the stored screen width and height, then fills in the other participant's name and
 * photo, the last message and its time, a colour-coded compatibility badge and an unread
 * indicator. A tap opens ChatActivity for that dialog. A long press, when online, shows a
 * confirmation dialog whose confirm button tells MessagesFragment to unmatch and removes the
 * dialog's Firebase records. The constructor keeps the caller's map and key list themselves, not
 * copies.
 */
package adapters;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.brezaa.ChatActivity;
import com.app.brezaa.R;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import fragments.MessagesFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import model.ChatDialogModel;

import utils.Connection_Detector;
import utils.Constants;
import utils.Utils;

public class ConversationAdapter extends BaseAdapter {
    private Context con;
    private LayoutInflater contact_inflate;
    /**
     * Conversation models keyed by the strings in matchKeys; getCount uses this map's size.
     */
    HashMap<String, ChatDialogModel> mData;
    private Utils utils;
    private int mHeight;
    private int mWidth;
    private MessagesFragment mMessagesFragment;
    /**
     * Row order: position n shows the model stored under matchKeys.get(n).
     */
    ArrayList<String> matchKeys = new ArrayList<>();
    /**
     * Fixed to Locale.US so month names and the AM/PM marker come out in English whatever the
     * device locale; hh is the 12-hour clock.
     */
    SimpleDateFormat localFormat = new SimpleDateFormat("dd MMM hh:mm aa", Locale.US);

    /**
     * Screen height and width are read once from values Utils stores under "height" and "width",
     * defaulting to 0; every pixel size below is a fraction of them.
     */
    public ConversationAdapter(Context con, MessagesFragment messagesFragment, HashMap<String, ChatDialogModel> mData, ArrayList<String> matchKeys) {
        this.mData = mData;
        this.con = con;
        contact_inflate = LayoutInflater.from(this.con);
        utils = new Utils(this.con);
        mHeight = utils.getInt("height", 0);
        mWidth = utils.getInt("width", 0);
        mMessagesFragment = messagesFragment;
        this.matchKeys = matchKeys;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes through matchKeys, so position 0 returns the model for the first key rather than an
        // arbitrary map entry.
        return mData.get(matchKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up and sized only when a new row is inflated; recycled rows reuse the
        // holder stored in the tag, so any sizing change must go in this branch.
        if (convertView == null) {
            convertView = contact_inflate.inflate(R.layout.item_conversation, null);
            holder = new ViewHolder();

            holder.llCompatible = convertView.findViewById(R.id.ll_compatible);
            // Changes the background GradientDrawable in place; the radius equals the badge height
            // mHeight/23, e.g. 1920 / 23 = 83 px.
            GradientDrawable dw = (GradientDrawable) holder.llCompatible.getBackground();
            dw.setCornerRadius(mHeight / 23);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, mHeight / 23);
            params.setMargins(0, 0, mWidth / 32, 0);
            holder.llCompatible.setLayoutParams(params);

            holder.llFilled = convertView.findViewById(R.id.ll_filled);
            // Square dot with the same height as the badge.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mHeight / 23, mHeight / 23);
            holder.llFilled.setLayoutParams(params1);

            holder.txtCompatiblePer = convertView.findViewById(R.id.txt_compatible_per);
            // Text sizes are raw pixels taken as a fraction of screen width, e.g. 1080 * 0.03 =
            // 32.4, cast to 32 px.
            holder.txtCompatiblePer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));

            holder.txtUnreadCount = convertView.findViewById(R.id.txt_unread_count);
            holder.txtUnreadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));


            holder.txtCompatible = convertView.findViewById(R.id.txt_compatible);
            holder.txtCompatible.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            holder.txtCompatible.setPadding(mWidth / 40, 0, mWidth / 32, 0);

            holder.txtName = convertView.findViewById(R.id.txt_name);
            holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.06));
            holder.txtName.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 64);

            holder.txtLastMessage = convertView.findViewById(R.id.txt_last_message);
            holder.txtLastMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
            holder.txtLastMessage.setPadding(mWidth / 32, 0, mWidth / 32, mWidth / 64);

            holder.txtTime = convertView.findViewById(R.id.txt_time);
            holder.txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            holder.txtTime.setPadding(0, 0, 0, mWidth / 64);

            holder.view = convertView.findViewById(R.id.view);
            // One-pixel divider indented by a quarter of the width, the same as the profile
            // column's width, so it starts past the picture.
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 1);
            dividerParams.setMargins(mWidth / 4, 0, 0, 0);
            holder.view.setLayoutParams(dividerParams);

            holder.llMain = convertView.findViewById(R.id.ll_main);

            // The profile frame is a square of mWidth/4 (270 px at 1080) holding the image at
            // mWidth/4.5 (240 px), so the picture sits inside with a margin.
            LinearLayout.LayoutParams profileParams = new LinearLayout.LayoutParams(mWidth / 4, mWidth / 4);
            profileParams.setMargins(0, mWidth / 32, 0, mWidth / 32);
            holder.rlProfile = convertView.findViewById(R.id.rl_profile);
            holder.rlProfile.setLayoutParams(profileParams);


            holder.llDot = convertView.findViewById(R.id.ll_dot);
            // Unread dot, mWidth/16 square, pinned to the frame's top-right corner.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mWidth / 16, mWidth / 16);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.setMargins(0, mWidth / 64, mWidth / 64, 0);
            holder.llDot.setLayoutParams(params2);

            holder.imgProfile = convertView.findViewById(R.id.img_profile);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int) (mWidth / 4.5), (int) (mWidth / 4.5));
            params3.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imgProfile.setLayoutParams(params3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched by key on every call because a recycled holder may have shown a different row
        // before.
        final ChatDialogModel chatDialogModel = mData.get(matchKeys.get(position));

        // An empty last-message time means no message yet: the time is blanked and the message
        // text stays visible.
        if (!TextUtils.isEmpty(chatDialogModel.getLast_message_time())) {
            Calendar calendar = Calendar.getInstance();
            // Stored times are epoch-millisecond strings passed through Constants.getLocalTime
            // before display; a non-numeric value throws NumberFormatException.
            calendar.setTimeInMillis(Constants.getLocalTime(Long.parseLong(chatDialogModel.getLast_message_time())));

            Calendar deleteCalendar = Calendar.getInstance();
            // The deletion time comes from delete_dialog_time, a map keyed by user id, using the
            // current user's id.
            deleteCalendar.setTimeInMillis(Constants.getLocalTime(Long.parseLong(chatDialogModel.getDelete_dialog_time().get(utils
                    .getString("user_id", "")))));
            // Hide the last message if it predates the current user's deletion of the dialog
            if (calendar.getTime().after(deleteCalendar.getTime())) {
                holder.txtLastMessage.setVisibility(View.VISIBLE);
            } else holder.txtLastMessage.setVisibility(View.INVISIBLE);
            holder.txtTime.setText(localFormat.format(calendar.getTime()));
        } else {
            holder.txtTime.setText("");
            holder.txtLastMessage.setVisibility(View.VISIBLE);
        }


        // participant_ids is comma-separated; the loop keeps the last id that differs from the
        // current user, e.g. "a,b" for user "a" gives "b". If every id matches, mOtherUserId stays
        // null.
        String users_ids[] = chatDialogModel.getParticipant_ids().split(",");

        String mOtherUserId = null;
        for (int i = 0; i < users_ids.length; i++) {
            if (!users_ids[i].equals(utils.getString("user_id", ""))) {
                mOtherUserId = users_ids[i];
            }
        }

        // Name, profile picture and unread counts are maps keyed by user id, read here for the
        // other participant.
        holder.txtName.setText(chatDialogModel.getName().get(mOtherUserId));
        holder.txtLastMessage.setText(chatDialogModel.getLast_message());

        // Compatibility is a numeric string: 0–20 gives red, 21–75 orange, 76–100 green; e.g. "50"
        // picks orange. A non-numeric value throws NumberFormatException.
        int compatible_percent = Integer.parseInt(chatDialogModel.getCompatibilty());
        if (compatible_percent >= 0 && compatible_percent <= 20) {
            holder.llCompatible.setBackgroundResource(R.drawable.red_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.red_circle);
        } else if (compatible_percent >= 21 && compatible_percent <= 75) {
            holder.llCompatible.setBackgroundResource(R.drawable.orange_round_corner);
            holder.llFilled.setBackgroundResource(R.drawable.orange_circle);
        } else if (compatible_percent >= 76 && compatible_percent <= 100) {
            holder.llCompatible.setBackgroundResource(R.drawable.green_round_corners);
            holder.llFilled.setBackgroundResource(R.drawable.green_circle);
        }

        holder.txtCompatiblePer.setText(chatDialogModel.getCompatibilty() + "%");

        // The dot shows only when the current user's unread count is not "0", and the text then
        // shows that count; when it is "0" the dot is hidden and the text is filled from the other
        // participant's entry.
        if (chatDialogModel.getUnread_count().get(utils.getString("user_id", "")).equals("0")) {
            holder.llDot.setVisibility(View.INVISIBLE);
            holder.txtUnreadCount.setText(chatDialogModel.getUnread_count().get(mOtherUserId));
        } else {
            holder.llDot.setVisibility(View.VISIBLE);
            holder.txtUnreadCount.setText(chatDialogModel.getUnread_count().get(utils.getString("user_id", "")));
        }

        // Both branches resize to the same mWidth/4.5 square, centre-crop and circle-mask, so a
        // missing picture gives a placeholder of the same shape.
        if (!TextUtils.isEmpty(chatDialogModel.getProfile_pic().get(mOtherUserId))) {
            Picasso.with(con).load(chatDialogModel.getProfile_pic().get(mOtherUserId)).resize((int) (mWidth / 4.5), (int) (mWidth / 4.5))
                    .centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(holder.imgProfile);
        } else
            Picasso.with(con).load(R.drawable.ic_no_dp).resize((int) (mWidth / 4.5), (int) (mWidth / 4.5))
                    .centerCrop().transform(new CircleTransform()).into(holder.imgProfile);

        // Copied to a final local so the anonymous listeners can capture it.
        final String finalMOtherUserId = mOtherUserId;
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(con, ChatActivity.class);
                // Reads the model again through position at click time and hands the dialog id and
                // the other participant's name to ChatActivity.
                intent.putExtra("dialog_id", mData.get(matchKeys.get(position)).getChat_dialog_id());
                intent.putExtra("name", mData.get(matchKeys.get(position)).getName().get(finalMOtherUserId));
                con.startActivity(intent);
                ((Activity) con).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        holder.llMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Unmatching needs a connection; offline the user only gets the internet toast.
                if (new Connection_Detector(con).isConnectingToInternet())
                    dialogUnMatch(chatDialogModel.getChat_dialog_id(), finalMOtherUserId);
                else
                    Toast.makeText(con, R.string.internet, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press so the ordinary click does not also fire.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views after the first lookup; stored as the row's tag.
     */
    public class ViewHolder {
        TextView txtName, txtLastMessage, txtTime, txtCompatible, txtCompatiblePer, txtUnreadCount;
        LinearLayout llCompatible, llFilled, llDot, llMain;
        View view;
        RelativeLayout rlProfile;
        ImageView imgProfile;
    }

    /**
     * Builds and shows a confirmation dialog from the dialog_logout layout with its message
     * replaced, sized mWidth - mWidth/6 by mHeight/3, e.g. 900 x 640 px at 1080 x 1920.
     */
    void dialogUnMatch(final String dialogId, final String mOtherUserId) {
        final Dialog mDialog = new Dialog(con);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded corners of main_lay show instead of a
        // plain rectangle.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_logout);
        mDialog.setCanceledOnTouchOutside(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth - (mWidth / 6), mHeight / 3);
        LinearLayout mainLay = mDialog.findViewById(R.id.main_lay);
        mainLay.setLayoutParams(params);
        GradientDrawable dw = (GradientDrawable) mainLay.getBackground();
        dw.setCornerRadius(52.0f);

        TextView txtMsg = mDialog.findViewById(R.id.txt_msg);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.05));
        txtMsg.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtMsg.setText("Are you sure you want to Unmatch?");

        TextView txtCancel = mDialog.findViewById(R.id.txt_cancel);
        txtCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCancel.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);

        TextView txtConfirm = mDialog.findViewById(R.id.txt_confirm);
        txtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtConfirm.setPadding(mWidth / 24, mWidth / 32, mWidth / 24, mWidth / 32);

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is told first. The four removals then drop the dialog id from both
                // users' chat_dialog_ids and delete the Chats and Messages nodes for it. Firebase
                // runs removeValue asynchronously, so the dialog closes without waiting for them.
                mMessagesFragment.unMatchUser(dialogId, mOtherUserId);
                FirebaseDatabase.getInstance().getReference().child("Users").child(utils.getString("user_id", ""))
                        .child("chat_dialog_ids").child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Users").child(mOtherUserId).child("chat_dialog_ids")
                        .child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Chats").child(dialogId).removeValue();
                FirebaseDatabase.getInstance().getReference().child("Messages").child(dialogId).removeValue();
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
}
