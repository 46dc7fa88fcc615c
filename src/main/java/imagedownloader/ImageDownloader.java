package imagedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the main thread and shows it in an ImageView and, when the second view is
 * an ImageView too, in that one as well.
 */
public class ImageDownloader {
	private static final String TAG = "ImageDownloader";

	public enum Mode { CORRECT }

	private Mode mode = Mode.CORRECT;

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * A null or unreachable URL leaves both views as they are.
	 */
	public void download(String url, ImageView image, View fondo, Context ctx) {
		if (url == null) {
			Log.d(TAG, "sin url para " + image);
			return;
		}
		new DescargaImagen(image, fondo).execute(url);
	}

	private static class DescargaImagen extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imagen;
		private final View fondo;

		DescargaImagen(ImageView imagen, View fondo) {
			this.imagen = imagen;
			this.fondo = fondo;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream input = new URL(urls[0]).openStream();
				try {
					return BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			} catch (Exception e) {
				Log.d(TAG, "error descargando " + urls[0] + ": " + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null)
				return;
			imagen.setImageBitmap(bitmap);
			if (fondo instanceof ImageView)
				((ImageView) fondo).setImageBitmap(bitmap);
		}
	}
}
