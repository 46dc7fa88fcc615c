package com.cyrodor.util;

import android.content.Context;

import java.util.UUID;

public class APEDeviceUtil {
	public static String getDeviceUniqueId (Context mContext){
		// Each call returns a new random UUID, and the context is never read.
		String deviceId = UUID.randomUUID().toString();
		
		return deviceId;
	}
}
