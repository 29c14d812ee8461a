/*
 * Holds the Firebase Realtime Database listeners of the signed-in user: its own Users node, one
 * other user's node, and for each chat dialog both the Chats entry and its Messages. Incoming
 * dialogs and messages are written to the local Db first and then forwarded to whichever screen
 * callbacks were registered through the intialize methods. Each callback slot holds one listener,
 * and null means nobody is told. Attached listeners are kept with their references or in maps
 * keyed by dialog id so they can be detached, and removeAllListeners clears everything and stops
 * FirebaseChatService.
 */
package utils;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import android.content.Intent;

import database.Db;

import fragments.LandingFragment;

import interfaces.ChatListener;
import interfaces.FinishAct;
import interfaces.MessageListener;
import interfaces.ProfileListener;
import interfaces.RefreshDialogListener;
import interfaces.UnreadCountListener;

import java.util.HashMap;
import java.util.Map;

import model.ChatDialogModel;
import model.ChatMessageModel;
import model.ChatProfileModel;

import services.FirebaseChatService;

/**
 * Keeps the Firebase listeners of the signed-in user: writes what arrives to the local Db, then tells the open screens.
 */
public class FirebaseListeners {
    /**
     * Created lazily by getInstance and kept for the process; the constructor needs
     * MainApplication's instance to exist.
     */
    private static FirebaseListeners mInstance;
    /**
     * Static, and removeAllListeners does not clear it, so it outlives a logout.
     */
    private static FinishAct mFinishAct;

    private DatabaseReference mRoot = FirebaseDatabase.getInstance().getReference();
    private Db db;
    private Utils utils;

    private ChatListener mChatListener;
    private MessageListener mMessageListener;
    /**
     * Dialog id of the open conversation; message events reach mMessageListener only when their
     * dialog id equals this one.
     */
    private String mMessageDialogId = "";
    private MessageListener mNewMessageListener;
    private UnreadCountListener mUnreadListener;
    private ProfileListener mProfileListener;
    private RefreshDialogListener mRefreshListener;

    /**
     * Keyed by chat dialog id; both maps get an entry together in startChatListener and lose it
     * together in removeChatListener.
     */
    private Map<String, ChildEventListener> mDialogListeners = new HashMap<>();
    private Map<String, ChildEventListener> mMessageListeners = new HashMap<>();
    private DatabaseReference mOtherProfileRef;
    private ValueEventListener mOtherProfileListener;
    private DatabaseReference mUserRef;
    private ValueEventListener mUserListener;
    /**
     * Last seen block status; starting at "0" lets a first snapshot carrying "1" end the session.
     */
    private String mBlockStatus = "0";
    /**
     * Null until a snapshot carries a value, so the first value always counts as a change.
     */
    private String mYouChooseStatus;

    private FirebaseListeners() {
        db = new Db(MainApplication.getInstance());
        utils = new Utils(MainApplication.getInstance());
    }

    public static FirebaseListeners getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseListeners();
        }
        return mInstance;
    }

    public static void setFinishAct(FinishAct finishAct) {
        mFinishAct = finishAct;
    }

    public void intializeChatListener(ChatListener chatListener) {
        mChatListener = chatListener;
    }

    public void intializeMessageListener(MessageListener messageListener, String chatDialogId) {
        mMessageListener = messageListener;
        mMessageDialogId = chatDialogId;
    }

    public void intializeNewMessageListener(MessageListener newMessageListener) {
        mNewMessageListener = newMessageListener;
    }

    public void intializeUnreadListener(UnreadCountListener unreadCountListener) {
        mUnreadListener = unreadCountListener;
    }

    public void intializeOtherProfileListener(ProfileListener profileListener) {
        mProfileListener = profileListener;
    }

    public void intializeRefreshListener(RefreshDialogListener refreshDialogListener) {
        mRefreshListener = refreshDialogListener;
    }

    /**
     * Watch Users/<me>: a block ends the session, you_choose_status lights the chat icon on the landing screen.
     */
    public void startUserListener(String userId) {
        // Replaces any earlier user listener so only one Users node is watched.
        if (mUserListener != null) {
            mUserRef.removeEventListener(mUserListener);
        }
        mBlockStatus = "0";
        mYouChooseStatus = null;
        mUserRef = mRoot.child("Users").child(userId);
        mUserListener = mUserRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ChatProfileModel profile = snapshot.getValue(ChatProfileModel.class);
                if (profile == null) {
                    return;
                }
                // Fires only on the change to "1", not on later snapshots that still say "1".
                if ("1".equals(profile.getBlock_status()) && !"1".equals(mBlockStatus) && mFinishAct != null) {
                    mFinishAct.onfinish("UserBlockGlobal");
                }
                mBlockStatus = profile.getBlock_status();
                // The value is saved and shown only when it differs from the last one, e.g.
                // repeated "1" snapshots do nothing.
                if (profile.getYou_choose_status() != null && !profile.getYou_choose_status().equals(mYouChooseStatus)) {
                    mYouChooseStatus = profile.getYou_choose_status();
                    utils.setString("you_choose_status", mYouChooseStatus);
                    if (LandingFragment.landing != null) {
                        LandingFragment.landing.showHideCounter(mYouChooseStatus);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Start listener to add listener on this chat dialog: Chats/<id> and its Messages/<id>.
     */
    public void startChatListener(final String chatDialogId) {
        // One pair of listeners per dialog; repeated calls for the same id are ignored.
        if (mDialogListeners.containsKey(chatDialogId)) {
            return;
        }
        // Queries Chats by the chat_dialog_id child rather than by node key.
        mDialogListeners.put(chatDialogId, mRoot.child("Chats").orderByChild("chat_dialog_id").equalTo(chatDialogId).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {
                ChatDialogModel dialog = snapshot.getValue(ChatDialogModel.class);
                db.addConversation(dialog);
                if (mChatListener != null) {
                    mChatListener.onChildAdded(dialog);
                }
                // After the Db write and the chat callback, the unread count, the refresh and the
                // landing counter are updated.
                dialogUpdated(dialog);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {
                ChatDialogModel dialog = snapshot.getValue(ChatDialogModel.class);
                db.addConversation(dialog);
                if (mChatListener != null) {
                    mChatListener.onChildChanged(dialog);
                }
                dialogUpdated(dialog);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                // Removal detaches both of this dialog's listeners and deletes the dialog from the
                // Db before the chat screen hears of it.
                removeChatListener(chatDialogId);
                db.deleteDialog(chatDialogId);
                if (mChatListener != null) {
                    mChatListener.onChildDelete(snapshot.getValue(ChatDialogModel.class));
                }
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }));
        mMessageListeners.put(chatDialogId, mRoot.child("Messages").child(chatDialogId).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {
                ChatMessageModel message = snapshot.getValue(ChatMessageModel.class);
                // Checked before addMessage, because after the write every message would already
                // be stored and none would count as new.
                boolean isNew = !db.getAllMessages(chatDialogId, "0").containsKey(message.getMessage_id());
                db.addMessage(message);
                // The open chat screen takes messages of its own dialog. Otherwise a message goes
                // to the new-message callback only when it was not already in the Db, its status
                // is not 2 and it was not sent by the stored user_id.
                if (mMessageListener != null && chatDialogId.equals(mMessageDialogId)) {
                    mMessageListener.onMessageAdded(message);
                } else if (isNew && mNewMessageListener != null && message.getMessage_status() != 2
                        && !message.getSender_id().equals(utils.getString("user_id", ""))) {
                    mNewMessageListener.onMessageAdded(message);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {
                ChatMessageModel message = snapshot.getValue(ChatMessageModel.class);
                db.addMessage(message);
                if (mMessageListener != null && chatDialogId.equals(mMessageDialogId)) {
                    mMessageListener.onMessageChanged(message);
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                // Deletions go only to the open chat of this dialog; no Db call is made here.
                if (mMessageListener != null && chatDialogId.equals(mMessageDialogId)) {
                    mMessageListener.onMessageDelete(snapshot.getValue(ChatMessageModel.class));
                }
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        }));
    }

    private void dialogUpdated(ChatDialogModel dialog) {
        // Each callback here is optional and skipped when unset.
        if (mUnreadListener != null) {
            mUnreadListener.getUnreadCount(dialog);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshDialog();
        }
        if (LandingFragment.landing != null && mYouChooseStatus != null) {
            LandingFragment.landing.showHideCounter(mYouChooseStatus);
        }
    }

    private void removeChatListener(String chatDialogId) {
        if (mDialogListeners.containsKey(chatDialogId)) {
            // The same query is built again to detach, and the map entries are removed in the same
            // calls, so a second call for the id does nothing.
            mRoot.child("Chats").orderByChild("chat_dialog_id").equalTo(chatDialogId).removeEventListener(mDialogListeners.remove(chatDialogId));
            mRoot.child("Messages").child(chatDialogId).removeEventListener(mMessageListeners.remove(chatDialogId));
        }
    }

    public void startOtherProfileListener(String otherUserId) {
        // Only one other profile is watched at a time.
        removeOtherProfileListener();
        mOtherProfileRef = mRoot.child("Users").child(otherUserId);
        mOtherProfileListener = mOtherProfileRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ChatProfileModel profile = snapshot.getValue(ChatProfileModel.class);
                // A null profile and an unset callback are both ignored.
                if (profile != null && mProfileListener != null) {
                    mProfileListener.onProfileChildChanged(profile);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void removeOtherProfileListener() {
        if (mOtherProfileListener != null) {
            mOtherProfileRef.removeEventListener(mOtherProfileListener);
            // Nulled so a second call skips the removal.
            mOtherProfileListener = null;
        }
    }

    /**
     * Detach everything of this user (logout, block, terminate); the chat service stops too.
     */
    public void removeAllListeners() {
        // Iterates a copy because removeChatListener removes entries from mDialogListeners while
        // the loop runs.
        for (String chatDialogId : new HashMap<>(mDialogListeners).keySet()) {
            removeChatListener(chatDialogId);
        }
        removeOtherProfileListener();
        if (mUserListener != null) {
            mUserRef.removeEventListener(mUserListener);
            mUserListener = null;
        }
        // The callback slots are cleared too, so screens must register again after listening
        // restarts.
        mChatListener = null;
        mMessageListener = null;
        mMessageDialogId = "";
        mNewMessageListener = null;
        mUnreadListener = null;
        mProfileListener = null;
        mRefreshListener = null;
        MainApplication.getInstance().stopService(new Intent(MainApplication.getInstance(), FirebaseChatService.class));
    }
}
