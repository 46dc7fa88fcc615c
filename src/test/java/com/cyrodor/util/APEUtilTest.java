/*
 * Exercises static helpers against the Robolectric application context: saving and applying a
 * language, formatting dates, capturing a view, a device id, email checks, logging, null-like
 * strings, and a notification whose content intent is inspected.
 */
package com.cyrodor.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.cyrodor.R;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 20 (APELanguageUtil) and 25 (the utilities of com.cyrodor.util). */
@RunWith(RobolectricTestRunner.class)
public class APEUtilTest {
	Context c = RuntimeEnvironment.getApplication();

	@Test
	public void savedLanguageIsApplied() {
		// With nothing saved, the default locale's language comes back and setUserLanguage reports
		// false; after ca is saved, it reports true and the configuration locale changes.
		assertEquals(Locale.getDefault().getLanguage(), APELanguageUtil.getUserSavedLanguage(c));
		assertFalse(APELanguageUtil.setUserLanguage(c));
		APELanguageUtil.saveLocaleLanguage(c, APELanguageUtil.ca);
		assertEquals("ca", APELanguageUtil.getUserSavedLanguage(c));
		assertTrue(APELanguageUtil.setUserLanguage(c));
		assertEquals("ca", c.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void dates() {
		Locale l = Locale.getDefault();
		TimeZone z = TimeZone.getDefault();
		// Default locale and time zone are process-wide, so the finally block restores them for
		// later tests.
		try {
			Locale.setDefault(new Locale("es", "ES"));
			TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
			// 1425723630 is a count of seconds: 2015-01-01 is 1420070400, plus 65 days gives
			// 1425686400, and the remaining 37230 s is 10:20:30 UTC on 7 March.
			assertEquals("07/03/2015", APEDateUtil.getDateFromTimestamp(1425723630L));
			// A year-month-day date-time turns into day, Spanish month name and year, while a
			// day/month/year string gives null.
			assertEquals("07 marzo 2015", new APEDateUtil().parse("2015-03-07 10:20:30"));
			assertNull(new APEDateUtil().parse("7/3/2015"));
		} finally {
			Locale.setDefault(l);
			TimeZone.setDefault(z);
		}
	}

	@Test
	public void smallUtilities() {
		View v = new View(c);
		// The view has to be measured and laid out first so that it has a 50x30 size to capture.
		v.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 50, 30);
		Bitmap b = APECaptureUtil.captureView(v);
		assertEquals("50x30", b.getWidth() + "x" + b.getHeight());

		String id = APEDeviceUtil.getDeviceUniqueId(c);
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, APEDeviceUtil.getDeviceUniqueId(c));

		assertTrue(APEEmailUtil.isValidEmail("ventas@appdata.example"));
		assertFalse(APEEmailUtil.isValidEmail("ventas@"));
		assertFalse(APEEmailUtil.isValidEmail("ventas appdata.example"));

		APELog.Log("T", "hola");
		ShadowLog.LogItem log = ShadowLog.getLogsForTag("T").get(0);
		assertEquals(Log.DEBUG, log.type);
		// APELog writes at debug level and adds the "APE: " prefix to the message.
		assertEquals("APE: hola", log.msg);

		// Both null and the literal text NULL count as null; other text, even a similar word, does
		// not.
		assertTrue(APENullUtil.isNull(null) && APENullUtil.isNull("NULL"));
		assertFalse(APENullUtil.isNull("nulo"));

		APENotificationUtil.sendNotificationCompat(c, R.drawable.icono, "Modelo Uno", 3, 7, Activity.class, true);
		// The notification is looked up under 7, the second number passed to
		// sendNotificationCompat.
		Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Modelo Uno", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent in = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Activity.class.getName(), in.getComponent().getClassName());
		// The content intent must target the given activity with exactly CLEAR_TOP and SINGLE_TOP
		// set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, in.getFlags());
	}
}
