/*
 * Starts a translation, an alpha fade, a rotation and two scrolls on bare views. The main looper
 * clock is then advanced to check values partway through and again after 650 ms in total.
 */
package com.cyrodor.animations;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: animations end at their targets. */
@RunWith(RobolectricTestRunner.class)
public class APEAnimationsUtilTest {

	@Test
	public void animationsEndAtTargets() {
		View a = new View(RuntimeEnvironment.getApplication()), b = new View(a.getContext()), c = new View(a.getContext()), d = new View(a.getContext());
		b.setVisibility(View.INVISIBLE);
		// After 150 ms a has not moved yet, while c, whose matching argument is 0, has already
		// turned. Both reach their targets by the final check.
		APEAnimationsUtil.translateX(a, 0, 120, 300, 200, false, APEAnimationsUtil.INTERPOLATOR_BOUNCE);
		APEAnimationsUtil.alpha(b, 0f, 1f, 0.5f, 300, 0, false, -1);
		APEAnimationsUtil.rotate(c, 0, 90, 300, 0, false, APEAnimationsUtil.INTERPOLATOR_OVERSHOOT);
		APEAnimationsUtil.scrollX(d, 80, 100);
		APEAnimationsUtil.scrollY(d, 40, 100);
		// The alpha call makes the invisible view visible at alpha 0 at once, before any time
		// passes, and it ends at 0.5.
		assertEquals(View.VISIBLE, b.getVisibility());
		assertEquals(0f, b.getAlpha(), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertEquals(0f, a.getTranslationX(), 0f);
		assertTrue(c.getRotation() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(120f, a.getTranslationX(), 0.01f);
		assertEquals(0.5f, b.getAlpha(), 0.01f);
		assertEquals(90f, c.getRotation(), 0.01f);
		assertEquals(80, d.getScrollX());
		assertEquals(40, d.getScrollY());
	}
}
