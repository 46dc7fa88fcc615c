/*
 * Tracks whether a GPS fix has arrived since tracking started, using the system LocationManager.
 * startGpsLocation gets the service on first use, builds one listener and asks for GPS updates as
 * often as the provider gives them. The listener sets a shared flag on each location and clears it
 * when the provider is disabled; hasValidLatLng only reads that flag. stopGpsLocation unregisters
 * the same listener, and any exception it raises, including when start never ran, is swallowed.
 */
package com.cyrodor.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cyrodor.util.APELog;

public class APEGpsLocationManager {

	private static final String TAG = APEGpsLocationManager.class.getSimpleName();
	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	/**
	 * Written from the listener callbacks and read by hasValidLatLng; it is never reset on stop,
	 * so it keeps its last value.
	 */
	private boolean hasValidLocation = false;
	private Context context = null;
	private static final int REFRESH_GPS_DEFAULT_TIME = 0;// In milliseconds

	public APEGpsLocationManager(Context context) {
		this.context = context;
	}

	public void startGpsLocation() {
		APELog.Log(TAG, "GPS Location started");

		if (locationManager == null)
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off nothing is registered, so the flag keeps whatever value it had.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			APELog.Log(TAG, "GPS is disabled");
		} else {
			// The listener is built once and reused, so repeated starts register the same object
			// that stopGpsLocation removes.
			if (locationListener == null) {
				try {
					locationListener = new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							APELog.Log(TAG, "GPS Location update: (" + location.getLatitude() + ", "
									+ location.getLongitude() + ")");
							hasValidLocation = true;
						}

						@Override
						public void onStatusChanged(String provider, int status, Bundle extras) {
							APELog.Log(TAG, "GPS provider status changed");
						}

						@Override
						public void onProviderEnabled(String provider) {
							APELog.Log(TAG, "GPS provider enabled");
						}

						@Override
						public void onProviderDisabled(String provider) {
							APELog.Log(TAG, "GPS provider disabled");
							hasValidLocation = false;
						}
					};
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A minimum time of 0 ms and a minimum distance of 0 m ask for every update the
			// provider produces.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, REFRESH_GPS_DEFAULT_TIME, 0,
					locationListener);
		}
	}

	/**
	 * Returns whether a GPS location is available.
	 */
	public boolean hasValidLatLng() {
		APELog.Log(TAG, "There is a valid LatLng");
		return hasValidLocation;
	}

	public void stopGpsLocation() {
		APELog.Log(TAG, "GPS Location stopped");
		try {
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			// not to worry
		}
	}
}
