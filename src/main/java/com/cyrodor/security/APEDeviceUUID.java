package com.cyrodor.security;

import android.content.Context;

import java.util.UUID;

public class APEDeviceUUID
{
	/**
	 * Returns a new random UUID on every call
	 */
	public static String getDeviceUniqueId(Context context)
	{
		// Nothing is stored, so every call yields a fresh random value.
		String uniqueKey = UUID.randomUUID().toString();
		return uniqueKey;
	}
}
