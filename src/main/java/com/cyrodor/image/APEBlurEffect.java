package com.cyrodor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.ImageView;

public class APEBlurEffect {

	/** The blur radius. */
	private static final float BLUR_RADIUS = 8f;

	/** Scale factor applied to the bitmap before blurring. */
	private static final float BITMAP_SCALE = 0.25f;

	/**
	 * Blur View and return Bitmap
	 * 
	 * @param view
	 *            view to blur
	 * @return blurred bitmap, or null if the view is null or has no size
	 */
	public static Bitmap blur(View view) {
		// A zero width or height would make Bitmap.createBitmap throw, so such views return null
		// instead.
		if (view != null && view.getHeight() > 0 && view.getWidth() > 0) {
			Context context = view.getContext();
			Bitmap bitmapScreenshot = getScreenshot(view);
			return blur(context, bitmapScreenshot);
		} else
			return null;
	}

	/**
	 * Blur View and set result in Image
	 * 
	 * @param view
	 *            view to blur
	 * @param imageViewBlur
	 *            image view that receives the blurred bitmap
	 */
	public void blurAsync(View view, ImageView imageViewBlur) {
		if (imageViewBlur != null && view != null && view.getHeight() > 0
				&& view.getWidth() > 0) {
			BlurAsyncTask asyncBlur = new BlurAsyncTask(view, imageViewBlur);
			asyncBlur.execute();
		}
	}

	/**
	 * Prepare a screenshot to be blurred and displayed.
	 */
	private static Bitmap getScreenshot(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	/**
	 * Blur Bitmap with RenderScript
	 * 
	 * @param ctx
	 *            context used to create the RenderScript
	 * @param image
	 *            bitmap to blur
	 * @return scaled down, blurred bitmap
	 */
	public static Bitmap blur(Context ctx, Bitmap image) {
		// The blur works on a quarter-size copy: a 1080x1920 view becomes 270x480, and the
		// returned bitmap keeps this reduced size.
		int width = Math.round(image.getWidth() * BITMAP_SCALE);
		int height = Math.round(image.getHeight() * BITMAP_SCALE);

		Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height,
				false);
		// Output gets the same size as the input, because forEach needs input and output
		// allocations of matching size.
		Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

		RenderScript rs = RenderScript.create(ctx);
		// U8_4 is four 8-bit channels per pixel, the layout of the ARGB_8888 screenshot.
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
		// The intrinsic accepts a radius up to 25. It applies to the downscaled bitmap, so 8 px
		// here spreads over about 32 px of the original view.
		theIntrinsic.setRadius(BLUR_RADIUS);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		// forEach writes only into the allocation; copyTo moves the pixels back into the bitmap.
		tmpOut.copyTo(outputBitmap);
		// Frees the native memory and threads of this call.
		tmpIn.destroy();
		tmpOut.destroy();
		theIntrinsic.destroy();
		rs.destroy();

		return outputBitmap;
	}

	private class BlurAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private View view;
		private ImageView imageViewBlur;
		private Bitmap bitmapScreenshot;

		public BlurAsyncTask(View view, ImageView imageViewBlur) {
			this.view = view;
			this.imageViewBlur = imageViewBlur;
		}

		protected Bitmap doInBackground(String... params) {

			Context context = view.getContext();
			return APEBlurEffect.blur(context, bitmapScreenshot);
		}

		protected void onPostExecute(Bitmap resutl) {

			if (imageViewBlur != null) {
				imageViewBlur.setImageBitmap(resutl);
				imageViewBlur.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * View.draw must run on the UI thread, so the screenshot is taken here and doInBackground
		 * only blurs it.
		 */
		protected void onPreExecute() {
			if (view != null)
				bitmapScreenshot = APEBlurEffect.getScreenshot(view);
			else
				cancel(true);
		}

		protected void onProgressUpdate(Void... values) {

		}
	}
}
