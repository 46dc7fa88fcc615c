/*
 * Checks DownloadFile on one URL, on a list of URLs, and on a connection dropped in the middle of
 * the body. cached deletes a file from the download cache so each test starts without it. cortado
 * serves a truncated reply from a local socket, and assertOpened waits until the view intent for
 * the finished PDF is started. PDFActivityTest reuses cortado.
 */
package download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: downloading one file or a list, then opening the PDF. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileTest {

	private static final String PDF = "http://www.appdata.example/pdf/";
	/**
	 * A bare activity is enough to receive the started view intent.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private File cached(String name) {
		File file = new File(DownloadFile.CACHE_PATH, name);
		// The file is deleted first, so a later exists or length check proves this download wrote
		// it.
		file.delete();
		return file;
	}

	private void assertOpened(File pdf) throws Exception {
		// This polls for up to about ten seconds, idling the looper so that the task's result on
		// the main thread can start the intent.
		for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(pdf), view.getData());
		assertTrue(pdf.length() > 0);
	}

	/** A URL whose server sends 100 of 10000 bytes and then drops the connection. */
	public static String cortado(String name) throws Exception {
		// Port 0 takes any free port, and binding to loopback keeps the server local with a
		// backlog of 5.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Request headers are read up to the blank line before the reply is sent. If a
					// client closes early, readLine returns null and the thread ends through the
					// catch.
					while (!in.readLine().isEmpty())
						;
					// The reply declares 10000 bytes but only 100 follow, so the client sees a
					// short body.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 10000\r\n\r\n".getBytes());
					s.getOutputStream().write(new byte[100]);
					Thread.sleep(300);
					// Linger on with a zero timeout makes close reset the connection, so the
					// client gets an error rather than a normal end of stream.
					s.setSoLinger(true, 0);
					s.close();
				}
			} catch (Exception e) {
			}
		});
		// The thread is a daemon, so its endless accept loop never keeps the test JVM alive.
		t.setDaemon(true);
		t.start();
		return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/" + name;
	}

	@Test
	public void droppedDownloadLeavesNoFile() throws Exception {
		File pdf = cached("cortado.pdf");
		DownloadFile task = new DownloadFile(null, activity);
		task.execute(cortado(pdf.getName()));
		// The test waits for FINISHED rather than for an intent, because a failed download opens
		// nothing.
		for (int i = 0; i < 200 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(pdf.exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void downloadsOneFileAndOpensIt() throws Exception {
		File pdf = cached("garantia.pdf");
		new DownloadFile(null, activity).execute(PDF + "garantia.pdf");
		assertOpened(pdf);
	}

	@Test
	public void downloadsEveryFileOfList() throws Exception {
		File first = cached("uno_catalogo.pdf"), last = cached("uno_precios.pdf");
		// The list form takes the URLs, a flag and a main-looper handler. Only the last file is
		// expected to open, and the first only needs to be present and non-empty.
		new DownloadFile(null, activity).execute(new ArrayList<>(Arrays.asList(PDF + first.getName(), PDF + last.getName())), true, new Handler(Looper.getMainLooper()));
		assertOpened(last);
		assertTrue(first.length() > 0);
	}
}
