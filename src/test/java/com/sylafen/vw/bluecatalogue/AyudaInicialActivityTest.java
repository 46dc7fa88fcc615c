/*
 * Checks the two-page first-run tutorial. Moving the pager swaps the page-dot image, and the skip
 * button opens the model list and finishes the tutorial.
 */
package com.sylafen.vw.bluecatalogue;

import static com.sylafen.vw.bluecatalogue.InicialActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class AyudaInicialActivityTest {

	@Test
	public void paginasPuntosYSaltar() {
		Activity a = Robolectric.buildActivity(AyudaInicialActivity.class).setup().get();
		ViewPager p = a.findViewById(R.id.ayuda_cabecera);
		assertEquals(2, p.getAdapter().getCount());
		// The pager goes to page 2 and back, which shows the dots follow it in both directions,
		// not only on first display.
		p.setCurrentItem(1);
		assertEquals(R.drawable.pag2_tutorial, res(a.findViewById(R.id.puntos_paginas_ayuda)));
		p.setCurrentItem(0);
		assertEquals(R.drawable.pag1_tutorial, res(a.findViewById(R.id.puntos_paginas_ayuda)));
		a.findViewById(R.id.btn_saltar).performClick();
		assertEquals(ListaModelosActivity.class.getName(), siguiente(a));
		assertTrue(a.isFinishing());
	}
}
