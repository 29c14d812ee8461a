/*
 * Drives the app's photo grid under Robolectric, both in onboarding and on the own profile page,
 * against the replacement server that Host provides. Each test makes a user through Users or
 * direct server calls and opens screens with Host.launch or Host.follow. It stands in for the
 * gallery, the camera and Facebook albums by registering content and handing results back with
 * receiveResult and Host.returnResult. It then polls with Host.waitFor until the server's live
 * User record, the app's preferences or the screen text show the expected state. Failure paths arm
 * the server with failNext for a named call and check that an "HTTP 500" message appears, that no
 * spinner remains and that the photos stay.
 */
package com.app.brezaa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import fragments.NewProfileFragment;
import model.ProfileModel;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.User;
import stubs.facebook.FacebookIdentity;
import utils.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: photos added, viewed, deleted and reordered (job 6) and the own profile page (jobs 7 and 8 in edit mode, 32). */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * One client is shared by the whole class; it fetches stored pictures back and uploads
     * pictures directly, without going through the app.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * The bytes serve both as the picture handed to the app and as the expected content read back
     * from the server, so comparisons are byte for byte. For example, 0xffff0000 gives a 4x4
     * opaque red PNG.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The status code is not checked, so an error body would come back as bytes and fail the array
     * comparison that follows.
     */
    private static byte[] download(String url) throws Exception {
        return HTTP.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Builds a new Utils over the test's application on each call, so each read sees what the app
     * has stored so far, such as "access_token", "pic_url" or "profileModel".
     */
    private static Utils prefs() {
        return new Utils(RuntimeEnvironment.getApplication());
    }

    /** A user with a whole profile and {@code pics} pictures (URLs only), signed in. */
    private static User signedIn(String phone, String name, int pics) {
        Users.create(phone, name, "Man", 30, -33.9, 18.4, "3");
        // Positions run from 1 to pics, and each URL points under the server's files/ path. For
        // example, pics = 2 for Del registers Del1.png at position 1 and Del2.png at position 2.
        for (int i = 1; i <= pics; i++)
            Host.server().call("add_picture", "access_token", Host.server().user(name).token, "position", String.valueOf(i),
                    "pic_url", Host.server().url() + "files/" + name + i + ".png");
        // The location is set before signing in, the same order the onboarding tests follow.
        Users.locatedAt(-33.9, 18.4);
        Users.logInByPhone(phone);
        // Returns the server's own record, so later polls on its pics or fields see the changes
        // the app's calls make.
        return Host.server().user(name);
    }

    /** The cards screen, turned to its own profile page. */
    private static NewProfileFragment profilePage() {
        LandingActivity landing = Host.launch(LandingActivity.class, new Intent());
        // Page 0 of the landing pager is the own profile page, and 16 ms of app time lets the
        // pager settle on it.
        landing.vpLanding.setCurrentItem(0);
        Host.pass(16);
        for (Fragment f : landing.getSupportFragmentManager().getFragments())
            if (f instanceof NewProfileFragment) {
                // the adapter's lookup reaches the page the pager shows
                assertSame(f, landing.mAdapter.getFragment(0));
                return (NewProfileFragment) f;
            }
        // Reached only if no NewProfileFragment is attached after the pager has turned.
        throw new AssertionError("no profile page");
    }

    private static RecyclerView grid(NewProfileFragment page) {
        return page.getView().findViewById(R.id.rv_images);
    }

    /**
     * findViewHolderForAdapterPosition gives null while a layout is pending or before position i
     * is laid out, so this waits for both conditions before reaching into the item.
     */
    private static View slot(RecyclerView grid, int i, int id) {
        Host.waitFor("the grid's layout", () -> !grid.isLayoutRequested() && grid.findViewHolderForAdapterPosition(i) != null);
        return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** The activity the page's activity was asked to start last, started. */
    private static Activity follow(NewProfileFragment page) {
        // The page starts activities through its activity, so the started intent is read from
        // there.
        return Host.follow(page.getActivity());
    }

    /** Taps an empty slot and chooses the gallery, which hands back {@code image}; returns the chooser. */
    private static Activity addFromGallery(Activity host, RecyclerView grid, int slot, byte[] image) {
        // Tapping an empty slot opens the photo source chooser, which is launched here as the
        // system would launch it.
        slot(grid, slot, R.id.ll_pics).performClick();
        Activity option = Host.follow(host);
        option.findViewById(R.id.txt_option_gallery).performClick();
        Intent pick = shadowOf(option).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The URI carries the current app time, so pictures picked at different moments do not
        // share one registered stream; each stream can be read only once.
        Uri picked = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        // The chooser must receive the gallery's answer before its own result is handed back to
        // the host. Reversing these two steps would give the host a result that has no picture.
        shadowOf(option).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Host.returnResult(host, option);
        return option;
    }

    /** Long-presses slot {@code from} and drags it onto slot {@code to}, as a finger does. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Touch coordinates are made relative to the grid because the events are dispatched to the
        // grid itself. The drag starts at the centre of the source slot.
        View a = slot(grid, from, R.id.img_pic), b = slot(grid, to, R.id.img_pic);
        int[] g = new int[2], p = new int[2], q = new int[2];
        grid.getLocationInWindow(g);
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        float x = p[0] - g[0] + a.getWidth() / 2f, y = p[1] - g[1] + a.getHeight() / 2f;
        // a little past the target's edge, as a finger goes
        float dx = q[0] - p[0] + Math.signum(q[0] - p[0]) * 8, dy = q[1] - p[1] + Math.signum(q[1] - p[1]) * 8;
        long down = SystemClock.uptimeMillis();
        // Every event keeps the same downTime, so the grid treats them as one gesture.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of app time with the finger held down lets the grid see a long press before
        // any move.
        Host.pass(1000);
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            Host.pass(32);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Further app time after the release lets the drop settle before the caller checks the
        // order.
        Host.pass(1000);
    }

    /** Chooses the item titled {@code title} in the bottom sheet on screen. */
    private static void choose(String title) {
        // The newest dialog is taken to be the bottom sheet. Its list adapter holds MenuItems,
        // which are matched by title.
        Dialog sheet = ShadowDialog.getLatestDialog();
        AbsListView list = find(sheet.getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                // getChildAt(i) expects item i to be laid out. The idle that follows runs the
                // click's effects before the caller continues.
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                Host.idle();
                return;
            }
        throw new AssertionError("no " + title);
    }

    /**
     * Searches depth first, checking the view itself before its children. Returns the first match,
     * or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The app's loading spinner is on screen. */
    private static boolean loading() {
        // The shown dialogs list also keeps dialogs that were shown earlier, so each one is
        // checked with isShowing before its ProgressBar counts as a spinner.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), ProgressBar.class) != null) return true;
        return false;
    }

    /** Slot {@code i} shows its picture (the grid rebinds when the server answers; Picasso hands pictures over in batches). */
    private static void assertShown(RecyclerView grid, int i) {
        // Each poll first lets 100 ms pass, then fetches the slot view again, since a rebind can
        // put a different view in that position.
        Host.waitFor("the picture", () -> {
            Host.pass(100);
            ImageView picture = (ImageView) slot(grid, i, R.id.img_pic);
            return picture.getVisibility() == View.VISIBLE && picture.getDrawable() != null;
        });
    }

    /**
     * A sign-up with an empty pic_arr leaves the user with no pictures. Two gallery picks then go
     * up, are checked against the stored bytes, and are reordered by a drag that is saved.
     */
    @Test
    public void onboardingAddsAPhotoFromTheGalleryAndSavesADraggedOrder() throws Exception {
        Host.server().call("sign_up", "user_name", "Pia", "facebook_id", "ak8001000001", "login_via", "1",
                "phone_number", "+918001000001", "pic_arr", "");
        Users.locatedAt(-33.9, 18.4);
        Activity getStarted = Users.logInByPhone("8001000001");
        getStarted.findViewById(R.id.img_add).performClick();
        Activity photos = Host.follow(getStarted);
        RecyclerView grid = photos.findViewById(R.id.rv_images);
        // The onboarding grid always offers six slots.
        assertEquals(6, grid.getAdapter().getItemCount());
        byte[] red = png(0xffff0000);
        User pia = Host.server().user("Pia");

        addFromGallery(photos, grid, 0, red);
        Host.waitFor("the upload", () -> pia.pics.size() == 1);
        assertShown(grid, 0);
        // What the server serves equals the PNG that the gallery handed over, so the app uploaded
        // the picture unchanged.
        assertArrayEquals(red, download(pia.pics.get(0).url));

        addFromGallery(photos, grid, 1, png(0xff00ff00));
        Host.waitFor("the second upload", () -> pia.pics.size() == 2);
        assertShown(grid, 1);
        String first = pia.pics.get(0).url, second = pia.pics.get(1).url;
        // Moves the second photo onto the first slot. Saving then sends the new order, and the
        // test waits for the server to show it.
        drag(grid, 1, 0);
        photos.findViewById(R.id.txt_save).performClick();
        Host.waitFor("the new order", () -> pia.pics.get(0).url.equals(second));
        assertEquals(first, pia.pics.get(1).url);
        // The result for the opening screen carries the pictures in their new order under
        // "picArray".
        ArrayList<?> returned = (ArrayList<?>) shadowOf(photos).getResultIntent().getSerializableExtra("picArray");
        assertEquals(second, ((ProfileModel.ResponseBean.PicInfoBean) returned.get(0)).getPic_url());
    }

    /**
     * Each failed call (upload, delete, reorder) must show the server's error without leaving the
     * spinner, and the photos already stored must stay.
     */
    @Test
    public void onboardingPhotoCallsThatFailShowTheErrorAndKeepThePhotos() {
        Host.server().call("sign_up", "user_name", "Oda", "facebook_id", "ak8001000013", "login_via", "1",
                "phone_number", "+918001000013", "pic_arr", "");
        Users.locatedAt(-33.9, 18.4);
        Activity getStarted = Users.logInByPhone("8001000013");
        getStarted.findViewById(R.id.img_add).performClick();
        Activity photos = Host.follow(getStarted);
        RecyclerView grid = photos.findViewById(R.id.rv_images);
        User oda = Host.server().user("Oda");

        Host.server().failNext("add_picture", 500);
        addFromGallery(photos, grid, 0, png(0xffff0000));
        Host.waitFor("the failed upload", () -> Host.screen(photos).contains("HTTP 500"));
        assertFalse(loading());
        assertEquals(0, oda.pics.size());
        // Retrying the same empty slot after the failure succeeds, so the failed upload did not
        // leave the slot filled.
        addFromGallery(photos, grid, 0, png(0xffff0000));
        Host.waitFor("the upload", () -> oda.pics.size() == 1);
        addFromGallery(photos, grid, 1, png(0xff00ff00));
        // Also waits for the earlier error message to leave the screen, so the later "HTTP 500"
        // checks can only match a new message.
        Host.waitFor("the second upload", () -> oda.pics.size() == 2 && !Host.screen(photos).contains("HTTP 500"));
        assertShown(grid, 1);

        Host.server().failNext("delete_picture", 500);
        slot(grid, 0, R.id.img_pic).performClick();
        choose("Delete");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the failed delete", () -> Host.screen(photos).contains("HTTP 500"));
        assertFalse(loading());
        assertEquals(2, oda.pics.size());

        // deleted on another device meanwhile: the server answers that it has no such picture
        Host.server().call("delete_picture", "access_token", oda.token, "pic_id", oda.pics.get(0).id);
        slot(grid, 0, R.id.img_pic).performClick();
        choose("Delete");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete of a picture the server no longer has ends with the server's message shown
        // and no spinner.
        Host.waitFor("the delete", () -> Host.screen(photos).contains("Picture not found"));
        assertFalse(loading());

        // The failed delete's message must be gone first, or the save's failure check would match
        // the old text.
        Host.waitFor("the message to go", () -> !Host.screen(photos).contains("HTTP 500"));
        Host.server().failNext("update_pic_position", 500);
        photos.findViewById(R.id.txt_save).performClick();
        Host.waitFor("the failed update_pic_position", () -> Host.screen(photos).contains("HTTP 500"));
    }

    /**
     * Posts a multipart add_picture request the way the app sends a file, to give the server a
     * real stored picture. The response is closed unread.
     */
    private static void upload(String token, byte[] image) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("access_token", token)
                .addFormDataPart("position", "1").addFormDataPart("pic_url", "p.png", RequestBody.create(MediaType.parse("image/png"), image)).build();
        HTTP.newCall(new Request.Builder().url(Host.server().url() + "add_picture").post(body).build()).execute().close();
    }

    @Test
    public void onboardingAddsAPhotoFromAFacebookAlbum() throws Exception {
        byte[] blue = png(0xff0000ff);
        // Dora exists only to own a stored picture whose URL the Facebook albums then offer.
        Users.create("8001000002", "Dora", "Woman", 28, -35.0, 18.4, "1");
        upload(Host.server().user("Dora").token, blue);
        String url = Host.server().user("Dora").pics.get(0).url;
        // The "Profile Pictures" album holds the stored picture. The "Beach" album holds first the
        // files/gone.png URL, which this test expects to fail to download, and then the stored
        // picture.
        FacebookIdentity.set("fb8001000002", "Fay", "Lind", null, "female", "01/02/1990",
                new FacebookIdentity.Album("Profile Pictures", "profile", url), new FacebookIdentity.Album("Beach", "normal", Host.server().url() + "files/gone.png", url));
        Users.locatedAt(-33.9, 18.4);
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "1"));
        login.findViewById(R.id.login_button).performClick();
        // The stored access token shows that the Facebook sign-up has completed.
        Host.waitFor("sign_up", () -> !prefs().getString("access_token", "").isEmpty());
        Activity getStarted = Host.follow(login);
        getStarted.findViewById(R.id.img_add).performClick();
        Activity photos = Host.follow(getStarted);
        RecyclerView grid = photos.findViewById(R.id.rv_images);

        // Slot 0 already holds the Facebook profile picture from sign-up, so slot 1 is the first
        // empty one.
        slot(grid, 1, R.id.ll_pics).performClick();
        Activity option = Host.follow(photos);
        option.findViewById(R.id.txt_option_fb).performClick();
        Activity albums = Host.follow(option);
        RecyclerView albumGrid = albums.findViewById(R.id.recycleView);
        // Position 1 of the album list is "Beach", the second album that the stub gives.
        slot(albumGrid, 1, R.id.rl_main).performClick();
        Activity album = Host.follow(albums);
        assertEquals("Beach", ((android.widget.TextView) album.findViewById(R.id.toolbar_title)).getText().toString());
        // a photo whose download fails is not handed back: the album stays and says so
        slot((RecyclerView) album.findViewById(R.id.recycleView), 0, R.id.rl_main).performClick();
        View spinner = slot((RecyclerView) album.findViewById(R.id.recycleView), 0, R.id.progress_bar);
        Host.waitFor("the failed download", () -> spinner.getVisibility() == View.GONE);
        assertFalse(album.isFinishing());
        assertEquals(album.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The second photo downloads, and the album screen finishes so it can hand the photo back.
        slot((RecyclerView) album.findViewById(R.id.recycleView), 1, R.id.rl_main).performClick();
        Host.waitFor("the download", album::isFinishing);
        // Results travel back down the chain one screen at a time, innermost first: album to album
        // list, album list to chooser, and chooser to the photo grid.
        Host.returnResult(albums, album);
        Host.returnResult(option, albums);
        Host.returnResult(photos, option);

        User fay = Host.server().user("Fay");
        Host.waitFor("the upload", () -> fay.pics.size() == 2);
        // The sign-up picture keeps Dora's URL as-is, while the album photo was uploaded again as
        // a new file under the server's files/ path.
        assertEquals(url, fay.pics.get(0).url);
        assertTrue(fay.pics.get(1).url.startsWith(Host.server().url() + "files/"));
        assertArrayEquals(blue, download(fay.pics.get(1).url));
        assertShown(grid, 1);
    }

    /**
     * With no pictures, slot 0 is empty. A camera photo put there is uploaded, and as the first
     * photo it becomes the stored "pic_url".
     */
    @Test
    public void profilePageAddsACameraPhotoThatBecomesTheProfilePicture() throws Exception {
        User cam = signedIn("8001000003", "Cam", 0);
        NewProfileFragment page = profilePage();
        slot(grid(page), 0, R.id.ll_pics).performClick();
        Activity option = follow(page);
        option.findViewById(R.id.txt_take_photo).performClick();
        Intent capture = shadowOf(option).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        byte[] image = png(0xff00ffff);
        // the camera app writes the photo where the chooser's content URI points (FileProvider path "external" = ".")
        String shared = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/external/".length());
        Files.write(new File(Environment.getExternalStorageDirectory(), shared).toPath(), image);
        // No data comes back with the result, so the chooser must find the photo through the URI
        // it created itself.
        shadowOf(option).receiveResult(capture, Activity.RESULT_OK, null);
        Host.returnResult(page.getActivity(), option);

        Host.waitFor("the upload", () -> cam.pics.size() == 1);
        assertArrayEquals(image, download(cam.pics.get(0).url));
        assertShown(grid(page), 0);
        assertEquals(cam.pics.get(0).url, prefs().getString("pic_url", ""));

        // the system ends the app's process while the camera app is in front: the chooser comes back from its saved state
        slot(grid(page), 1, R.id.ll_pics).performClick();
        option = follow(page);
        option.findViewById(R.id.txt_take_photo).performClick();
        capture = shadowOf(option).getNextStartedActivity();
        Bundle saved = new Bundle();
        // Saves the chooser's state as the system would. The new instance below is built from that
        // bundle and the same intent, and it must still know where the camera wrote the photo.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(option, saved);
        Activity restored = Robolectric.buildActivity(OptionPhotoSelection.class, option.getIntent()).setup(saved).get();
        byte[] second = png(0xffffff00);
        shared = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring("/external/".length());
        Files.write(new File(Environment.getExternalStorageDirectory(), shared).toPath(), second);
        shadowOf(restored).receiveResult(capture, Activity.RESULT_OK, null);
        Host.returnResult(page.getActivity(), restored);
        Host.waitFor("the second upload", () -> cam.pics.size() == 2);
        assertArrayEquals(second, download(cam.pics.get(1).url));
        assertShown(grid(page), 1);
    }

    /**
     * Del starts with two pictures. "View" opens the picture dialog, and "Delete" asks first. The
     * remaining picture becomes the profile picture, and deleting the last one is refused with a
     * toast.
     */
    @Test
    public void aPhotoIsViewedAndDeletedAfterAskingButTheLastOneStays() {
        User del = signedIn("8001000004", "Del", 2);
        String kept = del.pics.get(1).url;
        NewProfileFragment page = profilePage();
        slot(grid(page), 0, R.id.img_pic).performClick();
        choose("View");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img_logo1) != null);

        slot(grid(page), 0, R.id.img_pic).performClick();
        choose("Delete");
        AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this photo?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("delete_picture", () -> del.pics.size() == 1);
        assertEquals(kept, del.pics.get(0).url);
        Host.waitFor("the new profile picture", () -> kept.equals(prefs().getString("pic_url", "")));

        slot(grid(page), 0, R.id.img_pic).performClick();
        choose("Delete");
        assertEquals(page.getString(R.string.pic_validation), ShadowToast.getTextOfLatestToast());
        // Idling runs anything the refused tap might have queued, so the count below would catch a
        // delete that went through anyway.
        Host.idle();
        assertEquals(1, del.pics.size());
    }

    /**
     * On the profile page no save is tapped: the drag alone sends the new order. The new first
     * photo must then reach "pic_url", the stored profileModel and the conversations database.
     */
    @Test
    public void aDragOnTheProfilePageStoresTheOrderAndTheNewFirstPhotoIsTheOwnPictureEverywhere() {
        User ria = signedIn("8001000005", "Ria", 2);
        String second = ria.pics.get(1).url;
        NewProfileFragment page = profilePage();
        drag(grid(page), 1, 0);
        Host.waitFor("update_pic_position", () -> ria.pics.get(0).url.equals(second));
        assertEquals(second, prefs().getString("pic_url", ""));
        ProfileModel stored = new Gson().fromJson(prefs().getString("profileModel", ""), ProfileModel.class);
        assertEquals(second, stored.getResponse().getPic_info().get(0).getPic_url());

        database.Db db = new database.Db(page.getActivity());
        // The conversation arrives with an empty profile_pic map. Storing it must fill in the
        // user's own id with the new first photo.
        db.addConversation(new Gson().fromJson("{chat_dialog_id:'d5', participant_ids:'" + ria.id + ",o5', delete_dialog_time:{},"
                + " access_token:{}, platform_status:{}, profile_pic:{}, push_token:{}, unread_count:{}, name:{}, mute:{}}", model.ChatDialogModel.class));
        assertEquals(second, db.getAllConversation().get("d5").getProfile_pic().get(ria.id));
    }

    /**
     * Picks the item at position 1 for body structure, which the assertions show is "Athletic". A
     * failed save and a blocked answer both keep the screen open, and only the third save goes
     * through.
     */
    @Test
    public void aboutYouEditSendsTheChangedFieldAndShowsItWhenOpenedAgain() {
        User abe = signedIn("8001000006", "Abe", 1);
        NewProfileFragment page = profilePage();
        page.getView().findViewById(R.id.txt_about).performClick();
        Activity about = follow(page);
        about.findViewById(R.id.ll_body).performClick();
        Activity options = Host.follow(about);
        ((ListView) options.findViewById(R.id.list_options)).performItemClick(null, 1, 1);
        Host.returnResult(about, options);
        // a refused save shows why, without the spinner, and the screen stays
        Host.server().failNext("about_us", 500);
        about.findViewById(R.id.txt_update).performClick();
        Host.waitFor("the failed about_us", () -> Host.screen(about).contains("HTTP 500"));
        assertFalse(loading());
        assertFalse(about.isFinishing());
        // Setting the server record's blocked flag makes the next about_us answer arrive as a
        // block, which the app shows in its block dialog.
        abe.blocked = true;
        about.findViewById(R.id.txt_update).performClick();
        Host.waitFor("the blocked answer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_block_mess) != null);
        assertFalse(loading());
        assertFalse(about.isFinishing());
        abe.blocked = false;

        about.findViewById(R.id.txt_update).performClick();
        Host.waitFor("about_us", about::isFinishing);
        assertEquals("Athletic", abe.about.get("body_structure"));

        page.getView().findViewById(R.id.txt_about).performClick();
        Activity again = follow(page);
        // Reopening shows the saved value, so the page's profile data was updated from the save.
        assertEquals("Athletic", ((android.widget.TextView) again.findViewById(R.id.txt_body_value)).getText().toString());
    }

    /**
     * isFinishing is checked right after the tap without waiting, so an unchanged form closes at
     * once. Gender can be changed only once: the second attempt shows a different warning and
     * opens no options.
     */
    @Test
    public void anUnchangedAboutYouJustClosesAndGenderChangesOnlyOnce() {
        User uma = signedIn("8001000007", "Uma", 1);
        NewProfileFragment page = profilePage();
        page.getView().findViewById(R.id.txt_about).performClick();
        Activity about = follow(page);
        about.findViewById(R.id.txt_update).performClick();
        assertTrue(about.isFinishing());

        page.getView().findViewById(R.id.txt_about).performClick();
        about = follow(page);
        about.findViewById(R.id.ll_gender).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.gender_once_warning), ((android.widget.TextView) warning.findViewById(R.id.txt_block_mess)).getText().toString());
        warning.findViewById(R.id.btn_block).performClick();
        Activity options = Host.follow(about);
        ((ListView) options.findViewById(R.id.list_options)).performItemClick(null, 1, 1);
        Host.returnResult(about, options);
        about.findViewById(R.id.txt_update).performClick();
        Host.waitFor("about_us", about::isFinishing);
        // Uma was created as "Man", so "Woman" confirms that item 1 was sent.
        assertEquals("Woman", uma.about.get("gender"));

        page.getView().findViewById(R.id.txt_about).performClick();
        about = follow(page);
        about.findViewById(R.id.ll_gender).performClick();
        warning = ShadowDialog.getLatestDialog();
        assertEquals(about.getString(R.string.gender_again_warning), ((android.widget.TextView) warning.findViewById(R.id.txt_block_mess)).getText().toString());
        warning.findViewById(R.id.btn_block).performClick();
        // A null intent means confirming the second warning started no options screen.
        assertNull(shadowOf(about).getNextStartedActivity());
    }


    /**
     * A failed view_profile still leaves the two pictures shown. Host.alerts clears the snackbar
     * each time, so each later alert must be a new one.
     */
    @Test
    public void whenTheServerFailsTheProfilePageShowsTheErrorAndKeepsThePhotos() {
        User eda = signedIn("8001000014", "Eda", 2);
        Host.server().failNext("view_profile", 500);
        NewProfileFragment page = profilePage();
        LandingActivity landing = (LandingActivity) page.getActivity();
        Host.alerts(landing, "HTTP 500");

        Host.server().failNext("add_picture", 500);
        // With two pictures, slot 2 is the first empty slot.
        addFromGallery(landing, grid(page), 2, png(0xffff00ff));
        Host.alerts(landing, "HTTP 500");
        assertEquals(2, eda.pics.size());

        slot(grid(page), 0, R.id.img_pic).performClick();
        choose("Delete");
        // The failure is armed after choosing "Delete" but before confirming, since the request
        // goes out only on confirm.
        Host.server().failNext("delete_picture", 500);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.alerts(landing, "HTTP 500");
        assertEquals(2, eda.pics.size());
        assertShown(grid(page), 0);
        assertShown(grid(page), 1);
    }

    private static Activity interests(NewProfileFragment page) {
        page.getView().findViewById(R.id.txt_interests).performClick();
        Activity interests = follow(page);
        // Gives the new screen 200 ms of app time before the test reads or taps its rows.
        Host.pass(200);
        return interests;
    }

    /**
     * Saving with no change finishes with RESULT_CANCELED. A real change is stored and, once its
     * result reaches the landing activity, the cards are fetched again.
     */
    @Test
    public void interestsEditSendsOnlyAChangedAnswerAndTheCardsReload() {
        User ivy = signedIn("8001000008", "Ivy", 1);
        NewProfileFragment page = profilePage();
        Activity unchanged = interests(page);
        unchanged.findViewById(R.id.txt_update).performClick();
        assertTrue(unchanged.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        String ivo = Users.create("8001000018", "Ivo", "Woman", 29, -33.9, 18.4, "1");
        Activity edit = interests(page);
        View first = ((ViewGroup) edit.findViewById(R.id.ll_container)).getChildAt(0);
        // Opens the first question and picks "don't like", which the server stores as "1"; the
        // untouched second question stays "3".
        first.findViewById(R.id.ll_ques).performClick();
        first.findViewById(R.id.ll_dont_like).performClick();
        edit.findViewById(R.id.txt_update).performClick();
        Host.waitFor("personality_interest", edit::isFinishing);
        assertEquals("1", ivy.personality.get(0).answer);
        assertEquals("3", ivy.personality.get(1).answer);
        // Ivo, created after sign-in, is not served until the result is handed back, so the reload
        // is triggered by the result and not by the save.
        assertFalse(ivy.served.contains(ivo));
        Host.returnResult(page.getActivity(), edit);
        Host.waitFor("the cards", () -> ivy.served.contains(ivo));
    }

    /**
     * Leaving with back finishes the screen, and reopening shows it in edit mode. A failed save
     * leaves the screen and the server's answer as they were.
     */
    @Test
    public void interestsLeftWithBackOpenForEditingAgainAndAFailedSaveShowsTheError() {
        User iola = signedIn("8001000012", "Iola", 1);
        NewProfileFragment page = profilePage();
        Activity left = interests(page);
        left.onBackPressed();
        assertTrue(left.isFinishing());

        Activity edit = interests(page);
        assertTrue(Host.screen(edit).contains("Edit Your Interests"));
        View first = ((ViewGroup) edit.findViewById(R.id.ll_container)).getChildAt(0);
        first.findViewById(R.id.ll_ques).performClick();
        first.findViewById(R.id.ll_dont_like).performClick();
        Host.server().failNext("personality_interest", 500);
        edit.findViewById(R.id.txt_update).performClick();
        Host.waitFor("the failed personality_interest", () -> Host.screen(edit).contains("HTTP 500"));
        assertFalse(loading());
        assertFalse(edit.isFinishing());
        assertEquals("3", iola.personality.get(0).answer);
    }

    /**
     * About text set directly on the server must reach the stored profileModel when the page
     * loads. The page's buttons lead to YouChoose, to Settings (showing name and age) and to pager
     * item 1.
     */
    @Test
    public void profilePageRefreshesTheStoredProfileAndLeadsToYouChooseSettingsAndTheCards() {
        User zoe = signedIn("8001000010", "Zoe", 1);
        Host.server().call("about_us", "access_token", zoe.token, "about", "Fresh from the server");
        NewProfileFragment page = profilePage();
        Host.waitFor("view_profile", () -> prefs().getString("profileModel", "").contains("Fresh from the server"));

        page.getView().findViewById(R.id.txt_choose).performClick();
        assertEquals(YouChooseActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        page.getView().findViewById(R.id.ll_back).performClick();
        Activity settings = follow(page);
        assertEquals(SettingActivity.class, settings.getClass());
        assertTrue(Host.screen(settings).contains("Zoe, 30"));
        page.getView().findViewById(R.id.ll_option).performClick();
        assertEquals(1, ((LandingActivity) page.getActivity()).vpLanding.getCurrentItem());
    }
}
