/*
 * Checks whether location is enabled and reports back through a callback that the hosting Activity
 * or Fragment must implement. checkGpsStatus records a request code and either reports the setting
 * as on or asks the host to show its location screen. The host later passes its activity result to
 * checkOnActivityResult, which answers only for that recorded code.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

// Checks the device's location setting; when it is off the caller shows its location screen.
public class GpsStatusDetector {

    public interface GpsStatusDetectorCallBack {
        void onGpsSettingStatus(boolean enabled);

        void onGpsAlertCanceledByUser();

        void showLocationScreen();
    }

    private Context mContext;
    private GpsStatusDetectorCallBack mCallBack;
    private int mRequestCode;

    /**
     * The cast throws ClassCastException if the Activity does not implement
     * GpsStatusDetectorCallBack.
     */
    public GpsStatusDetector(Activity activity) {
        mContext = activity;
        mCallBack = (GpsStatusDetectorCallBack) activity;
    }

    /**
     * getActivity() must be non-null here, so the fragment has to be attached; the fragment itself
     * must implement the callback.
     */
    public GpsStatusDetector(Fragment fragment) {
        mContext = fragment.getActivity();
        mCallBack = (GpsStatusDetectorCallBack) fragment;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the network or the GPS provider being enabled counts as location on.
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void checkGpsStatus(int requestCode) {
        // Saved so checkOnActivityResult can ignore other results; before the first check it is 0.
        mRequestCode = requestCode;
        if (isLocationEnabled(mContext))
            mCallBack.onGpsSettingStatus(true);
        else
            mCallBack.showLocationScreen();
    }

    public void checkOnActivityResult(int requestCode, int resultCode) {
        // For example, after checkGpsStatus(5), a result with code 5 and RESULT_OK reports
        // enabled, while RESULT_CANCELED reports that the user cancelled; a result with code 6 is
        // ignored.
        if (requestCode != mRequestCode)
            return;
        if (resultCode == Activity.RESULT_OK)
            mCallBack.onGpsSettingStatus(true);
        else
            mCallBack.onGpsAlertCanceledByUser();
    }
}
