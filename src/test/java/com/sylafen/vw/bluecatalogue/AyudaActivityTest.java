/*
 * Checks the help screen in two modes. With a car, the image is decoded at the view's measured
 * size and the back button returns to that car's gallery. Without one, back starts nothing, home
 * opens the model list, and AYUDA 0 hides the back button.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: help screen, with and without a car. */
@RunWith(RobolectricTestRunner.class)
public class AyudaActivityTest {

	@Test
	@Config(qualifiers = "w320dp-h480dp-port-mdpi")
	public void decodesHelpAtViewSizeAndReturnsToCarGallery() {
		// The first car of the parsed feed goes in as a serializable extra, so the return intent's
		// car can be compared by name.
		Coche coche = new JSONActivity().getCochesArray()[0];
		Intent intent = new Intent().putExtra(BaseActivity.AYUDA, 1).putExtra("modelo", 0).putExtra("coche", coche);
		AyudaActivity activity = Robolectric.buildActivity(AyudaActivity.class, intent).setup().get();
		ImageView img = activity.findViewById(R.id.ayuda_img);
		// The drawable is cleared, the view is measured at 160 by 240 pixels and a pre-draw is
		// dispatched, so the image loads again. The asserted bitmap width of 160 shows it was
		// decoded to the measured width, not to its own size.
		img.setImageDrawable(null);
		img.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
		img.getViewTreeObserver().dispatchOnPreDraw();
		assertEquals(160, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		// With a car, six bar buttons are visible on this 320dp screen, and barraCabe checks that
		// each one fits.
		assertEquals(6, GaleriaModeloActivityTest.barraCabe(activity));
		activity.findViewById(R.id.btn_volver).performClick();
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(GaleriaModeloActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(coche.getNombre(), ((Coche) back.getSerializableExtra("coche")).getNombre());
	}

	@Test
	public void withoutCarUsesPlainBar() {
		// No extras at all: back must start nothing, while home still opens the model list.
		AyudaActivity activity = Robolectric.buildActivity(AyudaActivity.class).setup().get();
		activity.findViewById(R.id.btn_volver).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.btn_home).performClick();
		assertEquals(ListaModelosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// An AYUDA value of 0 makes the back button GONE rather than only inert.
		Intent plain = new Intent().putExtra(BaseActivity.AYUDA, 0);
		activity = Robolectric.buildActivity(AyudaActivity.class, plain).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.btn_volver).getVisibility());
	}
}
