package com.cyrodor.util;

import android.content.Context;

import com.cyrodor.security.APEDeviceUUID;

public class APEDeviceUtil {
	public static String getDeviceUniqueId (Context mContext){
		// The same stored id as APEDeviceUUID gives.
		return APEDeviceUUID.getDeviceUniqueId(mContext);
	}
}
