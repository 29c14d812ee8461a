/*
 * Drives the settings, match-filter and notification screens under Robolectric for a freshly
 * logged-in user, then checks the effects on the server, Firebase, the preferences and the local
 * Db. Each test starts with logIn, which stores the landing activity that later helpers use as a
 * Context. Further screens are reached with open, which waits in the application's
 * started-activity queue for the wanted class and launches it from the app's own intent. Flows
 * that end in System.exit run inside untilExit, which installs a security manager turning the exit
 * into an exception and returns its status. assertLoggedOutToSplash then checks that the session
 * keys were cleared.
 */
package com.app.brezaa;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.internal.CallbackManagerImpl;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import database.Db;
import fragments.NewProfileFragment;
import model.ChatMessageModel;
import model.ProfileModel;
import server.User;
import services.FirebaseChatService;
import stubs.facebook.FacebookAppOnDevice;
import utils.UserBlockGlobal;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Users here sit at or near this point; the match-filter test places others at chosen latitude
     * offsets to exercise the distance limit.
     */
    private static final double LAT = 64.1, LNG = -21.9;

    /**
     * Set by logIn and read by settings, assertLoggedOutToSplash and the Db checks, so those need
     * logIn to have run earlier in the same test.
     */
    private Activity landing;

    /** Logs {@code phone} in and skips the tour to the cards. */
    private void logIn(String phone, String name) {
        Users.create(phone, name, "Man", 30, LAT, LNG, "3");
        Users.locatedAt(LAT, LNG);
        // Skipping the tour makes the app start LandingActivity, which open then waits for.
        Users.logInByPhone(phone).findViewById(R.id.txt_skip).performClick();
        landing = open(LandingActivity.class);
    }

    /** Taps the settings icon on the own profile page. */
    private Activity settings() {
        // Only NewProfileFragment's view is clicked; its view must already exist, since getView is
        // used without a check.
        for (Fragment f : ((LandingActivity) landing).getSupportFragmentManager().getFragments())
            if (f instanceof NewProfileFragment) f.getView().findViewById(R.id.ll_back).performClick();
        return open(SettingActivity.class);
    }

    private Activity openSettings(String phone, String name) {
        logIn(phone, name);
        return settings();
    }

    private Activity openNotifications(String phone, String name) {
        openSettings(phone, name).findViewById(R.id.ll_notification).performClick();
        return open(NotificationActivity.class);
    }

    /** Waits for the app to start an activity that {@code wanted} accepts, passing over others (e.g. broadcast notices). */
    private static Intent started(Predicate<Intent> wanted) {
        // A one-element array holds the match because a lambda can only capture effectively final
        // locals.
        Intent[] found = {null};
        Host.waitFor("an activity start", () -> {
            // Each poll drains the queue until a match or until it is empty; intents that fail the
            // predicate are consumed and lost, so no later wait can see them.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (wanted.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Implicit intents with no component never match. The activity is built from the intent
        // the app started, so it receives the app's extras.
        return Host.launch(cls, started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())));
    }

    private static String viewed() {
        // Returns the data of the next ACTION_VIEW start as a string, i.e. the page a link opened.
        return started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
    }

    /** Does {@code action}, then runs the app until it calls System.exit, which is stopped there; returns the status. */
    private static int untilExit(Runnable action) {
        // An instead that never holds means the call only ends with an exit or with Host.waitFor
        // giving up.
        return untilExit(action, () -> false);
    }

    /** As above, or returns -1 once {@code instead} holds without an exit. */
    private static int untilExit(Runnable action, BooleanSupplier instead) {
        // checkPermission is emptied so that the manager allows everything else, including its own
        // removal in finally; only checkExit throws, carrying the status in its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reaching the return means instead held with no exit, reported as -1.
            Host.waitFor("System.exit", instead);
            return -1;
        } catch (Throwable t) {
            // The exit happens inside app code and can arrive wrapped, so the cause chain is
            // walked; substring(5) drops the five characters of "exit ", so "exit 2" gives 2. Any
            // other throwable is rethrown.
            for (Throwable c = t; c != null; c = c.getCause())
                if (c instanceof SecurityException && c.getMessage().startsWith("exit "))
                    return Integer.parseInt(c.getMessage().substring(5));
            throw t;
        } finally {
            // Removed on every path so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    /** The device is back at the walkthrough with nothing of the user left in the preferences. */
    private void assertLoggedOutToSplash() {
        open(SplashActivity.class);
        // Both keys must read back as the default "", whether they were removed or emptied.
        assertEquals("", new Utils(landing).getString("access_token", ""));
        assertEquals("", new Utils(landing).getString("user_id", ""));
    }

    /** Drags the seek bar's upper thumb to {@code fraction} of its width. */
    private static void drag(View bar, float fraction) {
        // Starts at the right edge and steps left one pixel at a time until the bar accepts
        // ACTION_DOWN, the first x from the right that lands on a thumb; then it moves and
        // releases at fraction of the width, so 0.5 on a 400-pixel bar ends at x 200.
        float x = bar.getWidth(), y = bar.getHeight() / 2f;
        while (x > 0 && !bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))) x--;
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }

    @Test
    public void matchFilterIsSavedAndTheDeckReloadsWithIt() {
        // Max is a man, and Fay sits two degrees of latitude, about 138 miles, north; with only
        // Women on and a distance under 100 miles, Nia alone should be served.
        String max = Users.create("1201000101", "Max1201", "Man", 30, LAT + 0.01, LNG, "3");
        String nia = Users.create("1201000102", "Nia1201", "Woman", 30, LAT + 0.02, LNG, "3");
        String fay = Users.create("1201000103", "Fay1201", "Woman", 30, LAT + 2, LNG, "3");
        Activity settings = openSettings("1201000001", "Ada1201");
        User me = Host.server().user("Ada1201");
        // The first deck request must be in before the filter changes, so that the reload is
        // awaited against a known start.
        Host.waitFor("the first deck", () -> !me.served.isEmpty());
        settings.findViewById(R.id.ll_match_filter).performClick();
        Activity filter = open(MatchFilterActivity.class);
        // Both plus markers show before any change; the distance one must vanish once its thumb is
        // dragged to half.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.txt_plus).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.txt_plus_dis).getVisibility());
        // the preference, the server's filter and the profiles' distances are in miles
        assertTrue(Host.screen(filter).contains("Maximum Distance (miles)"));

        // Turning both gender switches off and confirming must show the choose-one-gender snackbar
        // and keep the screen open.
        filter.findViewById(R.id.switch_men).performClick();
        filter.findViewById(R.id.switch_women).performClick();
        filter.findViewById(R.id.ll_option).performClick();
        Host.waitFor("the snackbar", () -> Host.screen(filter).contains(filter.getString(R.string.choose_one_gender)));
        assertFalse(filter.isFinishing());

        filter.findViewById(R.id.switch_women).performClick();
        RangeSeekBar<?> distance = (RangeSeekBar<?>) filter.findViewById(R.id.seekbar_distance);
        drag(distance, 0.5f);
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.txt_plus_dis).getVisibility());
        filter.findViewById(R.id.txt_done).performClick();   // the Done button, as the toolbar's tick
        // returnResult hands the filter's result back to settings; the server update is awaited
        // after it.
        Host.returnResult(settings, filter);

        // show_me on the server becomes 2 with only the women switch on.
        Host.waitFor("edit_preferences", () -> me.showMe == 2);
        // The dragged upper value must lie strictly between 0 and 100 and match both the server's
        // distance preference and the stored profile.
        int miles = distance.getSelectedMaxValue().intValue();
        assertTrue(miles > 0 && miles < 100);
        assertEquals(miles, me.distancePrefer);
        // The profile is kept in the preferences as Gson JSON under profileModel, so its show_me
        // and distance are read back by parsing it.
        ProfileModel.ResponseBean stored = new Gson().fromJson(new Utils(settings).getString("profileModel", ""), ProfileModel.class).getResponse();
        assertEquals(2, stored.getShow_me());
        assertEquals(String.valueOf(miles), stored.getDistance_prefer());
        // The reloaded deck shows Nia; the served list then must hold her and neither excluded
        // user.
        Host.waitFor("the deck reloaded", () -> Host.screen(landing).contains("Nia1201, 30"));
        assertFalse(Host.screen(landing).contains("Max1201"));
        assertTrue(me.served.contains(nia));
        assertFalse(me.served.contains(max) || me.served.contains(fay));
    }

    @Test
    public void notificationSwitchesGoToFirebaseAndTheServer() {
        Activity settings = openSettings("1201000002", "Ben1201");
        settings.findViewById(R.id.ll_notification).performClick();
        Activity notifications = open(NotificationActivity.class);
        assertTrue(Host.screen(notifications).contains("Version 1.0"));

        // Messages and new match are switched off and the other three are left on, so the
        // assertions below expect exactly two zeros.
        notifications.findViewById(R.id.switch_messages).performClick();
        notifications.findViewById(R.id.switch_new_match).performClick();
        notifications.findViewById(R.id.ll_option).performClick();
        Host.returnResult(settings, notifications);

        User me = Host.server().user("Ben1201");
        // The server's notify map holds one int per flag; message_notify turning 0 shows the
        // update arrived.
        Host.waitFor("edit_notification_status", () -> me.notify.get("message_notify") == 0);
        assertEquals(0, (int) me.notify.get("match_notify"));
        assertEquals(1, (int) me.notify.get("choose_notify"));
        assertEquals(1, (int) me.notify.get("in_app_notify"));
        assertEquals(1, (int) me.notify.get("personality_interest_notify"));
        // The message setting also goes to Firebase as the string "0", and is kept locally as
        // new_message 0 and in the stored profile's match_notify.
        assertEquals("0", Host.firebase("Users/" + me.id + "/messages_notification"));
        assertEquals(0, new Utils(settings).getInt("new_message", 1));
        assertEquals(0, new Gson().fromJson(new Utils(settings).getString("profileModel", ""), ProfileModel.class)
                .getResponse().getMatch_notify());
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToTheWalkthrough() {
        Activity notifications = openNotifications("1201000003", "Cal1201");
        NotificationManager manager = (NotificationManager) notifications.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 7 is posted so that the logout's clearing shows up as an empty
        // manager.
        manager.notify(7, new Notification());
        notifications.findViewById(R.id.ll_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(notifications.getString(R.string.logout_msg), ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());

        // Confirming logs out and exits with status 2; by then the server token is gone and the
        // success toast shown.
        assertEquals(2, untilExit(() -> confirm.findViewById(R.id.txt_confirm).performClick()));
        assertNull(Host.server().user("Cal1201").token);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(notifications.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertLoggedOutToSplash();
    }

    /** What the other phone's MatchActivity writes for a new match: the chat dialog and both users' links to it. */
    private static String chatFromKimsPhone(String kim, String me) {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // push() yields a new unique key, used both as the node name and as chat_dialog_id.
        String key = root.child("Chats").push().getKey();
        Map<String, Object> chat = new HashMap<>();
        chat.put("chat_dialog_id", key);
        // participant_ids holds the two ids joined by a comma, with Kim first.
        chat.put("participant_ids", kim + "," + me);
        chat.put("last_message", "<*&^(Brezaa)^&*>");
        chat.put("last_message_time", String.valueOf(System.currentTimeMillis()));
        // Each per-participant field maps both ids to "1".
        for (String field : new String[]{"delete_dialog_time", "access_token", "platform_status", "profile_pic", "push_token", "unread_count", "name", "mute"}) {
            Map<String, String> both = new HashMap<>();
            both.put(kim, "1");
            both.put(me, "1");
            chat.put(field, both);
        }
        root.child("Chats").child(key).setValue(chat);
        // Each user's chat_dialog_ids maps the key to itself, linking both users to the chat.
        root.child("Users").child(kim).child("chat_dialog_ids").child(key).setValue(key);
        root.child("Users").child(me).child("chat_dialog_ids").child(key).setValue(key);
        return key;
    }

    @Test
    public void deleteAccountRemovesTheUserAndTheirChats() {
        String kim = Users.create("1201000104", "Kim1201", "Woman", 30, LAT + 5, LNG, "3");
        logIn("1201000004", "Dee1201");
        String me = Host.server().user("Dee1201").id;
        String chat = chatFromKimsPhone(kim, me);
        // The landing started FirebaseChatService; the test builds it from that intent and starts
        // it by hand with flags 0 and start id 1.
        Robolectric.buildService(FirebaseChatService.class, shadowOf(landing).getNextStartedService()).create().startCommand(0, 1);
        // The service copies the chat into the local Db; waiting on it shows the listeners are
        // live before the account is removed.
        Host.waitFor("the chat stored on this phone", () -> !new Db(landing).getAllConversation().isEmpty());
        assertTrue(Host.firebase("Chats/" + chat) != null);

        settings().findViewById(R.id.ll_notification).performClick();
        Activity notifications = open(NotificationActivity.class);
        // the server refuses: the account, its chats and this phone's data stay
        Host.server().failNext("delete_account", 500);
        // ll_terminate opens a first dialog, whose own ll_terminate opens the confirm dialog.
        notifications.findViewById(R.id.ll_terminate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_terminate).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        // With instead waiting for the error text, -1 means no exit happened and the HTTP 500 was
        // shown.
        assertEquals(-1, untilExit(() -> refused.findViewById(R.id.txt_confirm).performClick(),
                () -> Host.screen(notifications).contains("HTTP 500")));
        assertTrue(Host.server().user("Dee1201") != null);
        assertTrue(Host.firebase("Chats/" + chat) != null);
        assertFalse(new Db(landing).getAllConversation().isEmpty());
        // the server answers with an error (the admin blocked the account meanwhile): nothing is removed either
        Host.server().user("Dee1201").blocked = true;
        notifications.findViewById(R.id.ll_terminate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_terminate).performClick();
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertEquals(-1, untilExit(() -> blocked.findViewById(R.id.txt_confirm).performClick(),
                () -> Host.screen(notifications).contains("Your account has been blocked by the admin")));
        // Unblocked again so the third attempt can succeed.
        Host.server().user("Dee1201").blocked = false;
        assertTrue(Host.firebase("Chats/" + chat) != null);
        assertFalse(new Db(landing).getAllConversation().isEmpty());

        notifications.findViewById(R.id.ll_terminate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_terminate).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(notifications.getString(R.string.terminate_msg), ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());

        // Success exits with status 2; after it the server user, the user's Firebase node, the
        // chat and Kim's links to it are gone, and the local Db holds no conversation.
        assertEquals(2, untilExit(() -> confirm.findViewById(R.id.txt_confirm).performClick()));
        assertNull(Host.server().user("Dee1201"));
        assertNull(Host.firebase("Users/" + me));
        assertNull(Host.firebase("Chats/" + chat));
        assertNull(Host.firebase("Users/" + kim + "/chat_dialog_ids"));
        assertTrue(new Db(landing).getAllConversation().isEmpty());
        assertLoggedOutToSplash();

        // Kim's phone still writes to the chat: the listeners went with the account, nothing reaches this phone
        ChatMessageModel late = new ChatMessageModel();
        late.setMessage("Still there?");
        late.setMessage_time(String.valueOf(System.currentTimeMillis()));
        late.setSender_id(kim);
        late.setChat_dialog_id(chat);
        late.setMessage_id("late");
        FirebaseDatabase.getInstance().getReference().child("Messages").child(chat).child("late").setValue(late);
        Host.pass(100);
        assertTrue(new Db(landing).getAllMessages(chat, "0").isEmpty());
    }

    @Test
    public void helpTermsAndPrivacyOpenTheirPages() {
        // The login screen is opened directly with path "1" before any login, and viewed reads the
        // application's queue, so no landing is needed.
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "1"));
        login.findViewById(R.id.txt_terms).performClick();
        assertEquals("https://www.datingapp.example/terms.html", viewed());
        login.findViewById(R.id.txt_privacy).performClick();
        assertEquals("https://www.datingapp.example/privacy.html", viewed());
        Activity settings = openSettings("1201000005", "Eve1201");
        settings.findViewById(R.id.ll_help).performClick();
        assertEquals("https://www.datingapp.example/FAQ", viewed());
        settings.findViewById(R.id.ll_notification).performClick();
        Activity notifications = open(NotificationActivity.class);
        notifications.findViewById(R.id.ll_terms).performClick();
        // The notification screen's terms and privacy links point at a different site than the
        // login screen's.
        assertEquals("https://www.app-site.example/terms.html", viewed());
        notifications.findViewById(R.id.ll_privacy_policy).performClick();
        assertEquals("https://www.app-site.example/privacy.html", viewed());
    }

    @Test
    public void feedbackNeedsAValidEmailAndReachesTheServer() {
        Activity settings = openSettings("1201000006", "Fin1201");
        settings.findViewById(R.id.ll_user_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = (EditText) dialog.findViewById(R.id.ed_email);
        ((EditText) dialog.findViewById(R.id.ed_whats)).setText("More people nearby, please");
        // An address without @ gets the field error and the dialog stays open.
        email.setText("fin1201.mail.example");
        dialog.findViewById(R.id.txt_confirm).performClick();
        assertEquals("Email Not Valid", email.getError().toString());
        assertTrue(dialog.isShowing());

        // Mixed case, a hyphen in the domain and several dots are accepted.
        email.setText("Fin.1201@mail-2.Example.co.uk");
        dialog.findViewById(R.id.txt_confirm).performClick();
        String me = Host.server().user("Fin1201").id;
        Host.waitFor("Feedback Sent", () -> "Feedback Sent".equals(ShadowToast.getTextOfLatestToast()));
        boolean stored = false;
        // A note stores the sender in user, the email in other and the message in text; any note
        // matching all three counts.
        for (server.BrezaaServer.Note n : Host.server().feedback())
            stored |= n.user.equals(me) && n.other.equals("Fin.1201@mail-2.Example.co.uk") && n.text.equals("More people nearby, please");
        assertTrue(stored);
    }

    @Test
    @Config(application = FacebookAppOnDevice.class)
    public void likingTheFacebookPageIsReported() {
        Activity notifications = openNotifications("1201000007", "Gus1201");
        User me = Host.server().user("Gus1201");
        // An unlike result with liked false must not be reported; Host.idle lets any call go out
        // before the flag is checked.
        likeDialog(notifications, "unlike", false);
        Host.idle();
        assertFalse(me.facebookLiked);
        likeDialog(notifications, "like", true);
        Host.waitFor("facebook_like", () -> me.facebookLiked);
    }

    /** Taps the page's Like button; the Facebook app's Like dialog answers {@code gesture}. */
    private static void likeDialog(Activity notifications, String gesture, boolean liked) {
        // The Like view wraps its button; button finds it, and the wait covers it becoming
        // enabled.
        Button like = button(notifications.findViewById(R.id.like_view));
        Host.waitFor("the Like button", like::isEnabled);
        like.performClick();
        // The tap is recorded as a start-for-result whose request code, action, package, protocol
        // action and object must be those of a Facebook Like dialog for the app's page.
        ShadowActivity.IntentForResult asked = shadowOf(notifications).getNextStartedActivityForResult();
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Like.toRequestCode(), asked.requestCode);
        assertEquals("com.facebook.platform.PLATFORM_ACTIVITY", asked.intent.getAction());
        assertEquals("com.facebook.katana", asked.intent.getPackage());
        assertEquals("com.facebook.platform.action.request.LIKE_DIALOG", asked.intent.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION"));
        assertEquals("https://www.facebook.com/ExamplePage/?ref=br_rs",
                asked.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("object_id"));
        Bundle result = new Bundle();
        result.putBoolean("object_is_liked", liked);
        result.putString("completionGesture", gesture);
        // The reply copies the request's extras so the protocol fields match, and adds the result
        // bundle as RESULT_ARGS.
        shadowOf(notifications).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtras(asked.intent.getExtras()).putExtra("com.facebook.platform.protocol.RESULT_ARGS", result));
    }

    private static Button button(View view) {
        // Children are searched first, depth-first; the loop runs only for groups, and the view
        // itself counts as a Button only when none of its children holds one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof Button ? (Button) view : null;
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOut() {
        Activity settings = openSettings("1201000008", "Hal1201");
        // Creating the user again with the same phone makes the earlier login stale, which this
        // test treats as a login on another device.
        Users.create("1201000008", "Hal1201", "Man", 30, LAT, LNG, "3");
        settings.findViewById(R.id.ll_match_filter).performClick();
        Activity filter = open(MatchFilterActivity.class);
        filter.findViewById(R.id.ll_option).performClick();

        // Returning from the filter sends the next server call, after which the app toasts the
        // other-device message and exits with status 2.
        assertEquals(2, untilExit(() -> Host.returnResult(settings, filter)));
        assertEquals("Someone else login on another device with your credentials", ShadowToast.getTextOfLatestToast());
        assertLoggedOutToSplash();
    }

    @Test
    public void aUserBlockedByTheServerIsLoggedOut() {
        Activity settings = openSettings("1201000009", "Ivy1201");
        // Blocking the user on the server makes the next call show the blocked notice, whose
        // btn_block press exits with status 2.
        Host.server().user("Ivy1201").blocked = true;
        settings.findViewById(R.id.ll_match_filter).performClick();
        Activity filter = open(MatchFilterActivity.class);
        filter.findViewById(R.id.ll_option).performClick();
        Host.returnResult(settings, filter);
        Host.waitFor("the blocked notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_block) != null);

        assertEquals(2, untilExit(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_block).performClick()));
        assertLoggedOutToSplash();
    }

    @Test
    public void aBlockSignalledInFirebaseOpensTheBlockedNotice() {
        logIn("1201000010", "Jon1201");
        // The chat service is built from the landing's started intent and run by hand so its
        // Firebase listeners are active.
        Robolectric.buildService(FirebaseChatService.class, shadowOf(landing).getNextStartedService()).create().startCommand(0, 1);
        String me = new Utils(landing).getString("user_id", "");
        // Writing block_status "1" under the user's node must start UserBlockGlobal with its
        // notice dialog showing.
        FirebaseDatabase.getInstance().getReference().child("Users").child(me).child("block_status").setValue("1");
        open(UserBlockGlobal.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_block) != null);
    }
}
