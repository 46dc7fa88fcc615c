/*
 * Runs a local HttpServer on a free port. It echoes each request's method and body, answers /obj
 * and /arr with fixed JSON and /missing with 404, and sets a new sid cookie on every POST while
 * recording each request's Cookie header. Screen records the activity's pre, finish and failure
 * hooks, and the test adds the response and error listeners. await gathers the three events a
 * request produces and clears them for the next request.
 */
package com.cyrodor.volley;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 24: Volley requests report to the hooks and listeners; POST stores the cookie that requests send. */
@RunWith(RobolectricTestRunner.class)
public class APEBaseVolleyFragmentActivityTest {

	public static class Screen extends APEBaseVolleyFragmentActivity {
		final List<String> events = Collections.synchronizedList(new ArrayList<>());

		@Override
		public void onPreStartConnection() {
			events.add("pre");
		}

		@Override
		public void onConnectionFinished(String data, int code) {
			events.add("fin " + code + " " + data);
		}

		@Override
		public void onConnectionFailed(String msg, int code, int status, String data) {
			events.add("fail " + code + " " + status + " " + data);
		}
	}

	private final List<String> cookies = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Incremented on every POST, successful or not, so each response cookie gets a new number.
	 */
	private int sessions;

	private List<String> await(Screen s, int n) throws InterruptedException {
		for (int i = 0; i < 200 && s.events.size() < n; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Copies and then clears the events, so each request is checked alone; if fewer than n
		// arrive within about 10 s, the shorter list makes the assertion fail.
		List<String> got = new ArrayList<>(s.events);
		s.events.clear();
		return got;
	}

	@Test
	public void requestsHooksAndCookie() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			cookies.add(x.getRequestHeaders().getFirst("Cookie"));
			String path = x.getRequestURI().getPath(), body = x.getRequestMethod() + " "
					+ new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int status = 200;
			if (path.equals("/obj"))
				body = "{\"a\":1}";
			else if (path.equals("/arr"))
				body = "[1,2]";
			else if (path.equals("/missing"))
				status = 404;
			if (x.getRequestMethod().equals("POST"))
				x.getResponseHeaders().add("Set-Cookie", "sid=" + ++sessions);
			byte[] out = body.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(status, out.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(out);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			Screen s = Robolectric.buildActivity(Screen.class).setup().get();
			s.setOnRequestResponseListener((data, code) -> s.events.add("resp " + code + " " + data));
			s.setOnRequestErrorListener((msg, code) -> s.events.add("err " + code));

			// The POST body is form-encoded, so the space in "a b" arrives as + and each pair ends
			// with &; the sid=1 cookie from the reply is then saved.
			s.makePostRequest(url + "/login", new String[] {"user", "q"}, new String[] {"ana", "a b"}, 1, true);
			List<String> ev = await(s, 3);
			assertEquals("pre", ev.get(0));
			assertTrue(ev.get(1), ev.get(1).startsWith("fin 1 POST ") && ev.get(1).contains("user=ana&") && ev.get(1).contains("q=a+b&"));
			assertEquals(ev.get(1).replace("fin", "resp"), ev.get(2));
			assertEquals("sid=1", APECookieUtil.getCookie(s));

			s.makeGetRequest(url + "/get", 2);
			assertEquals(List.of("pre", "fin 2 GET ", "resp 2 GET "), await(s, 3));
			s.makeDeleteRequest(url + "/del", 3);
			assertEquals(List.of("pre", "fin 3 DELETE ", "resp 3 DELETE "), await(s, 3));
			// The server sends sid=2 here, but with false the saved cookie stays sid=1.
			s.makePostRequest(url + "/again", null, null, 4, false);
			assertEquals(List.of("pre", "fin 4 POST ", "resp 4 POST "), await(s, 3));
			assertEquals("sid=1", APECookieUtil.getCookie(s));
			// The first request carried no saved cookie; the next three each sent sid=1, and so do
			// the two JSON requests.
			assertEquals(List.of("sid=1", "sid=1", "sid=1"), cookies.subList(1, 4));

			s.makeJsonObjectRequest(url + "/obj", null, 5);
			assertEquals(List.of("pre", "fin 5 {\"a\":1}", "resp 5 {\"a\":1}"), await(s, 3));
			s.makeJsonArrayRequest(url + "/arr", 6);
			assertEquals(List.of("pre", "fin 6 [1,2]", "resp 6 [1,2]"), await(s, 3));
			assertEquals(List.of("sid=1", "sid=1"), cookies.subList(4, 6));

			s.makeGetRequest(url + "/missing", 7);
			// Plain requests pass the 404 status and the response body to onConnectionFailed,
			// while JSON requests report -1 and null.
			assertEquals(List.of("pre", "fail 7 404 GET ", "err 7"), await(s, 3));
			s.makePostRequest(url + "/missing", null, null, 8, true);
			assertEquals(List.of("pre", "fail 8 404 POST ", "err 8"), await(s, 3));
			s.makeDeleteRequest(url + "/missing", 9);
			assertEquals(List.of("pre", "fail 9 404 DELETE ", "err 9"), await(s, 3));
			s.makeJsonObjectRequest(url + "/missing", new JSONObject(), 10);
			assertEquals(List.of("pre", "fail 10 -1 null", "err 10"), await(s, 3));
			s.makeJsonArrayRequest(url + "/missing", 11);
			assertEquals(List.of("pre", "fail 11 -1 null", "err 11"), await(s, 3));
			// The failed POST received sid=3 and the cookie was not replaced, so only the
			// successful login cookie is kept.
			assertEquals("sid=1", APECookieUtil.getCookie(s));
		} finally {
			// stop(0) shuts the server down at once, even after a failed assertion.
			server.stop(0);
		}
	}
}
