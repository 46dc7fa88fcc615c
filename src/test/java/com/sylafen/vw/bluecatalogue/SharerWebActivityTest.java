/*
 * Checks that each sharer constant passed in the extra makes the web view load its own share link.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: share page for Facebook and Twitter. */
@RunWith(RobolectricTestRunner.class)
public class SharerWebActivityTest {

	@Test
	public void loadsChosenShareLink() {
		int[] sharers = { SharerWebActivity.FACEBOOK, SharerWebActivity.TWITTER };
		String[] links = { "http://www.appdata.example/compartir.html?red=facebook", "http://www.appdata.example/compartir.html?red=twitter" };
		for (int i = 0; i < 2; i++) {
			Intent intent = new Intent().putExtra(SharerWebActivity.PARAM_SHARER, sharers[i]);
			SharerWebActivity activity = Robolectric.buildActivity(SharerWebActivity.class, intent).setup().get();
			// The shadow records the last URL handed to the web view, which here has the id
			// wv_testdrive, as on the test drive screen.
			assertEquals(links[i], shadowOf((WebView) activity.findViewById(R.id.wv_testdrive)).getLastLoadedUrl());
		}
	}
}
