/*
 * Checks a car's catalogue list. Tapping a row downloads the PDF into the external cache behind a
 * progress dialog and then opens it, and a dropped download leaves no file and opens nothing. A
 * cached file opens with no download, or brings up a dialog that offers viewers when no PDF app
 * can handle it. list starts the activity for the first car and stores it in the activity field,
 * which row, file and assertOpens then read, so each test calls list first.
 */
package com.sylafen.vw.bluecatalogue;

import static com.sylafen.vw.bluecatalogue.InicialActivityTest.esperar;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import download.DownloadFileTest;

/** Job 6: catalogue PDFs of a car. */
@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

	/**
	 * Set by list and read by the other helpers; each test builds a new one.
	 */
	private PDFActivity activity;

	private ListView list() {
		Intent intent = new Intent().putExtra("modelo", 0).putExtra("coche", new JSONActivity().getCochesArray()[0]);
		activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
		return activity.findViewById(android.R.id.list);
	}

	private TextView row(ListView list, int position) {
		// A new row view is built for the position, and its label carries the Model tag that file
		// reads.
		return list.getAdapter().getView(position, null, list).findViewById(R.id.label);
	}

	private File file(TextView label) {
		String url = ((Model) label.getTag()).getURL();
		// The cache file name is the URL's last path segment, so a URL ending in
		// pdf/uno_precios.pdf maps to uno_precios.pdf in the external cache.
		return new File(activity.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
	}

	private void assertOpens(File pdf) {
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(pdf), view.getData());
	}

	@Test
	public void tapDownloadsThenOpensPdf() throws Exception {
		ListView list = list();
		// The three items include the one header view, so catalogue rows start at position 1.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(1, list.getHeaderViewsCount());
		TextView label = row(list, 1);
		File pdf = file(label);
		assertFalse(pdf.exists());
		label.performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// The test waits for both the file and the view intent, since the file can exist before
		// the download has finished.
		esperar(() -> pdf.exists() && shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(pdf.length() > 0);
		assertFalse(progress.isShowing());
		assertOpens(pdf);
	}

	@Test
	public void droppedDownloadLeavesNoFile() throws Exception {
		ListView list = list();
		// The local server cuts the body short, so this row gets a URL whose download can never
		// complete.
		String url = DownloadFileTest.cortado("cortado.pdf");
		InteractiveArrayAdapter adapter = new InteractiveArrayAdapter(activity, new ArrayList<>(List.of(new Model("Cortado", url))));
		TextView label = adapter.getView(0, null, list).findViewById(R.id.label);
		File pdf = file(label);
		label.performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		esperar(() -> !progress.isShowing());
		assertFalse(pdf.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cachedPdfOpensAtOnceOrOffersViewers() throws Exception {
		ListView list = list();
		File pdf = file(row(list, 2));
		// A one-byte file placed in the cache must open as it is; its length staying 1 shows no
		// download overwrote it.
		Files.write(pdf.toPath(), new byte[] { 1 });
		TextView label = row(list, 2);
		label.performClick();
		assertOpens(pdf);
		assertEquals(1, pdf.length());
		View otherRow = list.getAdapter().getView(1, null, list);
		// The row view of position 1 is reused for position 2, which checks that the click follows
		// the reused view's new data.
		list.getAdapter().getView(2, otherRow, list).findViewById(R.id.label).performClick();
		assertOpens(pdf);

		// With activity checking on, the view intent finds no installed app, so the viewer dialog
		// appears instead of a started activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		label.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.txt_novisor_pdf), shadowOf(dialog).getMessage().toString());
		assertEquals("Adobe Reader", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("APV PDF Viewer", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
	}
}
