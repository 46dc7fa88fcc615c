/*
 * Writes debug-level logcat messages under a caller-given tag, each prefixed "APE: ".
 */
package com.cyrodor.util;

import android.util.Log;

public class APELog {
	public static void Log(String tag, String log) {
		Log.d(tag, "APE: " + log);
	}
}
