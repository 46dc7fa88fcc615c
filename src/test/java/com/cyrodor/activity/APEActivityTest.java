/*
 * Drives two small subclasses under Robolectric. Base records the view passed to onClick, so the
 * view helpers of APEBaseFragmentActivity can be checked on plain TextViews. Rot records each
 * rotation hook as a string token. start registers a shadow accelerometer before building Rot, and
 * send pushes one accelerometer sample n times, so a test can count how many samples it takes
 * before a hook fires.
 */
package com.cyrodor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.cyrodor.R;
import com.cyrodor.animations.APETransitionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Jobs 16 (base activity, transitions) and 17 (rotation). */
@RunWith(RobolectricTestRunner.class)
public class APEActivityTest {
	public static class Base extends APEBaseFragmentActivity {
		View clicked;
		@Override
		public void onClick(View v) {
			clicked = v;
		}
	}

	public static class Rot extends APERotationFragmentActivity {
		/**
		 * Each landscape call appends L plus the reverse flag and each portrait call appends P, so
		 * the call order is compared as one string.
		 */
		String calls = "";
		@Override
		protected void landscapeRotation(boolean reverse) {
			calls += "L" + reverse;
		}
		@Override
		protected void portraitRotation() {
			calls += "P";
		}
	}

	@Test
	public void baseHelpersAndOpenActivity() {
		Base a = Robolectric.buildActivity(Base.class).setup().get();
		TextView t1 = new TextView(a), t2 = new TextView(a);
		a.setTypeface(new TextView[] {t1, t2}, Typeface.MONOSPACE);
		// A null array has to be accepted without effect, which the MONOSPACE check on t2 then
		// confirms.
		a.setTypeface((TextView[]) null, Typeface.SERIF);
		assertSame(Typeface.MONOSPACE, t2.getTypeface());
		a.setListener(new View[] {t1, t2});
		t2.performClick();
		assertSame(t2, a.clicked);
		a.hideViews(new View[] {t1, t2});
		assertEquals(View.GONE, t1.getVisibility());
		a.showView(t1);
		assertEquals(View.VISIBLE, t1.getVisibility());
		a.showViews(new View[] {t2});
		a.hideView(t1);
		// Both visibilities are joined into one string so a single assert checks that t1 is GONE
		// (8) and t2 is VISIBLE (0), that is "80".
		assertEquals(View.GONE + "" + View.VISIBLE, t1.getVisibility() + "" + t2.getVisibility());

		// openActivity must start Rot and finish the current activity; the pending enter and exit
		// animations are then read from the same shadow after each transition call.
		a.openActivity(a, Rot.class);
		a.overrideTransitionLeft();
		ShadowActivity s = shadowOf(a);
		assertEquals(Rot.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals(R.anim.slide_in_left, s.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_left, s.getPendingTransitionExitAnimationResourceId());
		APETransitionUtil.slidUp(a);
		assertEquals(R.anim.slide_out_up, s.getPendingTransitionExitAnimationResourceId());
		APETransitionUtil.flipHorizontal(a);
		assertEquals(R.anim.rotate_in, s.getPendingTransitionEnterAnimationResourceId());
		APETransitionUtil.noTransition(a);
		assertEquals(0, s.getPendingTransitionEnterAnimationResourceId());
	}

	static void send(Rot r, int n, float... v) {
		ShadowSensorManager sm = shadowOf((SensorManager) r.getSystemService(Activity.SENSOR_SERVICE));
		for (int i = 0; i < n; i++)
			sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0)).setValues(v).build());
	}

	static Rot start() {
		// The sensor has to be registered before setup, because send takes the first accelerometer
		// from the sensor list.
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Rot r = Robolectric.buildActivity(Rot.class).setup().get();
		r.startRotationSensor();
		return r;
	}

	@Test
	public void fiveSamplesInPortraitCallLandscapeOnce() {
		Rot r = start();
		// Four samples with x near -9.8 produce no call; the fifth identical sample calls
		// landscapeRotation(true), so five consecutive samples are needed.
		send(r, 4, -9.8f, 0.5f, 1);
		assertEquals("", r.calls);
		send(r, 1, -9.8f, 0.5f, 1);
		assertEquals("Ltrue", r.calls);
		// After a rotation stopWatching is set, and the next five opposite samples are ignored
		// until the test clears it.
		assertTrue(r.stopWatching);
		send(r, 5, 9.8f, 0.5f, 1);
		assertEquals("Ltrue", r.calls);
		r.stopWatching = false;
		send(r, 5, -9.6f, -0.4f, 1.5f);
		assertEquals("LtrueLtrue", r.calls);
		r.stopWatching = false;
		// Each batch of five samples with positive x, here 9.4 and then 9.6, adds one Lfalse,
		// while negative x gave Ltrue.
		send(r, 5, 9.4f, -2.0f, 1.5f);
		r.stopWatching = false;
		send(r, 5, 9.6f, 0.4f, 1.5f);
		assertEquals("LtrueLtrueLfalseLfalse", r.calls);
	}

	@Test
	@Config(qualifiers = "land")
	public void sampleInLandscapeCallsPortrait() {
		Rot r = start();
		// In a landscape configuration, a landscape-like sample does nothing, but a single sample
		// with y near 9.8 already calls portraitRotation.
		send(r, 1, 9.8f, 0.5f, 1);
		assertEquals("", r.calls);
		send(r, 1, 0.5f, 9.8f, 1);
		assertEquals("P", r.calls);
	}
}
