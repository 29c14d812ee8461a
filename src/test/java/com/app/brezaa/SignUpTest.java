/*
 * Drives the app's first-run screens end to end under Robolectric against the server reached
 * through Host: the walkthrough, log-in through the Facebook stub or by phone, the location
 * request, GetStarted, About you, the interests questionnaire and the user tour. Each test starts
 * screens through Host, clicks views, hands activity results back by hand and waits on server or
 * preference state before it asserts. State is read from three places: the app preferences through
 * Utils, the server's stored profile through view_profile, and the Firebase users node. The
 * helpers at the end wrap these reads and the repeated navigation steps.
 */
package com.app.brezaa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubs.facebook.FacebookIdentity;
import utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: walkthrough, sign up / log in (Facebook, phone), location, GetStarted, About you, interests, user tour. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The permission the log-in and location tests expect to be requested or granted.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Runs before every test, so the server exists before any screen sends a request.
     */
    @Before
    public void serverIsUp() {
        Host.server();
    }

    @Test
    public void walkthroughLogInOpensTheLogInScreenWithItsTexts() {
        Activity splash = Host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        splash.findViewById(R.id.txt_log_in).performClick();
        // Host.follow opens the screen that the splash started, so the log-in screen is checked as
        // a real launch with its intent extras.
        Activity login = Host.follow(splash);

        assertEquals(LoginRegisterActivity.class, login.getClass());
        assertEquals("2", login.getIntent().getStringExtra("path"));
        assertEquals(login.getString(R.string.login_facebook), text(login, R.id.txt_facebook));
        assertEquals(login.getString(R.string.login_phone), text(login, R.id.txt_phone));
    }

    @Test
    public void facebookSignUpAsksForLocationThenSignsUpWithTheGraphAnswer() {
        // The album picture URLs point at the test server's file path, so picture downloads stay
        // inside the test setup.
        String base = Host.server().url() + "files/fb7002-";
        FacebookIdentity.set("7002001", "Ravindra", "Kumar", "ravi7002@mail.example", "male", bornYearsAgo(30),
                new FacebookIdentity.Album("Cover Photos", "cover", base + "c.jpg"),
                new FacebookIdentity.Album("Profile Pictures", "profile", base + "1.jpg", base + "2.jpg", base + "3.jpg",
                        base + "4.jpg", base + "5.jpg", base + "6.jpg", base + "7.jpg"));
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "1"));
        login.findViewById(R.id.login_button).performClick();
        Host.idle();
        // The first click only asks for coarse location, and nothing has signed up yet, so the
        // stored access token is still empty.
        assertEquals(COARSE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", prefs().getString("access_token", ""));

        Users.locatedAt(51.5, -0.12);
        // The grant is delivered by hand, as the permission dialog would deliver it, and a second
        // click on the log-in button then signs up.
        login.onRequestPermissionsResult(1, new String[]{COARSE}, new int[]{PackageManager.PERMISSION_GRANTED});
        login.findViewById(R.id.login_button).performClick();
        Activity next = signedUp(login);

        assertEquals(GetStartedActivity.class, next.getClass());
        assertEquals("Ravindra, 30", text(next, R.id.txt_name));
        JsonObject me = stored();
        assertEquals("Ravindra", me.get("name").getAsString());
        assertEquals(30, me.get("age").getAsInt());
        JsonArray pics = me.getAsJsonArray("pic_info");
        // Seven profile pictures are offered but only six are stored, and the first stored one is
        // the first profile picture rather than the cover.
        assertEquals(6, pics.size());
        assertEquals(base + "1.jpg", pics.get(0).getAsJsonObject().get("pic_url").getAsString());
        assertEquals(51.5, Host.server().user("Ravindra").lat, 1e-9);
        assertEquals("facebook", prefs().getString("loginType", ""));
        // The stub's "male" is stored in preferences as "Man".
        assertEquals("Man", prefs().getString("gender", ""));
        assertEquals("7002001", prefs().getString("fb_id", ""));
    }

    @Test
    public void facebookUserUnder18WithoutAlbumsGetsTheProfilePictureAndGoesOnOnlyAfterSyncingAnAdultBirthday() {
        FacebookIdentity.set("7003001", "Mira", "Shah", null, "female", bornYearsAgo(16));
        Users.locatedAt(19.07, 72.87);
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "1"));
        login.findViewById(R.id.login_button).performClick();
        Activity getStarted = signedUp(login);

        // With no albums, the stored picture is the Graph profile-picture URL built from the
        // account id.
        assertEquals("http://graph.facebook.com/7003001/picture?width=640&&height=640",
                stored().getAsJsonArray("pic_info").get(0).getAsJsonObject().get("pic_url").getAsString());
        // An age of 16 brings up the blocking dialog at once. Dismissing it and tapping okay
        // brings it back, and no screen is started.
        assertEquals(getStarted.getString(R.string.age_18_validation), dialogText(R.id.txt_block_mess));
        ShadowDialog.getLatestDialog().dismiss();
        getStarted.findViewById(R.id.txt_okay).performClick();
        assertEquals(getStarted.getString(R.string.age_18_validation), dialogText(R.id.txt_block_mess));
        assertNull(nextScreen(getStarted));

        // Syncing with a different account id fails with the account error toast, even though that
        // account's age is adult.
        FacebookIdentity.set("7003002", "Mira", "Shah", null, "female", bornYearsAgo(25));
        getStarted.findViewById(R.id.ll_sync).performClick();
        Host.waitFor("the Graph answer", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(getStarted.getString(R.string.fb_error_acount), ShadowToast.getTextOfLatestToast());
        // With the same id and an adult birthday, the sync rewrites the name line to "Mira, 25".
        // Only then does okay move on, passing age 25.
        FacebookIdentity.set("7003001", "Mira", "Shah", null, "female", bornYearsAgo(25));
        getStarted.findViewById(R.id.ll_sync).performClick();
        Host.waitFor("the synced age", () -> text(getStarted, R.id.txt_name).equals("Mira, 25"));
        getStarted.findViewById(R.id.txt_okay).performClick();
        Activity about = Host.follow(getStarted);
        assertEquals(AboutYouActivity.class, about.getClass());
        assertEquals(25, about.getIntent().getIntExtra("age", 0));
    }

    @Test
    public void phoneSignUpOfANewNumberOpensGetStarted() {
        // logInByPhone returns the screen that the phone log-in led to.
        Activity next = Users.logInByPhone("7004000001");

        assertEquals(GetStartedActivity.class, next.getClass());
        assertEquals(View.VISIBLE, next.findViewById(R.id.ed_name).getVisibility());
        JsonObject me = stored();
        assertEquals(prefs().getString("user_id", ""), me.get("user_id").getAsString());
        // A brand-new account starts at profile_status 0.
        assertEquals(0, me.get("profile_status").getAsInt());
        assertEquals("phone", prefs().getString("loginType", ""));
    }

    @Test
    public void cancelledPhoneScreenOrAFailedSignUpStaysOnTheLogInScreen() {
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "2"));
        login.findViewById(R.id.txt_phone).performClick();
        Activity phoneScreen = Host.follow(login);
        // Backing out of the phone screen and returning its result must leave the log-in screen
        // open. No token is stored and no screen is started.
        phoneScreen.onBackPressed();
        Host.returnResult(login, phoneScreen);

        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("access_token", ""));

        // the server fails the sign-up: the error shows, the loader goes and the screen stays
        Host.server().failNext("sign_up", 500);
        login.findViewById(R.id.txt_phone).performClick();
        phoneScreen = Host.follow(login);
        // The phone screen's layout is reached by position: the first child of the content root
        // holds the number field at 0 and the submit view at 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) phoneScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("7001000001");
        form.getChildAt(1).performClick();
        Host.returnResult(login, phoneScreen);
        // The test waits for the error text on screen, then checks that the loading dialog is
        // gone.
        Host.waitFor("the error", () -> Host.screen(login).contains("HTTP 500"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextScreen(login));
        assertEquals("", prefs().getString("access_token", ""));
    }

    @Test
    public void withLocationOffTheLocationScreenWaitsThenTheLocationIsStoredAndSent() {
        // This user is created at 0, 0. The second user sits exactly at the location set later, so
        // the later check can find them among the users served.
        Users.create("7005000001", "Leena7005", "Woman", 29, 0, 0, "2");
        String lars = Users.create("7005000002", "Lars7005", "Man", 30, 12.97, 77.59, "2");
        Users.logInByPhone("7005000001");
        // Permission is granted but every provider is off, so the landing screen has to send the
        // user to the location request screen.
        locationOff();
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        Host.pass(16);
        Intent asked = startedFor(landing.get(), LocationRequestActivity.class);
        ActivityController<LocationRequestActivity> locationScreen = Robolectric.buildActivity(LocationRequestActivity.class, asked).setup();
        assertFalse(locationScreen.get().isFinishing());

        // Pausing, setting a location and resuming simulates turning location on outside the app.
        // The location screen then finishes on resume.
        locationScreen.pause();
        Users.locatedAt(12.97, 77.59);
        locationScreen.resume();
        assertTrue(locationScreen.get().isFinishing());
        // The landing screen is paused around the returned result, as happens when an activity
        // returns to it.
        landing.pause();
        Host.returnResult(landing.get(), locationScreen.get());
        landing.resume();

        // The coordinates are stored in preferences as strings.
        assertEquals("12.97", prefs().getString("latitude", ""));
        assertEquals("77.59", prefs().getString("longitude", ""));
        Host.waitFor("location_update", () -> Host.server().user("Leena7005").lat == 12.97);
        assertEquals(77.59, Host.server().user("Leena7005").lng, 1e-9);
        // the deck is asked for the users around the new location
        Host.waitFor("get_users", () -> Host.server().user("Leena7005").served.contains(lars));
        // closing the screen stops the location updates it asked for
        landing.pause().stop().destroy();
        LocationManager locations = (LocationManager) landing.get().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void getStartedNeedsAPhotoANameAndAnAgeConfirmedAt18() {
        Activity getStarted = Users.logInByPhone("7006000001");
        // Saving the photo screen with no photo and then tapping okay shows the photo-required
        // toast and starts no screen.
        getStarted.findViewById(R.id.img_add).performClick();
        Activity photos = Host.follow(getStarted);
        photos.findViewById(R.id.txt_save).performClick();
        Host.returnResult(getStarted, photos);
        getStarted.findViewById(R.id.txt_okay).performClick();
        assertEquals("Hi and sorry, people like to see other peoples photos, on Brezaa you are required to have at least one photo.",
                ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(getStarted));

        // From here the account has one uploaded photo.
        String picUrl = addGalleryPhoto(getStarted);
        ((SeekBar) getStarted.findViewById(R.id.sb_age)).setProgress(12);
        getStarted.findViewById(R.id.txt_okay).performClick();
        Host.pass(1000);
        assertTrue(Host.screen(getStarted).contains(getStarted.getString(R.string.error_name)));
        assertNull(nextScreen(getStarted));

        ((EditText) getStarted.findViewById(R.id.ed_name)).setText("Asha7006");
        ((SeekBar) getStarted.findViewById(R.id.sb_age)).setProgress(0);
        getStarted.findViewById(R.id.txt_okay).performClick();
        assertEquals(getStarted.getString(R.string.age_18_pop_text), dialogText(R.id.txt_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertNull(nextScreen(getStarted));

        ((SeekBar) getStarted.findViewById(R.id.sb_age)).setProgress(12);
        getStarted.findViewById(R.id.txt_okay).performClick();
        Activity about = Host.follow(getStarted);
        assertEquals(AboutYouActivity.class, about.getClass());
        assertEquals(30, about.getIntent().getIntExtra("age", 0));
        assertEquals("Asha7006", prefs().getString("name", ""));
        assertEquals(30, prefs().getInt("age", 0));
        assertEquals(picUrl, prefs().getString("pic_url", ""));
    }

    @Test
    public void aboutYouNeedsTheRequiredRowsThenStoresTheAnswersAndOpensTheInterests() {
        Users.logInByPhone("7007000001");
        Activity about = Host.launch(AboutYouActivity.class, new Intent().putExtra("age", 27));
        // Filling only gender, height and body is not enough: save shows the fill-in-all-fields
        // dialog.
        pick(about, R.id.ll_gender, R.id.txt_gender_value, "Woman");
        pick(about, R.id.ll_height, R.id.txt_height_value, "5' 4\"");
        pick(about, R.id.ll_body, R.id.txt_body_value, "Athletic");
        about.findViewById(R.id.txt_save).performClick();
        assertEquals("Please fill in all the fields.", dialogText(R.id.txt_msg));
        assertNull(nextScreen(about));

        // Confirm closes the dialog. Aim, smoker and the about text are then filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        pick(about, R.id.ll_aim, R.id.txt_aim_value, "Friends only");
        pick(about, R.id.ll_smoker, R.id.txt_smoker_value, "No");
        ((EditText) about.findViewById(R.id.ed_about)).setText("Loves hiking");
        // The counter shows 288 after the twelve-character text.
        assertEquals("288 Characters", text(about, R.id.txt_words));
        about.findViewById(R.id.txt_save).performClick();
        // profile_status 1 in preferences marks that the about_us call has finished.
        Host.waitFor("about_us", () -> prefs().getInt("profile_status", 0) == 1);

        assertEquals(PersonalityIntrestsActivity.class, Host.follow(about).getClass());
        JsonObject me = stored();
        assertEquals("Woman", me.get("gender").getAsString());
        assertEquals("5' 4\"", me.get("height").getAsString());
        assertEquals("Athletic", me.get("body_structure").getAsString());
        assertEquals("Friends only", me.get("aim").getAsString());
        assertEquals("No", me.get("smoker").getAsString());
        assertEquals("Loves hiking", me.get("about").getAsString());
        // The stored age comes from the extra the screen was launched with.
        assertEquals(27, me.get("age").getAsInt());
    }

    @Test
    public void interestsKeepPartialAnswersThenStoreAllAndOpenTheTour() {
        // The account is built directly on the server through sign_up and about_us, so the phone
        // log-in resumes it at the interests step.
        String token = Users.response(Host.server().call("sign_up", "user_name", "", "facebook_id", "ak7008",
                "login_via", "1", "phone_number", "+917008000001")).get("access_token").getAsString();
        Host.server().call("about_us", "access_token", token, "gender", "Man", "height", "6' 0\"", "body_structure",
                "Slim", "aim", "Friends only", "status", "0", "age", "33", "user_name", "Kiran7008");
        Activity interests = Users.logInByPhone("7008000001");
        assertEquals(PersonalityIntrestsActivity.class, interests.getClass());
        // The questions are cached in preferences once get_question returns.
        Host.waitFor("get_question", () -> !prefs().getString("questions", "").isEmpty());
        Host.pass(1000);
        answer(interests, 0, R.id.ll_like);
        answer(interests, 1, R.id.ll_sometimes);
        answer(interests, 2, R.id.ll_dont_like);
        // With three of the questions answered, continuing shows the incomplete-interests message.
        // Back then closes the screen.
        interests.findViewById(R.id.ll_option).performClick();
        Host.pass(1000);
        assertTrue(Host.screen(interests).contains("Please fill all your interests.!!!"));
        interests.findViewById(R.id.ll_back).performClick();
        assertTrue(interests.isFinishing());

        // Launching from the splash again returns to interests, and the three earlier answers are
        // shown restored.
        Activity splash = Host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        interests = Host.follow(splash);
        assertEquals(PersonalityIntrestsActivity.class, interests.getClass());
        Host.pass(1000);
        assertEquals("Like", answerShown(interests, 0));
        assertEquals("Sometimes", answerShown(interests, 1));
        assertEquals("Don't Like", answerShown(interests, 2));
        // Questions 3 to 51 are answered Like, making 52 answers in all.
        for (int i = 3; i < 52; i++) answer(interests, i, R.id.ll_like);
        interests.findViewById(R.id.ll_option).performClick();
        // profile_status 2 marks that the answers were saved.
        Host.waitFor("personality_interest", () -> prefs().getInt("profile_status", 0) == 2);

        assertEquals(NewUserTourActivity.class, Host.follow(interests).getClass());
        JsonArray answers = stored().getAsJsonArray("personality_interest");
        assertEquals(52, answers.size());
        // The stored answer codes follow the tapped options: Like is 3, Sometimes is 2 and Don't
        // Like is 1.
        assertEquals(3, answers.get(0).getAsJsonObject().get("answer").getAsInt());
        assertEquals(2, answers.get(1).getAsJsonObject().get("answer").getAsInt());
        assertEquals(1, answers.get(2).getAsJsonObject().get("answer").getAsInt());
        // The Firebase users node, keyed by user id, carries the name, the current token and an
        // online flag.
        Map<?, ?> node = (Map<?, ?>) Host.firebase("Users/" + prefs().getString("user_id", ""));
        assertEquals("Kiran7008", node.get("name"));
        assertEquals(prefs().getString("access_token", ""), node.get("access_token"));
        assertEquals("1", node.get("online_status"));
    }

    @Test
    public void returningUserSeesTheSevenPageTourThenLandsOrGoesBackToSettings() {
        // An account created with these arguments goes straight to the tour on log-in.
        String id = Users.create("7009000001", "Tara7009", "Woman", 26, 0, 0, "3");
        Activity tour = Users.logInByPhone("7009000001");
        assertEquals(NewUserTourActivity.class, tour.getClass());
        assertEquals(id, prefs().getString("user_id", ""));
        Map<?, ?> node = (Map<?, ?>) Host.firebase("Users/" + id);
        assertEquals(prefs().getString("access_token", ""), node.get("access_token"));
        assertEquals("0", node.get("block_status"));

        ViewPager pages = tour.findViewById(R.id.vp_user_tour);
        assertEquals(7, pages.getAdapter().getCount());
        assertEquals("SKIP", text(tour, R.id.txt_skip));
        // Page index 6 is the last of the seven pages, and there the skip label reads DONE.
        pages.setCurrentItem(6);
        assertEquals("DONE", text(tour, R.id.txt_skip));
        tour.findViewById(R.id.txt_skip).performClick();
        assertEquals(LandingActivity.class.getName(), nextScreen(tour).getComponent().getClassName());

        // When opened with the settings extra, the same button only finishes the tour and starts
        // no screen.
        Activity fromSettings = Host.launch(NewUserTourActivity.class, new Intent().putExtra("settings", "yes"));
        fromSettings.findViewById(R.id.txt_skip).performClick();
        assertTrue(fromSettings.isFinishing());
        assertNull(nextScreen(fromSettings));
    }

    // ---- helpers ----

    private static Utils prefs() {
        // A new Utils over the application context for each read, so each call sees what the app
        // last wrote.
        return new Utils(RuntimeEnvironment.getApplication());
    }

    /** The own profile as the server stored it. */
    private static JsonObject stored() {
        // Fetches view_profile with the current token, so the result is the server's copy, not the
        // app's cache.
        return Users.response(Host.server().call("view_profile", "access_token", prefs().getString("access_token", "")));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the latest dialog was already closed, before its text is read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String bornYearsAgo(int years) {
        // Steps back the given years plus two months, so the birthday has already passed this year
        // and the age works out to exactly years. For example, 30 gives an age of 30. The US
        // locale keeps the MM/dd/yyyy digits in ASCII.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -years);
        born.add(Calendar.MONTH, -2);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(born.getTime());
    }

    private static Activity signedUp(Activity login) {
        // A non-empty token means sign_up finished. Only then is the started screen followed.
        Host.waitFor("sign_up", () -> !prefs().getString("access_token", "").isEmpty());
        return Host.follow(login);
    }

    private static void locationOff() {
        Context context = RuntimeEnvironment.getApplication();
        // The permission is granted while the location switch and both the network and GPS
        // providers are turned off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    /** The next screen {@code from} started, passing over permission requests. */
    private static Intent nextScreen(Activity from) {
        // Each getNextStartedActivity call removes one intent from the queue, so earlier intents
        // are used up. Intents without a component or from another package, such as permission
        // requests, are skipped. The result is null once the queue is empty.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(from.getPackageName())) return next;
        }
        return null;
    }

    private static Intent startedFor(Activity from, Class<?> target) {
        // Drains the queue in the same way but matches on class name, and fails the test when the
        // target was never started.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) return next;
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not start " + target.getSimpleName());
    }

    /** GetStarted → photo screen → empty slot → gallery → a picked image → save; returns the uploaded picture's URL. */
    private static String addGalleryPhoto(Activity getStarted) {
        getStarted.findViewById(R.id.img_add).performClick();
        Activity photos = Host.follow(getStarted);
        RecyclerView grid = photos.findViewById(R.id.rv_images);
        // Taps the first grid cell, which opens the source chooser.
        grid.getChildAt(0).findViewById(R.id.ll_pics).performClick();
        Activity chooser = Host.follow(photos);
        chooser.findViewById(R.id.txt_option_gallery).performClick();
        // A content Uri backed by a small in-memory stream stands in for the gallery pick, and the
        // result is delivered to the chooser's pending request.
        Uri picked = Uri.parse("content://media/external/images/media/7006");
        shadowOf(chooser.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 7}));
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Host.returnResult(photos, chooser);
        // The latest dialog is the upload loader. It closing means add_picture has returned, and
        // the server then holds one picture.
        Dialog loader = ShadowDialog.getLatestDialog();
        Host.waitFor("add_picture", () -> !loader.isShowing());
        assertEquals(1, stored().getAsJsonArray("pic_info").size());
        photos.findViewById(R.id.txt_save).performClick();
        Host.returnResult(getStarted, photos);
        return stored().getAsJsonArray("pic_info").get(0).getAsJsonObject().get("pic_url").getAsString();
    }

    /** Opens the row's option list, taps {@code value} and checks the row shows it. */
    private static void pick(Activity about, int row, int shown, String value) {
        about.findViewById(row).performClick();
        Activity options = Host.follow(about);
        ListView list = options.findViewById(R.id.list_options);
        // Linear scan with no upper bound, so value must be one of the adapter's items.
        int at = 0;
        while (!value.equals(list.getAdapter().getItem(at))) at++;
        // The position is passed as the id too. The row then must show the picked value after the
        // result returns.
        list.performItemClick(null, at, at);
        Host.returnResult(about, options);
        assertEquals(value, text(about, shown));
    }

    private static ViewGroup question(Activity interests, int i) {
        // Questions are the direct children of the container, in display order.
        return (ViewGroup) ((ViewGroup) interests.findViewById(R.id.ll_container)).getChildAt(i);
    }

    private static void answer(Activity interests, int i, int option) {
        question(interests, i).findViewById(option).performClick();
        // After each tap, time is advanced so the screen can apply the answer before the next
        // step.
        Host.pass(500);
    }

    private static String answerShown(Activity interests, int i) {
        return ((TextView) question(interests, i).findViewById(R.id.txt_answer)).getText().toString();
    }
}
