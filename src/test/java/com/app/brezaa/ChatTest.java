/*
 * Robolectric tests drive the chat features end to end: a user signs in, matches are made, and the
 * other user's side is played by writing straight into the Firebase tree (Users, Chats, Messages),
 * with the tests then checking screens, local database rows, notifications, Firebase nodes and
 * server state. The fields me and myName are set by signIn, or by hand in the push test, and every
 * match and message helper reads them, so one of those setups must run first. After each write,
 * pass lets listeners, the chat service and layout catch up before any assertion reads the screen.
 * Where a fresh sync is needed, a test simulates a restart with Host.newProcess and starts
 * FirebaseChatService by hand.
 */
package com.app.brezaa;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import database.Db;
import model.ChatMessageModel;
import model.LikeDislikeModel;
import services.FirebaseChatService;
import utils.FirebaseListeners;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the messages list, the chat with a match, search chats; the other user's side is written into the database stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Written as last_message of a dialog the other side has just created; the first test sees
     * such a dialog counted under NEW MATCHES until a real message arrives.
     */
    private static final String NEW_MATCH = "<*&^(Brezaa)^&*>";
    /**
     * Every user is created and located at this one point, so the 50 distance preference set in
     * signIn never keeps a match out of the deck.
     */
    private static final double LAT = 10.01, LNG = 100.01;
    /**
     * The root reference through which the tests write the other user's side.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    /**
     * me is the signed-in user's id and myName is that user's name; the match helpers read both to
     * fill per-user maps and server calls.
     */
    private String me, myName;
    private Activity landing;

    /** {@code name} signs in by phone and skips the tour to the deck; the chat service runs as LandingActivity starts it. */
    private void signIn(String phone, String name) {
        myName = name;
        // Users.create returns the new user's id, which later becomes the key for per-user entries
        // in the Chats maps.
        me = Users.create(phone, name, "Man", 31, LAT, LNG, "3");
        // Sets show_me "3", ages 18 to 80 and distance 50 on the server, so the women created
        // later at the same point fall inside these preferences.
        Host.server().call("edit_preferences", "access_token", token(name), "show_me", "3", "min_age", "18", "max_age", "80",
                "distance_prefer", "50");
        // The location is set before logging in, so the app sees these coordinates from the start.
        Users.locatedAt(LAT, LNG);
        Activity tour = Users.logInByPhone(phone);
        tour.findViewById(R.id.txt_skip).performClick();
        // Skipping the tour leads to the landing screen, which the chat helpers use as their
        // Intent context.
        landing = Host.follow(tour);
        // Robolectric records started services without running them, so the intent LandingActivity
        // started is taken from its shadow and run by hand (flags 0, start id 1).
        Robolectric.buildService(FirebaseChatService.class, shadowOf(landing).getNextStartedService()).create().startCommand(0, 1);
        pass();
    }

    /** Both like each other on the server; the deck's answer opens MatchActivity, which registers the dialog. Returns its id. */
    private String matchWith(String phone, String name) {
        String id = Users.create(phone, name, "Woman", 29, LAT, LNG, "3");
        // her app registered her (PersonalityIntrestsActivity); she is offline now
        Map<String, String> user = new HashMap<>();
        user.put("user_id", id);
        user.put("name", name);
        user.put("online_status", "0");
        user.put("badge_count", "0");
        user.put("messages_notification", "1");
        root.child("Users").child(id).setValue(user);
        // She likes first, so the second like, from me, is the one whose answer carries the match.
        Host.server().call("like_user", "access_token", token(name), "user_id", me, "like_status", "1", "compatibility", "80");
        // The answer is parsed as LikeDislikeModel, and its response object is passed to
        // MatchActivity, which registers the dialog.
        String liked = Host.server().call("like_user", "access_token", token(myName), "user_id", id, "like_status", "1", "compatibility", "80");
        Activity match = Host.launch(MatchActivity.class, new Intent(landing, MatchActivity.class)
                .putExtra("matchModel", new Gson().fromJson(liked, LikeDislikeModel.class).getResponse()));
        // The match screen is closed at once; only the dialog it registered is needed.
        match.finish();
        pass();
        // Takes the first key of the local conversations with her; each call makes a new
        // participant, so there is exactly one.
        return new Db(landing).getConversationByParticpantId(id).keySet().iterator().next();
    }

    /** What the other user's MatchActivity writes when the match is made on their side. */
    private String matchMadeBy(String phone, String name) {
        String other = Users.create(phone, name, "Woman", 27, LAT, LNG, "3");
        // One timestamp serves as last message time, creation time and both delete times, so no
        // message is older than the dialog.
        String key = root.child("Chats").push().getKey(), now = String.valueOf(System.currentTimeMillis());
        Map<String, Object> dialog = new HashMap<>();
        dialog.put("chat_dialog_id", key);
        // Comma-joined ids, hers first, then mine.
        dialog.put("participant_ids", other + "," + me);
        // Compatibility 55 is what the list later shows as "55%" under her first name.
        dialog.put("compatibilty", "55");
        dialog.put("last_message", NEW_MATCH);
        // Message id and sender stay empty because the dialog has no message yet.
        dialog.put("last_message_id", "");
        dialog.put("last_message_sender_id", "");
        dialog.put("last_message_time", now);
        dialog.put("dialog_created_time", now);
        // Each per-user field is a map keyed by both ids; the clear-chat test shows that a user's
        // delete_dialog_time hides that user's older messages.
        dialog.put("delete_dialog_time", both(other, now, now));
        dialog.put("access_token", both(other, "", ""));
        dialog.put("platform_status", both(other, "0", "0"));
        dialog.put("profile_pic", both(other, "", ""));
        dialog.put("push_token", both(other, "", ""));
        dialog.put("unread_count", both(other, "0", "0"));
        dialog.put("name", both(other, name, myName));
        // "1" for both users means notifications on; the options test shows "2" as muted.
        dialog.put("mute", both(other, "1", "1"));
        root.child("Chats").child(key).setValue(dialog);
        // Each participant's chat_dialog_ids gets the dialog key under itself, mirroring the index
        // the first test sees removed on unmatch.
        root.child("Users").child(other).child("chat_dialog_ids").child(key).setValue(key);
        root.child("Users").child(me).child("chat_dialog_ids").child(key).setValue(key);
        // Tells the server about the dialog for this match, as her app would.
        Host.server().call("add_dialog", "access_token", token(name), "match_user_id", me, "dialog_id", key);
        pass();
        return key;
    }

    /**
     * Builds a two-entry map keyed by her id and mine; for example both(other, name, myName) gives
     * {other: name, me: myName}.
     */
    private Map<String, String> both(String other, String hers, String mine) {
        Map<String, String> m = new HashMap<>();
        m.put(other, hers);
        m.put(me, mine);
        return m;
    }

    /** What the other user's ChatActivity writes when they send {@code text}. */
    private long otherSends(String dialog, String other, String text, int unread) {
        // The push key becomes the message id, and one timestamp fills message_time and the shown
        // time.
        String key = root.child("Messages").child(dialog).push().getKey(), now = String.valueOf(System.currentTimeMillis());
        ChatMessageModel message = new ChatMessageModel();
        message.setMessage(text);
        message.setMessage_time(now);
        message.setSender_id(other);
        message.setChat_dialog_id(dialog);
        message.setMessage_id(key);
        // show_message_datetime uses the same hh:mm aa format that the chat displays.
        message.setShow_message_datetime(time(Long.parseLong(now)));
        root.child("Messages").child(dialog).child(key).setValue(message);
        Map<String, Object> update = new HashMap<>();
        update.put("last_message", text);
        update.put("last_message_id", key);
        update.put("last_message_sender_id", other);
        update.put("last_message_time", now);
        // updateChildren replaces only these four dialog fields and leaves the per-user maps
        // alone.
        root.child("Chats").child(dialog).updateChildren(update);
        // Sets my unread count to the given value; every call passes 1, so a "0" seen afterwards
        // means the open chat reset it.
        root.child("Chats").child(dialog).child("unread_count").child(me).setValue(String.valueOf(unread));
        pass();
        // Returns the send time so a test can compute the time text it expects.
        return Long.parseLong(now);
    }

    /** What the other user's app removes when they unmatch. */
    private void otherUnmatches(String dialog, String other) {
        // Removes both index entries, the dialog and its messages: the same four nodes the first
        // test expects gone after an unmatch made on this device.
        root.child("Users").child(me).child("chat_dialog_ids").child(dialog).removeValue();
        root.child("Users").child(other).child("chat_dialog_ids").child(dialog).removeValue();
        root.child("Chats").child(dialog).removeValue();
        root.child("Messages").child(dialog).removeValue();
        pass();
    }

    private static String token(String name) {
        // Looks the user up by name on the server, so names must be unique within a test.
        return Host.server().user(name).token;
    }

    /** The messages the chat list holds (rows off screen are not laid out). */
    private static String messages(Activity chat) {
        StringBuilder texts = new StringBuilder();
        ListView list = chat.findViewById(R.id.lv_chat);
        // Walks the adapter rather than the child views, so rows scrolled off screen count too;
        // header items are skipped, and each message ends with a newline so contains() checks
        // match whole entries.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessageModel && !((ChatMessageModel) item).is_header()) texts.append(((ChatMessageModel) item).getMessage()).append('\n');
        }
        return texts.toString();
    }

    /** Lets a moment pass: database events, frames and layout. */
    private static void pass() {
        // Each pause is 100 ms, long enough for the listeners and layout this test file waits on.
        Host.pass(100);
    }

    private Activity openMessages() {
        // The chat icon on the landing screen opens the messages list, which is followed and
        // returned.
        landing.findViewById(R.id.img_move_chat).performClick();
        Activity choose = Host.follow(landing);
        pass();
        return choose;
    }

    /** The laid-out row of {@code list} whose view {@code id} shows {@code text}. */
    private static View row(ListView list, int id, String text) {
        // A one-element array lets the polling lambda hand the found row back out.
        final View[] row = {null};
        // Polls until some laid-out row matches; only current child views are scanned, so the row
        // must be on screen, and if several match, the last one wins.
        Host.waitFor("a row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(id);
                // isShown skips rows whose matching view is hidden, as with the left and right
                // message variants of a chat row.
                if (t != null && t.isShown() && t.getText().toString().equals(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Holds a finger on {@code view} for a second and lifts it. */
    private static void longPress(View view) {
        // Both events share one down time; holding for 1000 ms outlasts the platform's long-press
        // timeout, so the view's long-press handling fires before the lift.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.pass(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle();
    }

    private static void confirm(String question) {
        // The text of the newest dialog is checked before confirming, so a different dialog than
        // expected fails the test instead of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.txt_confirm).performClick();
        pass();
    }

    private static List<Notification> notifications() {
        // Reads every notification posted through the application's NotificationManager shadow.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A message's time as the chat shows it. */
    private static String time(long millis) {
        // 12-hour clock with AM/PM in the US locale; for example, 13:05 formats as "01:05 PM".
        return new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date(millis));
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.ed_message)).setText(text);
    }

    @Test
    public void messagesListShowsNewMatchesAndConversationsAsTheyChangeAndUnmatchesOnLongPress() {
        signIn("1001001", "Mika Messages");
        String dialog = matchWith("1001002", "Olga Lister"), olga = Host.server().user("Olga Lister").id;
        Activity choose = openMessages();
        // The new-match row shows the first name only and the 80 compatibility given to like_user
        // as "80%".
        assertTrue(Host.screen(choose).contains("NEW MATCHES (1)\nOlga\n80%"));

        // a match the other user makes reaches this device through the chat service
        String ninaDialog = matchMadeBy("1001003", "Nina Farside"), nina = Host.server().user("Nina Farside").id;
        // Her dialog arrives through the running chat service and raises the count to 2.
        assertTrue(Host.screen(choose).contains("NEW MATCHES (2)"));

        // Olga's first message turns her match into a conversation, so only Nina is left under NEW
        // MATCHES.
        long sent = otherSends(dialog, olga, "Hello Mika", 1);
        String screen = Host.screen(choose);
        assertTrue(screen, screen.contains("NEW MATCHES (1)\nNina\n55%"));
        // the list opened without conversations: the label shows once one arrives
        assertTrue(screen, screen.contains("MESSAGES (1)"));
        View row = row((ListView) choose.findViewById(R.id.lv_dialogs), R.id.txt_name, "Olga Lister");
        assertEquals("Hello Mika", text(row, R.id.txt_last_message));
        // A conversation row shows the send time as "dd MMM hh:mm aa", unlike the chat's hh:mm aa.
        assertEquals(new SimpleDateFormat("dd MMM hh:mm aa", Locale.US).format(new Date(sent)), text(row, R.id.txt_time));
        // The dot marks the unread count of 1 written by otherSends.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_dot).getVisibility());
        assertEquals("80%", text(row, R.id.txt_compatible_per));

        longPress(row.findViewById(R.id.ll_main));
        // A long press must not also open the chat.
        assertNull(shadowOf(choose).getNextStartedActivity());
        confirm("Are you sure you want to Unmatch?");
        // The unmatch reaches the server asynchronously, so the test polls until the match is gone
        // before checking Firebase.
        Host.waitFor("unmatch", () -> !Host.server().user("Mika Messages").matches.containsKey(olga));
        assertNull(Host.firebase("Chats/" + dialog));
        assertNull(Host.firebase("Messages/" + dialog));
        assertNull(Host.firebase("Users/" + me + "/chat_dialog_ids/" + dialog));
        assertNull(Host.firebase("Users/" + olga + "/chat_dialog_ids/" + dialog));
        // Afterwards the dialog is gone from the local dialog list and its conversation rows.
        assertFalse(new Db(choose).getDialog("").contains(dialog));
        assertTrue(new Db(choose).getConversationById(dialog).isEmpty());
        assertFalse(Host.screen(choose).contains("Olga Lister"));

        // the next start: Nina wrote meanwhile, and the list is open before the chat service catches up
        choose.finish();
        // Nina writes while no app process runs, so only the next service sync can bring her
        // message in.
        Host.newProcess();
        otherSends(ninaDialog, nina, "Hi Mika", 1);
        Activity again = Host.launch(ChatChooseActivity.class, new Intent());
        // Before the service runs, the local database still holds her dialog as a new match.
        assertTrue(Host.screen(again).contains("NEW MATCHES (1)\nNina"));
        // Started without an intent, the service syncs and moves Nina into MESSAGES, which removes
        // the NEW MATCHES section entirely.
        Robolectric.buildService(FirebaseChatService.class).create().startCommand(0, 1);
        pass();
        screen = Host.screen(again);
        assertFalse(screen, screen.contains("NEW MATCHES"));
        assertTrue(screen, screen.contains("MESSAGES (1)") && screen.contains("Nina Farside") && screen.contains("Hi Mika"));
    }

    @Test
    public void chatSendsAndReceivesMessagesMarksThemReadCopiesAndOpensTheProfile() {
        signIn("1002001", "Chad Chatter");
        String dialog = matchWith("1002002", "Olga Chat"), olga = Host.server().user("Olga Chat").id;
        long hi = otherSends(dialog, olga, "Hi Chad", 1);
        Activity choose = openMessages();
        row((ListView) choose.findViewById(R.id.lv_dialogs), R.id.txt_name, "Olga Chat").findViewById(R.id.ll_main).performClick();
        Activity chat = Host.follow(choose);
        pass();
        String screen = Host.screen(chat);
        // The header gives the match date as today's date in dd/MM/yyyy.
        assertTrue(screen, screen.contains("You Matched with Olga Chat on " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date())));
        assertTrue(screen, screen.contains("Hi Chad"));
        // opening the chat marks the message read and resets the own unread count
        Map<?, ?> received = (Map<?, ?>) ((Map<?, ?>) Host.firebase("Messages/" + dialog)).values().iterator().next();
        // Opening the chat sets the received message's message_status to 2, the value Olga's side
        // later writes to mark this user's message as seen.
        assertEquals(2L, received.get("message_status"));
        assertEquals("0", Host.firebase("Chats/" + dialog + "/unread_count/" + me));

        View send = chat.findViewById(R.id.ll_send);
        // Sending is disabled while the field is empty, and the blank text at 304 keeps it
        // disabled, so whitespace does not count.
        assertFalse(send.isEnabled());
        type(chat, "   ");
        assertFalse(send.isEnabled());
        type(chat, "Hello Olga");
        assertTrue(send.isEnabled());
        send.performClick();
        pass();
        // After a send the field is emptied, so the button goes back to disabled.
        assertFalse(send.isEnabled());
        assertTrue(messages(chat).contains("Hello Olga"));
        assertEquals("Hello Olga", Host.firebase("Chats/" + dialog + "/last_message"));
        assertEquals(me, Host.firebase("Chats/" + dialog + "/last_message_sender_id"));
        // The sender raises the receiver's unread count, here from 0 to 1.
        assertEquals("1", Host.firebase("Chats/" + dialog + "/unread_count/" + olga));
        String sent = (String) Host.firebase("Chats/" + dialog + "/last_message_id");
        assertEquals("Hello Olga", Host.firebase("Messages/" + dialog + "/" + sent + "/message"));
        // The local copy is keyed by message id; "0" is passed as the second argument.
        assertEquals("Hello Olga", new Db(chat).getAllMessages(dialog, "0").get(sent).getMessage());
        // Olga is offline with message notifications on: her badge grows and a notification is queued for her
        assertEquals("1", Host.firebase("Users/" + olga + "/badge_count"));
        Map<?, ?> push = (Map<?, ?>) ((Map<?, ?>) Host.firebase("Notifications")).values().stream()
                .filter(n -> olga.equals(((Map<?, ?>) n).get("user_id"))).findFirst().get();
        assertEquals("Hello Olga", push.get("message"));
        // The server's message count for the sender is updated asynchronously, so it is polled.
        Host.waitFor("update_messages_count", () -> Host.server().user("Chad Chatter").messagesCount == 1);
        // Olga's phone reads it: it shows its time and Seen; hers, marked read here, keeps its time
        root.child("Messages").child(dialog).child(sent).child("message_status").setValue(2);
        pass();
        ListView list = chat.findViewById(R.id.lv_chat);
        String time = time(Long.parseLong((String) Host.firebase("Messages/" + dialog + "/" + sent + "/message_time")));
        // The sent message's time is followed by two spaces and "Seen"; the received one at 330
        // shows its time alone.
        assertEquals(time + "  Seen", text(row(list, R.id.txt_right_message, "Hello Olga"), R.id.txt_right_time));
        assertEquals(time(hi), text(row(list, R.id.txt_left_message, "Hi Chad"), R.id.txt_left_time));

        otherSends(dialog, olga, "How are you?", 1);
        assertTrue(messages(chat).contains("How are you?"));
        // A message that arrives while the chat is open leaves my unread count at "0", even though
        // otherSends wrote 1.
        assertEquals("0", Host.firebase("Chats/" + dialog + "/unread_count/" + me));

        // A long click on a message shows the copy bar; copying puts its text on the clipboard and
        // hides the bar again.
        row(list, R.id.txt_left_message, "Hi Chad").performLongClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_copy).getVisibility());
        chat.findViewById(R.id.txt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hi Chad", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.rl_copy).getVisibility());

        chat.findViewById(R.id.img_profile).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(OthersProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens for the other participant, whose id is passed as "userId".
        assertEquals(olga, profile.getStringExtra("userId"));
    }

    private static Activity options(Activity chat) {
        // Opens the options screen from the chat and returns it so its buttons can be pressed.
        chat.findViewById(R.id.img_options).performClick();
        return Host.follow(chat);
    }

    @Test
    public void chatOptionsMuteUnmuteClearAndUnmatch() throws Exception {
        signIn("1003001", "Otto Options");
        String dialog = matchWith("1003002", "Olga Options"), olga = Host.server().user("Olga Options").id;
        otherSends(dialog, olga, "Before the clear", 1);
        Activity chat = Host.launch(ChatActivity.class, new Intent(landing, ChatActivity.class).putExtra("dialog_id", dialog));

        Activity options = options(chat);
        assertEquals("Mute Notifications", text(options, R.id.txt_mute));
        options.findViewById(R.id.txt_mute).performClick();
        // The options screen's result is delivered back to the chat, which applies it; mute
        // becomes "2" here and returns to "1" at 370.
        Host.returnResult(chat, options);
        assertEquals("2", Host.firebase("Chats/" + dialog + "/mute/" + me));
        options = options(chat);
        assertEquals("Unmute Notifications", text(options, R.id.txt_mute));
        options.findViewById(R.id.txt_mute).performClick();
        Host.returnResult(chat, options);
        assertEquals("1", Host.firebase("Chats/" + dialog + "/mute/" + me));

        // Taken before the clear, so the stored delete time must be at least this value.
        long before = System.currentTimeMillis();
        options = options(chat);
        options.findViewById(R.id.txt_clear_chat).performClick();
        confirm("Are you sure you want to clear this chat?");
        Host.returnResult(chat, options);
        assertTrue(Long.parseLong((String) Host.firebase("Chats/" + dialog + "/delete_dialog_time/" + me)) >= before);
        assertFalse(messages(chat).contains("Before the clear"));
        // Messages sent after the clear still appear.
        otherSends(dialog, olga, "After the clear", 1);
        assertTrue(messages(chat).contains("After the clear"));
        // the next start syncs every message of the dialog again: those before the clear stay hidden
        chat.finish();
        Host.newProcess();
        // After the restart, the service syncs all of the dialog's messages again, so hiding older
        // ones must rely on the stored delete time.
        Robolectric.buildService(FirebaseChatService.class).create().startCommand(0, 1);
        pass();
        chat = Host.launch(ChatActivity.class, new Intent(landing, ChatActivity.class).putExtra("dialog_id", dialog));
        pass();
        assertTrue(messages(chat).contains("After the clear"));
        assertFalse(messages(chat).contains("Before the clear"));

        options = options(chat);
        options.findViewById(R.id.txt_unmatch).performClick();
        confirm("Are you sure you want to Unmatch?");
        Host.returnResult(chat, options);
        // Unmatching from the options closes the chat.
        assertTrue(chat.isFinishing());
        Host.waitFor("unmatch", () -> !Host.server().user("Otto Options").matches.containsKey(olga));
        assertNull(Host.firebase("Chats/" + dialog));
        assertNull(Host.firebase("Users/" + me + "/chat_dialog_ids/" + dialog));
        assertFalse(new Db(landing).getDialog("").contains(dialog));
    }

    @Test
    public void whenTheOtherUserUnmatchesTheOpenChatClosesAndTheMatchLeavesTheList() {
        signIn("1004001", "Uma Unmatched");
        String dialog = matchWith("1004002", "Olga Leaving"), olga = Host.server().user("Olga Leaving").id;
        Activity choose = openMessages();
        ((RecyclerView) choose.findViewById(R.id.rv_new_match)).getChildAt(0).performClick();
        Activity chat = Host.follow(choose);
        assertEquals("Olga Leaving", text(chat, R.id.txt_name));

        otherUnmatches(dialog, olga);
        // When the other user removes the dialog, the open chat finishes, and her card and the NEW
        // MATCHES section leave the list.
        assertTrue(chat.isFinishing());
        assertFalse(new Db(chat).getDialog("").contains(dialog));
        assertFalse(Host.screen(choose).contains("Olga"));
        assertFalse(Host.screen(choose).contains("NEW MATCHES"));
    }

    @Test
    public void aMessageForAChatThatIsNotOpenIsAnnouncedAndOpensThatChatUnlessMutedOrSwitchedOff() {
        signIn("1005001", "Nora Notified");
        String dialog = matchWith("1005002", "Olga Notifier"), olga = Host.server().user("Olga Notifier").id;
        otherSends(dialog, olga, "Are you there?", 1);
        List<Notification> shown = notifications();
        // Exactly one notification appears for a chat that is not open, titled with the sender's
        // name and showing the text.
        assertEquals(1, shown.size());
        assertEquals("Olga Notifier", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you there?", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's saved intent is reused to open the chat just as a tap would.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, tapped).setup();
        pass();
        Activity chat = controller.get();
        assertTrue(messages(chat).contains("Are you there?"));
        // Opening the chat removes its notification.
        assertTrue(notifications().isEmpty());
        // while the chat is open its messages are shown, not announced; tapping its notification again keeps one header
        otherSends(dialog, olga, "Inside the chat", 1);
        assertTrue(messages(chat).contains("Inside the chat"));
        assertTrue(notifications().isEmpty());
        // Delivering the same intent again must not add a second header to the list.
        controller.newIntent(tapped);
        pass();
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chat)).getHeaderViewsCount());
        controller.pause().stop().destroy();

        // Muting this dialog for me ("2") suppresses its notification.
        root.child("Chats").child(dialog).child("mute").child(me).setValue("2");
        pass();
        otherSends(dialog, olga, "Muted", 1);
        assertTrue(notifications().isEmpty());
        // Mute is set back to "1" first, so in the last check only the new_message setting of 0
        // keeps the notification away.
        root.child("Chats").child(dialog).child("mute").child(me).setValue("1");
        new Utils(chat).setInt("new_message", 0);
        pass();
        otherSends(dialog, olga, "Switched off", 1);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void searchChatsFiltersByNameShowsNoResultClearsOpensAChatAndUnmatchesFromARow() {
        signIn("1006001", "Sam Searcher");
        String olgaDialog = matchWith("1006002", "Olga Search");
        String ninaDialog = matchWith("1006003", "Nina Search"), nina = Host.server().user("Nina Search").id;
        Activity choose = openMessages();
        choose.findViewById(R.id.img_search).performClick();
        Activity search = Host.follow(choose);
        EditText text = search.findViewById(R.id.ed_search);

        // Upper-case "OLG" still finds "Olga Search", so the name filter ignores case.
        text.setText("OLG");
        pass();
        assertTrue(Host.screen(search).contains("Olga Search"));
        assertFalse(Host.screen(search).contains("Nina Search"));
        text.setText("xyz");
        pass();
        assertTrue(Host.screen(search).contains("No results found"));
        search.findViewById(R.id.img_clear).performClick();
        pass();
        assertEquals("", text.getText().toString());
        assertFalse(Host.screen(search).contains("No results found"));

        // "search" matches both names, so both rows appear before the unmatch.
        text.setText("search");
        pass();
        ListView list = search.findViewById(R.id.lv_search);
        // A long click on a search row asks to unmatch, as in the messages list.
        row(list, R.id.txt_name, "Nina Search").findViewById(R.id.ll_main).performLongClick();
        confirm("Are you sure you want to Unmatch?");
        Host.waitFor("unmatch", () -> !Host.server().user("Sam Searcher").matches.containsKey(nina));
        assertNull(Host.firebase("Chats/" + ninaDialog));
        assertFalse(new Db(search).getDialog("").contains(ninaDialog));
        assertFalse(Host.screen(search).contains("Nina Search"));

        row(list, R.id.txt_name, "Olga Search").findViewById(R.id.ll_main).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(olgaDialog, opened.getStringExtra("dialog_id"));
        // Opening a chat from the results passes its dialog_id and finishes the search screen.
        assertTrue(search.isFinishing());
    }

    /** The match screen a match push opens (the push carries the other user's side of the match). */
    private Intent matchPush(String other, String name) {
        // The push data is a JSON string carrying the other user's id and name, an empty picture
        // and compatibility 55.
        return new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("firebaseMatchData",
                "{\"other_user_id\":\"" + other + "\",\"other_user_name\":\"" + name + "\",\"other_user_pic\":\"\",\"compatibility\":\"55\"}");
    }

    @Test
    public void aMatchPushOpensTheMatchWhoseSendOpensTheChatAndTheClosedScreenStopsListening() {
        // No signIn here: me and myName are set directly because matchMadeBy needs both, and there
        // is no landing screen to reach.
        me = Users.create("1007001", myName = "Pia Pushed", "Man", 31, LAT, LNG, "3");
        Users.locatedAt(LAT, LNG);
        Activity tour = Users.logInByPhone("1007001");
        String nina = Users.create("1007002", "Nina Pushed", "Woman", 27, LAT, LNG, "3");
        // the app is not running (no chat service): the push comes before Nina's phone writes the chat, and is closed at once
        Robolectric.buildActivity(MatchActivity.class, matchPush(nina, "Nina Pushed")).setup().pause().stop().destroy();
        String dialog = matchMadeBy("1007002", "Nina Pushed");
        // With no service, her dialog does not reach the local database.
        assertTrue(new Db(tour).getConversationByParticpantId(nina).isEmpty());

        // with the chat service the chat is on this phone when the push is opened
        Robolectric.buildService(FirebaseChatService.class).create().startCommand(0, 1);
        pass();
        Activity match = Host.launch(MatchActivity.class, matchPush(nina, "Nina Pushed"));
        long t = SystemClock.uptimeMillis();
        // Only a touch-down is dispatched, and the test expects this alone to start the chat with
        // her dialog id and name.
        match.findViewById(R.id.txt_send).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent chat = shadowOf(match).getNextStartedActivity();
        assertEquals(dialog, chat.getStringExtra("dialog_id"));
        assertEquals("Nina Pushed", chat.getStringExtra("name"));
    }

    @Test
    public void aChatReopenedForAnotherMatchFollowsOnlyThatMatchAndNoneOnceClosed() {
        signIn("1008001", "Ivo Intents");
        String olgaDialog = matchWith("1008002", "Olga First"), olga = Host.server().user("Olga First").id;
        String ninaDialog = matchWith("1008003", "Nina Second"), nina = Host.server().user("Nina Second").id;
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(landing, ChatActivity.class).putExtra("dialog_id", olgaDialog)).setup();
        Activity chat = controller.get();
        // The same chat instance receives a new intent for Nina's dialog and switches to it.
        controller.newIntent(new Intent(landing, ChatActivity.class).putExtra("dialog_id", ninaDialog));
        pass();
        assertEquals("Nina Second", text(chat, R.id.txt_name));
        // Olga unmatching no longer affects the chat, which now follows only Nina.
        otherUnmatches(olgaDialog, olga);
        assertFalse(chat.isFinishing());

        controller.pause().stop().destroy();
        // Records the pending transition after destruction; since it stays unchanged after Nina's
        // unmatch, the closed chat did nothing in response.
        int transition = shadowOf(chat).getPendingTransitionEnterAnimationResourceId();
        otherUnmatches(ninaDialog, nina);
        assertEquals(transition, shadowOf(chat).getPendingTransitionEnterAnimationResourceId());
    }
}
