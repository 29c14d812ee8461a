// Stand-in for Firebase Realtime Database (the server and SDK can't be had here); the in-memory tree never fails.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
