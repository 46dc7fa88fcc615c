/*
 * Sends Google Analytics hits: screen views named after a fragment, and events built from
 * category, action and label strings. Each call builds a new Tracker from the given tracker
 * resource id and sends one hit. The string constants are the values other classes pass as those
 * fields, as APEShareUtil does with BUTTON, SHARE and SHARE_IMAGE.
 */
package com.cyrodor.stats;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class APEAnalytics {

	public final static String SERVER = "SERVER";
	public final static String ERROR = "ERROR";
	public final static String ACTION = "ACTION";
	public final static String BUTTON = "BUTTON";
	public final static String MAP = "MAP";
	public final static String SHARE = "SHARE";
	public final static String FACEBOOK = "FACEBOOK";
	public final static String TWITTER = "TWITTER";
	public final static String GOOGLE_PLUS = "GOOGLE_PLUS";
	public final static String SCREENS = "SCREENS";
	public final static String SEND_EMAIL = "SEND_EMAIL";
	public final static String TRAIL = "TRAIL";
	public final static String TRAIL_CLICS = "TRAIL_CLICS";
	public final static String SHARE_TEXT = "SHARE_TEXT";
	public final static String SHARE_IMAGE = "SHARE_IMAGE";



	/**
	 * This method send a Google Analytics Fragment
	 */
	public static void trackFragment(Context context, String fragmentName,
			int xmlGlobalTracker) {
		// The screen name set on this tracker is attached to the AppViewBuilder hit sent right
		// after it.
		Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(
				xmlGlobalTracker);
		tracker.setScreenName(fragmentName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * This method send a Google Analytics Event
	 */
	public static void trackEvent(Context context, String category,
			String action, String label, int xmlGlobalTracker) {
		Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(
				xmlGlobalTracker);
		// For example, category BUTTON, action SHARE and label SHARE_TEXT go out together as a
		// single event hit.
		tracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).build());
	}



}
