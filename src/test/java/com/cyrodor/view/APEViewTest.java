/*
 * Checks APEButtonUtil's animated disable and enable, APEListView's touch blocking, APESpanText
 * colouring a substring, APETypeFace loading a font asset, and APEViewUtil adding an inflated
 * layout and removing a view.
 */
package com.cyrodor.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrodor.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 19 (APEButtonUtil) and 25 (APEListView, APESpanText, APETypeFace, APEViewUtil). */
@RunWith(RobolectricTestRunner.class)
public class APEViewTest {

	@Test
	public void buttonDisableEnable() {
		Button b = new Button(Robolectric.setupActivity(Activity.class));
		APEButtonUtil.disableButton(b);
		// The alpha change is animated, so the clock is advanced 300 ms before reading it; a
		// disabled button is not clickable and sits at alpha 0.25.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(b.isClickable());
		assertEquals(0.25f, b.getAlpha(), 0.01f);
		APEButtonUtil.enableButton(b);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(b.isClickable());
		assertEquals(1f, b.getAlpha(), 0.01f);
	}

	@Test
	public void viewHelpers() {
		Activity a = Robolectric.setupActivity(Activity.class);
		APEListView list = new APEListView(a);
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		a.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
		// With scrolling on, the list consumes a down event; after setScrollingEnabled(false) it
		// neither intercepts nor consumes the same event.
		assertTrue(list.dispatchTouchEvent(down));
		list.setScrollingEnabled(false);
		assertFalse(list.onInterceptTouchEvent(down));
		assertFalse(list.dispatchTouchEvent(down));

		TextView t = new TextView(a);
		APESpanText.spanTextViewFragment(t, "Modelo Uno", "Uno", Color.RED);
		Spanned s = (Spanned) t.getText();
		ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(Color.RED, spans[0].getForegroundColor());
		// "Uno" runs from index 7 up to 10 in "Modelo Uno", so only that word is red.
		assertEquals("7-10", s.getSpanStart(spans[0]) + "-" + s.getSpanEnd(spans[0]));

		Typeface f = APETypeFace.initializeAppTypeface(a, "fonts/VWHeadlineOT-Semibold.ttf");
		assertNotNull(f);
		// A font path that does not exist must throw a RuntimeException.
		try {
			APETypeFace.initializeAppTypeface(a, "fonts/none.ttf");
			fail();
		} catch (RuntimeException expected) {
		}

		FrameLayout parent = new FrameLayout(a);
		parent.addView(new View(a));
		// The inflated row ends up as child 0, ahead of the plain view added first; removing it
		// leaves only that plain view, which has no id.
		APEViewUtil.addView(a, parent, R.layout.rowlayout, false, 0);
		assertEquals(R.id.label_row, parent.getChildAt(0).getId());
		APEViewUtil.removeView(parent.getChildAt(0));
		assertEquals(1, parent.getChildCount());
		assertEquals(View.NO_ID, parent.getChildAt(0).getId());
	}
}
