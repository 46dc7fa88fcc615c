package com.cyrodor.util;

import android.util.Patterns;

public class APEEmailUtil {
	 /**
     * validate your email address format.
     * */
	public static boolean isValidEmail(CharSequence email) {
        // The whole sequence must match. A null argument throws rather than returning false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
