package com.app.brezaa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.facebook.FacebookActivity;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.BrezaaServer;
import stubs.facebook.FacebookAppOnDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: reporting a user and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class ReportShareTest {

    /**
     * Shared coordinates for users and device location; the second test shifts one degree north
     * and the share test flips the latitude's sign, so each test's users sit at their own point.
     */
    private static final double LAT = -13.07, LNG = 130.41;

    @Test
    public void reportingAUserFromTheirProfileStoresTheReasonsAndThanksTheUser() {
        String other = Users.create("1301000001", "Rhea", "Woman", 27, LAT, LNG, "3");
        String me = Users.create("1301000002", "Rohan", "Man", 29, LAT, LNG, "3");
        Users.locatedAt(LAT, LNG);
        Activity tour = Users.logInByPhone("1301000002");
        tour.findViewById(R.id.txt_skip).performClick();
        Activity landing = Host.follow(tour);
        CardStackView deck = landing.findViewById(R.id.csv_users);
        // The deck fills asynchronously; the wait ends once the top card has its name view, so tap
        // below has a card to hit.
        Host.waitFor("the deck", () -> deck.getTopView().findViewById(R.id.txt_name) != null);

        // A tap on the top card, rather than a swipe, is what opens the shown user's profile.
        tap(deck);
        Activity profile = follow(landing);
        assertEquals(OthersProfileActivity.class, profile.getClass());
        // ll_options opens a bottom sheet, and choose finds its Report item by title.
        profile.findViewById(R.id.ll_options).performClick();
        choose("Report");
        Activity report = follow(profile);
        assertEquals(ReportOptionsActivity.class, report.getClass());

        // Sending with no reason picked must only toast and keep the screen open.
        report.findViewById(R.id.txt_send).performClick();
        assertEquals("Please select a reason to report", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        ListView reasons = report.findViewById(R.id.lv_report);
        // Clicks positions 0, 2, 4, then 2 again; the second click on 2 toggles it back off, so
        // two reasons remain, which is why the stored text lists exactly two, joined by a comma
        // and a space.
        for (int position : new int[]{0, 2, 4, 2}) click(reasons, position);
        // the server fails the report: the error shows and the screen stays
        Host.server().failNext("report_user", 500);
        report.findViewById(R.id.txt_send).performClick();
        Host.waitFor("the error", () -> Host.screen(report).contains("HTTP 500"));
        assertFalse(report.isFinishing());
        report.findViewById(R.id.txt_send).performClick();
        Host.waitFor("report_user", report::isFinishing);
        // me is the reporter and other the reported user, so the note's user and other fields tell
        // the two apart.
        BrezaaServer.Note stored = reportBy(me);
        assertEquals(other, stored.other);
        assertEquals("Inappropriate Photos, Selling Stuff", stored.text);

        Activity reported = follow(report);
        assertEquals(ReportedActivity.class, reported.getClass());
        assertTrue(Host.screen(reported).contains("Thanks for letting us know."));
        // follow already passed 100 ms, so 1.9 s have gone by since the thanks screen opened and
        // it must still be up; 200 ms more makes 2.1 s and it must be finishing, which pins its
        // auto-close between those two times.
        Host.pass(1800); // with follow's 100 ms: 1.9 s after it opened
        assertFalse(reported.isFinishing());
        Host.pass(200);
        assertTrue(reported.isFinishing());
    }

    @Test
    public void theSavedCardAndYouChooseMenusReportTheUserShown() {
        String other = Users.create("1303000001", "Tara13", "Woman", 28, LAT + 1, LNG, "1");
        Users.create("1303000002", "Tom13", "Man", 30, LAT + 1, LNG, "3");
        // Tara's token lets the test act as her on the server directly, giving her a picture and a
        // choose answer so her saved card and guess profile have content.
        String tara = Host.server().user("Tara13").token;
        Host.server().call("add_picture", "access_token", tara, "position", "1", "pic_status", "0", "status", "1",
                "pic_url", Host.server().url() + "files/tara.png");
        Host.server().call("edit_choose", "access_token", tara, "status", "0", "choose",
                "[{\"question\":\"I cook\",\"question_id\":\"c1\",\"answer\":\"2\"}]");
        // Tom saves Tara's card on the server with save_status 1, so the saved list opened below
        // holds her entry once Tom logs in.
        Host.server().call("saved_card", "access_token", Host.server().user("Tom13").token, "user_id", other, "save_status", "1");
        Users.locatedAt(LAT + 1, LNG);
        Users.logInByPhone("1303000002");

        // With only Tara saved, the first child of the last-hours list is her card.
        Activity saved = Host.launch(SaveActivity.class, new Intent().putExtra("path", "1"));
        RecyclerView lastDay = saved.findViewById(R.id.recycleView_last_hours);
        Host.waitFor("the saved cards", () -> lastDay.getChildCount() > 0);
        lastDay.getChildAt(0).findViewById(R.id.ll_main).performClick();
        Activity card = Host.follow(saved);
        card.findViewById(R.id.ll_option).performClick();
        choose("Report");
        // The Report item on the card screen must start the report screen for Tara.
        assertEquals(other, reportOpened(card));

        // The guess profile is launched with hand-built extras, including both the compatible and
        // compatibilty keys as spelled, so no earlier screen is needed.
        Activity guess = Host.launch(OtherProfileYouChooseActivity.class, new Intent().putExtra("user_id", other)
                .putExtra("name", "Tara13").putExtra("age", 28).putExtra("pic", "").putExtra("total", 1f)
                .putExtra("compatible", 0).putExtra("compatibilty", "0"));
        guess.findViewById(R.id.ll_options).performClick();
        choose("Report");
        assertEquals(other, reportOpened(guess));

        // a profile whose lookup failed has no one to report
        Host.server().failNext("view_others_profile", 0);
        // failNext with status 0 fails the next view_others_profile lookup, so this page has no
        // user loaded when Report is chosen.
        Activity profile = Host.launch(OthersProfileActivity.class, new Intent().putExtra("profileModel", "").putExtra("userId", other)
                .putExtra("latitude", LAT + 1).putExtra("longitude", LNG));
        // The lookup's dialog is dismissed once the failed call has been handled, which makes the
        // menu usable.
        Host.waitFor("view_others_profile", () -> !ShadowDialog.getLatestDialog().isShowing());
        profile.findViewById(R.id.ll_options).performClick();
        choose("Report");
        // Choosing Report after the failed lookup must start nothing.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void eachShareEntryStartsItsShare() {
        Users.create("1302000001", "Sana", "Woman", 26, -LAT, LNG, "2");
        Users.locatedAt(-LAT, LNG);
        Users.logInByPhone("1302000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity settings = Host.launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.ll_share).performClick();
        Activity share = Host.follow(settings);
        assertEquals(ShareActivity.class, share.getClass());
        ShadowActivity shown = shadowOf(share);
        String text = share.getString(R.string.share_content);

        // The Facebook entry opens the SDK's FacebookActivity; the shared link sits somewhere in
        // its extras, so the bundle's text form is searched rather than a fixed key.
        share.findViewById(R.id.ll_fb).performClick();
        Intent facebook = shown.getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertTrue(String.valueOf(facebook.getExtras()).contains("www.sharesite.example"));

        share.findViewById(R.id.ll_whatsapp).performClick();
        // WhatsApp first asks for READ_EXTERNAL_STORAGE; granting it in the shadow application and
        // then feeding the result back makes the activity continue as after a real permission
        // dialog.
        ShadowActivity.PermissionsRequest asked = shown.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted but no WhatsApp activity present, the entry only toasts.
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        // After install, the entry targets ContactPicker with the share text and a content URI
        // under the app's provider authority, whose path maps to Brezaa/share.png on external
        // storage; that file must decode as a bitmap.
        install("com.whatsapp", "com.whatsapp.ContactPicker", "image/*");
        share.findViewById(R.id.ll_whatsapp).performClick();
        Intent whatsapp = shown.getNextStartedActivity();
        assertEquals("com.whatsapp.ContactPicker", whatsapp.getComponent().getClassName());
        assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = whatsapp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.app.brezaa.provider", image.getAuthority());
        assertEquals("/external/Brezaa/share.png", image.getPath());
        assertNotNull(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Brezaa/share.png").getPath()));

        share.findViewById(R.id.ll_twitter).performClick();
        // Without the Twitter app the entry falls back to a web intent, with the share text
        // appended unencoded to the query.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=" + text), shown.getNextStartedActivity().getData());
        install("com.twitter.android", "com.twitter.composer.ComposerActivity", "image/*");
        share.findViewById(R.id.ll_twitter).performClick();
        Intent twitter = shown.getNextStartedActivity();
        assertEquals("com.twitter.composer.ComposerActivity", twitter.getComponent().getClassName());
        assertEquals(text, twitter.getStringExtra(Intent.EXTRA_TEXT));
        assertShareImage(twitter);

        // While checkActivities is on, starting an intent that nothing resolves fails instead of
        // being recorded, the case in which the Instagram entry toasts; it is switched off again
        // so later entries' starts are recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ll_instagram).performClick();
        assertEquals("Instagram is not installed.", ShadowToast.getTextOfLatestToast());
        install("com.instagram.android", "com.instagram.share.ShareHandlerActivity", "image/*");
        share.findViewById(R.id.ll_instagram).performClick();
        Intent instagram = shown.getNextStartedActivity();
        // Instagram's intent is bound to a package rather than to a component.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertShareImage(instagram);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        install("com.facebook.orca", "com.facebook.orca.ShareActivity", "image/*");
        // Besides the installed activity, Messenger's platform provider must answer under this
        // authority; MessengerVersions supplies the versions it reports.
        Robolectric.buildContentProvider(MessengerVersions.class).create("com.facebook.orca.provider.MessengerPlatformProvider");
        share.findViewById(R.id.ll_messenger).performClick();
        Intent messenger = shown.getNextStartedActivity();
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertShareImage(messenger);

        share.findViewById(R.id.ll_email).performClick();
        Intent email = shown.getNextStartedActivity();
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertEquals(text, email.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.ll_sms).performClick();
        // The SMS entry wraps its intent in another, read here from EXTRA_INTENT; the inner one
        // carries the MMS-SMS type and the text under sms_body.
        Intent sms = shown.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    /** The share image is R.drawable.share_brezza_rec, named by its resource number. */
    private static void assertShareImage(Intent intent) {
        Uri image = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's last segment must parse as an integer equal to the drawable's resource
        // id; a non-numeric segment ends the test with NumberFormatException.
        assertEquals(R.drawable.share_brezza_rec, Integer.parseInt(image.getLastPathSegment()));
    }

    /** Another app on the device that takes ACTION_SEND of {@code type}. */
    private static void install(String pkg, String activity, String type) {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(pkg, activity);
        // IfNotPresent lets a test install the same app twice without replacing the entry.
        apps.addActivityIfNotPresent(component);
        // CATEGORY_DEFAULT is added because implicit startActivity calls reach only activities
        // whose filters include it.
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(component, filter);
    }

    /** Messenger's answer to which share protocol versions it takes. */
    public static class MessengerVersions extends FacebookAppOnDevice.PlatformProvider {
        @Override
        protected int[] versions() {
            // Reports a single supported version.
            return new int[]{20150314};
        }
    }

    /** The user whom the report screen {@code from} opened last is about. */
    private static String reportOpened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees a fresh start;
        // when nothing was started it returns null and getComponent fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ReportOptionsActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("user_id");
    }

    private static BrezaaServer.Note reportBy(String user) {
        // Returns the first report in the server's order whose reporter matches; later reports by
        // the same user are not looked at.
        for (BrezaaServer.Note note : Host.server().reports()) if (note.user.equals(user)) return note;
        throw new AssertionError("no report by " + user);
    }

    private static Activity follow(Activity from) {
        Activity next = Host.follow(from);
        // The 100 ms lets the opened screen's delayed work begin, and tests that time a screen
        // count it.
        Host.pass(100);
        return next;
    }

    private static void tap(View view) {
        // Down and up share the down time t, with the up 50 ms later; the point is the horizontal
        // centre, one third of the way down.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 3f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    private static void click(AbsListView list, int position) {
        // getChildAt counts visible children, so the view passed matches the adapter position only
        // while the first item is at the top; the id comes from the adapter.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** Chooses the item titled {@code title} in the bottom sheet on screen. */
    private static void choose(String title) {
        // The latest dialog is taken as the sheet; every adapter item is cast to MenuItem and its
        // title compared as a string, and the first match is clicked.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AbsListView list = find(sheet.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                click(list, i);
                Host.idle();
                return;
            }
        // Reached only when no item has the title.
        throw new AssertionError("no " + title);
    }

    private static AbsListView find(View view) {
        // Pre-order walk: a view is checked before its children and the first match in child order
        // wins; null when the tree holds no list.
        if (view instanceof AbsListView) return (AbsListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
