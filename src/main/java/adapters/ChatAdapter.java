/*
 * Feeds a chat ListView from an ordered key list and a key-to-message map. Each row is drawn as a
 * date header, as a left bubble with an avatar for the other user, or as a right bubble for anyone
 * else. Sizes are fractions of the screen width that BaseActivity stores under "width". Rows are
 * recycled through a ViewHolder, so getView resets everything it may change before filling a row
 * in. A long press moves ChatActivity's selected position to that row and redraws the list.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.brezaa.ChatActivity;
import com.app.brezaa.R;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.ChatMessageModel;

import utils.Utils;

public class ChatAdapter extends BaseAdapter {
    private Context con;
    private LayoutInflater contact_inflate;
    /**
     * Sets the row order. Every key here must also be a key of mData, because getView uses the
     * looked-up model without a null check. Both collections are the caller's own, so the caller
     * changes them and then calls notifyDataSetChanged.
     */
    private ArrayList<String> mKeys;
    private LinkedHashMap<String, ChatMessageModel> mData;
    private String mOtherProfilePic;
    private ChatActivity mChatActivity;
    private String mOtherUserId;
    private int mWidth;

    public ChatAdapter(Context con, ArrayList<String> mKeys, LinkedHashMap<String, ChatMessageModel> mData, String mOtherProfilePic, ChatActivity chatActivity, String mOtherUserId) {
        this.con = con;
        this.contact_inflate = LayoutInflater.from(con);
        this.mKeys = mKeys;
        this.mData = mData;
        this.mOtherProfilePic = mOtherProfilePic;
        this.mChatActivity = chatActivity;
        this.mOtherUserId = mOtherUserId;
        // If no width has been stored, the default 0 makes every derived size 0. For a width of
        // 1080: header text is 37 px (37.8 truncated), message text 43 px, time text 32 px, bubble
        // max width 756 px and the avatar 108 × 108 px.
        mWidth = new Utils(con).getInt("width", 0);
    }

    @Override
    public int getCount() {
        return mKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(mKeys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = contact_inflate.inflate(R.layout.item_chat, parent, false);
            holder = new ViewHolder();
            holder.txtHeader = convertView.findViewById(R.id.txt_header);
            holder.txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.035));
            holder.txtHeader.setPadding(mWidth / 32, mWidth / 64, mWidth / 32, mWidth / 64);
            holder.llLeft = convertView.findViewById(R.id.ll_left);
            holder.llRight = convertView.findViewById(R.id.ll_right);
            holder.imgOther = convertView.findViewById(R.id.img_other);
            holder.imgOther.setLayoutParams(new LinearLayout.LayoutParams(mWidth / 10, mWidth / 10));
            holder.txtLeftMessage = convertView.findViewById(R.id.txt_left_message);
            holder.txtLeftTime = convertView.findViewById(R.id.txt_left_time);
            holder.txtRightMessage = convertView.findViewById(R.id.txt_right_message);
            holder.txtRightTime = convertView.findViewById(R.id.txt_right_time);
            for (TextView message : new TextView[]{holder.txtLeftMessage, holder.txtRightMessage}) {
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
                message.setPadding(mWidth / 32, mWidth / 48, mWidth / 32, mWidth / 48);
                message.setMaxWidth((int) (mWidth * 0.7));
            }
            holder.txtLeftTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
            holder.txtRightTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.03));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatMessageModel model = mData.get(mKeys.get(position));
        // This is set on every bind, not only for the selected row, because a recycled view may
        // still carry the highlight. #33000000 is black at low alpha.
        convertView.setBackgroundColor(position == mChatActivity.mSelectedPosition ? Color.parseColor("#33000000") : Color.TRANSPARENT);
        holder.txtHeader.setVisibility(model.is_header() ? View.VISIBLE : View.GONE);
        // Both bubble containers are hidden first. Only the sender branch below shows one again,
        // so a recycled row never shows both.
        holder.llLeft.setVisibility(View.GONE);
        holder.llRight.setVisibility(View.GONE);
        if (model.is_header()) {
            holder.txtHeader.setText(model.getShow_HeaderText());
            // Header rows drop any long-press listener left behind by a recycled message row, so a
            // header cannot be selected or copied.
            convertView.setOnLongClickListener(null);
            return convertView;
        }
        // Only messages whose sender id equals mOtherUserId go on the left; every other sender
        // goes on the right.
        if (model.getSender_id().equals(mOtherUserId)) {
            holder.llLeft.setVisibility(View.VISIBLE);
            holder.txtLeftMessage.setText(model.getMessage());
            holder.txtLeftTime.setText(model.getShow_message_datetime());
            // Picasso shows the default picture while the URL loads. With no URL, that same
            // picture is drawn, cropped to a circle at the same size.
            if (!TextUtils.isEmpty(mOtherProfilePic)) {
                Picasso.with(con).load(mOtherProfilePic).resize(mWidth / 10, mWidth / 10).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(holder.imgOther);
            } else {
                Picasso.with(con).load(R.drawable.ic_no_dp).resize(mWidth / 10, mWidth / 10).centerCrop().transform(new CircleTransform()).into(holder.imgOther);
            }
        } else {
            holder.llRight.setVisibility(View.VISIBLE);
            holder.txtRightMessage.setText(model.getMessage());
            // A message status of 2 appends "  Seen" to the time; any other status shows the time
            // alone.
            holder.txtRightTime.setText(model.getMessage_status() == 2 ? model.getShow_message_datetime() + "  Seen" : model.getShow_message_datetime());
        }
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mChatActivity.mSelectedPosition = position;
                mChatActivity.visibleCopyLayout(model.getMessage());
                notifyDataSetChanged();
                // Returning true consumes the long press.
                return true;
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView txtHeader, txtLeftMessage, txtLeftTime, txtRightMessage, txtRightTime;
        LinearLayout llLeft, llRight;
        ImageView imgOther;
    }
}
