/*
 * Helpers that set up users on the test server by calling its endpoints directly, and that sign a
 * user in by driving the app's own screens. create runs sign_up, then about_us and
 * personality_interest with the access token sign_up returned, so each user made this way has a
 * complete profile; it returns the server's user id. locatedAt prepares Robolectric's location
 * shadows so the app finds permissions granted and a network fix. logInByPhone goes from the
 * log-in screen through the phone-number screen and waits until the app has stored an access token
 * before following to the next screen. YouChooseTest calls locatedAt before logInByPhone.
 */
package com.app.brezaa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import utils.Utils;

import static org.robolectric.Shadows.shadowOf;

/** Users on the replacement server, made through its own calls, and a user signing in through the app's screens. */
public final class Users {

    private Users() {
    }

    /** Signs a user up by phone with a whole profile: about you, and every personality question answered {@code answer} ("1".."3"). */
    public static String create(String phone, String name, String gender, int age, double lat, double lng, String answer) {
        // The phone gets a "+91" prefix, so "1100000001" is stored as "+911100000001";
        // YouChooseTest strips these three characters again before typing the number. The parsed
        // "response" object carries access_token and user_id.
        JsonObject me = response(Host.server().call("sign_up", "user_name", name, "age", String.valueOf(age),
                "facebook_id", "ak" + phone, "latitude", String.valueOf(lat), "longitude", String.valueOf(lng),
                "device_id", "", "platform_status", "0", "pic_arr", "", "login_via", "1", "phone_number", "+91" + phone));
        // Every later call in this method is made with this token, so sign_up has to run first.
        String token = me.get("access_token").getAsString();
        // Only gender, age and name come from the arguments; the other about-you fields are fixed.
        Host.server().call("about_us", "access_token", token, "gender", gender, "body_structure", "Average",
                "height", "170 cm", "aim", "Relationship", "status", "0", "age", String.valueOf(age), "user_name", name);
        JsonArray answers = new JsonArray();
        // One answer is built per question the server lists, all with the same value, so each
        // listed question is answered; an empty question list sends "[]".
        for (JsonElement question : new JsonParser().parse(Host.server().call("get_question")).getAsJsonObject().getAsJsonArray("response")) {
            JsonObject a = new JsonObject();
            a.addProperty("question", question.getAsJsonObject().get("question").getAsString());
            a.addProperty("question_id", question.getAsJsonObject().get("_id").getAsString());
            a.addProperty("answer", answer);
            answers.add(a);
        }
        // The answers go as one JSON string in a single form field.
        Host.server().call("personality_interest", "access_token", token, "personality_interest", answers.toString(), "status", "0");
        return me.get("user_id").getAsString();
    }

    /**
     * Gson's getAsJsonObject gives null when there is no "response" member, so create would then
     * fail with a NullPointerException at me.get.
     */
    public static JsonObject response(String json) {
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("response");
    }

    /** The device's location is on, allowed, and at lat/lng. */
    public static void locatedAt(double lat, double lng) {
        Context context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application's shadow, so the app's
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        // Only the network provider is enabled and given a last known location; asking the GPS
        // provider finds none.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** Logs in with {@code phone} on the log-in screen through the phone-number screen; returns the screen the app opens next. */
    public static Activity logInByPhone(String phone) {
        // Path "2" chooses log-in, where the sign-up tap in StartTest passes "1".
        Activity login = Host.launch(LoginRegisterActivity.class, new Intent().putExtra("path", "2"));
        login.findViewById(R.id.txt_phone).performClick();
        Activity phoneScreen = Host.follow(login);
        // The phone screen's views have no ids: its content holds one vertical LinearLayout whose
        // child 0 is the number field and child 1 is the Next button.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) phoneScreen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(phone);
        // Next signs the number in and finishes the phone screen with its result; returnResult
        // then hands that result to the log-in screen.
        form.getChildAt(1).performClick();
        Host.returnResult(login, phoneScreen);
        final Utils prefs = new Utils(login);
        // The app has finished sign-up only once it has stored a non-empty access_token in its
        // preferences; the empty default means not yet.
        Host.waitFor("sign_up", () -> !prefs.getString("access_token", "").isEmpty());
        return Host.follow(login);
    }
}
