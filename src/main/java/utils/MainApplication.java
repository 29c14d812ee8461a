package utils;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

public class MainApplication extends Application {

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the login button and like view are inflated from layouts, so the SDK must be ready first
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    // screen views went to Google Analytics, which is not available here: they are logged
    public void trackScreenView(String screenName) {
        Log.i("ScreenView", screenName);
    }
}
