/*
 * Stand-in for Google Play services analytics (a tracking service that no registry serves as a
 * jar): only the members that com.cyrodor.stats.APEAnalytics calls. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	/**
	 * The tracker's configuration resource is not read.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
