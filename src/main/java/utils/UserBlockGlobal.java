package utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dialog.UserBlockedDialog;

// Blocked-account notice raised from Firebase while any screen is open; its button logs out to the splash.
public class UserBlockGlobal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserBlockedDialog(this);
    }
}
