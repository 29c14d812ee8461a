// Stand-in for Firebase Realtime Database (the server and SDK can't be had here): an immutable value read from the tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Array data comes back as a Map keyed "0", "1", and so on, where Firebase gives a List.
     */
    public Object getValue() {
        return copy(value);
    }

    /* Maps onto a model class the way Firebase does, by property names (here through Gson). */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), type);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String k : path.split("/")) node = node instanceof Map ? ((Map) node).get(k) : null;
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) children.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return children;
    }

    private static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) map.put(e.getKey(), copy(e.getValue()));
        return map;
    }
}
