/*
 * Shows a full-screen image gallery in landscape, built from a JSON array string of image URLs
 * passed in the intent extras. onCreate locks the orientation, then hands the layout views and the
 * parsed array to APEImageGalleryUtil, which builds the pager. The rotation sensor from the base
 * class runs between onResume and onStop, and its portrait callback closes the screen. The back
 * key is ignored, so rotating to portrait is the way out this class provides.
 */
package com.cyrodor.imagegallery;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.cyrodor.R;
import com.cyrodor.activity.APERotationFragmentActivity;
import com.cyrodor.util.APELog;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("deprecation")
public class APEFullScreenGalleryActivity extends APERotationFragmentActivity {

	private static final String TAG = APEFullScreenGalleryActivity.class
			.getSimpleName();

	/**
	 * Extra key for a JSON array string of image URLs; onCreate parses it with new JSONArray.
	 */
	public static final String IMAGES_URL = "IMAGES_URL";
	/**
	 * Extra key for a boolean; when it is absent, Bundle.getBoolean returns false and plain
	 * landscape is used.
	 */
	public static final String REVERSE_LANDSCAPE = "REVERSE_LANDSCAPE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ape_activity_image_gallery);

		APELog.Log(TAG, "onCreate");

		// The gallery is shown only in landscape; rotating back to portrait
		// closes it.
		try {

			// The intent must carry extras; only JSONException is caught below.
			boolean reverseLandScape = getIntent().getExtras().getBoolean(
					REVERSE_LANDSCAPE);
			if (reverseLandScape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}

			APEImageGalleryUtil apeImageGalleryUtil = new APEImageGalleryUtil();
			apeImageGalleryUtil.initGallery(getSupportFragmentManager(),
					findViewById(R.id.rootView),
					(LinearLayout) findViewById(R.id.imgGalleryContainer),
					new JSONArray(getIntent().getExtras().getString(IMAGES_URL)));

		} catch (JSONException e) {
			// On bad JSON the orientation is already set but no gallery is built.
			e.printStackTrace();
			APELog.Log(TAG, "Error creating Full screen gallery");
		}

	}

	@Override
	protected void portraitRotation() {
		finish();
	}

	/**
	 * Leaving out the super call keeps the back key from finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		// do not call super
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRotationSensor();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopRotationSensor();
	}
}
