/*
 * Checks that the test drive screen loads each car's test-drive URL and takes its title from the
 * kind of car. The normal first car asks for a test drive, and the commercial second car shows
 * more information.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: test drive page, and its title for a normal and a commercial car. */
@RunWith(RobolectricTestRunner.class)
public class TestDriveActivityTest {

	@Test
	public void loadsTestDriveUrlWithTitleByCarKind() {
		Coche[] coches = new JSONActivity().getCochesArray();
		int[] titles = { R.string.solicita_test_drive, R.string.masInfo };
		for (int i = 0; i < 2; i++) {
			// Index i is passed with car i, the same pair the model list sends.
			Intent intent = new Intent().putExtra("modelo", i).putExtra("coche", coches[i]);
			TestDriveActivity activity = Robolectric.buildActivity(TestDriveActivity.class, intent).setup().get();
			WebView wv = activity.findViewById(R.id.wv_testdrive);
			assertEquals(coches[i].getTestDriveUrl(), shadowOf(wv).getLastLoadedUrl());
			assertEquals(activity.getString(titles[i]), ((TextView) activity.findViewById(R.id.txt_titulo_dinamico)).getText().toString());
		}
	}
}
