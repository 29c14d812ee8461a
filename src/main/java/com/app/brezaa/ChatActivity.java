/*
 * Shows one chat conversation, loading its stored messages from the local Db and keeping them in
 * sync with the Firebase "Messages", "Chats" and "Users" nodes. The dialog id comes from the
 * launching intent; if the local Db does not know it, the screen closes or goes back to
 * LandingActivity instead. Messages live in two shared structures, an ordered key list and a
 * key-to-model map, which the ChatAdapter reads. createHeader appends both sent and incoming
 * messages to these structures, inserting a date header whenever the calendar day changes.
 * Listener callbacks from FirebaseListeners keep the other user's unread count, badge count,
 * online status and push details current. sendMessage uses these values to update counters and to
 * write a notification record.
 */
package com.app.brezaa;

import adapters.ChatAdapter;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.RetrofitClient;

import butterknife.BindView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

import customviews.CircleTransform;

import database.Db;

import fragments.LandingFragment;

import interfaces.MessageListener;
import interfaces.ProfileListener;
import interfaces.RefreshDialogListener;
import interfaces.UnreadCountListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import model.BaseModel;
import model.ChatDialogModel;
import model.ChatMessageModel;
import model.ChatProfileModel;
import model.NotificationModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Connection_Detector;
import utils.Constants;
import utils.FirebaseListeners;
import utils.MainApplication;

public class ChatActivity extends BaseActivity implements MessageListener, UnreadCountListener, ProfileListener, RefreshDialogListener {
    /**
     * Milliseconds to wait after scrolling stops before the floating date header fades out.
     */
    private final static long DELAY_TIME = 800;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.img_profile)
    ImageView imgProfile;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.img_options)
    ImageView imgOptions;

    @BindView(R.id.ed_message)
    EditText edMessage;

    @BindView(R.id.ll_send)
    LinearLayout llSend;

    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.lv_chat)
    ListView lvChat;

    /**
     * Not bound by ButterKnife: showHeader assigns it from a freshly inflated list header view
     * each time it rebuilds the header.
     */
    TextView txtMatchTime;

    @BindView(R.id.txt_time_header)
    TextView txtTimeHeader;

    @BindView(R.id.ll_outer_send)
    LinearLayout llOuterSend;

    @BindView(R.id.rl_copy)
    RelativeLayout rlCopy;

    @BindView(R.id.txt_hide)
    TextView txtHide;

    @BindView(R.id.txt_copy)
    TextView txtCopy;

    /**
     * Built once per setChatData call over the same key list and map held in the fields below, so
     * later changes must be made to those objects in place.
     */
    private ChatAdapter mChatAdapter;
    private ChatDialogModel mChatDialogModel;
    /**
     * Unread count the other user has in this dialog. getUnreadCount keeps it in sync, and
     * sendMessage increments it before writing it back.
     */
    public int mUnReadCount;
    private String mOtherUserID;
    private String mOtherProfilePic;

    /**
     * Keyed by message id or, for day headers, by the "dd-MM-yyyy" date string. Insertion order
     * matches the order in which keys were added to mMessageKeys.
     */
    private LinkedHashMap<String, ChatMessageModel> mMessageMap = new LinkedHashMap<>();
    /**
     * Adapter positions follow this list, which holds message ids and date-header keys in display
     * order.
     */
    private ArrayList<String> mMessageKeys = new ArrayList<>();
    /**
     * Row chosen for copying, or -1 when none is selected. The copy and hide actions reset it to
     * -1.
     */
    public int mSelectedPosition = -1;
    private ChatActivity mChatActivity = null;
    /**
     * Other user's badge count as reported by onProfileChildChanged. sendMessage increments it
     * only while that user is not online.
     */
    public int mBadgeCount;
    /**
     * Same source value as mBadgeCount, but it is never incremented here; sendNotification sends
     * it plus one.
     */
    public int mBadgeCountPush;
    /**
     * Other user's online status. "1" is treated as online, and null means no profile update has
     * arrived yet.
     */
    public String mOnlineStatus;
    private String mOtherPushToken;
    private String mOtherPlatformStatus;
    private String mOtherPushStatus;
    private ChildEventListener mMessageListener;
    DatabaseReference mChatRef = FirebaseDatabase.getInstance().getReference();
    DatabaseReference mDialogRef = FirebaseDatabase.getInstance().getReference();
    DatabaseReference mMessageRefrence = FirebaseDatabase.getInstance().getReference();
    Query mMessageQuery;
    private String mCopyContent;
    private String mLocalDialogId;
    Db db;
    /**
     * Request code for ChatOptionsActivity. CLEAR_CHAT and UNMATCH are the int extras that
     * activity returns to select an action.
     */
    private final int OPTION = 1;
    private final int CLEAR_CHAT = 2;
    private final int UNMATCH = 3;

    /**
     * Day key for grouping: two messages get the same header only when they format to the same
     * dd-MM-yyyy string.
     */
    SimpleDateFormat chat_date_format =
            new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * 12-hour time shown under each message and header, for example "09:05 PM".
     */
    SimpleDateFormat today_date_format =
            new SimpleDateFormat("hh:mm aa", Locale.US);
    /**
     * Label used for day headers older than yesterday.
     */
    SimpleDateFormat show_dateheader_format =
            new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Date format used in the "You Matched with" list header.
     */
    SimpleDateFormat localFormat =
            new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Override
    protected void onStart() {
        super.onStart();
        MainApplication.getInstance().trackScreenView(getString(R.string.chat_page));
    }

    /**
     * Sizes are derived from the screen width mWidth. With mWidth = 1080, icon padding is 1080/24
     * = 45 px, hide/copy text is (int) 43.2 = 43 px, and the profile image is 1080/7 = 154 px
     * square.
     */
    @Override
    protected void initUI() {
        imgBack.setPadding(0, mWidth / 24, 0, mWidth / 24);
        imgOptions.setPadding(0, mWidth / 24, 0, mWidth / 24);
        txtHide.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtHide.setPadding(mWidth / 24, mWidth / 24, mWidth / 24, mWidth / 24);
        txtCopy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtCopy.setPadding(mWidth / 24, mWidth / 24, mWidth / 24, mWidth / 24);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mWidth / 7, mWidth / 7);
        linearParams.setMargins(0, mWidth / 64, 0, 0);
        imgProfile.setLayoutParams(linearParams);
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        txtName.setPadding(0, mWidth / 64, 0, mWidth / 64);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/regular.TTF");
        edMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.045));
        edMessage.setPadding(mWidth / 32, mWidth / 24, mWidth / 32, mWidth / 24);
        edMessage.setTypeface(typeFace);
        llSend.setPadding(mWidth / 32, 0, mWidth / 32, 0);
        txtTimeHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtTimeHeader.setPadding(mWidth / 32, mWidth / 64, mWidth / 32, mWidth / 64);
        // The send button starts disabled and dimmed; the watcher below enables it only while the
        // trimmed text is non-empty, so whitespace-only input cannot be sent.
        llSend.setEnabled(false);
        llSend.setAlpha((float) 0.6);
        edMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    llSend.setEnabled(true);
                    llSend.setAlpha((float) 1.0);
                } else {
                    llSend.setEnabled(false);
                    llSend.setAlpha((float) 0.6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The handler and runnable fade the date header out. Callers remove any pending run before
        // posting a new one, so only the latest scroll event schedules the fade.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                txtTimeHeader.animate().alpha(0.0f).setDuration(200);

            }
        };

        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("dialog_id = ", "scrollState = " + scrollState);
                // The header becomes fully visible while the user drags or flings. Any other
                // state, such as idle, schedules the fade after DELAY_TIME.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    txtTimeHeader.animate().alpha(1.0f).setDuration(200);
                } else {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, DELAY_TIME);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("dialog_id = ", "firstVisibleItem = " + firstVisibleItem + " visibleItemCount = " + visibleItemCount + " totalItemCount = " + totalItemCount);
                // When the loaded items fit on screen (fewer entries than visible rows), no date
                // header is needed, so it is hidden but keeps its space.
                if (mMessageMap != null && mMessageMap.size() < visibleItemCount) {
                    txtTimeHeader.setVisibility(View.INVISIBLE);
                } else {
                    txtTimeHeader.setVisibility(View.VISIBLE);
                }
                try {
                    // Reads the time of the entry at the first visible position to label the
                    // header with its day. Header entries have no message time and are skipped,
                    // and any parse or index exception is caught and only logged.
                    if (mMessageMap != null && mMessageKeys != null && mMessageMap.size() > 0 && mMessageKeys.size() > 0 && mMessageMap.get(mMessageKeys.get(firstVisibleItem)).getMessage_time() != null) {
                        String date = getDate(Long.parseLong(mMessageMap.get(mMessageKeys.get(firstVisibleItem)).getMessage_time()), "dd MMM yyyy");
                        Log.e("dialog_id = ", "date = " + date);
                        txtTimeHeader.setText(date);

                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, DELAY_TIME);

                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + e);
                }
            }
        });
    }

    /**
     * Returns "Today" or "Yesterday" when the instant falls on the current or previous calendar
     * day, comparing both year and day-of-year. Otherwise it formats with the given pattern in the
     * default locale. For example, a timestamp from two days ago with "dd MMM yyyy" yields that
     * day's date text.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar messageDay = Calendar.getInstance();
        messageDay.setTime(new Date(milliSeconds));
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == messageDay.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == messageDay.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        } else if (yesterday.get(Calendar.YEAR) == messageDay.get(Calendar.YEAR) &&
                yesterday.get(Calendar.DAY_OF_YEAR) == messageDay.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        }
        return formatter.format(calendar.getTime());
    }

    /**
     * Handles a relaunch for a different dialog while this activity is reused. It swaps in the new
     * dialog model and reloads the profile and messages, or leaves the screen when the id is not
     * stored locally.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("dialog_id = ", intent.getStringExtra("dialog_id"));
        mLocalDialogId = intent.getStringExtra("dialog_id");
        // db.getDialog("") is used as the list of dialog ids stored locally; only those dialogs
        // can be opened here.
        if (db.getDialog("").contains(intent.getStringExtra("dialog_id"))) {
            mChatDialogModel = db.getConversationById(intent.getStringExtra("dialog_id")).get(intent.getStringExtra("dialog_id"));
            setProfileData();
            setChatData();
        } else {
            if (LandingFragment.landing != null) {
                finish();
            } else {
                startActivity(new Intent(mContext, LandingActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Takes the participant id string as comma-separated ids and picks the one that differs from
     * the logged-in user_id. If several differ, the last one wins; if none differs, otherUser
     * stays null and the name and picture lookups use a null key.
     */
    private void setProfileData() {
        String otherUser = null;
        String[] parrticipantArray = mChatDialogModel.getParticipant_ids().split(",");
        for (int i = 0; i < parrticipantArray.length; i++) {
            if (!parrticipantArray[i].equals(utils.getString("user_id", ""))) {
                otherUser = parrticipantArray[i];
            }

        }

        txtName.setText(mChatDialogModel.getName().get(otherUser));
        mOtherProfilePic = mChatDialogModel.getProfile_pic().get(otherUser);
        mOtherUserID = otherUser;
        // Starts watching the other user's profile, whose updates arrive through
        // onProfileChildChanged and supply status, badge and push data for sending.
        FirebaseListeners.getInstance().startOtherProfileListener(mOtherUserID);


        // Loads the other user's picture scaled to the same mWidth/7 square set in initUI and
        // cropped to a circle. An empty URL falls back to the bundled placeholder.
        if (!TextUtils.isEmpty(mChatDialogModel.getProfile_pic().get(otherUser))) {
            Picasso.with(mContext).load(mChatDialogModel.getProfile_pic().get(otherUser)).resize(mWidth / 7, mWidth / 7).centerCrop().transform(new CircleTransform()).placeholder(R.drawable.ic_no_dp).into(imgProfile);
        } else {
            Picasso.with(mContext).load(R.drawable.ic_no_dp).resize(mWidth / 7, mWidth / 7).centerCrop().transform(new CircleTransform()).into(imgProfile);
        }

    }

    /**
     * Order matters here. The removal listener starts first, then the user's own unread and badge
     * counters are reset to "0" in Firebase. After that, stored messages newer than this user's
     * delete_dialog_time are reloaded, and only then is the adapter created over the rebuilt
     * collections.
     */
    private void setChatData() {
        startMessageListener();
        FirebaseDatabase.getInstance().getReference().child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("unread_count").child(utils.getString("user_id", "")).setValue("0");
        FirebaseDatabase.getInstance().getReference().child("Users").child(utils.getString("user_id", "")).child("badge_count").setValue("0");
        // Clearing first empties any collections an earlier adapter still holds before the map is
        // replaced by the Db result.
        mMessageMap.clear();
        mMessageKeys.clear();
        mMessageMap = db.getAllMessages(mChatDialogModel.getChat_dialog_id(), mChatDialogModel.getDelete_dialog_time().get(utils.getString("user_id", "")));
        for (String messageKey : mMessageMap.keySet()) {
            mMessageKeys.add(messageKey);
            // Mark incoming messages as read
            if (!mMessageMap.get(messageKey).is_header() && !mMessageMap.get(messageKey).getSender_id().equals(utils.getString("user_id", "")) && mMessageMap.get(messageKey).getMessage_status() != 2) {
                FirebaseDatabase.getInstance().getReference().child("Messages").child(mChatDialogModel.getChat_dialog_id()).child(messageKey).child("message_status").setValue(2);
            }
        }
        // The match header must be added before setAdapter below, and showHeader replaces any
        // header left from an earlier call.
        showHeader();
        mChatAdapter = new ChatAdapter(mContext, mMessageKeys, mMessageMap, mOtherProfilePic, mChatActivity, mOtherUserID);
        lvChat.setAdapter(mChatAdapter);
        // Jumps to the last key so the newest message is visible. With an empty list this passes
        // -1.
        lvChat.setSelection(mMessageKeys.size() - 1);

    }


    /**
     * Inflates the "You Matched with … on dd/MM/yyyy" header and attaches it as a non-selectable
     * list header. An existing header is located through txtMatchTime's parent and removed first,
     * so repeated calls from onNewIntent leave only one.
     */
    void showHeader() {

        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_new_match, lvChat, false);
        if (lvChat.getHeaderViewsCount() > 0) {
            lvChat.removeHeaderView((View) txtMatchTime.getParent());
        }

        txtMatchTime = (TextView) header.findViewById(R.id.txt_match_time);
        txtMatchTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mWidth * 0.04));
        txtMatchTime.setPadding(0, mWidth / 64, 0, mWidth / 64);
        try {
            Calendar calEn = Calendar.getInstance();
            // Dialog creation time is stored as a millisecond string and converted with
            // Constants.getLocalTime before formatting. A parse failure is only logged and leaves
            // the layout's own text.
            calEn.setTimeInMillis(Constants.getLocalTime(Long.parseLong(mChatDialogModel.getDialog_created_time())));
            txtMatchTime.setText("You Matched with " + mChatDialogModel.getName().get(mOtherUserID) + " on " + localFormat.format(calEn.getTime()));
        } catch (Exception e) {
            Log.e("Exce = ", "" + e);
        }

        lvChat.addHeaderView(header, null, false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected Context getContext() {
        return ChatActivity.this;
    }

    /**
     * Runs the same local-dialog check as onNewIntent. The unread, profile and refresh listeners
     * are registered only when the dialog is found; otherwise the activity finishes.
     */
    @Override
    protected void onCreateStuff() {
        mChatActivity = ChatActivity.this;
        db = new Db(this);
        ArrayList<String> localDialogIds = db.getDialog("");
        mLocalDialogId = getIntent().getStringExtra("dialog_id");
        if (localDialogIds.contains(getIntent().getStringExtra("dialog_id"))) {
            mChatDialogModel = db.getConversationById(getIntent().getStringExtra("dialog_id")).get(getIntent().getStringExtra("dialog_id"));
            setProfileData();
            setChatData();
            FirebaseListeners.getInstance().intializeUnreadListener(ChatActivity.this);
            FirebaseListeners.getInstance().intializeOtherProfileListener(ChatActivity.this);
            FirebaseListeners.getInstance().intializeRefreshListener(ChatActivity.this);
        } else {
            if (LandingFragment.landing != null) {
                finish();
            } else {
                startActivity(new Intent(mContext, LandingActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        }
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        imgOptions.setOnClickListener(this);
        llSend.setOnClickListener(this);
        txtHide.setOnClickListener(this);
        txtCopy.setOnClickListener(this);
        imgProfile.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Hides the keyboard before leaving so it does not stay open over the next screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(imgBack.getWindowToken(), 0);
                // If the landing screen still exists, this activity just closes (with the
                // shared-element exit on Lollipop and above). Otherwise LandingActivity is started
                // so the user does not leave the app.
                if (LandingFragment.landing != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }

                } else {
                    startActivity(new Intent(mContext, LandingActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }

                break;

            case R.id.img_options:
                Intent chatOptionsIntent = new Intent(mContext, ChatOptionsActivity.class);
                chatOptionsIntent.putExtra("user_id", mOtherUserID);
                chatOptionsIntent.putExtra("user_pic", mOtherProfilePic);
                // Passes this user's current mute value. The chosen option returns through
                // onActivityResult under request code OPTION.
                chatOptionsIntent.putExtra("mute_status", mChatDialogModel.getMute().get(utils.getString("user_id", "")));
                startActivityForResult(chatOptionsIntent, OPTION);
                break;

            case R.id.img_profile:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    Intent intent = new Intent(mContext, OthersProfileActivity.class);
                    intent.putExtra("profileModel", "");
                    intent.putExtra("userId", mOtherUserID);
                    intent.putExtra("hideBottom", "yes");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                } else {
                    Toast.makeText(mContext, R.string.internet, Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ll_send:
                if (new Connection_Detector(mContext).isConnectingToInternet()) {
                    // The text is trimmed before sending and the box is cleared right away; the
                    // send button's enabled state guarantees the trimmed text is non-empty.
                    sendMessage(edMessage.getText().toString().trim());
                    edMessage.setText("");
                } else {
                    showAlert(llSend, errorInternet);
                }
                break;


            case R.id.txt_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // mCopyContent is set by visibleCopyLayout, which also shows this copy bar;
                // copying or hiding closes the bar and clears the selection.
                ClipData clip = ClipData.newPlainText("simple text", mCopyContent);
                clipboard.setPrimaryClip(clip);
                rlCopy.setVisibility(View.GONE);
                mSelectedPosition = -1;
                mChatAdapter.notifyDataSetChanged();
                break;


            case R.id.txt_hide:
                rlCopy.setVisibility(View.GONE);
                mSelectedPosition = -1;
                mChatAdapter.notifyDataSetChanged();
                break;


        }
    }

    /**
     * Steps, in order: store the message locally, show it at once through createHeader, write it
     * to Messages under a push key, then update the dialog's last-message fields. After that it
     * raises the other user's unread count, raises their badge when they are not online, and sends
     * a notification record and the server message-count call. Because the key is already in
     * mMessageKeys, the same message echoed back by onMessageAdded is ignored.
     */
    private void sendMessage(String message) {
        long millis = System.currentTimeMillis();
        // push().getKey() creates the key locally, so the same id serves as message_id, the local
        // Db key and the Firebase child name.
        String messageKey = mChatRef.child("Messages").child(mChatDialogModel.getChat_dialog_id()).push().getKey();
        ChatMessageModel messageModel = new ChatMessageModel();
        messageModel.setMessage(message);
        // New messages start with status 0. Incoming messages with status other than 2 are later
        // set to 2 by setChatData.
        messageModel.setMessage_status(0);
        // Stored as a millisecond string, for example "1700000000000"; createHeader and getDate
        // parse it back with Long.parseLong.
        messageModel.setMessage_time(String.valueOf(new Date(millis).getTime()));
        messageModel.setSender_id(utils.getString("user_id", ""));
        messageModel.setChat_dialog_id(mChatDialogModel.getChat_dialog_id());
        messageModel.setMessage_id(messageKey);
        db.addMessage(messageModel);
        createHeader(messageModel);
        mChatRef.child("Messages").child(mChatDialogModel.getChat_dialog_id()).child(messageKey).setValue(messageModel);
        Map<String, Object> dialogUpdate = new HashMap<String, Object>();
        dialogUpdate.put("last_message", message);
        dialogUpdate.put("last_message_id", messageKey);
        dialogUpdate.put("last_message_sender_id", utils.getString("user_id", ""));
        dialogUpdate.put("last_message_time", String.valueOf(new Date(millis).getTime()));
        mDialogRef.child("Chats").child(mChatDialogModel.getChat_dialog_id()).updateChildren(dialogUpdate);
        // Counts up from the value last received in getUnreadCount. If it was 3, the other user's
        // unread_count becomes "4".
        mUnReadCount = mUnReadCount + 1;
        mDialogRef.child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("unread_count").child(mOtherUserID).setValue(String.valueOf(mUnReadCount));
        // The badge is raised only when a status is known and it is not "1"; a null status (no
        // profile update yet) leaves the badge unchanged.
        if (mOnlineStatus != null && !mOnlineStatus.equals("1")) {
            mBadgeCount = mBadgeCount + 1;
            FirebaseDatabase.getInstance().getReference().child("Users").child(mOtherUserID).child("badge_count").setValue(String.valueOf(mBadgeCount));

        }
        sendNotification(message);
        updateMessagesCount();
    }


    /**
     * Writes a record under Notifications with a fresh push key when the other user's
     * messages_notification setting is "1". The record carries their push token, platform, mute
     * flag and a badge of mBadgeCountPush + 1, for example 5 when the last reported badge was 4.
     */
    private void sendNotification(String message) {
        if (mOnlineStatus != null && mOtherPushStatus.equals("1")) {
            DatabaseReference notificationRef = FirebaseDatabase.getInstance().getReference();
            String notificationKey = notificationRef.child("Notifications").push().getKey();
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setName(utils.getString("name", ""));
            notificationModel.setMessage(message);
            notificationModel.setBadge_count(String.valueOf(mBadgeCountPush + 1));
            notificationModel.setUser_id(mOtherUserID);
            notificationModel.setPush_token(mOtherPushToken);
            notificationModel.setProfile_pic(utils.getString("pic_url", ""));
            notificationModel.setChat_dialog_id(mChatDialogModel.getChat_dialog_id());
            notificationModel.setParticipant_ids(mChatDialogModel.getParticipant_ids());
            notificationModel.setPlatform_status(mOtherPlatformStatus);
            notificationModel.setMute(mChatDialogModel.getMute().get(mOtherUserID));
            notificationModel.setMessages_notification(mOtherPushStatus);
            notificationRef.child("Notifications").child(notificationKey).setValue(notificationModel);
        }

    }

    /**
     * Async Retrofit call made after each sent message; the response is only logged and a failure
     * only prints its stack trace.
     */
    private void updateMessagesCount() {
        RetrofitClient.getInstance().update_messages_count(utils.getString("access_token", "")).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                Log.d("broadcast ", "onresponse " + response.message());
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Only messages for the open dialog whose id is not yet listed are handled. For those, the
     * user's own unread count is reset to "0" while the chat is open and the message is appended
     * through createHeader.
     */
    @Override
    public void onMessageAdded(ChatMessageModel chatMessageModel) {
        if (chatMessageModel.getChat_dialog_id().equals(mChatDialogModel.getChat_dialog_id())) {
            if (!mMessageKeys.contains(chatMessageModel.getMessage_id())) {
                FirebaseDatabase.getInstance().getReference().child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("unread_count").child(utils.getString("user_id", "")).setValue("0");
                createHeader(chatMessageModel);
            }
        }
    }

    /**
     * Persists the changed message locally and replaces its model in the map, so status changes
     * show in place. An unknown id is appended to the key list directly, without a date header.
     */
    @Override
    public void onMessageChanged(ChatMessageModel changedMessage) {
        if (changedMessage.getChat_dialog_id().equals(mChatDialogModel.getChat_dialog_id())) {
            db.addMessage(changedMessage);
            if (!mMessageKeys.contains(changedMessage.getMessage_id())) {
                mMessageKeys.add(changedMessage.getMessage_id());
            }
            mMessageMap.put(changedMessage.getMessage_id(), changedMessage);
            mChatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageDelete(ChatMessageModel deletedMessage) {
    }

    /**
     * Reloads the dialog model from the Db by the id from the last intent, picking up changes such
     * as mute or delete time.
     */
    @Override
    public void onRefreshDialog() {
        mChatDialogModel = db.getConversationById(mLocalDialogId).get(mLocalDialogId);
    }

    /**
     * Remembers the text to copy and shows the copy bar; the bar's txt_copy and txt_hide clicks in
     * onClick consume it.
     */
    public void visibleCopyLayout(String content) {
        mCopyContent = content;
        rlCopy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks run in order: clear chat, then unmatch, then mute status. The mute value "1" or
        // "2" is written under Chats/<dialog>/mute/<user id>.
        if (resultCode == RESULT_OK && requestCode == OPTION) {
            if (data.getIntExtra("CLEAR_CHAT", 0) == CLEAR_CHAT) {
                clearChat();
            } else if (data.getIntExtra("UNMATCH", 0) == UNMATCH) {
                unMatch();
            } else if (data.getStringExtra("mute_status").equals("1")) {
                FirebaseDatabase.getInstance().getReference().child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("mute").child(utils.getString("user_id", "")).setValue("1");
            } else if (data.getStringExtra("mute_status").equals("2")) {
                FirebaseDatabase.getInstance().getReference().child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("mute").child(utils.getString("user_id", "")).setValue("2");

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Records the clear time as UTC under this user's delete_dialog_time. setChatData passes that
     * time to db.getAllMessages, so older messages stay hidden on reload. The in-memory
     * collections are cleared in place because the adapter holds these same objects.
     */
    private void clearChat() {
        mDialogRef.child("Chats").child(mChatDialogModel.getChat_dialog_id()).child("delete_dialog_time").child(utils.getString("user_id", "")).setValue(String.valueOf(Constants.getUtcTime(System.currentTimeMillis())));
        db.deleteAllMessages(mChatDialogModel.getChat_dialog_id());
        mMessageMap.clear();
        mMessageKeys.clear();
        mChatAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the dialog id from both users' chat_dialog_ids, then deletes the chat node and all
     * its messages. Removing the chat node also triggers startMessageListener's removal callback,
     * which finishes this screen.
     */
    private void unMatch() {
        FirebaseDatabase.getInstance().getReference().child("Users").child(utils.getString("user_id", "")).child("chat_dialog_ids").child(mChatDialogModel.getChat_dialog_id()).removeValue();
        FirebaseDatabase.getInstance().getReference().child("Users").child(mOtherUserID).child("chat_dialog_ids").child(mChatDialogModel.getChat_dialog_id()).removeValue();
        FirebaseDatabase.getInstance().getReference().child("Chats").child(mChatDialogModel.getChat_dialog_id()).removeValue();
        FirebaseDatabase.getInstance().getReference().child("Messages").child(mChatDialogModel.getChat_dialog_id()).removeValue();
        unMatchUser(mChatDialogModel.getChat_dialog_id(), mOtherUserID);

    }

    /**
     * The server call is fire-and-forget; the local dialog is deleted and the activity finished
     * without waiting for its result.
     */
    public void unMatchUser(String chat_dialog_id, String other_user_id) {
        RetrofitClient.getInstance().unMatchUser(utils.getString("access_token", ""), other_user_id, chat_dialog_id).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
        db.deleteDialog(chat_dialog_id);
        finish();
    }

    /**
     * Function to create the header model and add it to current chat messages
     */
    private ChatMessageModel createHeader(ChatMessageModel chatMessageModel) {
        String lastDate = "";
        long lastTime = 0;
        // Falls back to the current time when the message time cannot be parsed, so msgDate still
        // has a value.
        Calendar msgCal = Calendar.getInstance();
        try {
            msgCal.setTimeInMillis(Long.parseLong(chatMessageModel.getMessage_time()));
        } catch (Exception e) {
            e.printStackTrace();
            msgCal.setTimeInMillis(msgCal.getTimeInMillis());
        }
        String msgDate = chat_date_format.format(msgCal.getTime());
        // A known id only has its display time refreshed and its model replaced; no header is
        // added and its position is unchanged.
        if (mMessageKeys.contains(chatMessageModel.getMessage_id())) {
            chatMessageModel.setIs_header(false);
            chatMessageModel.setShow_message_datetime(today_date_format.format(msgCal.getTime()));
            mMessageMap.put(chatMessageModel.getMessage_id(), chatMessageModel);
        } else {
            // lastDate is the day of the last listed entry. It stays "" for an empty list, which
            // always forces a header before the first message.
            if (mMessageKeys.size() > 0) {
                Calendar lastCal = Calendar.getInstance();
                try {
                    lastTime = Long.parseLong(mMessageMap.get(mMessageKeys.get(mMessageKeys.size() - 1)).getMessage_time());
                    lastTime = Long.parseLong(mMessageMap.get(mMessageKeys.get(mMessageKeys.size() - 1)).getMessage_time());
                    lastCal.setTimeInMillis(lastTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    lastCal.setTimeInMillis(lastCal.getTimeInMillis());
                }
                lastDate = chat_date_format.format(lastCal.getTime());
            }
            // Only messages at or after the last listed time are appended, so an out-of-order
            // older message is not added to the list. With the last entry at 2000 ms, a message at
            // 2000 ms or later is added and one at 1999 ms is not.
            if (Long.parseLong(chatMessageModel.getMessage_time()) >= lastTime) {
                Calendar today = Calendar.getInstance();
                String todayDate = chat_date_format.format(today.getTime());
                Calendar yesterCal = Calendar.getInstance();
                yesterCal.add(Calendar.DATE, -1);
                String yesterDate = chat_date_format.format(yesterCal.getTime());
                // A day change adds a header keyed by the date string before the message. Example:
                // the last entry is from yesterday and a new message arrives today, so their
                // dd-MM-yyyy strings differ and a "Today" header is appended.
                if (!TextUtils.equals(lastDate, msgDate)) {
                    ChatMessageModel headerModel = new ChatMessageModel();
                    headerModel.setIs_header(true);
                    if (msgDate.equals(todayDate)) {
                        headerModel.setShow_HeaderText("Today");
                        headerModel.setShow_message_datetime(today_date_format.format(msgCal.getTime()));
                    } else if (msgDate.equals(yesterDate)) {
                        headerModel.setShow_HeaderText("Yesterday");
                        headerModel.setShow_message_datetime(today_date_format.format(msgCal.getTime()));
                    } else {
                        headerModel.setShow_HeaderText(show_dateheader_format.format(msgCal.getTime()));
                        headerModel.setShow_message_datetime(today_date_format.format(msgCal.getTime()));
                    }
                    mMessageMap.put(msgDate, headerModel);
                    mMessageKeys.add(msgDate);
                }
                chatMessageModel.setIs_header(false);
                chatMessageModel.setShow_message_datetime(today_date_format.format(msgCal.getTime()));
                mMessageMap.put(chatMessageModel.getMessage_id(), chatMessageModel);
                mMessageKeys.add(chatMessageModel.getMessage_id());
            }

        }
        // Refreshes the list in every branch, including when the message was skipped.
        mChatAdapter.notifyDataSetChanged();
        return chatMessageModel;

    }

    @Override
    public void getUnreadCount(ChatDialogModel chatDialogModel) {
        if (chatDialogModel.getChat_dialog_id() != null && chatDialogModel.getChat_dialog_id().equals(mChatDialogModel.getChat_dialog_id())) {
            mUnReadCount = Integer.parseInt(chatDialogModel.getUnread_count().get(mOtherUserID));
        }
    }

    @Override
    public void onProfileChildChanged(ChatProfileModel changedDataModel) {
        if (changedDataModel.getUser_id().equals(mOtherUserID)) {
            mOnlineStatus = changedDataModel.getOnline_status();
            mBadgeCount = Integer.parseInt(changedDataModel.getBadge_count());
            mBadgeCountPush = Integer.parseInt(changedDataModel.getBadge_count());
            mOtherPushToken = changedDataModel.getPush_token();
            mOtherPlatformStatus = changedDataModel.getPlatform_status();
            mOtherPushStatus = changedDataModel.getMessages_notification();
        }

    }

    /**
     * Removes any previous listener first so repeated setChatData calls keep one listener. The
     * query matches the Chats child whose chat_dialog_id equals the open dialog.
     */
    private void startMessageListener() {
        if (mMessageListener != null) {
            mMessageQuery.removeEventListener(mMessageListener);
        }
        mMessageQuery = mMessageRefrence.child("Chats").orderByChild("chat_dialog_id").equalTo(mChatDialogModel.getChat_dialog_id());
        mMessageListener = mMessageQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                // Removal of the matched chat node, such as after an unmatch from either side,
                // closes this screen while it is still alive.
                if (mChatActivity != null) {
                    finish();
                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (LandingFragment.landing != null) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(mContext, LandingActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    /**
     * Clears the message-listener registration and the inside_chat / inside_dialog_id flags while
     * the chat is not in the foreground; onResume sets them again.
     */
    @Override
    protected void onPause() {
        FirebaseListeners.getInstance().intializeMessageListener(null, "");
        utils.setInt("inside_chat", 0);
        utils.setString("inside_dialog_id", "");
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registers this screen for the open dialog's messages, cancels all of the app's shown
        // notifications, and marks this dialog as the one in the foreground.
        FirebaseListeners.getInstance().intializeMessageListener(ChatActivity.this, mChatDialogModel.getChat_dialog_id());
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        utils.setInt("inside_chat", 1);
        utils.setString("inside_dialog_id", mChatDialogModel.getChat_dialog_id());

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener registered in onCreateStuff and startMessageListener. Nulling
        // mChatActivity stops the removal callback from calling finish after destruction.
        FirebaseListeners.getInstance().intializeUnreadListener(null);
        FirebaseListeners.getInstance().intializeOtherProfileListener(null);
        FirebaseListeners.getInstance().removeOtherProfileListener();
        if (mMessageRefrence != null && mMessageListener != null) {
            mMessageQuery.removeEventListener(mMessageListener);
        }
        mChatActivity = null;

        super.onDestroy();
    }
}
