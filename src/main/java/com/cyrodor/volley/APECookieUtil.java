package com.cyrodor.volley;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cyrodor.data.APESharedPreferencesUtil;
import com.cyrodor.util.APELog;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves, loads and deletes the session cookie and builds the cookie request header.
 */
@SuppressLint("InlinedApi")
public class APECookieUtil {

    private static final String TAG = APECookieUtil.class.getSimpleName();

    /**
     * Save, load and delete all use this file name and mode, so they must stay the same across the
     * three.
     */
    public static final String COOKIE_SHARED_PREFERENCES = "COOKIE_SHARED_PREFERENCES";
    public static final String COOKIE_KEY = "Cookie";
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String SESSION_COOKIE = "sessionid";

    /**
     * Stores our Cookie to be used for all of the requests.
     */
    public static void saveCookie(Context context, Map<String, String> headers)
    {
        // The whole header value is stored as received, attributes included, and later sent back
        // unchanged as the Cookie header.
        String cookie = headers.get(SET_COOKIE_KEY);
        // Null, empty and the text "null" in any case are skipped, which keeps the cookie stored
        // earlier.
        if (cookie != null && cookie.length() > 0 && !cookie.equalsIgnoreCase("null"))
        {
            APESharedPreferencesUtil.savePreference(context, COOKIE_SHARED_PREFERENCES, Context.MODE_MULTI_PROCESS, COOKIE_KEY, cookie);
            APELog.Log(TAG, "Cookie saved");
        }
    }

    /**
     * Gets the saved Cookie.
     */
    public static String getCookie(Context context) {
        // Logged whether or not a cookie is stored.
        APELog.Log(TAG, "Cookie loaded");
        return APESharedPreferencesUtil.loadValue(context, COOKIE_SHARED_PREFERENCES, Context.MODE_MULTI_PROCESS, COOKIE_KEY);
    }

    /**
     * Delete the saved Cookie.
     * @return Always true.
     */
    public static boolean deleteCookie(Context context)
    {
        APELog.Log(TAG, "Cookie deleted");
        APESharedPreferencesUtil.deletePreference(context, COOKIE_SHARED_PREFERENCES, Context.MODE_MULTI_PROCESS, COOKIE_KEY);
        return true;
    }

    /**
     * Get a Cookie Header to be used for all server requests
     */
    public static Map<String, String> getCookieHeader(Context context) {
        // A new map is built on each call, so callers may add headers to it.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(COOKIE_KEY, APECookieUtil.getCookie(context));
        return headers;
    }

    /**
     * Same as above but with the given cookie string.
     * @param cookieString Cookie to send in the header.
     * @return Map<String,String> to be added to request.
     */
    public static Map<String, String> getCookieHeader(Context context, String cookieString) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(COOKIE_KEY, cookieString);
        return headers;
    }

}
