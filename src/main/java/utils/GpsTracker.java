/*
 * Reads the device position through the framework's LocationManager. The constructor registers
 * this listener with each enabled provider, network before GPS, and seeds latitude and longitude
 * from the first provider that has a last known fix. The first live update overwrites both fields,
 * unregisters the listener and passes the Location to the callback. That callback is held in a
 * static field, so it is shared by every instance and can be set before or after construction.
 */
package utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

// Position from the framework's LocationManager: the last known fix at once, then the next update through the callback.
public class GpsTracker implements LocationListener {

    public interface GetLocationCallback {
        void onLocationRetrieved(Location location);
    }

    private static GetLocationCallback mCallback;
    private LocationManager mLocationManager;
    public double latitude, longitude;

    public GpsTracker(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (!mLocationManager.isProviderEnabled(provider))
                    continue;
                // Zero minimum time and distance ask for the very next update, and the main looper
                // makes onLocationChanged run on the UI thread.
                mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                Location location = mLocationManager.getLastKnownLocation(provider);
                // The zero check keeps the network fix when both providers have one, because the
                // network provider is tried first.
                if (location != null && latitude == 0 && longitude == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            } catch (SecurityException e) {
                // this provider needs a permission the user has not granted
            }
        }
    }

    public static void setGetLocationCallback(GetLocationCallback callback) {
        mCallback = callback;
    }

    /**
     * Needed when no update has arrived yet, since otherwise the listener stays registered with
     * both providers.
     */
    public void stopUsingGPS() {
        mLocationManager.removeUpdates(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Updates stop after the first fix, so later movement does not change the fields.
        mLocationManager.removeUpdates(this);
        if (mCallback != null)
            mCallback.onLocationRetrieved(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
