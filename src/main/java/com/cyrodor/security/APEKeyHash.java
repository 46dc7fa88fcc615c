package com.cyrodor.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.cyrodor.util.APELog;

import java.security.MessageDigest;

public class APEKeyHash {
	private final static String TAG = APEKeyHash.class.getSimpleName();

	/**
	 * This method gets the Base64 SHA key hash of the app signatures
	 * 
	 * @param appPackage
	 *            package to inspect, or null for the current app
	 * @return the key hash of the last signature, or "" if not found
	 */
	public static String getKeyHash(Context context, String appPackage) {
		String keyHash = "";

		if (appPackage == null) {
			appPackage = context.getPackageName();
			APELog.Log(TAG, "App Package: " + appPackage);
		}

		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(appPackage, PackageManager.GET_SIGNATURES);
			// Each signature overwrites keyHash, so only the last one's SHA-1 digest is returned.
			// With no signatures the result stays "".
			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the output with a line break.
				keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				APELog.Log(TAG, "KeyHash: " + keyHash);
			}
		} catch (Exception e) {
			e.printStackTrace();
			APELog.Log(TAG, "KeyHash not found");
			// Any failure, such as an unknown package, returns "" as well.
			return "";
		}
		return keyHash;
	}
}
