/*
 * Checks that the home and search screens build with their buttons and fields. It also checks that
 * toggle on the home screen shows the share menu with a slide animation and hides it again.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11 (home and search screens) and job 14 (the share menu, on the home screen). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void abrenConSusVistas() {
		Activity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[] { R.id.btn_home, R.id.btn_posventa, R.id.btn_ayuda })
			assertTrue(m.findViewById(id).hasOnClickListeners());
		Activity v = Robolectric.buildActivity(ViewPagerExampleActivity.class).setup().get();
		assertTrue(v.findViewById(R.id.etQuery) instanceof EditText);
		assertTrue(v.findViewById(R.id.btSearch) instanceof Button);
	}

	@Test
	public void toggleMuestraMenu() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two calls to toggle make a round trip: the first shows the menu and the second hides it.
		m.toggle();
		View menu = m.findViewById(R.id.menu_share_abierto);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(menu.getAnimation() instanceof TranslateAnimation);
		m.toggle();
		assertEquals(View.GONE, menu.getVisibility());
	}
}
