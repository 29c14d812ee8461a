package com.app.brezaa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BrezaaServer;
import utils.FirebaseListeners;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric: the replacement server, launching an
 * activity, starting the activity the app asked for and handing results back to its caller.
 */
public final class Host {

    /** The application of the test that launched last: each test is a new app process. */
    private static Object application;

    private Host() {
    }

    /** Drops the singletons the app and its libraries keep for the process, as a new process starts without them. */
    public static void newProcess() {
        // The old instance is told to drop its listeners before the field is cleared, since once
        // the field is null nothing reaches it and its listeners would keep firing into the
        // previous test's activities.
        FirebaseListeners listeners = ReflectionHelpers.getStaticField(FirebaseListeners.class, "mInstance");
        if (listeners != null) {
            listeners.removeAllListeners();
        }
        ReflectionHelpers.setStaticField(FirebaseListeners.class, "mInstance", null);
        // FileProvider's roots name the previous process's storage folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        try {
            // SnackbarManager is not public in the design library, so it is reached by name; a
            // missing class means the library is absent from the test classpath, which no test can
            // work around.
            ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static BrezaaServer server() {
        return BrezaaServer.start(8089);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // Robolectric hands each test a new Application, so this holds on a test's first launch
        // only; later launches in the same test, such as those from follow, keep the process
        // state.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            newProcess();
        }
        // the deck's "searching" dots animate forever: frames come only as app time passes
        ShadowChoreographer.setPaused(true);
        // setup() runs the activity up to resumed and visible; the idle and one 16 ms frame after
        // it let posted work and the first layout run before the test looks.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        pass(16);
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, parcelled(next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result that {@code child} set back to {@code caller}, as the system does when the child finishes. */
    public static void returnResult(Activity caller, Activity child) {
        org.robolectric.shadows.ShadowActivity shadowChild = shadowOf(child);
        // A child that set no result intent passes null on, as the system does; parcelling null
        // would throw.
        Intent result = shadowChild.getResultIntent() == null ? null : parcelled(shadowChild.getResultIntent());
        shadowOf(caller).receiveResult(child.getIntent(), shadowChild.getResultCode(), result);
        idle();
    }

    /** A copy of {@code intent} through a Parcel: the system hands each activity its own extras. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Without the test's class loader, extras of the app's own Parcelable or Serializable
            // classes could not be read back from the copy.
            copy.setExtrasClassLoader(Host.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets {@code ms} of app time pass, frame by frame. */
    public static void pass(long ms) {
        // Frames are 16 ms each and a remainder rounds up: pass(1000) runs 63 frames, 1008 ms;
        // pass(1) runs one frame; pass(0) runs none.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Lets time pass until {@code done} holds (server answers and database events arrive on the main looper). */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is wall-clock, not app time, because the server and the database answer on
        // real threads that need real time to run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            pass(16);
            try {
                // Gives those threads real time between polls; app time alone would not let them
                // progress.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the red alert of {@code landing} to show {@code text}, then clears it. */
    public static void alerts(LandingActivity landing, String text) {
        // Prefix match, as the alert may carry more text after the expected part.
        waitFor(text, () -> landing.mSnackbar != null
                && ((TextView) landing.mSnackbar.getView().findViewById(R.id.snackbar_text)).getText().toString().startsWith(text));
        // Cleared so the next call waits for a new alert rather than matching this one again.
        landing.mSnackbar = null;
    }

    /** The value stored at {@code path} ("a/b/c") in the Firebase database, read as the app reads it. */
    public static Object firebase(String path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String part : path.split("/")) {
            ref = ref.child(part);
        }
        // The second slot marks that an answer came, as the stored value itself may be null when
        // the path holds no data.
        final Object[] value = {null, null};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            // A cancelled read leaves the flag unset, so waitFor fails with a timeout naming the
            // path.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitFor(path, () -> value[1] != null);
        return value[0];
    }

    /** The texts a person sees on the screen, in layout order. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone hides its children too, so none of its subtree is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
