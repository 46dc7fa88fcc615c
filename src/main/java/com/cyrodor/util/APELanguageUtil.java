package com.cyrodor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyrodor.data.APESharedPreferencesUtil;

import java.util.Locale;

/**
 * Allows us to change the language of the aplication
 * 
 */
public class APELanguageUtil {
	public static final String TAG = APELanguageUtil.class.getSimpleName();
	public static final String APP_LANGUAGE = "APP_LANGUAGE";
	
	public static final String LANGUAGE_ENGLISH = "en_US";
	public static final String LANGUAGE_SPANISH = "es_ES";
	public static final String LANGUAGE_CATLAN = "ca_ES";

	public static final String LANGUAGE_CHANGE = "LANGUAGE_CHANGE";
	
	public static final String ES = "ES";
	public static final String EN = "EN";
	public static final String CA = "CA";
	
	public static final String es = "es";
	public static final String en = "en";
	public static final String ca = "ca";
	
	
	/**
	 * Gets the local language code
	 * 
	 * @return 2 letter language code. ex: "es", "en"
	 */
	public static String getLocalLanguageCode() {
		return Locale.getDefault().getLanguage();
	}
	
	/**
	 * Gets the local country code
	 * 
	 * @return 2 letter country code. ex: "ES", "US"
	 */
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Changes the language of the resources
	 * 
	 * @param context
	 * @param language 
	 */
	public static void changeLocaleLanguage(Context context, String language) {

		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		// The whole string becomes the language part. A code such as es_ES is not split into
		// language and country.
		config.locale = new Locale(language);
		// Only resources read after this call pick up the new locale.
		resources.updateConfiguration(config, dm);
		APELog.Log(TAG, "Language changed to " + language);
	}

	/**
	 * Stored under APP_LANGUAGE. setUserLanguage and getUserSavedLanguage both treat the key's
	 * presence as "user chose a language".
	 */
	public static void saveLocaleLanguage(Context context, String code) {
		APESharedPreferencesUtil.savePreference(context, APP_LANGUAGE, code);
	}
	/**
	 * Gets the language code the user has saved or the default
	 * one
	 * 
	 * @param context
	 * @return string with language code. ex: es_ES
	 */
	public static String getUserSavedLanguage(Context context) {
		SharedPreferences sharedPreferences = APESharedPreferencesUtil
				.getDefaultPreferences(context);
		// The en_US fallback below is only reached if the key holds a null value, since presence
		// is checked first.
		if (sharedPreferences.contains(APP_LANGUAGE)) {
			APELog.Log(TAG, "User has saved language preferences");
			return sharedPreferences.getString(APP_LANGUAGE,
					LANGUAGE_ENGLISH);
		}
		// With nothing saved, this returns the bare system language, such as "es", not a
		// language_country code.
		return getLocalLanguageCode();
	}

	/**
	 * Applies the saved language, if there is one. Returns false when nothing is saved or when
	 * applying throws, and true otherwise.
	 */
	public static boolean setUserLanguage(Context context) {
		try {
			SharedPreferences sharedPreferences = APESharedPreferencesUtil
					.getDefaultPreferences(context);
			if (!sharedPreferences.contains(APP_LANGUAGE)) {
				return false;
			}
			changeLocaleLanguage(context, sharedPreferences.getString(
					APP_LANGUAGE, LANGUAGE_ENGLISH));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
