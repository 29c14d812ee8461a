// Stand-in for Firebase Realtime Database (the server and SDK can't be had here): a location with an optional child filter.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderBy;
    final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /**
     * A second orderByChild silently replaces the first here; Firebase throws when orderBy calls
     * are combined.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, equalTo);
    }

    /**
     * Repeated equalTo calls just overwrite the value here, where Firebase rejects a second
     * equalTo.
     */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }
}
