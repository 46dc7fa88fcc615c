/*
 * Checks the splash screen online, first on the first run and then on a later one, and offline. It
 * also holds the helpers other tests import statically. esperar idles the main looper and sleeps
 * until a supplier gives a value. siguiente, res and prefs read the next started activity, a
 * drawable's source resource and a preferences file.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the splash, online (first and later run) and offline. */
@RunWith(RobolectricTestRunner.class)
public class InicialActivityTest {

	static <T> T esperar(Supplier<T> s) throws InterruptedException {
		// Up to 200 rounds of 50 ms give about ten seconds before the timeout error.
		for (int i = 0; i < 200; i++) {
			// The looper is idled before each check so that posted callbacks and results of
			// background tasks run.
			ShadowLooper.idleMainLooper();
			T t = s.get();
			// Both null and Boolean.FALSE count as not ready, so the helper serves boolean
			// conditions and value lookups alike.
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(50);
		}
		throw new AssertionError("timeout");
	}

	static String siguiente(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static int res(ImageView v) {
		// This works only for drawables made from a resource, because the shadow reports which
		// resource id created them.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static SharedPreferences prefs(String nombre) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(nombre, 0);
	}

	@Test
	public void primeraVezTutorialLuegoLista() throws Exception {
		long t0 = System.currentTimeMillis();
		Activity a = Robolectric.buildActivity(InicialActivity.class).setup().get();
		// The first-run flag is already false right after setup, so the second launch below takes
		// the later-run path.
		assertFalse(prefs("MyPrefsFile").getBoolean("primeraVez", true));
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("screenName=/Inicio")));
		esperar(() -> a.isFinishing());
		// At least 2500 ms must pass before the splash finishes, so it stays on screen for that
		// long.
		assertTrue(System.currentTimeMillis() - t0 >= 2500);
		assertEquals(AyudaInicialActivity.class.getName(), siguiente(a));

		Activity b = Robolectric.buildActivity(InicialActivity.class).setup().get();
		esperar(() -> b.isFinishing());
		assertEquals(ListaModelosActivity.class.getName(), siguiente(b));
	}

	@Test
	public void sinConexionAviso() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"))
				.setActiveNetworkInfo(null);
		Activity a = Robolectric.buildActivity(InicialActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.error_conexion), shadowOf(d).getTitle().toString());
		assertEquals(a.getString(R.string.necesita_conexion), shadowOf(d).getMessage().toString());
		// Offline, the first-run flag is never written, so the next online launch still counts as
		// the first.
		assertFalse(prefs("MyPrefsFile").contains("primeraVez"));
	}
}
