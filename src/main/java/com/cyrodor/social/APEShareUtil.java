/*
 * Static helpers that start Android share and view intents, each first sending a Google Analytics
 * event through APEAnalytics unless the tracker id is -1. Text and local images go straight into
 * an ACTION_SEND chooser. shareImageFromUrl instead hands the download to ShareImageAsyncTask,
 * which saves the image to a file in the background and opens the chooser from onPostExecute. The
 * social-page methods try an app-specific URI first and fall back to a web URI when that launch
 * throws.
 */
package com.cyrodor.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.cyrodor.camera.APEPhotoUtil;
import com.cyrodor.connectivity.APEConnectivityUtil;
import com.cyrodor.stats.APEAnalytics;

import java.io.File;

public class APEShareUtil {
	public static final String TAG = APEShareUtil.class.getSimpleName();

	/*
	 * PUBLIC METHODS
	 */

	/**
	 * This method opens Android "open with" dialog, selecting the app you want
	 * to share the FILE
	 */
	public static void shareImage(Context context, File file, String text,
			String title, int xmlGlobalTracker) {
		try {
			// A tracker id of -1 skips analytics; any other value is passed as the tracker
			// resource to APEAnalytics.trackEvent.
			if (xmlGlobalTracker != -1) {
				APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
						APEAnalytics.SHARE, APEAnalytics.SHARE_IMAGE,
						xmlGlobalTracker);
			}

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_TITLE, text);
			intent.putExtra(Intent.EXTRA_SUBJECT, text);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			// The file is shared as a file URI built from its path, so the receiving app reads it
			// from that location.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

			context.startActivity(Intent.createChooser(intent, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method opens Android "open with" dialog, selecting the app you want
	 * to share the TEXT
	 */
	public static void shareText(Context context, String text, String title,
			int xmlGlobalTracker) {
		try {
			if (xmlGlobalTracker != -1) {
				APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
						APEAnalytics.SHARE, APEAnalytics.SHARE_TEXT,
						xmlGlobalTracker);
			}

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TITLE, text);
			intent.putExtra(Intent.EXTRA_SUBJECT, text);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			context.startActivity(Intent.createChooser(intent, title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method shares IMAGE FROM URL
	 * 
	 * @return true if the device is connected and the download was started
	 */
	public static boolean shareImageFromUrl(Context context, String text,
			String title, String imageUrl, int xmlGlobalTracker) {
		boolean run = false;
		// The task is created only when the device is connected; otherwise nothing is tracked and
		// false is returned.
		if (APEConnectivityUtil.isConnected(context)) {
			ShareImageAsyncTask shareImageAsyncTask = new ShareImageAsyncTask(
					context, imageUrl, text);
			// Title is assigned directly on the task before execute because the constructor does
			// not take it, and onPostExecute reads it for the chooser.
			shareImageAsyncTask.title = title;
			shareImageAsyncTask.execute();

			if (xmlGlobalTracker != -1) {
				APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
						APEAnalytics.SHARE, APEAnalytics.SHARE_IMAGE,
						xmlGlobalTracker);
			}

			// True means the download was started, not that sharing succeeded; the outcome is
			// known only later, in onPostExecute.
			run = true;
		}
		return run;
	}

	public static void openFacebookPage(Context context,
			String urlFacebookApp, String urlFacebook, int xmlGlobalTracker) {
		if (xmlGlobalTracker != -1) {
			APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
					APEAnalytics.SHARE, APEAnalytics.FACEBOOK,
					xmlGlobalTracker);
		}
		try {
			// The app URI is tried first; if starting it throws, for example because no installed
			// app handles it, the web URI is opened instead. The fallback call is outside the try,
			// so its failure reaches the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlFacebookApp)));
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(urlFacebook)));
		}
	}

	/**
	 * This method opens a user twitter page
	 */
	public static void openTwitterUser(Context context,
			String urlTwitterApp, String urlTwitter, int xmlGlobalTracker) {
		if (xmlGlobalTracker != -1) {
			APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
					APEAnalytics.SHARE, APEAnalytics.TWITTER, xmlGlobalTracker);
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(urlTwitterApp)));
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(urlTwitter)));
		}
	}

	/**
	 * This method opens a user Google Plus page
	 */
	public static void openGooglePlusPage(Context context,
			String urlGooglePlus, int xmlGlobalTracker) {
		if (xmlGlobalTracker != -1) {
			APEAnalytics.trackEvent(context, APEAnalytics.BUTTON,
					APEAnalytics.SHARE, APEAnalytics.GOOGLE_PLUS, xmlGlobalTracker);
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(urlGooglePlus)));
	}

	/*
	 * SUB-CLASSES
	 */

	/**
	 * 
	 * This class saves image from URL to file and share it
	 *
	 */
	private static class ShareImageAsyncTask extends
			AsyncTask<String, Void, Boolean> {

		private String imageUrl;
		private String text;
		private Context context;
		private String title;
		private File file;
		private Intent intent;

		public ShareImageAsyncTask(Context context, String imageUrl,
				String text) {
			this.context = context;
			this.imageUrl = imageUrl;
			this.text = text;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Runs off the UI thread: it creates the target file, downloads the bitmap and writes
			// it at quality 100, and any exception in these steps yields false.
			boolean result = false;
			try {
				APEPhotoUtil photoVideoUtil = new APEPhotoUtil(context, null);
				file = photoVideoUtil.setUpPhotoFile();
				Bitmap bitmap = photoVideoUtil.getBitmapFromURL(imageUrl);
				photoVideoUtil.saveImageToSD(bitmap, file, 100);
				result = true;
			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean resutl) {
			// Runs on the UI thread after doInBackground; on false no chooser is shown and nothing
			// is reported.
			if (resutl) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/*");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
				sendIntent.putExtra(Intent.EXTRA_TITLE, text);
				sendIntent.putExtra(Intent.EXTRA_TEXT, text);
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

				intent = Intent.createChooser(sendIntent, title);
				// Needed so the chooser can be started from the stored context even when that
				// context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

}
