package com.cyrodor.util;

/*
 * Check if a string is null.
 * 
 * 
 */
public class APENullUtil {
	
	public static boolean isNull (String str) {
		if (str == null) {
			return true;
		} else if (str.equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}
	
}
