/*
 * Checks the scanned-model store, which keys each name by the part before its underscore, so
 * 12_Modelo is stored under 12. The entries are kept in escaneados.bin under the external
 * downloads directory.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: scanned models kept in escaneados.bin. */
@RunWith(RobolectricTestRunner.class)
public class DBModelosTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storesScannedModelAndReadsItBack() {
		// A new DBModelos reads the entry back, which shows the value reached the file and not
		// only memory.
		assertEquals("12", new DBModelos(context).setScannedModel("12_Modelo"));
		assertTrue(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "escaneados.bin").exists());
		assertEquals("12_Modelo", new DBModelos(context).getScannedModels().get("12"));
	}

	@Test
	public void ignoresNamesWithoutKeyAndKeepsFirstName() {
		DBModelos db = new DBModelos(context);
		// A name without an underscore key returns an empty key, and so does null; neither one
		// creates the file.
		assertEquals("", db.setScannedModel("Modelo"));
		assertEquals("", db.setScannedModel(null));
		assertTrue(db.getScannedModels().isEmpty());
		assertFalse(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "escaneados.bin").exists());
		db.setScannedModel("12_Modelo");
		// A second name with the same key still returns that key, but the name first stored is
		// kept.
		assertEquals("12", db.setScannedModel("12_Otro"));
		assertEquals("12_Modelo", new DBModelos(context).getScannedModels().get("12"));
	}
}
