/*
 * Checks that APEGpsLocationManager reports a valid position only after a GPS fix while the
 * provider is enabled, and drops it when the provider is disabled. It also checks that no location
 * listener stays registered after stop, or after a start with GPS off. fix simulates one location
 * and drains the main looper so the update is delivered.
 */
package com.cyrodor.maps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** Job 21: GPS fixes and provider changes in APEGpsLocationManager. */
@RunWith(RobolectricTestRunner.class)
public class APEGpsLocationManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));

	private void fix() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(40.4);
		l.setLongitude(-3.7);
		lm.simulateLocation(l);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void fixThenProviderDisabled() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		APEGpsLocationManager gps = new APEGpsLocationManager(context);
		gps.startGpsLocation();
		// Starting twice must not fail, and no position counts as valid before the first fix.
		gps.startGpsLocation();
		assertFalse(gps.hasValidLatLng());
		fix();
		assertTrue(gps.hasValidLatLng());
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ShadowLooper.idleMainLooper();
		assertFalse(gps.hasValidLatLng());
		gps.stopGpsLocation();
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void disabledProviderRequestsNothing() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		APEGpsLocationManager gps = new APEGpsLocationManager(context);
		// Stopping before any start is allowed; with GPS disabled, start registers no listener, so
		// the later fix never reaches the manager.
		gps.stopGpsLocation();
		gps.startGpsLocation();
		assertTrue(lm.getLocationUpdateListeners().isEmpty());
		fix();
		assertFalse(gps.hasValidLatLng());
	}
}
