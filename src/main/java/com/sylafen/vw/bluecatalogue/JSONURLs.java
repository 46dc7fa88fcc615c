/*
 * Fetches one JSON object with the social links and the mail subject and text, and keeps the four
 * strings in statics shared by every instance. The constructor downloads again whenever any of the
 * four is still null, so a later instance retries after a failed or incomplete load. The getters
 * only return the cached values and may return null. The download runs inside the constructor and
 * blocks the thread that creates the object.
 */
package com.sylafen.vw.bluecatalogue;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONURLs {

	private static final String TAG = "JSONURLs";
	/**
	 * All four start null. Null in any one of them makes the constructor reload all four.
	 */
	private static String urlTwitter = null;
	private static String urlFacebook = null;
	private static String asuntoMail = null;
	private static String textoMail = null;

	private static final String TWITTER_TAG = "twitter";
	private static final String FACEBOOK_TAG = "facebook";
	private static final String ASUNTO_TAG = "asunto";
	private static final String MENSAJE_TAG = "mensaje";
	private static final String URL_JSON = "http://www.appdata.example/getUrlsAndroid.php";

	public JSONURLs() {

		if(urlTwitter == null || urlFacebook == null || asuntoMail == null ||textoMail==null){
			String urlsJSON = readJSON();
			try {
				// An empty string from a failed download throws here and leaves the fields as they
				// were. The fields are set one at a time, so a missing key keeps the earlier ones
				// filled and the later ones null until the next reload.
				JSONObject json=new JSONObject(urlsJSON);
				urlTwitter = json.getString(TWITTER_TAG);
				urlFacebook = json.getString(FACEBOOK_TAG);
				asuntoMail = json.getString(ASUNTO_TAG);
				textoMail = json.getString(MENSAJE_TAG);
				Log.d(TAG, "urlFacebook:" + urlTwitter);
				Log.d(TAG, "urlFacebook" + urlFacebook);
				Log.d(TAG, "asuntoMail:" + asuntoMail);
				Log.d(TAG, "textoMail:" + textoMail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getTwitterURL() {
		return urlTwitter;
	}

	public String getFacebookURL() {
		return urlFacebook;
	}

	public String getAsuntoMail() {
		return asuntoMail;
	}

	public String getMensajeMail() {
		return textoMail;
	}

	/**
	 * Sends a GET for the links feed and returns the body with its line breaks dropped. A status
	 * other than 200, or a protocol or IO error, gives an empty or partly read string instead of
	 * throwing.
	 */
	private String readJSON() {

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL_JSON);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

			} else {
				Log.e(JSONURLs.class.toString(), "Failed to download file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes the connection and its stream.
		client.getConnectionManager().shutdown();
		return builder.toString();
	}
}
