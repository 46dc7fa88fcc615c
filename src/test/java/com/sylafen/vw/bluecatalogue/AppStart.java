/*
 * Launches the app's launcher intent under Robolectric, waits for the splash screen to start its
 * next activity, builds that activity and prints its visible text to standard output. start drives
 * the flow. print walks the screen's view tree recursively, goes into list adapters and view
 * groups, and prints each non-empty text view.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android's launcher would, under Robolectric, and prints the screen that the
 * splash opens: `mvn -q test -Dtest=AppStart` while the data server's stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(InicialActivity.class, launcher).setup().get();
		// The three-second sleep gives the splash's delayed work time to be posted before the main
		// looper is drained. If the looper were idled at once, no next activity might be started
		// and the assertion would fail.
		Thread.sleep(3000);
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash started nothing", next);

		// The next screen is built from the class name in the started intent, so this works
		// whichever activity the splash chooses.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not visible ends the walk for its whole subtree, so text inside a hidden
		// container is never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// Rows are built from the adapter rather than read from child views, so rows off
			// screen are printed too; a null adapter prints nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, list));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
	}
}
