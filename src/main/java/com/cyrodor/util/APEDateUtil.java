/*
 * Formats dates as text: a static method turns a Unix timestamp in seconds into day/month/year,
 * and an instance method rewrites a date-time string as day, month name and year.
 */
package com.cyrodor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class APEDateUtil {
	
	public static String getDateFromTimestamp (long timeStampInSeconds) {
		String date = "";
		
		try {
			long timestamp = timeStampInSeconds * 1000L; // Date uses milliseconds
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			Date netDate = (new Date(timestamp));
			// The device's default time zone applies, so 0 seconds gives 01/01/1970 only in UTC or
			// zones east of it.
			date = sdf.format(netDate);
		} catch (Exception ex){
			// Any exception gives null, not the empty string.
			return null;
		}
		
		return date;
	}
	public String parse(String stringDate) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// Text not matching the pattern throws, so null is returned.
			Date date = sdf.parse(stringDate);
			SimpleDateFormat sdf_date = new SimpleDateFormat(
					"dd MMMMMMMMM yyyy", Locale.getDefault());

			return sdf_date.format(date);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;

	}
}
