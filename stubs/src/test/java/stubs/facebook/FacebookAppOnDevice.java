// Stand-in for the Facebook app installed on the device (it hosts the native Like dialog; the device here has none):
// the package com.facebook.katana with its platform provider, which answers the protocol versions it takes, and its
// platform activity, whose result a run or test hands back. The SDK trusts it as it trusts the Facebook app on a
// debug build on an emulator. It is the test application (@Config(application = FacebookAppOnDevice.class)), so it is
// on the device before the app's process starts and the SDK reads its versions.
package stubs.facebook;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.facebook.FacebookSdk;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import utils.MainApplication;

import static org.robolectric.Shadows.shadowOf;

public class FacebookAppOnDevice extends MainApplication {
    static final String PACKAGE = "com.facebook.katana";
    static final String AUTHORITY = "com.facebook.katana.provider.PlatformProvider";
    static final String PLATFORM_ACTIVITY = "com.facebook.platform.PLATFORM_ACTIVITY";

    @Override
    public void onCreate() {
        ShadowPackageManager apps = shadowOf(getPackageManager());
        ComponentName activity = new ComponentName(PACKAGE, PACKAGE + ".ProxyAuth");
        apps.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(PLATFORM_ACTIVITY);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(activity, filter);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.name = PlatformProvider.class.getName();
        provider.packageName = PACKAGE;
        apps.addOrUpdateProvider(provider);
        Robolectric.setupContentProvider(PlatformProvider.class, AUTHORITY);
        // the SDK skips the Facebook app's signature check only on an emulator running a debug build
        ShadowBuild.setBrand("generic");
        getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // a new process: the SDK initializes again and reads the versions of the apps now on the device
        ReflectionHelpers.setStaticField(FacebookSdk.class, "sdkInitialized", false);
        super.onCreate();
    }

    /** The Facebook app's answer to which platform protocol versions it takes (Messenger's answers the same way). */
    public static class PlatformProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        protected int[] versions() {
            return new int[]{20121101, 20130502, 20130618, 20131107, 20140204, 20140324, 20140701, 20141001, 20141028,
                    20141107, 20141218, 20160327};
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor versions = new MatrixCursor(new String[]{"version"});
            for (int version : versions()) {
                versions.addRow(new Object[]{version});
            }
            return versions;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
