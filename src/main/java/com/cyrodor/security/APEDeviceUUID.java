package com.cyrodor.security;

import android.content.Context;

import com.cyrodor.data.APESharedPreferencesUtil;

import java.util.UUID;

public class APEDeviceUUID
{
	private static final String DEVICE_UUID = "device_uuid";

	/**
	 * Returns a random UUID made on the first call and kept in the preferences, so every later
	 * call on the device gives the same one
	 */
	public static String getDeviceUniqueId(Context context)
	{
		String uniqueKey = APESharedPreferencesUtil.loadValue(context, DEVICE_UUID);
		if (uniqueKey == null) {
			uniqueKey = UUID.randomUUID().toString();
			APESharedPreferencesUtil.savePreference(context, DEVICE_UUID, uniqueKey);
		}
		return uniqueKey;
	}
}
