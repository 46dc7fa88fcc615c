/*
 * Static helpers that store, read, remove and clear string values in Android SharedPreferences.
 * The overloads without a file name use one fixed file opened in MODE_PRIVATE, and the others use
 * the file name and mode the caller passes. No state is kept between calls: each method gets the
 * preferences from the Context again. Every write goes through an Editor and is committed before
 * the method returns.
 */
package com.cyrodor.data;

import android.content.Context;
import android.content.SharedPreferences;

public class APESharedPreferencesUtil {
	
	/**
	 * Name of the file that the overloads without a file argument read and write.
	 */
	private static final String DEFAULT_SHARED_PREFERENCES = "default_shared_preferences";
	
	public static SharedPreferences getDefaultPreferences(Context context) {
		return context.getSharedPreferences(DEFAULT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getPreferences(Context context, String sharedPreferences, int mode) {
		return context.getSharedPreferences(sharedPreferences, mode);
	}
	
	public static boolean savePreference(Context context, String tag, String value) {
		SharedPreferences preferences = getDefaultPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(tag, value);
		// commit writes to storage synchronously, unlike apply, so the value is persisted by the
		// time this method returns.
		editor.commit();
		return true;
	}
	
	public static boolean contains(Context context, String tag) {
		SharedPreferences preferences = getDefaultPreferences(context);
		return preferences.contains(tag);
	}
	
	public static boolean contains(Context context, String sharedPreferences, int mode, String tag) {
		SharedPreferences preferences = getPreferences(context, sharedPreferences, mode);
		return preferences.contains(tag);
	}
	
	public static String loadValue(Context context, String tag) {
		SharedPreferences preferences = getDefaultPreferences(context);
		// Gives null when the tag is absent; if the tag holds a non-String value, getString throws
		// ClassCastException instead.
		return preferences.getString(tag, null);
	}
	
	public static String loadValue(Context context, String sharedPreferences, int mode, String tag) {
		SharedPreferences preferences = getPreferences(context, sharedPreferences, mode);
		return preferences.getString(tag, null);
	}
	
	public static boolean savePreference(Context context, String sharedPreferences, int mode, String tag, String value) {
		SharedPreferences preferences = getPreferences(context, sharedPreferences, mode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(tag, value);
		editor.commit();
		return true;
	}
	
	public static boolean deletePreference(Context context, String sharedPreferences, int mode, String tag) {
		SharedPreferences preferences = getPreferences(context, sharedPreferences, mode);
		SharedPreferences.Editor editor = preferences.edit();
		// Removing a tag that is not present leaves the file unchanged.
		editor.remove(tag);
		editor.commit();
		return true;
	}
	
	public static boolean clearPreferences(Context context, String sharedPreferences, int mode) {
		SharedPreferences preferences = getPreferences(context, sharedPreferences, mode);
		SharedPreferences.Editor editor = preferences.edit();
		// Clears every key in the named file only; other preference files, including the default
		// one, keep their values.
		editor.clear();
		editor.commit();
		return true;
	}
}
