/*
 * Robolectric tests that drive the deck and saved-card screens against the test server from Host.
 * Each test creates its own users on that server with positions, photos and preferences, logs one
 * of them in, and follows the activities the app starts. The checks cover both what the screens
 * show and what the server recorded, such as likes, saves, matches and chat records. The helpers
 * at the top build these fixtures, send touch gestures to the card stack and wait on asynchronous
 * results. Tests that change shared server state, such as its clock, broadcasts or version, put it
 * back in finally blocks.
 */
package com.app.brezaa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import database.Db;
import fragments.NewProfileFragment;
import model.LikeDislikeModel;
import server.User;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the deck of cards, other users' profiles, matches, saved cards, broadcasts, update and rate prompts. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms. Moving the server clock back by 2 * DAY makes a save fall
     * into the saved-cards screen's older list instead of the recent one.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Makes a user (see Users.create) with {@code photos} uploaded pictures. */
    private static User user(String phone, String name, String gender, int age, double lat, double lng, String answer, int photos) {
        Users.create(phone, name, gender, age, lat, lng, answer);
        // The record is fetched by name after creation, and it carries the token the uploads below
        // need.
        User u = Host.server().user(name);
        // Positions run from 1 to photos. Zero photos leaves the user with no picture, which some
        // tests use on purpose.
        for (int i = 1; i <= photos; i++) upload(u.token, i);
        return u;
    }

    /** Uploads a small picture as the app does (multipart add_picture), so that it is served and loads. */
    private static void upload(String token, int position) {
        // An 8 × 8 PNG keeps the request small while still decoding as a real image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Multipart boundary: every part opens with "--" plus this value, and the body closes with
        // the value followed by "--".
        String b = "----cards";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Host.server().url() + "add_picture").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            try (OutputStream out = c.getOutputStream()) {
                String[][] fields = {{"access_token", token}, {"position", "" + position}, {"pic_status", "1"}, {"status", "1"}};
                // Each text field becomes its own form-data part. The CRLF line endings and the
                // blank line before the value are what the multipart format requires.
                for (String[] f : fields)
                    out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
                // A filename and an image/png type make the server treat pic_url as an uploaded
                // file, not a text field.
                out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"pic_url\"; filename=\"p.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(png.toByteArray());
                // The closing delimiter ends the body; without it the server would see an
                // unfinished multipart request.
                out.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status sends the request, and any answer other than 200 fails the test
            // at this point.
            assertEquals(200, c.getResponseCode());
            // The response body is not needed, but closing its stream releases the connection.
            c.getInputStream().close();
        } catch (IOException e) {
            // Wrapping the I/O failure in an AssertionError fails the test without adding a throws
            // clause to every caller.
            throw new AssertionError(e);
        }
    }

    /** Logs {@code phone} in at lat/lng; returns the tour. */
    private static Activity logIn(String phone, double lat, double lng) {
        // The fake position is set first so that it is already in place when the login flow runs.
        Users.locatedAt(lat, lng);
        return Users.logInByPhone(phone);
    }

    /** Logs {@code phone} in, the app last paused {@code pausedHoursAgo} ago, and follows the tour to the deck. */
    private static Activity landing(String phone, double lat, double lng, int pausedHoursAgo) {
        Activity tour = logIn(phone, lat, lng);
        // Milliseconds since the epoch. For pausedHoursAgo = 73 it is now − 262,800,000. The int
        // is multiplied by a long constant, so the product is computed in long and cannot
        // overflow.
        new Utils(tour).setString("previous_time", String.valueOf(System.currentTimeMillis() - pausedHoursAgo * 3600000L));
        // Skipping the tour makes it start the next screen, which Host.follow then launches and
        // returns.
        tour.findViewById(R.id.txt_skip).performClick();
        return Host.follow(tour);
    }

    /** The deck once its cards have danced in and it shows. */
    private static CardStackView deck(Activity landing) {
        CardStackView deck = landing.findViewById(R.id.csv_users);
        // The deck counts as ready only when its container is visible, its fade-in has reached
        // full alpha, it has a width and its top card has a bound name. A swipe sent earlier could
        // miss the cards.
        Host.waitFor("the deck", () -> landing.findViewById(R.id.ll_cards).getVisibility() == View.VISIBLE
                && deck.getAlpha() == 1 && deck.getWidth() > 0 && deck.getTopView().findViewById(R.id.txt_name) != null);
        return deck;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The cards in the stack, top first. */
    private static List<String> cards(CardStackView deck) {
        List<String> names = new ArrayList<>();
        // The last child is the top card, so the children are walked backwards. Children without a
        // name view are skipped.
        for (int i = deck.getChildCount() - 1; i >= 0; i--) {
            View name = deck.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        return names;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time and their event times rise in 20 ms steps, so the stack
        // treats them as a single gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Four moves at quarter steps. From x0 = 5 to x1 = 995 they land at 252.5, 500, 747.5 and
        // 995.
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets about one frame pass so the stack can act on the release.
        Host.pass(16);
    }

    private static void swipe(CardStackView deck, boolean right) {
        // The drag runs at a third of the height, 5 px in from one edge to 5 px in from the other,
        // left to right for a like.
        float w = deck.getWidth(), y = deck.getHeight() / 3f;
        drag(deck, right ? 5 : w - 5, y, right ? w - 5 : 5, y);
    }

    private static void tap(View view) {
        // Start and end are the same point, so the drag helper produces a tap without movement,
        // which the stack takes as a click.
        drag(view, view.getWidth() / 2f, view.getHeight() / 3f, view.getWidth() / 2f, view.getHeight() / 3f);
    }

    /** Presses a view that acts on touch down (the match screen's buttons). */
    private static void press(View view) {
        // A down and an up 50 ms later at 5,5, with no moves in between: a short touch near the
        // view's corner.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static int backgroundOf(View view) {
        // The drawable's shadow records the resource id it was created from, so backgrounds and
        // icons can be compared by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Waits until {@code from} asks for {@code cls}, then starts it. */
    private static Activity open(Activity from, Class<? extends Activity> cls) {
        Host.waitFor(cls.getSimpleName(), () -> {
            // Peeking leaves the intent in the queue, so Host.follow can still take and start it
            // afterwards.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(cls.getName());
        });
        return Host.follow(from);
    }

    /** Only {@code showMe} (1 men, 3 everyone) within {@code distance} miles: the deck holds this test's users alone. */
    private static void preferences(User u, int showMe, int distance) {
        // Ages 18 to 80 cover every fixture user, so only gender and distance decide who reaches
        // the deck.
        Host.server().call("edit_preferences", "access_token", u.token, "show_me", "" + showMe, "min_age", "18",
                "max_age", "80", "distance_prefer", "" + distance);
    }

    /** Own You Choose statements (without them the deck first offers the icebreaker). */
    private static void chooses(User u) {
        // The statements go as one JSON array string in the choose field, each with its own
        // question_id.
        Host.server().call("edit_choose", "access_token", u.token, "status", "0", "choose",
                "[{\"question\":\"I love dogs\",\"question_id\":\"c1\",\"answer\":\"1\"},{\"question\":\"I cook\",\"question_id\":\"c2\",\"answer\":\"2\"}]");
    }

    private static Dialog updateDialog(Activity landing) {
        // Dialogs from every screen launched so far stay in this list. Matching the base context
        // picks the one owned by landing, and the text_discard view marks it as the update dialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (((ContextWrapper) d.getContext()).getBaseContext() == landing && d.findViewById(R.id.text_discard) != null) return d;
        return null;
    }

    private static void shows(Activity activity, String text) {
        // Ends as soon as the visible text of the activity contains the given text.
        Host.waitFor(text, () -> Host.screen(activity).contains(text));
    }

    private static void awaitLike(User me, User other, int status) {
        // me.likes maps a user id to the like_status the server recorded, 1 for like and 0 for
        // dislike. Comparing through Integer.valueOf(status).equals gives false for an absent key,
        // where unboxing the null would throw.
        Host.waitFor("like_user " + status + " " + other.name, () -> Integer.valueOf(status).equals(me.likes.get(other.id)));
    }

    @Test
    public void theDeckHoldsWhomTheServerFindsAndSwipesLikeOrDislikeUntilItIsEmpty() {
        double lat = 45.0, lng = -30.0;
        User me = user("9001000001", "Ciara", "Woman", 30, lat, lng, "3", 0);
        // Cal's answer matches Ciara's and Cody's does not. The checks below expect 100% and 0%,
        // with green and red badges.
        User cal = user("9001000002", "Cal", "Man", 31, lat + 0.01, lng, "3", 2);
        User cody = user("9001000003", "Cody", "Man", 32, lat + 0.02, lng, "1", 1);
        User conn = user("9001000004", "Conn", "Man", 33, lat + 0.03, lng, "3", 1);
        user("9001000005", "Cleo", "Woman", 29, lat, lng, "3", 1);        // not whom Ciara looks for
        user("9001000006", "Colm", "Man", 30, lat + 2, lng, "3", 1);      // 138 miles away
        // Men within 50 miles. Cleo's gender and Colm's distance keep them out, leaving three
        // cards.
        preferences(me, 1, 50);
        chooses(me);
        // 73 hours is past the 72-hour mark after which the first swipe in each direction asks for
        // confirmation.
        Activity landing = landing("9001000001", lat, lng, 73);
        CardStackView deck = deck(landing);

        // Nearest first: each 0.01° of latitude adds about 0.69 miles.
        assertEquals(Arrays.asList("Cal, 31", "Cody, 32", "Conn, 33"), cards(deck));
        View top = deck.getTopView();
        assertEquals("100%", text(top, R.id.txt_compatible_per));
        assertEquals(R.drawable.green_round_corners, backgroundOf(top.findViewById(R.id.ll_compatible)));
        // The card under the top one is the second-to-last child.
        View second = deck.getChildAt(deck.getChildCount() - 2);
        assertEquals("0%", text(second, R.id.txt_compatible_per));
        assertEquals(R.drawable.red_round_corners, backgroundOf(second.findViewById(R.id.ll_compatible)));

        // an upward drag shows Cal's second photo
        drag(deck, deck.getWidth() / 2f, deck.getHeight() * 0.8f, deck.getWidth() / 2f, deck.getHeight() * 0.2f);
        // Gives the photo change time to animate before the page dots are read.
        Host.pass(300);
        assertEquals(R.drawable.orange_circle, imageOf(top.findViewById(R.id.dot2)));
        assertEquals(R.drawable.white_empty_circle, imageOf(top.findViewById(R.id.dot1)));

        // Created after the deck has loaded, so Cian can only arrive with a later page.
        User cian = user("9001000007", "Cian", "Man", 34, lat + 0.04, lng, "3", 1);
        swipe(deck, true);   // paused more than 72 h ago: the first swipe each way asks
        // The latest dialog is the confirmation raised by the swipe.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Interested?", text(ask.getWindow().getDecorView(), R.id.txt_tittle));
        ask.findViewById(R.id.txt_like_dislike).performClick();
        // The like is sent only after the confirmation is accepted.
        awaitLike(me, cal, 1);
        // three cards were left: the next page brings the newcomer
        Host.waitFor("the next page", () -> cards(deck).contains("Cian, 34"));

        swipe(deck, false);
        ask = ShadowDialog.getLatestDialog();
        assertEquals("Not Interested?", text(ask.getWindow().getDecorView(), R.id.txt_tittle));
        ask.findViewById(R.id.txt_like_dislike).performClick();
        awaitLike(me, cody, 0);

        swipe(deck, true);   // asked once only
        // No new dialog appeared: the latest one is still the dislike confirmation.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        awaitLike(me, conn, 1);
        // The dislike button acts on the top card the way a left swipe does.
        landing.findViewById(R.id.ll_dont_like).performClick();
        awaitLike(me, cian, 0);

        // All four cards are gone: three from the first page plus Cian from the next.
        assertEquals(Collections.emptyList(), cards(deck));
        assertEquals(landing.getString(R.string.no_cards_text), text(landing.getWindow().getDecorView(), R.id.txt_hint));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.txt_share).getVisibility());
        // Drains every activity started so far, and none of them may be the match screen.
        for (Intent i; (i = shadowOf(landing).getNextStartedActivity()) != null; )   // no match: nobody liked Ciara
            assertNotEquals(MatchActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void theDeckLooksWhereTheDeviceIsOnceAllowedAndShowsCardsWithoutOrWithABrokenPhotoOrTheServersError() {
        double lat = 61.0, lng = -47.0;
        // Kim's stored position is 2° south, about 138 miles from Kai and Ken, so only the new
        // device position brings them into range.
        User me = user("9009000001", "Kim", "Woman", 30, lat - 2, lng, "3", 0);
        User kai = user("9009000002", "Kai", "Man", 31, lat + 0.01, lng, "3", 0);   // no photo, and the nearest
        user("9009000003", "Ken", "Man", 32, lat + 0.02, lng, "3", 1);
        preferences(me, 1, 50);
        chooses(me);
        Activity tour = logIn("9009000001", lat - 2, lng);
        // the phone has moved 138 miles since, and location is not allowed yet
        Users.locatedAt(lat, lng);
        // With both location permissions denied, the landing screen has to request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        tour.findViewById(R.id.txt_skip).performClick();
        Activity landing = Host.follow(tour);
        // Robolectric does not answer permission requests, so the request is granted and its
        // result delivered here by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(landing).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        landing.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Kai and Ken are within 50 miles only of the new position, so seeing their cards shows
        // that the deck used it.
        assertEquals(Arrays.asList("Kai, 31", "Ken, 32"), cards(deck(landing)));
        // The server record of Kim now holds the device's latitude.
        assertEquals(lat, me.lat, 1e-9);

        // failNext makes the next get_users call answer with status 500, and a fresh landing
        // screen shows that as an alert.
        Host.server().failNext("get_users", 500);
        Host.alerts(Host.launch(LandingActivity.class, new Intent()), "HTTP 500");

        // Kai, created without photos, now gets a picture URL that no upload stored, and his card
        // must still show.
        Host.server().call("add_picture", "access_token", kai.token, "position", "1", "pic_url", Host.server().url() + "files/gone.png");
        assertEquals(Arrays.asList("Kai, 31", "Ken, 32"), cards(deck(Host.launch(LandingActivity.class, new Intent()))));
    }

    @Test
    public void aFailedSaveShowsTheErrorAndAnInterestsEditStartsTheDeckAgain() {
        double lat = 63.0, lng = -49.0;
        User me = user("9010000001", "Lea", "Woman", 30, lat, lng, "3", 0);
        User lev = user("9010000002", "Lev", "Man", 31, lat + 0.01, lng, "3", 1);
        user("9010000003", "Lon", "Man", 32, lat + 0.02, lng, "3", 1);
        user("9010000004", "Lou", "Man", 33, lat + 0.03, lng, "3", 1);
        preferences(me, 1, 50);
        chooses(me);
        // Paused only an hour ago, so swipes and buttons act without asking for confirmation.
        LandingActivity landing = (LandingActivity) landing("9010000001", lat, lng, 1);
        CardStackView deck = deck(landing);

        // The save fails with 500. The alert shows and nothing is stored, yet Lev's card still
        // leaves the deck.
        Host.server().failNext("saved_card", 500);
        deck.getTopView().findViewById(R.id.img_save).performClick();
        Host.alerts(landing, "HTTP 500");
        assertFalse(me.saved.containsKey(lev.id));
        Host.waitFor("Lev's card goes", () -> cards(deck).equals(Arrays.asList("Lon, 32", "Lou, 33")));

        // Page 0 of the landing pager holds the profile fragment.
        landing.vpLanding.setCurrentItem(0);
        NewProfileFragment page = (NewProfileFragment) landing.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewProfileFragment).findFirst().get();
        page.getView().findViewById(R.id.txt_interests).performClick();
        Activity edit = Host.follow(landing);
        Host.pass(200);
        View first = ((ViewGroup) edit.findViewById(R.id.ll_container)).getChildAt(0);
        // Opens the first statement and picks dislike on it, so the update has a changed answer to
        // send.
        first.findViewById(R.id.ll_ques).performClick();
        first.findViewById(R.id.ll_dont_like).performClick();
        edit.findViewById(R.id.txt_update).performClick();
        // The edit screen finishes once the personality_interest call returns.
        Host.waitFor("personality_interest", edit::isFinishing);
        // Handing its result back to landing makes the deck reload from the first page, which
        // brings Lev back.
        Host.returnResult(landing, edit);
        Host.waitFor("the deck from its start", () -> cards(deck).equals(Arrays.asList("Lev, 31", "Lon, 32", "Lou, 33")));
    }

    @Test
    public void anEmptyDeckOffersToShareTheApp() {
        User me = user("9002000001", "Dana", "Woman", 30, -47.0, 33.0, "3", 0);
        // Everyone within 10 miles, with no other user near these coordinates, gives an empty
        // deck.
        preferences(me, 3, 10);
        Activity landing = landing("9002000001", -47.0, 33.0, 1);
        Host.waitFor("no cards", () -> Host.screen(landing).contains(landing.getString(R.string.no_cards_text)));
        assertEquals(View.VISIBLE, landing.findViewById(R.id.txt_thanks).getVisibility());

        landing.findViewById(R.id.txt_share).performClick();
        // The share button starts ShareActivity.
        assertEquals(ShareActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardOpensTheProfileWhoseLikeDislikeOrYouChooseActsOnTheDeck() {
        double lat = 49.0, lng = -35.0;
        User me = user("9003000001", "Eve", "Woman", 30, lat, lng, "3", 0);
        User ezra = user("9003000002", "Ezra", "Man", 31, lat + 0.01, lng, "3", 2);
        User eli = user("9003000003", "Eli", "Man", 32, lat + 0.02, lng, "1", 1);
        User ed = user("9003000004", "Ed", "Man", 33, lat + 0.03, lng, "3", 1);
        // Ed has statements of his own and Eli has none, which decides whether You Choose opens
        // the guessing screen or asks the server.
        chooses(ed);
        preferences(me, 1, 50);
        chooses(me);
        Activity landing = landing("9003000001", lat, lng, 1);
        CardStackView deck = deck(landing);

        tap(deck);
        OthersProfileActivity profile = (OthersProfileActivity) open(landing, OthersProfileActivity.class);
        // Ezra is about 0.69 miles away, and the profile shows this as 1 mile.
        shows(profile, "1 mile away");
        String shown = Host.screen(profile);
        assertTrue(shown, shown.contains("Ezra, 31") && shown.contains("About Me") && shown.contains("Personality & Interests"));

        profile.findViewById(R.id.vf_images).performClick();
        Intent full = shadowOf(profile).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), full.getComponent().getClassName());
        // Both of Ezra's uploaded photos are passed to the full view.
        assertEquals(2, full.getStringArrayListExtra("picsArray").size());

        // The like on the pager's second page opens a screen that shows the compatibility.
        profile.mAdapter.getFragment(1).getView().findViewById(R.id.ll_like).performClick();
        shows(Host.follow(profile), "Like 100%");

        // Disliking from the profile returns a result to landing, which records the dislike and
        // drops Ezra's card.
        profile.llDontLike.performClick();
        Host.returnResult(landing, profile);
        awaitLike(me, ezra, 0);
        Host.waitFor("Ezra's card goes", () -> cards(deck).equals(Arrays.asList("Eli, 32", "Ed, 33")));

        tap(deck);
        profile = (OthersProfileActivity) open(landing, OthersProfileActivity.class);
        // The statements lookup for Eli fails with 503. The loader must still close and the
        // profile stay usable.
        Host.server().failNext("get_choose_detail_user", 503);
        profile.llYouChoose.performClick();   // Eli has no statements: the server is asked
        Host.waitFor("the loader goes", () -> !ShadowDialog.getLatestDialog().isShowing());
        profile.llLike.performClick();
        Host.returnResult(landing, profile);
        awaitLike(me, eli, 1);
        Host.waitFor("Eli's card goes", () -> cards(deck).equals(Arrays.asList("Ed, 33")));

        tap(deck);
        profile = (OthersProfileActivity) open(landing, OthersProfileActivity.class);
        profile.llYouChoose.performClick();
        Activity guess = open(profile, OtherProfileYouChooseActivity.class);
        ViewGroup rows = guess.findViewById(R.id.ll_container);
        // Two rows appear, one for each of Ed's statements.
        Host.waitFor("get_choose_detail_user", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.ll_like).performClick();
        rows.getChildAt(1).findViewById(R.id.txt_ques).performClick();
        // The second row is opened first, then answered with dislike.
        rows.getChildAt(1).findViewById(R.id.ll_dont_like).performClick();
        guess.findViewById(R.id.txt_send).performClick();
        Host.waitFor("send_choose", guess::isFinishing);
        // The server recorded Eve's guesses about Ed.
        assertTrue(me.chose.contains(ed.id));
        Host.returnResult(profile, guess);
        // After the guess is sent, the profile closes too, and its result removes Ed's card
        // without a like or a dislike.
        assertTrue(profile.isFinishing());
        Host.returnResult(landing, profile);
        Host.waitFor("Ed's card goes up", () -> cards(deck).isEmpty());
        assertFalse(me.likes.containsKey(ed.id));
    }

    @Test
    public void aMutualLikeOpensTheMatchWhichCreatesTheChat() {
        double lat = 51.0, lng = -37.0;
        User me = user("9004000001", "Fenna", "Woman", 30, lat, lng, "3", 1);
        User finn = user("9004000002", "Finn", "Man", 31, lat + 0.01, lng, "3", 1);
        user("9004000003", "Fred", "Man", 32, lat + 0.02, lng, "3", 0);
        // Finn already liked Fenna, so her right swipe completes a mutual like.
        Host.server().call("like_user", "access_token", finn.token, "user_id", me.id, "like_status", "1", "compatibility", "100");
        preferences(me, 1, 50);
        chooses(me);
        Activity landing = landing("9004000001", lat, lng, 1);
        CardStackView deck = deck(landing);
        // Fred has no photo: the placeholder is loaded into the image that dances in behind Finn's
        ImageView behind = landing.findViewById(R.id.img_profile_temp1);
        Host.waitFor("Fred's placeholder", () -> shadowOf(behind.getDrawable()).getCreatedFromResId() != R.drawable.home_placeholder);

        swipe(deck, true);   // paused an hour ago: no question asked
        Activity match = open(landing, MatchActivity.class);
        // The match screen creates the chat, whose key is stored under Fenna's matches once
        // add_dialog has run.
        Host.waitFor("add_dialog", () -> me.matches.get(finn.id) != null && !me.matches.get(finn.id).isEmpty());
        String key = me.matches.get(finn.id);
        // participant_ids joins both ids with a comma, Fenna's first.
        assertEquals(me.id + "," + finn.id, ((Map<?, ?>) Host.firebase("Chats/" + key)).get("participant_ids"));
        // both read the chat record: neither server access token is in it
        String record = String.valueOf(Host.firebase("Chats/" + key));
        assertFalse(record.contains(me.token) || record.contains(finn.token));
        // Finn's own list of chat ids holds the key too.
        assertEquals(key, Host.firebase("Users/" + finn.id + "/chat_dialog_ids/" + key));
        // The local database keeps the conversation under the same key.
        assertTrue(new Db(match).getAllConversation().containsKey(key));
        shows(match, "You and Finn have liked each other.");   // the line types itself in

        // The send button acts on touch down, so press is used instead of performClick.
        press(match.findViewById(R.id.txt_send));
        Intent chat = shadowOf(match).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the new chat's key.
        assertEquals(key, chat.getStringExtra("dialog_id"));
    }

    @Test
    public void savedCardsAreListedSearchedAndActedOnFromTheProfile() {
        double lat = 53.0, lng = -39.0;
        User me = user("9005000001", "Gia", "Woman", 30, lat, lng, "3", 0);
        User gus = user("9005000002", "Gus", "Man", 31, lat + 0.01, lng, "3", 2);
        User gil = user("9005000003", "Gil", "Man", 32, lat + 0.02, lng, "1", 1);
        // Gus liked Gia beforehand, so a later like from her makes a match.
        Host.server().call("like_user", "access_token", gus.token, "user_id", me.id, "like_status", "1", "compatibility", "100");
        preferences(me, 1, 50);
        chooses(me);
        Activity landing = landing("9005000001", lat, lng, 1);
        CardStackView deck = deck(landing);

        // Saving removes the card from the deck without recording a like.
        deck.getTopView().findViewById(R.id.img_save).performClick();
        Host.waitFor("saved_card 1", () -> me.saved.containsKey(gus.id));
        Host.waitFor("Gus's card goes", () -> cards(deck).equals(Arrays.asList("Gil, 32")));
        assertFalse(me.likes.containsKey(gus.id));

        // The server clock runs two days behind only while Gil's save is stored, and is put back
        // even if the call throws.
        Host.server().advanceTime(-2 * DAY);   // Gil was saved two days ago
        try {
            Host.server().call("saved_card", "access_token", me.token, "user_id", gil.id, "save_status", "1");
        } finally {
            Host.server().advanceTime(2 * DAY);
        }
        landing.findViewById(R.id.img_move_save).performClick();
        Activity saved = Host.follow(landing);
        // day lists recent saves and week the older ones: Gus, saved just now, and Gil, saved two
        // days ago.
        RecyclerView day = saved.findViewById(R.id.recycleView_last_hours), week = saved.findViewById(R.id.recycleView);
        Host.waitFor("get_saved_card", () -> day.getAdapter() != null && week.getAdapter() != null);
        Host.pass(200);
        assertEquals(1, day.getAdapter().getItemCount());
        assertEquals(1, week.getAdapter().getItemCount());

        saved.findViewById(R.id.ll_option).performClick();
        Activity search = Host.follow(saved);
        EditText box = search.findViewById(R.id.edt_search);
        // Lower-case "gi" finds Gil alone, and "zed" finds nobody, which shows the empty-result
        // view.
        box.setText("gi");
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        box.setText("zed");
        assertEquals(View.VISIBLE, search.findViewById(R.id.txt_no_result).getVisibility());

        // Gil's profile, opened from his saved card: dislike, the card closes and is unsaved
        week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Activity card = Host.follow(saved);
        assertTrue(Host.screen(card).contains("Gil, 32"));
        // Tapping the card's pager opens the full profile.
        tap(card.findViewById(R.id.vertical_viewpager));
        OthersProfileActivity profile = (OthersProfileActivity) open(card, OthersProfileActivity.class);
        shows(profile, "Gil, 32");   // view_others_profile
        profile.llDontLike.performClick();
        Host.returnResult(card, profile);
        // The dislike from the profile reaches the server only after the result returns to the
        // card.
        awaitLike(me, gil, 0);
        Host.waitFor("the card closes", card::isFinishing);
        Host.returnResult(saved, card);
        Host.waitFor("saved_card 0", () -> !me.saved.containsKey(gil.id));
        // Unsaving Gil emptied the older list.
        assertEquals(0, week.getAdapter().getItemCount());

        // Gus liked Gia already: liking him from his saved card matches
        day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Activity gusCard = Host.follow(saved);
        tap(gusCard.findViewById(R.id.vertical_viewpager));
        OthersProfileActivity gusProfile = (OthersProfileActivity) open(gusCard, OthersProfileActivity.class);
        shows(gusProfile, "Gus, 31");
        gusProfile.llLike.performClick();
        Host.returnResult(gusCard, gusProfile);
        Activity match = open(gusCard, MatchActivity.class);
        // The like from the saved card is recorded, and the match screen opens.
        assertEquals(Integer.valueOf(1), me.likes.get(gus.id));
        LikeDislikeModel.ResponseBean matched = match.getIntent().getParcelableExtra("matchModel");
        assertEquals("100", matched.getCompatibility());   // the card's compatibility %, not its count of likes
        // Pressing the keep button closes the match screen.
        press(match.findViewById(R.id.txt_keep));
        assertTrue(match.isFinishing());
    }

    @Test
    public void theSavedCardOfARemovedUserLeavesTheList() {
        User me = user("9006000001", "Hana", "Woman", 30, 55.0, -41.0, "3", 0);
        User hal = user("9006000002", "Hal", "Man", 31, 55.01, -41.0, "3", 1);
        // Hal is saved before Hana logs in, so the saved list loads him.
        Host.server().call("saved_card", "access_token", me.token, "user_id", hal.id, "save_status", "1");
        logIn("9006000001", 55.0, -41.0);
        Activity saved = Host.launch(SaveActivity.class, new Intent().putExtra("path", "1"));
        RecyclerView day = saved.findViewById(R.id.recycleView_last_hours);
        Host.waitFor("get_saved_card", () -> day.getAdapter() != null && day.getChildCount() == 1);
        // Hal's account is deleted after the list has loaded, so only opening his profile reveals
        // that he is gone.
        Host.server().call("delete_account", "access_token", hal.token);

        day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Activity card = Host.follow(saved);
        tap(card.findViewById(R.id.vertical_viewpager));
        shows(card, "This user is no longer available");   // view_others_profile
        Host.waitFor("the card closes", card::isFinishing);
        // No profile screen is started for the missing user.
        assertEquals(null, shadowOf(card).getNextStartedActivity());
        Host.returnResult(saved, card);
        Host.pass(500);
        // Hal's entry is dropped and the empty view shows, without the server's own "no longer
        // exists" text.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_no_data).getVisibility());
        assertFalse(Host.screen(saved).contains("no longer exists"));
    }

    @Test
    public void theSavedListShowsServerErrorsAndCardsSavedSinceItWasEmpty() {
        User me = user("9011000001", "Kit", "Woman", 30, 65.0, -51.0, "3", 0);
        User kai = user("9011000002", "Kaj", "Man", 31, 65.01, -51.0, "3", 1);
        logIn("9011000001", 65.0, -51.0);
        // The first load of the saved list fails with 500, and the screen shows the status.
        Host.server().failNext("get_saved_card", 500);
        ActivityController<SaveActivity> controller = Robolectric.buildActivity(SaveActivity.class, new Intent().putExtra("path", "1")).setup();
        SaveActivity saved = controller.get();
        shows(saved, "HTTP 500");
        // Pausing and resuming loads the list again, and with nothing saved the empty view shows.
        controller.pause().resume();
        Host.waitFor("no saved cards", () -> saved.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        // Kaj's save is stored two days in the past, which puts it in the older list.
        Host.server().advanceTime(-2 * DAY);   // Kaj is saved, two days ago
        try {
            Host.server().call("saved_card", "access_token", me.token, "user_id", kai.id, "save_status", "1");
        } finally {
            Host.server().advanceTime(2 * DAY);
        }
        // The next resume loads Kaj's save and swaps the empty view for the list.
        controller.pause().resume();
        RecyclerView week = saved.findViewById(R.id.recycleView);
        Host.waitFor("get_saved_card", () -> week.getAdapter() != null && week.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, saved.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_data).getVisibility());
        Host.pass(200);

        // unsaving Kaj's card, found by search and then from the list, fails: each screen says so
        saved.findViewById(R.id.ll_option).performClick();
        Activity search = Host.follow(saved);
        ((EditText) search.findViewById(R.id.edt_search)).setText("ka");
        Host.pass(200);
        ((RecyclerView) search.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Activity card = Host.follow(search);
        card.findViewById(R.id.img_save).performClick();
        // failNext is set after the click but before the result returns, so the unsave call is
        // made by the screen that receives the result.
        Host.server().failNext("saved_card", 503);
        Host.returnResult(search, card);
        // The search screen shows the 503.
        shows(search, "HTTP 503");

        week.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        card = Host.follow(saved);
        card.findViewById(R.id.img_save).performClick();
        Host.server().failNext("saved_card", 502);
        Host.returnResult(saved, card);
        // The list screen shows the 502 in the same way.
        shows(saved, "HTTP 502");
        // Both unsaves failed, so Kaj is still saved on the server.
        assertTrue(me.saved.containsKey(kai.id));
    }

    @Test
    public void aSavedCardAndItsProfileShowServerErrors() {
        User me = user("9012000001", "Lia", "Woman", 30, 67.0, -53.0, "3", 0);
        User lev = user("9012000002", "Lex", "Man", 31, 67.01, -53.0, "3", 1);
        chooses(me);
        Host.server().call("saved_card", "access_token", me.token, "user_id", lev.id, "save_status", "1");
        preferences(me, 1, 50);
        Activity landing = landing("9012000001", 67.0, -53.0, 1);
        landing.findViewById(R.id.img_move_save).performClick();
        Activity saved = Host.follow(landing);
        RecyclerView day = saved.findViewById(R.id.recycleView_last_hours);
        Host.waitFor("get_saved_card", () -> day.getAdapter() != null && day.getChildCount() == 1);
        day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        Activity card = Host.follow(saved);
        View pager = card.findViewById(R.id.vertical_viewpager);

        // The card's profile lookup fails with 500, and the card shows the status.
        Host.server().failNext("view_others_profile", 500);
        tap(pager);
        shows(card, "HTTP 500");
        // Failing with 0 gives a different error, which the card shows as "unexpected end of
        // stream".
        Host.server().failNext("view_others_profile", 0);
        tap(pager);
        Host.waitFor("the loader goes", () -> !ShadowDialog.getLatestDialog().isShowing());
        shows(card, "unexpected end of stream");

        // the profile's own lookup fails: You Choose, which needs it, does nothing
        tap(pager);
        // This lookup succeeds and the card asks for the profile screen. The failure is queued
        // before that screen is followed, so the profile's own lookup gets 502.
        Host.waitFor("the profile", () -> shadowOf(card).peekNextStartedActivity() != null);
        Host.server().failNext("view_others_profile", 502);
        OthersProfileActivity profile = (OthersProfileActivity) Host.follow(card);
        shows(profile, "HTTP 502");
        profile.llYouChoose.performClick();
        // You Choose starts nothing when the profile failed to load.
        assertNull(shadowOf(profile).getNextStartedActivity());

        tap(pager);
        profile = (OthersProfileActivity) open(card, OthersProfileActivity.class);
        shows(profile, "Lex, 31");
        Host.server().failNext("get_choose_detail_user", 503);
        profile.llYouChoose.performClick();   // Lex has no statements: the server is asked
        Host.waitFor("the loader goes", () -> !ShadowDialog.getLatestDialog().isShowing());
        profile.llLike.performClick();
        // The like is sent when the result reaches the card. It fails with 404, the card shows the
        // status and no like is stored.
        Host.server().failNext("like_user", 404);
        Host.returnResult(card, profile);
        shows(card, "HTTP 404");
        assertFalse(me.likes.containsKey(lev.id));
    }

    @Test
    public void aBroadcastComesWithTheLocationAndIsMarkedRead() {
        User me = user("9007000001", "Ida", "Woman", 30, 57.0, -43.0, "3", 0);
        preferences(me, 3, 10);
        // The broadcast is added before landing opens, so the broadcast dialog comes with it.
        String id = Host.server().addBroadcast("Brezaa will be down for maintenance tonight.");
        try {
            Activity landing = landing("9007000001", 57.0, -43.0, 1);
            Activity dialog = open(landing, BroadCastDialog.class);
            assertTrue(Host.screen(dialog).contains("Brezaa will be down for maintenance tonight."));
            // Showing the broadcast marks it read on the server.
            Host.waitFor("read_broadcast", () -> me.readBroadcasts.contains(id));
        } finally {
            // Removed even when an assertion fails, so later landings do not get this dialog.
            Host.server().removeBroadcast(id);
        }
    }

    @Test
    public void aNewerVersionMustBeInstalledAndTheTenthLaunchAsksForARating() {
        User me = user("9008000001", "Jo", "Woman", 30, 59.0, -45.0, "3", 0);
        preferences(me, 3, 10);
        // Version 2.0, flagged as required, makes the update dialog non-dismissable. The finally
        // block restores 1.0, not required.
        Host.server().setVersion("2.0", true);
        try {
            logIn("9008000001", 59.0, -45.0);
            // the server fails the version request: the error shows and the deck stays
            Host.server().failNext("get_version", 500);
            Activity failed = Host.launch(LandingActivity.class, new Intent());
            shows(failed, "HTTP 500");
            // A failed version check leaves the landing screen open.
            assertFalse(failed.isFinishing());
            failed.finish();
            // Together with the failed launch this makes nine, so the launch below is the tenth.
            for (int i = 0; i < 8; i++) Host.launch(LandingActivity.class, new Intent()).finish();
            // Forgets the dialogs of earlier launches so that only newly shown ones are searched.
            ShadowDialog.reset();
            Activity landing = Host.launch(LandingActivity.class, new Intent());
            // the earlier launches' answers may come later: the dialog is the one this screen shows
            Host.waitFor("get_version", () -> updateDialog(landing) != null);
            Dialog update = updateDialog(landing);
            assertTrue(text(update.getWindow().getDecorView(), R.id.text_discard).startsWith("A newer version of Brezaa is available"));
            // There is no cancel button and no dismissal by touching outside, so the update cannot
            // be skipped.
            assertEquals(View.GONE, update.findViewById(R.id.txt_cancel).getVisibility());
            assertFalse(shadowOf(update).isCancelableOnTouchOutside());
            // Back on the update dialog finishes the landing screen.
            update.onBackPressed();
            Host.pass(100);
            assertTrue(landing.isFinishing());
            // The rating prompt is a separate AlertDialog shown on this tenth launch.
            AlertDialog rate = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
            assertEquals("Rate Brezaa", shadowOf(rate).getTitle().toString());
        } finally {
            Host.server().setVersion("1.0", false);
        }
    }
}
