/*
 * Launches the full-screen gallery in landscape with a JSON array of three image URLs and
 * recreates it. It then checks the pager, the four page-indicator bullets, the arrows and a loaded
 * photo. Finally a portrait accelerometer sample has to finish the activity. The image loader
 * singleton is initialised only when it is not already initialised.
 */
package com.cyrodor.imagegallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cyrodor.R;
import com.cyrodor.image.APEUniversalImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Job 18: the full-screen gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class APEFullScreenGalleryActivityTest {

	@Test
	public void pagesBulletsArrowsPhotosAndPortraitCloses() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(APEUniversalImageLoaderUtil.getDefaultConfiguration(c));
		ShadowSensorManager sm = shadowOf((SensorManager) c.getSystemService(Context.SENSOR_SERVICE));
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sm.addSensor(acc);
		String u = "http://www.appdata.example/fotos/uno_";
		Intent in = new Intent(c, APEFullScreenGalleryActivity.class).putExtra(APEFullScreenGalleryActivity.IMAGES_URL,
				"[\"" + u + "1.png\",\"" + u + "2.png\",\"" + u + "3.png\"]");
		ActivityController<APEFullScreenGalleryActivity> ctl = Robolectric.buildActivity(APEFullScreenGalleryActivity.class, in).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// A gallery that the system recreates shows its photos again.
		APEFullScreenGalleryActivity a = ctl.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = a.findViewById(R.id.imgGalleryViewPager);
		assertEquals(3, pager.getAdapter().getCount());
		int[] ids = {R.id.pageIndicator1, R.id.pageIndicator2, R.id.pageIndicator3, R.id.pageIndicator4};
		// With three images and four indicator slots the visibilities read 0, 0, 0 and 8: three
		// bullets are shown and the fourth is GONE.
		assertEquals("0008", bullets(a, ids, false));
		// On page 0 only the first bullet uses bullet_on; after moving to page 2 only the third
		// one does.
		assertEquals("1000", bullets(a, ids, true));
		pager.setCurrentItem(2);
		assertEquals("0010", bullets(a, ids, true));
		// On the last page the left arrow is VISIBLE (0) and the right arrow is GONE (8).
		assertEquals(0, a.findViewById(R.id.leftArrow).getVisibility());
		assertEquals(8, a.findViewById(R.id.rightArrow).getVisibility());
		ImageView photo = pager.getChildAt(0).findViewById(R.id.imageFragment);
		// Polls at most 200 times with 50 ms sleeps, about 10 s, draining the looper each time
		// until the view holds a bitmap; if none arrives, the cast below fails.
		for (int i = 0; i < 200 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// Compares only the pixel count, 64*40 = 2560, so the check does not depend on which side
		// is the width.
		assertEquals(64 * 40, b.getWidth() * b.getHeight());
		assertEquals(0xffc0392b, b.getPixel(1, 1));
		// A sample with y near 9.8 reads as portrait, and the gallery must answer it by finishing.
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {0.5f, 9.8f, 1}).build());
		assertTrue(a.isFinishing());
	}

	static String bullets(APEFullScreenGalleryActivity a, int[] ids, boolean on) {
		String s = "";
		for (int id : ids) {
			ImageView v = a.findViewById(id);
			// Builds one digit per slot: the visibility code when on is false; otherwise 1 if the
			// drawable was created from bullet_on and 0 if not.
			s += on ? (shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.bullet_on ? 1 : 0) : v.getVisibility();
		}
		return s;
	}
}
