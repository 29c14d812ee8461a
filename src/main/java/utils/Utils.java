/*
 * Reads and writes strings and ints in a single private preferences file. Every instance opens the
 * same file name, so values written through one instance are seen by all others.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

// the app's settings and session, all in one preferences file
public class Utils {

    private static final String PREFS = "brezaa_prefs";

    private SharedPreferences preferences;

    public Utils(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // commit writes synchronously before returning; its success result is ignored.
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void clear_shf() {
        // Removes every key, including the session's user_id and the notification counters, not
        // just the session.
        preferences.edit().clear().commit();
    }
}
