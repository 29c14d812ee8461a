/*
 * Runs the You Choose features end to end under Robolectric against the test server. Each test
 * makes its users through server calls, logs one of them in through the app's screens and taps its
 * way to a You Choose screen. Helpers either set up state through server endpoints (statements,
 * sendGuesses) or operate a screen's statement rows (rows, question, mark, markFour). Assertions
 * compare what the screens show with what the server stored, read through Host.server().user. Each
 * test places its pair at its own latitude, two or more degrees (about 138 miles) from the other
 * tests' users, well outside the 50 miles set in deck, and Host.server().failNext makes one
 * endpoint fail so that an error path is checked before a retry succeeds.
 */
package com.app.brezaa;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ProfileModel;
import server.User;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: You Choose statements (job 13), guesses sent from a card (job 14), guesses received and answered (job 15). */
@RunWith(RobolectricTestRunner.class)
public class YouChooseTest {

    /** Logs {@code name} in by phone at lat/lng, follows the tour to the deck and waits until it shows {@code card}. */
    private static Activity deck(String name, double lat, double lng, String card) {
        // The user is looked up by name, so it must already have been made with Users.create.
        User me = Host.server().user(name);
        // only users within 50 miles: the deck holds this test's users alone
        Host.server().call("edit_preferences", "access_token", me.token, "show_me", "3", "min_age", "18", "max_age", "80",
                "distance_prefer", "50");
        Users.locatedAt(lat, lng);
        // me.phone keeps the "+91" prefix Users.create added; substring(3) turns "+911100000001"
        // back into the ten digits the phone screen takes.
        Activity tour = Users.logInByPhone(me.phone.substring(3));
        // the deck's "searching" dots and loader animate forever: animations end at their first frame
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        tour.findViewById(R.id.txt_skip).performClick();
        Activity landing = Host.follow(tour);
        // card is any text the landing screen shows once loaded: a name and age such as "Yusuf,
        // 29", or "YOU CHOOSE" when the other user is out of range.
        Host.waitFor("the deck", () -> Host.screen(landing).contains(card));
        return landing;
    }

    /** Gives {@code name} You Choose statements through the server's own edit_choose: the first questions, answered. */
    private static void statements(String name, String... answers) {
        // Question i is paired with answers[i] in the server's order; more answers than questions
        // makes JsonArray.get throw IndexOutOfBoundsException.
        JsonArray questions = new JsonParser().parse(Host.server().call("get_choose_question")).getAsJsonObject().getAsJsonArray("response");
        JsonArray choose = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            JsonObject q = questions.get(i).getAsJsonObject(), a = new JsonObject();
            a.addProperty("question", q.get("question").getAsString());
            a.addProperty("question_id", q.get("_id").getAsString());
            a.addProperty("answer", answers[i]);
            choose.add(a);
        }
        // Called with no answers, this sends "[]", which leaves the user with no statements.
        Host.server().call("edit_choose", "access_token", Host.server().user(name).token, "choose", choose.toString(), "status", "0");
    }

    /** {@code from} sends {@code to} guesses on the first of its statements, through the server's send_choose. */
    private static void sendGuesses(String from, String to, String compatibility, String... answers) {
        JsonArray guesses = new JsonArray();
        // Guesses follow the recipient's stored statements in order, so `to` must already hold at
        // least answers.length of them.
        List<User.Answer> theirs = Host.server().user(to).choose;
        for (int i = 0; i < answers.length; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("question", theirs.get(i).question);
            g.addProperty("question_id", theirs.get(i).question_id);
            g.addProperty("answer", answers[i]);
            guesses.add(g);
        }
        Host.server().call("send_choose", "access_token", Host.server().user(from).token, "choose", guesses.toString(),
                "user_id", Host.server().user(to).id, "compatibility", compatibility);
    }

    /**
     * Maps question text to answer, so screen order doesn't matter when comparing; a repeated
     * question text keeps its last answer.
     */
    private static Map<String, String> stored(List<User.Answer> answers) {
        Map<String, String> m = new HashMap<>();
        for (User.Answer a : answers) m.put(a.question, a.answer);
        return m;
    }

    /** The statement rows of a You Choose screen. */
    private static ViewGroup rows(Activity a) {
        return (ViewGroup) a.findViewById(R.id.ll_container);
    }

    private static String question(Activity a, int i) {
        return ((TextView) rows(a).getChildAt(i).findViewById(R.id.txt_ques)).getText().toString();
    }

    /** Opens statement {@code i} and marks it True or False. */
    private static void mark(Activity a, int i, boolean yes) {
        View row = rows(a).getChildAt(i);
        // The question is tapped first to open the row; only then are the True and False choices
        // clicked.
        row.findViewById(R.id.txt_ques).performClick();
        row.findViewById(yes ? R.id.ll_like : R.id.ll_dont_like).performClick();
    }

    /** Marks the first four statements True, False, True, False; returns them with their answers. */
    private static Map<String, String> markFour(Activity choose) {
        // The screen lists 16 statements; clicking starts only once every row has been built.
        Host.waitFor("statements", () -> rows(choose).getChildCount() == 16);
        Map<String, String> picked = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            // Even rows are marked True and stored as "1", odd rows False as "2", so rows 0 to 3
            // expect 1, 2, 1, 2.
            mark(choose, i, i % 2 == 0);
            picked.put(question(choose, i), i % 2 == 0 ? "1" : "2");
        }
        return picked;
    }

    private static String firebase(String path) {
        Object value = Host.firebase(path);
        // Gives the stored value as a string, or null when nothing is stored at the path.
        return value == null ? null : value.toString();
    }

    @Test
    public void statementsSetFromTheIcebreakerAreStoredAndHeldByTheProfile() {
        Users.create("1100000001", "Yardena", "Woman", 27, 11.0, 110.0, "1");
        // The two users are 0.01 degrees of latitude apart, about 0.7 miles, so each is in the
        // other's deck.
        Users.create("1100000002", "Yusuf", "Man", 29, 11.01, 110.0, "1");
        Activity landing = deck("Yardena", 11.0, 110.0, "Yusuf, 29");

        landing.findViewById(R.id.txt_you_choose).performClick();
        Host.pass(100);
        Activity choose = Host.follow(landing);
        assertEquals(YouChooseActivity.class, choose.getClass());
        Map<String, String> picked = markFour(choose);
        choose.findViewById(R.id.txt_update).performClick();
        // The screen finishes once edit_choose has answered, so waiting for it means the server
        // has saved the statements.
        Host.waitFor("edit_choose", choose::isFinishing);

        // The server must hold exactly the four picked question-answer pairs, no more.
        assertEquals(picked, stored(Host.server().user("Yardena").choose));
        // The app's own cached profile in preferences must also carry the four statements.
        ProfileModel own = new Gson().fromJson(new Utils(choose).getString("profileModel", ""), ProfileModel.class);
        assertEquals(4, own.getResponse().getChoose().size());
        Host.returnResult(landing, choose);
    }

    @Test
    public void editingFromTheProfileNeedsExactlyFourStatements() {
        Users.create("1100000011", "Yevgenia", "Woman", 31, 13.0, 110.0, "2");
        // Yevgenia starts with four statements, so none can be added without first discarding one.
        statements("Yevgenia", "1", "2", "1", "2");
        Activity landing = deck("Yevgenia", 13.0, 110.0, "YOU CHOOSE");
        landing.findViewById(R.id.txt_choose).performClick();
        Activity choose = Host.follow(landing);
        assertEquals(YouChooseActivity.class, choose.getClass());
        Host.waitFor("statements", () -> rows(choose).getChildCount() == 16);

        Map<String, String> had = stored(Host.server().user("Yevgenia").choose);
        int answered = -1, open = -1;
        // With 4 of the 16 rows held, both are set: answered ends as the last held row, open as
        // the last row not held.
        for (int i = 0; i < 16; i++) {
            if (had.containsKey(question(choose, i))) answered = i;
            else open = i;
        }
        rows(choose).getChildAt(open).findViewById(R.id.txt_ques).performClick();
        assertEquals("Please discard a statement to select another statement.", ShadowToast.getTextOfLatestToast());

        // Discarding leaves three statements, and Update then shows the message instead of saving.
        rows(choose).getChildAt(answered).findViewById(R.id.img_discard).performClick();
        choose.findViewById(R.id.txt_update).performClick();
        Host.pass(100);
        assertTrue(Host.screen(choose).contains("Please select a maximum of 4 statements."));

        // Marking the open row False brings the count back to four, so the expected map swaps the
        // discarded question for this one with "2".
        mark(choose, open, false);
        choose.findViewById(R.id.txt_update).performClick();
        Host.waitFor("edit_choose", choose::isFinishing);
        had.remove(question(choose, answered));
        had.put(question(choose, open), "2");
        assertEquals(had, stored(Host.server().user("Yevgenia").choose));
    }

    @Test
    public void guessesSentFromACardReachTheOtherUserAndTheCardLeavesUpward() {
        Users.create("1100000021", "Yorick", "Man", 30, 15.0, 110.0, "1");
        Users.create("1100000022", "Ysolde", "Woman", 28, 15.001, 110.0, "1");
        statements("Yorick", "1", "1", "1", "1");
        statements("Ysolde", "1", "2", "1", "2");
        Activity landing = deck("Yorick", 15.0, 110.0, "Ysolde, 28");

        // Only the first opening fails with HTTP 500; the screen shows the error text.
        Host.server().failNext("get_choose_detail_user", 500);
        landing.findViewById(R.id.ll_choose).performClick();
        Activity failed = Host.follow(landing);
        Host.waitFor("the error", () -> Host.screen(failed).contains("HTTP 500"));

        statements("Ysolde");   // she drops her statements after the deck came: her screen opens on none
        landing.findViewById(R.id.ll_choose).performClick();
        Activity none = Host.follow(landing);
        // The loading text disappears once get_choose_detail_user has answered, and with no
        // statements there are zero rows.
        Host.waitFor("get_choose_detail_user", () -> none.findViewById(R.id.txt_loading).getVisibility() == View.GONE);
        assertEquals(0, rows(none).getChildCount());
        // Four statements are restored so that the next opening lists them.
        statements("Ysolde", "1", "2", "1", "2");

        landing.findViewById(R.id.ll_choose).performClick();
        Activity guess = Host.follow(landing);
        assertEquals(OtherProfileYouChooseActivity.class, guess.getClass());
        Host.waitFor("statements", () -> rows(guess).getChildCount() == 4);
        // A single guess is below the minimum of two, so Send only shows the message.
        rows(guess).getChildAt(0).findViewById(R.id.ll_like).performClick();
        guess.findViewById(R.id.txt_send).performClick();
        Host.pass(100);
        assertTrue(Host.screen(guess).contains("Please select at least two Statements."));

        mark(guess, 1, false);
        // The compatibility shown is read before sending, to compare with what the server stores.
        String shown = ((TextView) guess.findViewById(R.id.txt_compatible_per)).getText().toString();
        Host.server().failNext("send_choose", 500);
        // The first send fails and the screen stays open; the second send succeeds and finishes
        // it.
        guess.findViewById(R.id.txt_send).performClick();
        Host.waitFor("the error", () -> Host.screen(guess).contains("HTTP 500"));
        assertFalse(guess.isFinishing());
        guess.findViewById(R.id.txt_send).performClick();
        Host.waitFor("send_choose", guess::isFinishing);

        User ysolde = Host.server().user("Ysolde");
        User.Inbox got = ysolde.inbox.get(0);
        assertEquals(Host.server().user("Yorick").id, got.from);
        // The server keeps the number without the sign, so "64" on the server is shown as "64%".
        assertEquals(shown, got.compatibility + "%");
        assertEquals(2, got.choose.size());
        assertEquals("1", firebase("Users/" + ysolde.id + "/you_choose_status"));

        Host.returnResult(landing, guess);
        // After the result the card leaves, and with no one else in range the deck shows the
        // no-cards text.
        Host.pass(1000);
        assertTrue(Host.screen(landing).contains(landing.getString(R.string.no_cards_text)));
    }

    @Test
    public void youChooseOnACardAsksForOwnStatementsFirstAndSaysWhenTheOtherHasNone() {
        Users.create("1100000051", "Yannick", "Man", 30, 21.0, 110.0, "1");
        Users.create("1100000052", "Yelena", "Woman", 28, 21.001, 110.0, "1");
        Activity landing = deck("Yannick", 21.0, 110.0, "Yelena, 28");

        // Yannick has no statements yet, so the tap opens a dialog asking for his own first, and
        // Proceed leads to his You Choose screen.
        landing.findViewById(R.id.ll_choose).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.txt_proceed).performClick();
        Activity choose = Host.follow(landing);
        assertEquals(YouChooseActivity.class, choose.getClass());
        markFour(choose);
        choose.findViewById(R.id.txt_update).performClick();
        Host.waitFor("edit_choose", choose::isFinishing);
        Host.returnResult(landing, choose);

        // Now that he holds four, the tap asks the server for Yelena's, and she has none.
        landing.findViewById(R.id.ll_choose).performClick();
        Host.waitFor("get_choose_detail_user", () -> Host.screen(landing).contains("Yelena has not yet selected You Choose Preferences."));
    }

    @Test
    public void aLikedGuessMatchesAndLeavesTheInbox() {
        Users.create("1100000031", "Umberta", "Woman", 26, 17.0, 110.0, "1");
        Users.create("1100000032", "Ulrich", "Man", 29, 40.0, 110.0, "1");
        statements("Umberta", "1", "2", "1", "2");
        // Ulrich guesses "2" on Umberta's first two statements with 64% compatibility; "2" is
        // shown as False on her answer screen.
        sendGuesses("Ulrich", "Umberta", "64", "2", "2");
        String ulrich = Host.server().user("Ulrich").id;
        Activity landing = deck("Umberta", 17.0, 110.0, "YOU CHOOSE");

        landing.findViewById(R.id.img_move_chat).performClick();
        Activity inbox = Host.follow(landing);
        inbox.findViewById(R.id.txt_tab_you_choose).performClick();
        ListView list = inbox.findViewById(R.id.lv_you_choose);
        Host.waitFor("inbox", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_main).performClick();
        Activity answer = Host.follow(inbox);
        Host.pass(200);
        String shown = Host.screen(answer);
        // The name and age, then the compatibility, are on consecutive lines, as is each statement
        // with its guessed answer.
        assertTrue(shown, shown.contains("Ulrich, 29\n64%") && shown.contains("I am a morning person\nFalse\n")
                && shown.contains("I prefer dogs to cats\nFalse\n"));

        // Send likes the guess; since Ulrich sent it, the like makes a match and the server
        // records it.
        answer.findViewById(R.id.txt_send).performClick();
        Host.waitFor("like_you_choose", answer::isFinishing);
        assertTrue(Host.server().user("Umberta").matches.containsKey(ulrich));
        // The match screen is launched from the intent the answer screen started, so its typing
        // animation can be checked.
        Activity matched = Host.launch(MatchActivity.class, shadowOf(answer).getNextStartedActivity());
        Host.pass(2500); // the text types itself in
        assertTrue(Host.screen(matched).contains("You and Ulrich have liked each other."));
        Host.returnResult(inbox, answer);
        // Once the result is back, the answered guess is gone from the inbox list.
        assertEquals(0, list.getAdapter().getCount());

        // a guess opened from its notification whose answers can't be fetched
        Host.server().failNext("get_choose_answer_by_id", 500);
        // The extra imitates a notification's data; with the fetch failing, the test waits until
        // the latest dialog is no longer showing.
        Host.launch(OtherProfileYouChooseActivity.class, new Intent().putExtra("firebaseYouChooseData",
                "{\"_id\":\"" + ulrich + "\",\"name\":\"Ulrich\",\"age\":29,\"compatibility\":\"64\"}"));
        Host.waitFor("get_choose_answer_by_id", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGuessFoundBySearchCanBePassedWithoutAMatch() {
        Users.create("1100000041", "Ottilie", "Woman", 26, 19.0, 110.0, "1");
        Users.create("1100000042", "Oswin", "Man", 29, 42.0, 110.0, "1");
        statements("Ottilie", "1", "2", "1", "2");
        // Oswin sends a single guess, answer "1", with compatibility 20.
        sendGuesses("Oswin", "Ottilie", "20", "1");
        Activity landing = deck("Ottilie", 19.0, 110.0, "YOU CHOOSE");
        landing.findViewById(R.id.img_move_chat).performClick();
        Activity inbox = Host.follow(landing);
        inbox.findViewById(R.id.txt_tab_you_choose).performClick();
        inbox.findViewById(R.id.img_search).performClick();
        Activity search = Host.follow(inbox);
        Host.server().failNext("search_you_choose", 500);
        ((EditText) search.findViewById(R.id.edt_search)).setText("os");
        Host.waitFor("the error", () -> Host.screen(search).contains("HTTP 500"));
        ((EditText) search.findViewById(R.id.edt_search)).setText("osw");
        ListView list = search.findViewById(R.id.lv_search);
        Host.waitFor("search_you_choose", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_main).performClick();
        Activity answer = Host.follow(search);
        Host.pass(200);
        Host.server().failNext("like_you_choose", 500);
        // Cancel passes on the guess; the first try fails and the screen stays, and the retry
        // finishes it.
        answer.findViewById(R.id.txt_cancel).performClick();
        Host.waitFor("the error", () -> Host.screen(answer).contains("HTTP 500"));
        answer.findViewById(R.id.txt_cancel).performClick();
        Host.waitFor("like_you_choose", answer::isFinishing);
        // No activity is started, so passing makes no match.
        assertNull(shadowOf(answer).getNextStartedActivity());
        User ottilie = Host.server().user("Ottilie");
        // The server records the pass as a like value of 0 for Oswin and leaves no inbox entry or
        // match.
        assertEquals(Integer.valueOf(0), ottilie.likes.get(Host.server().user("Oswin").id));
        assertTrue(ottilie.inbox.isEmpty() && ottilie.matches.isEmpty());
        Host.returnResult(search, answer);
        assertTrue(Host.screen(search).contains("No results found"));
    }
}
