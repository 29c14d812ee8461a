// Stand-in for Firebase Realtime Database (the server and SDK can't be had here): a path in the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /**
     * Unlike Firebase, which throws on keys holding '.', '#', '$', '[' or ']', this stub takes any
     * path.
     */
    public DatabaseReference child(String childPath) {
        List<String> p = new ArrayList<>(path);
        p.addAll(Arrays.asList(childPath.split("/")));
        return new DatabaseReference(database, p);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
    }

    public void updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) values.put(child(e.getKey()).path, e.getValue());
        database.write(values);
    }

    public void removeValue() {
        setValue(null);
    }

    /** The write is done at once here; as Firebase does, the listener hears of it on the main thread. */
    public void removeValue(final CompletionListener listener) {
        removeValue();
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
