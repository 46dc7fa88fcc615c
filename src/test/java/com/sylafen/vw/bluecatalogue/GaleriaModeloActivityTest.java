/*
 * Checks the model gallery and its button bar, both opened for the second feed car, the commercial
 * one. galeria builds that activity. fotosMiniaturasYPager waits for five thumbnails to load and
 * matches each one with its pager image, then moves the pager and taps a thumbnail to check the
 * highlight. barraCabe counts the visible bar buttons while checking that each fits the screen,
 * and the help-screen test uses it too.
 */
package com.sylafen.vw.bluecatalogue;

import static com.sylafen.vw.bluecatalogue.InicialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5 (the gallery) and job 4 (the bar with a car), with the commercial car. */
@RunWith(RobolectricTestRunner.class)
public class GaleriaModeloActivityTest {

	static GaleriaModeloActivity galeria() {
		// Index 1 is the car with vwid 13 whose commercial flag is set, and the later bar and
		// preference checks depend on that.
		Coche c = new JSONActivity().getCochesArray()[1];
		return Robolectric.buildActivity(GaleriaModeloActivity.class,
				new Intent().putExtra("modelo", 1).putExtra("coche", c)).setup().get();
	}

	@Test
	public void fotosMiniaturasYPager() throws Exception {
		GaleriaModeloActivity g = galeria();
		int[] colores = { 0x8e44ad, 0x16a085, 0xd35400, 0x7f8c8d, 0x2c3e50 };
		for (int i = 0; i < 5; i++) {
			ImageView t = g.findViewById(GaleriaModeloActivity.fotosIds[i]);
			// Thumbnails load asynchronously, so esperar keeps idling the looper until this one
			// has a bitmap.
			Bitmap b = esperar(() -> t.getDrawable() == null ? null : ((BitmapDrawable) t.getDrawable()).getBitmap());
			assertEquals(64, b.getWidth());
			// getPixel returns opaque ARGB while the table holds RGB only, so the alpha byte is
			// OR'd in before comparing.
			assertEquals(0xff000000 | colores[i], b.getPixel(0, 0));
			// The thumbnail and the matching pager page must hold the very same bitmap object, so
			// one decode serves both.
			assertSame(b, ((BitmapDrawable) g.listaImagenes.get(i).getDrawable()).getBitmap());
		}
		ViewPager p = g.findViewById(R.id.foto_cabecera);
		assertEquals(5, p.getAdapter().getCount());
		p.setCurrentItem(1);
		// Pager positions count from 0, so position 1 highlights the frame of the second
		// thumbnail.
		assertEquals(R.drawable.thumb_seleccionado, res(g.findViewById(R.id.galeria_fondo_foto_2)));
		g.findViewById(R.id.galeria_foto_3).performClick();
		assertEquals(2, p.getCurrentItem());
		assertEquals(R.drawable.thumb_seleccionado, res(g.findViewById(R.id.galeria_fondo_foto_3)));
		assertEquals(R.drawable.thumb_desleccionado, res(g.findViewById(R.id.galeria_fondo_foto_2)));
		assertEquals(R.drawable.border_activado, shadowOf(g.findViewById(R.id.galeria_foto_3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.border_desactivado, shadowOf(g.findViewById(R.id.galeria_foto_4).getBackground()).getCreatedFromResId());
		// Opening a commercial car sets the comercial flag in VWMadPrefsFile.
		assertTrue(prefs("VWMadPrefsFile").getBoolean("comercial", false));
	}

	/** The visible bar buttons fit across the 320dp-wide portrait screen, each placeholder near full size. */
	static int barraCabe(Activity a) {
		// The row is found through the home button's parent, so every child of that row must be an
		// ImageView or the cast below fails.
		ViewGroup fila = (ViewGroup) a.findViewById(R.id.btn_home).getParent();
		int visibles = 0;
		for (int i = 0; i < fila.getChildCount(); i++) {
			ImageView b = (ImageView) fila.getChildAt(i);
			if (b.getVisibility() == View.VISIBLE) {
				visibles++;
				assertTrue(b.getRight() <= a.getResources().getDisplayMetrics().widthPixels);
				// Worked case: a drawable 48 pixels wide needs at least 48*9/10 = 43 pixels of
				// width inside the padding, since integer division rounds down.
				assertTrue(b.getWidth() - b.getPaddingLeft() - b.getPaddingRight() >= b.getDrawable().getIntrinsicWidth() * 9 / 10);
			}
		}
		return visibles;
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-port-mdpi")
	public void barraConCoche() {
		GaleriaModeloActivity g = galeria();
		// For this car five buttons show, and the home slot carries the more-info image.
		assertEquals(5, barraCabe(g));
		assertEquals(R.drawable.sel_masinfo, res(g.findViewById(R.id.btn_home)));
		assertEquals(View.VISIBLE, g.findViewById(R.id.btn_galeria).getVisibility());
		assertEquals(View.VISIBLE, g.findViewById(R.id.btn_catalogos).getVisibility());
		int[] botones = { R.id.btn_catalogos, R.id.btn_home, R.id.btn_posventa, R.id.btn_ayuda };
		Class<?>[] destinos = { PDFActivity.class, TestDriveActivity.class, ListaModelosActivity.class, AyudaActivity.class };
		Intent n = null;
		for (int i = 0; i < 4; i++) {
			g.findViewById(botones[i]).performClick();
			n = shadowOf(g).getNextStartedActivity();
			assertEquals(destinos[i].getName(), n.getComponent().getClassName());
			// Index 2 opens the model list, which is sent no car, so its extra is not checked.
			if (i != 2)
				assertEquals("13", ((Coche) n.getSerializableExtra("coche")).getVwid());
		}
		// n now holds the intent from the last click, the help button's, and it must ask for help
		// mode 1.
		assertEquals(1, n.getIntExtra("ayuda", -1));
	}
}
