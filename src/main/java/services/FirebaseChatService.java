/*
 * A started service that mirrors the signed-in user's chat dialog ids from Firebase into the local
 * Db and raises a notification for new messages. onStartCommand reads the user id from Utils,
 * registers this service as the new-message listener through FirebaseListeners, and attaches a
 * child listener on Users/<id>/chat_dialog_ids that adds or deletes dialogs and starts a chat
 * listener for each one. onMessageAdded filters messages by the notification setting, the
 * currently open chat and the dialog's mute entry, then updates the badge and counter preferences
 * and posts the notification. The child listener is removed when the user changes and in
 * onDestroy.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.brezaa.ChatActivity;
import com.app.brezaa.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import database.Db;

import interfaces.MessageListener;

import me.leolin.shortcutbadger.ShortcutBadger;

import model.ChatDialogModel;
import model.ChatMessageModel;

import utils.FirebaseListeners;
import utils.Utils;

/**
 * Keeps the signed-in user's chat dialogs in the local Db in step with Users/<me>/chat_dialog_ids
 * and announces messages that arrive for a chat that is not open.
 */
public class FirebaseChatService extends Service implements MessageListener {
    /**
     * Channel id used both to create the channel on Android O and later and to build each
     * notification.
     */
    private static final String CHANNEL_ID = "messages";
    /**
     * A fixed id, so each new message notification replaces the previous one instead of stacking;
     * the same value serves as the PendingIntent request code.
     */
    private static final int MESSAGE_NOTIFICATION_ID = 1;

    private Utils utils;
    private Db db;
    private DatabaseReference mDialogIdsRef;
    private ChildEventListener mDialogIdsListener;
    private String mUserId;

    @Override
    public void onCreate() {
        super.onCreate();
        utils = new Utils(this);
        db = new Db(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The user id comes from the shared preferences each time the service is started.
        String userId = utils.getString("user_id", "");
        // An empty id means no one is signed in, and a repeat start for the same user does
        // nothing, so listeners are not attached twice.
        if (!TextUtils.isEmpty(userId) && !userId.equals(mUserId)) {
            // Detaches the previous user's dialog listener before mUserId and the reference are
            // overwritten, which would otherwise leave it with no handle to remove it by.
            removeDialogIdsListener();
            mUserId = userId;
            FirebaseListeners.getInstance().intializeNewMessageListener(this);
            FirebaseListeners.getInstance().startUserListener(userId);
            mDialogIdsRef = FirebaseDatabase.getInstance().getReference().child("Users").child(userId).child("chat_dialog_ids");
            mDialogIdsListener = mDialogIdsRef.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String s) {
                    // Each dialog id that already exists arrives here once when the listener
                    // attaches and again whenever a new one appears, so Db.addDialog must tolerate
                    // an id it already holds.
                    db.addDialog(snapshot.getKey());
                    FirebaseListeners.getInstance().startChatListener(snapshot.getKey());
                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String s) {
                }

                @Override
                public void onChildRemoved(DataSnapshot snapshot) {
                    // Removing the id under the user's node drops the dialog from the local Db; no
                    // chat listener is stopped here.
                    db.deleteDialog(snapshot.getKey());
                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String s) {
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        }
        // START_STICKY asks the system to restart the service after it is killed; the intent
        // passed on restart may be null, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onMessageAdded(ChatMessageModel message) {
        String dialogId = message.getChat_dialog_id();
        // Stops when the "new_message" setting is anything but 1 (default 1, so on), or when
        // "inside_chat" is 1 and the open dialog id equals this message's dialog.
        if (utils.getInt("new_message", 1) != 1
                || (utils.getInt("inside_chat", 0) == 1 && dialogId.equals(utils.getString("inside_dialog_id", "")))) {
            return;
        }
        // The dialog is taken from the local Db that the child listener fills; a message for a
        // dialog not yet stored gives null and no notification.
        ChatDialogModel dialog = db.getConversationById(dialogId).get(dialogId);
        // A mute value of "2" under this user's id suppresses the notification; any other value or
        // no entry lets it through.
        if (dialog == null || "2".equals(dialog.getMute().get(mUserId))) {
            return;
        }
        // The title is the sender's name, looked up in the dialog's name map by sender id; it is
        // null when the sender is missing from that map.
        String name = dialog.getName().get(message.getSender_id());
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra("dialog_id", dialogId);
        chatIntent.putExtra("name", name);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT with the fixed request code makes the tap open the latest message's
        // dialog, since each new intent's extras replace the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, MESSAGE_NOTIFICATION_ID, chatIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Badge count is kept in preferences and incremented per notification; for example a
        // stored 3 becomes 4 and is both saved and shown on the launcher icon.
        int badgeCount = utils.getInt("badge_count", 0) + 1;
        utils.setInt("badge_count", badgeCount);
        ShortcutBadger.applyCount(this, badgeCount);
        // A separate persisted counter shown as the notification's number; it grows by one for
        // each message that gets past the filters.
        int count = utils.getInt("notificationId", 0) + 1;
        utils.setInt("notificationId", count);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating an existing channel again leaves it in place, so doing this on every message
        // does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_chat)
                .setContentTitle(name)
                .setContentText(message.getMessage())
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(utils.getInt("vibration", 1) == 1 ? NotificationCompat.DEFAULT_ALL
                        : NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        manager.notify(MESSAGE_NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onMessageChanged(ChatMessageModel message) {
    }

    @Override
    public void onMessageDelete(ChatMessageModel message) {
    }

    private void removeDialogIdsListener() {
        if (mDialogIdsListener != null) {
            // mDialogIdsRef is set together with the listener, so it is non-null whenever this
            // branch runs.
            mDialogIdsRef.removeEventListener(mDialogIdsListener);
            mDialogIdsListener = null;
        }
    }

    @Override
    public void onDestroy() {
        removeDialogIdsListener();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
