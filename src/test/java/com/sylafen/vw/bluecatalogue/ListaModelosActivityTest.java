/*
 * Checks the model list and its button bar when no car is chosen. Each row shows a car's name in
 * the headline font, and tapping a row opens the gallery with that position and car. The
 * after-sales and help buttons open their own screens.
 */
package com.sylafen.vw.bluecatalogue;

import static com.sylafen.vw.bluecatalogue.InicialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (the model list) and job 4 (the bar without a car). */
@RunWith(RobolectricTestRunner.class)
public class ListaModelosActivityTest {

	@Test
	public void filasYToque() throws Exception {
		Activity a = Robolectric.buildActivity(ListaModelosActivity.class).setup().get();
		ListView l = a.findViewById(R.id.lista);
		// The adapter is set asynchronously, so the test waits until one exists before counting
		// rows.
		esperar(() -> l.getAdapter());
		String[] nombres = { "Modelo Uno", "Furgoneta Dos" };
		assertEquals(2, l.getAdapter().getCount());
		Typeface tf = Typeface.createFromAsset(a.getAssets(), "fonts/VWHeadlineOT-Semibold.ttf");
		for (int i = 0; i < 2; i++) {
			// A row is built with no view to reuse, and the row itself must be the TextView.
			TextView t = (TextView) l.getAdapter().getView(i, null, l);
			assertEquals(nombres[i], t.getText().toString());
			assertEquals(tf, t.getTypeface());
		}
		// Tapping position 1 must pass both the index, as modelo, and the car with vwid 13.
		shadowOf(l).performItemClick(1);
		Intent n = shadowOf(a).getNextStartedActivity();
		assertEquals(GaleriaModeloActivity.class.getName(), n.getComponent().getClassName());
		assertEquals(1, n.getIntExtra("modelo", -1));
		assertEquals("13", ((Coche) n.getSerializableExtra("coche")).getVwid());
	}

	@Test
	public void barraSinCoche() {
		Activity a = Robolectric.buildActivity(ListaModelosActivity.class).setup().get();
		a.findViewById(R.id.btn_posventa).performClick();
		assertEquals(ServiciosPDFActivity.class.getName(), siguiente(a));
		a.findViewById(R.id.btn_ayuda).performClick();
		assertEquals(AyudaActivity.class.getName(), siguiente(a));
	}
}
