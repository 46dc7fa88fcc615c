/*
 * Sends one screen hit and one event hit using the global_tracker configuration. Both are read
 * back, in send order, from log entries tagged Analytics, and the test checks the hit type, the
 * screen name and the event's category, action and label.
 */
package com.cyrodor.stats;

import static org.junit.Assert.*;

import android.content.Context;

import com.cyrodor.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/** Job 15: analytics hits. */
@RunWith(RobolectricTestRunner.class)
public class APEAnalyticsTest {

	@Test
	public void screenAndEventHitsAreSent() {
		Context c = RuntimeEnvironment.getApplication();
		APEAnalytics.trackFragment(c, "/Galeria", R.xml.global_tracker);
		APEAnalytics.trackEvent(c, APEAnalytics.BUTTON, APEAnalytics.SHARE, APEAnalytics.SHARE_IMAGE, R.xml.global_tracker);
		List<LogItem> hits = ShadowLog.getLogsForTag("Analytics");
		assertEquals(2, hits.size());
		String screen = hits.get(0).msg, event = hits.get(1).msg;
		// The message doubles as the failure text, so a mismatch prints the whole hit.
		assertTrue(screen, screen.contains("type=screenview") && screen.contains("screenName=/Galeria"));
		assertTrue(event, event.contains("type=event") && event.contains("category=BUTTON")
				&& event.contains("action=SHARE") && event.contains("label=SHARE_IMAGE"));
	}
}
