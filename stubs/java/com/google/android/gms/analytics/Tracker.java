/*
 * Stand-in for Google Play services analytics: each hit sent is written to the log with the
 * tracker's screen name, so that a run shows it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private static final String TAG = "Analytics";
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null)
			hit.put("screenName", screenName);
		Log.i(TAG, "hit " + hit);
	}
}
