// Stand-in for Firebase Realtime Database (the server and SDK can't be had here): one in-memory tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Object NONE = new Object();
    static final Gson GSON = new Gson();

    /* Nodes are never changed in place: a write copies the maps along its path, so delivered values stay as they were. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] pushRandom = new int[12];
    private long lastPushTime;
    private Handler handler;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    /* Time-ordered unique key: 8 chars of millis, then 12 random chars, incremented within the same millisecond. */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = 11;
            while (pushRandom[i] == 63) pushRandom[i--] = 0;
            pushRandom[i]++;
        } else {
            for (int i = 0; i < 12; i++) pushRandom[i] = random.nextInt(64);
            lastPushTime = now;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(pushRandom[i]);
        return new String(key);
    }

    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> e : values.entrySet()) {
            root = with(root, e.getKey(), 0, toTree(e.getValue()));
        }
        for (Registration r : new ArrayList<>(registrations)) deliver(r);
    }

    synchronized void addListener(Query query, Object listener, boolean once) {
        Registration r = new Registration(query, listener);
        if (!once) registrations.add(r);
        deliver(r);
    }

    /** As Firebase does: only from the location it was added at; a filtered query only from that same query. */
    synchronized void removeListener(Query query, Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && r.query.path.equals(query.path) && (query.orderBy == null
                    || query.orderBy.equals(r.query.orderBy) && Objects.equals(query.equalTo, r.query.equalTo))) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    private void deliver(final Registration r) {
        Object node = root;
        for (String key : r.query.path) node = node instanceof Map ? ((Map) node).get(key) : null;
        if (r.listener instanceof ValueEventListener) {
            Object value = r.query.orderBy == null ? node : view(r.query, node);
            if (value instanceof Map && ((Map) value).isEmpty()) value = null;
            if (r.last != NONE && Objects.equals(r.last, value)) return;
            r.last = value;
            final DataSnapshot snapshot = new DataSnapshot(r.query.path.isEmpty() ? null : r.query.path.get(r.query.path.size() - 1), value);
            post(r, () -> ((ValueEventListener) r.listener).onDataChange(snapshot));
            return;
        }
        final ChildEventListener l = (ChildEventListener) r.listener;
        Map<String, Object> old = r.last == NONE ? Collections.<String, Object>emptyMap() : (Map<String, Object>) r.last;
        Map<String, Object> now = view(r.query, node);
        for (Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                post(r, () -> l.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        // Unlike Firebase, onChildMoved is never called, even when a change reorders a child.
        for (Map.Entry<String, Object> e : now.entrySet()) {
            final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
            final String prev = previous;
            if (!old.containsKey(e.getKey())) {
                post(r, () -> l.onChildAdded(snapshot, prev));
            } else if (!old.get(e.getKey()).equals(e.getValue())) {
                post(r, () -> l.onChildChanged(snapshot, prev));
            }
            previous = e.getKey();
        }
        r.last = now;
    }

    /* The children a query selects, ordered by the ordering child's value, then key. */
    private static Map<String, Object> view(final Query query, Object node) {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if (query.equalTo == null || query.equalTo.equals(orderValue(query, e.getValue()))) children.add(e);
            }
        }
        if (query.orderBy != null) {
            Collections.sort(children, (a, b) -> {
                int c = compare(orderValue(query, a.getValue()), orderValue(query, b.getValue()));
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            });
        }
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) view.put(e.getKey(), e.getValue());
        return view;
    }

    private static Object orderValue(Query query, Object child) {
        return child instanceof Map ? ((Map) child).get(query.orderBy) : null;
    }

    /* Firebase's order of values: null, booleans, numbers, strings, maps. */
    private static int compare(Object a, Object b) {
        int c = rank(a) - rank(b);
        if (c != 0 || a == null || a instanceof Map) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private void post(final Registration r, final Runnable event) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (r.active) event.run();
        });
    }

    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        // Keys sort as plain strings ("10" before "2"), unlike Firebase, which puts integer-like
        // keys first in numeric order.
        TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    /* Values as Firebase keeps them: maps (POJOs by their Gson fields), strings, booleans, Long/Double; null and empty maps vanish. */
    private static Object toTree(Object value) {
        return value == null ? null : fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            double d = p.getAsDouble();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) p.getAsLong() : (Object) d;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (json.isJsonArray()) {
            for (int i = 0; i < json.getAsJsonArray().size(); i++) map.put(String.valueOf(i), fromJson(json.getAsJsonArray().get(i)));
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(e.getKey(), fromJson(e.getValue()));
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }

    private static final class Registration {
        final Query query;
        final Object listener;
        Object last = NONE;
        volatile boolean active = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
