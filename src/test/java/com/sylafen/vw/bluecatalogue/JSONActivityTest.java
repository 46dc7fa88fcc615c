/*
 * Checks what JSONActivity keeps from the feeds. It holds two visible cars in order, each with
 * five photos, its catalogues and a test-drive link, and two services.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of job 3: the feeds kept by JSONActivity. */
@RunWith(RobolectricTestRunner.class)
public class JSONActivityTest {
	static final String U = "http://www.appdata.example/";

	@Test
	public void soloVisiblesConFotosCatalogosYServicios() {
		JSONActivity j = new JSONActivity();
		Coche[] c = j.getCochesArray();
		assertEquals(2, c.length);
		assertEquals("11", c[0].getVwid());
		assertFalse(c[0].getComercial());
		assertEquals("13", c[1].getVwid());
		assertEquals("Furgoneta Dos", c[1].getNombre());
		assertTrue(c[1].getComercial());
		assertEquals(U + "testdrive.html?modelo=13", c[1].getTestDriveUrl());
		// Photos are looked up by the keys photo1 to photo5, and each resolves to a full URL under
		// U.
		for (int k = 1; k <= 5; k++) {
			assertEquals(U + "fotos/uno_" + k + ".png", c[0].getFoto("photo" + k));
			assertEquals(U + "fotos/dos_" + k + ".png", c[1].getFoto("photo" + k));
		}
		// Catalogues map a display title to a PDF URL; the first car has two of them and the
		// second has one.
		assertEquals(Map.of("Cat\u00e1logo", U + "pdf/uno_catalogo.pdf", "Precios", U + "pdf/uno_precios.pdf"),
				c[0].getCatalogos());
		assertEquals(Map.of("Cat\u00e1logo", U + "pdf/dos_catalogo.pdf"), c[1].getCatalogos());
		Servicio[] s = j.getServiciosArray();
		assertEquals(2, s.length);
		assertEquals("Plan de mantenimiento", s[0].getName());
		assertEquals(U + "pdf/garantia.pdf", s[1].getUrl());
	}
}
