// Stand-in for Firebase Realtime Database (the server and SDK can't be had here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
