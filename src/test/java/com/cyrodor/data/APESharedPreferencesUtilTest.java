/*
 * Saves, reads, deletes and clears string preferences in the default store and in a file named
 * otro. The two stores stay separate: the same key holds different values in each, and a key saved
 * only in otro is absent from the default store.
 */
package com.cyrodor.data;

import static com.cyrodor.data.APESharedPreferencesUtil.*;
import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: preferences in the default and a named file. */
@RunWith(RobolectricTestRunner.class)
public class APESharedPreferencesUtilTest {

	@Test
	public void saveLoadDeleteClear() {
		Context c = RuntimeEnvironment.getApplication();
		int m = Context.MODE_PRIVATE;
		// A key that was never saved reads back as null.
		assertNull(loadValue(c, "modelo"));
		savePreference(c, "modelo", "Modelo Uno");
		savePreference(c, "otro", m, "modelo", "Furgoneta Dos");
		savePreference(c, "otro", m, "coche", "1");
		assertTrue(contains(c, "modelo") && contains(c, "otro", m, "coche"));
		assertFalse(contains(c, "coche"));
		assertEquals("Modelo Uno", loadValue(c, "modelo"));
		assertEquals("Furgoneta Dos", loadValue(c, "otro", m, "modelo"));
		deletePreference(c, "otro", m, "modelo");
		assertNull(loadValue(c, "otro", m, "modelo"));
		assertEquals("1", loadValue(c, "otro", m, "coche"));
		// Clearing otro removes its keys and leaves the default store's value untouched.
		clearPreferences(c, "otro", m);
		assertFalse(contains(c, "otro", m, "coche"));
		assertEquals("Modelo Uno", loadValue(c, "modelo"));
	}
}
