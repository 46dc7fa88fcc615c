/*
 * Takes a photo from the camera or the gallery, shrinks it, rotates it by its EXIF orientation,
 * writes it as a JPEG into the app's album folder and shows it in an ImageView. For a camera shot,
 * setUpPhotoFile must run first so that mCurrentPhotoPath names the capture file.
 * handleCameraPhoto or handleGalleryPhoto then starts PhotoAsyncTask, which does the decoding and
 * file work off the UI thread and fills the view when done. Many steps read and reassign the
 * shared mCurrentPhotoPath, so it moves from the original file to later copies, ending at the
 * resized one. The processed bitmap is kept in finalBitmap for later turns by rotatePhoto, and
 * most failures are printed and swallowed.
 */
package com.cyrodor.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyrodor.R;
import com.cyrodor.data.APESharedPreferencesUtil;
import com.cyrodor.util.APELog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class APEPhotoUtil {
	/**
	 * Also serves as the shared-preferences key under which savePhotoPath stores the latest
	 * resized path.
	 */
	public static final String TAG = APEPhotoUtil.class.getSimpleName();
	// Chosen here too, so that a gallery photo picked without setUpPhotoFile still finds its album.
	private AlbumStorageDirFactory mAlbumStorageDirFactory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
			? new FroyoAlbumDirFactory() : new BaseAlbumDirFactory();
	private static final String JPEG_FILE_PREFIX = "IMG_";
	private static final String JPEG_RESIZED_FILE_PREFIX = "IMG_RESIZED_";
	private static final String JPEG_FILE_SUFFIX = ".jpg";
	/**
	 * Bound for the longer side in resizeImage; its integer division always lands below this
	 * value, not exactly on it.
	 */
	private static final int ROTATED_IMAGE_MAX_PX_SIZE = 1024;
	/**
	 * JPEG quality, on the 0 to 100 scale, for the resized file written by resizeImage.
	 */
	private static final int JPEG_COMPRESSION = 70;
	private ImageView mImageView;
	/**
	 * Path of the photo being worked on. setUpPhotoFile sets it, and it is then replaced by the
	 * gallery copy, the resized copy and rotated copies in turn.
	 */
	private String mCurrentPhotoPath;
	private Context context;
	/**
	 * Result of the last PhotoAsyncTask; rotatePhoto turns it and stores the new bitmap back here.
	 */
	private Bitmap finalBitmap;
	
	public APEPhotoUtil(Context context, ImageView imgView) {
		this.mImageView = imgView;
		this.context = context;
	}
	
	/**
	 * setUpPhotoFile must have run earlier, otherwise the path is null and only an error is
	 * logged. The task hides the progress bar when it ends.
	 */
	public void handleCameraPhoto(ProgressBar pBar, Button btnEnviar) {
		if (mCurrentPhotoPath != null) {
			new PhotoAsyncTask(pBar, false, null).execute();
		} else {
			APELog.Log(TAG, "Error with the photo");
		}
	}
	
	/**
	 * imgPath is the content Uri that the task reads through the ContentResolver.
	 */
	public void handleGalleryPhoto(Uri originalImg, Uri imgPath, ProgressBar pBar){
		try {
			new PhotoAsyncTask(pBar, true, imgPath).execute();
		} catch (Exception e) {
			e.printStackTrace();
			APELog.Log(TAG, "Error gallery photo, maybe too big photo");
		}
	}
	
	/**
	 * Call before launching the camera: it returns the empty file to capture into and records its
	 * path. Returns null if the file can't be made.
	 */
	public File setUpPhotoFile() {
		try {
			File f = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
			} else {
				mAlbumStorageDirFactory = new BaseAlbumDirFactory();
			}
			f = createImageFile(false);
			mCurrentPhotoPath = f.getAbsolutePath();
			APELog.Log(TAG, "Photo file path: " + mCurrentPhotoPath);
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Builds a prefix from IMG_ or IMG_RESIZED_ plus a timestamp to the second. createTempFile
	 * appends random characters, so two calls in the same second still get different files.
	 * Returns null on failure.
	 */
	@SuppressLint("SimpleDateFormat")
	private File createImageFile(boolean resizedImg) {
		try {
			// Crea el nombre para la imagen generica
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			String imageFileName = null;
			if (resizedImg) {
				imageFileName = JPEG_RESIZED_FILE_PREFIX + timeStamp + "_";
			} else {
				imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
			}

			// If getAlbumDir returns null, createTempFile falls back to the system's default
			// temporary directory.
			File albumF = getAlbumDir();
			File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX,
					albumF);
			
			return imageF;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Blocking network read, so it must not run on the UI thread. Returns null when the connection
	 * fails or the stream is not a decodable image.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap = null;
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url
	                .openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return myBitmap;
	}
		
	/**
	 * Writes on a new thread and returns at once, so the file may still be incomplete when the
	 * caller goes on. Write errors are only printed.
	 */
	public void saveImageToSD(final Bitmap bitMap, final File imageFile, final int bitmapCompression){
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						FileOutputStream fOut = new FileOutputStream(imageFile);
						bitMap.compress(Bitmap.CompressFormat.JPEG, bitmapCompression, fOut);
						fOut.flush();
						fOut.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call overwrites the previous value, since the key is always TAG.
	 */
	private void savePhotoPath(String photoPath) {
		APESharedPreferencesUtil.savePreference(context, TAG, photoPath);
	}
	
	/**
	 * The folder is named after the app_name string. mkdirs returns false both on failure and when
	 * the folder already exists, so exists() tells the two apart. Null means storage is not
	 * mounted or the folder couldn't be made.
	 */
	private File getAlbumDir() {
		File storageDir = null;

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			String app = context.getString(R.string.app_name);
			storageDir = mAlbumStorageDirFactory
					.getAlbumStorageDir(app);

			if (storageDir != null) {
				if (!storageDir.mkdirs()) {
					if (!storageDir.exists()) {
						APELog.Log(TAG, "failed to create directory");
						return null;
					}
				}
			} 

		} else {
			APELog.Log(TAG, "External storage is not mounted READ/WRITE.");
		}

		return storageDir;
	}
	
	/**
	 * Asks the media scanner to index whatever mCurrentPhotoPath names at call time; when called
	 * from PhotoAsyncTask that is normally the resized copy.
	 */
	public void galleryAddPic() {
	    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    File f = new File(mCurrentPhotoPath);
	    Uri contentUri = Uri.fromFile(f);
	    mediaScanIntent.setData(contentUri);
	    context.sendBroadcast(mediaScanIntent);
	}
	
	public String getCurrentPath(){
		return mCurrentPhotoPath;
	}
	
	/**
	 * Reads mCurrentPhotoPath twice: first only its bounds, then the pixels subsampled toward the
	 * view size, so a large photo is not fully decoded here.
	 */
	private void setImageViewPhoto(){
		try {
			// Get the dimensions of the View
			int targetW = mImageView.getWidth();
			int targetH = mImageView.getHeight();

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;

			// Determine how much to scale down the image
			int scaleFactor = 1;
			if (targetW > 0 && targetH > 0) {
				// Integer ratio of photo to view, using the smaller of the two. A 3264x2448 photo
				// in an 800x600 view gives min(4, 4) = 4. Before layout a size is 0, so the
				// factor stays 1.
				scaleFactor = Math.min(photoW / targetW, photoH / targetH);
			}

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath,
					bmOptions);
			mImageView.setImageBitmap(bitmap);
			mImageView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes from mCurrentPhotoPath if no bitmap was passed and reads the orientation from that
	 * same path. It then switches mCurrentPhotoPath to a new IMG_RESIZED_ file before scaling,
	 * rotating and writing into it. On a write error the unscaled input is returned while the path
	 * already names the new file.
	 */
	private Bitmap resizeImage(Bitmap imgBitmap){
		File newImgFile = null;
		if (imgBitmap == null)
			imgBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
		// Must run before the path is reassigned below, since the EXIF tags live in the source
		// file.
		int imgRotationMode = checkExifData(mCurrentPhotoPath);
		
		try {
			newImgFile = createImageFile(true);
			mCurrentPhotoPath = newImgFile.getAbsolutePath();
			savePhotoPath(mCurrentPhotoPath);
			APELog.Log(TAG, "Resized photo path: " + mCurrentPhotoPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int newHeight, newWidth;
		int scaleFactor;

		int orignalHeight = imgBitmap.getHeight();
		int orignalWidth = imgBitmap.getWidth();

		// The longer side decides the factor. 3264x2448 gives 3264/1024 + 1 = 4, so 816x612; a
		// longer side of 1000 gives 1 and keeps the size. Both sides share the factor, which keeps
		// the aspect ratio.
		if (orignalHeight > orignalWidth) {
			scaleFactor = (orignalHeight / ROTATED_IMAGE_MAX_PX_SIZE) + 1;
		} else {
			scaleFactor = (orignalWidth / ROTATED_IMAGE_MAX_PX_SIZE) + 1;
		}

		if (scaleFactor < 0) {
			scaleFactor = 1;
		}
		
		newHeight = orignalHeight / scaleFactor;
		newWidth = orignalWidth / scaleFactor;
		
		APELog.Log(TAG, "Original photo size: (" + orignalHeight + "x" + orignalWidth + ")");
		APELog.Log(TAG, "Scale factor = " + scaleFactor);
		APELog.Log(TAG, "Reduced photo size: (" + newHeight + "x" + newWidth + ")");
		try {					
			Bitmap rotatedBitmap = rotateImage(
					imgRotationMode,
					Bitmap.createScaledBitmap(imgBitmap, newWidth, newHeight,
							false));
			
			// Guardo la foto rotada y resized en el SD		
			FileOutputStream fOut = new FileOutputStream(newImgFile);
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSION, fOut);
			fOut.flush();
		    fOut.close();
			
			APELog.Log(TAG, "Bitmap scaled and rotated succesfully");
			return rotatedBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			APELog.Log(TAG, "There is a problema to scale and rotate bitmap");
			return imgBitmap;
		}
	}
	
	/**
	 * Returns the raw EXIF orientation value. A missing tag leaves exifRotation null,
	 * Integer.valueOf then throws, and the outer catch returns 0, the same value as
	 * ORIENTATION_UNDEFINED.
	 */
	public int checkExifData(String photoFile){
		try {
			int rotation = 0;
			ExifInterface exif = null;
			String exifRotation = null;
			try {
				exif = new ExifInterface(photoFile);
				exifRotation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);							
				APELog.Log(TAG, "Bitmap rotation exif data: " + exifRotation);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			rotation = Integer.valueOf(exifRotation);
			
			return rotation;
		} catch (Exception e) {
			Log.e(TAG, "Exception");
			return 0;
		}
	}
	
	/**
	 * Maps an absent tag to an empty string so the log text below never shows null.
	 */
	private String getExifTag(ExifInterface exif, String tag) {
	    String attribute = exif.getAttribute(tag);

	    return (null != attribute ? attribute : "");
	}
	
	public void printExifData(String photopath){
		try {
			ExifInterface exif = new ExifInterface(photopath);
			
			String dateTimeTag = getExifTag(exif, ExifInterface.TAG_DATETIME);
			String flashTag = getExifTag(exif, ExifInterface.TAG_FLASH);
			String focalLenghtTag = getExifTag(exif, ExifInterface.TAG_FOCAL_LENGTH);
			String gpsdataStampTag = getExifTag(exif, ExifInterface.TAG_GPS_DATESTAMP);
			String gpsLatitudeTag = getExifTag(exif, ExifInterface.TAG_GPS_LATITUDE);
			String gpsLatitudeRefTag = getExifTag(exif, ExifInterface.TAG_GPS_LATITUDE_REF);
			String gpsLongitudeTag = getExifTag(exif, ExifInterface.TAG_GPS_LONGITUDE);
			String gpsLongitudeRefTag = getExifTag(exif, ExifInterface.TAG_GPS_LONGITUDE_REF);
			String gpsProcessingTag = getExifTag(exif, ExifInterface.TAG_GPS_PROCESSING_METHOD);
			String gpsTimeStampTag = getExifTag(exif, ExifInterface.TAG_GPS_TIMESTAMP);
			String imgLenghtTag = getExifTag(exif, ExifInterface.TAG_IMAGE_LENGTH);
			String imgWidthTag = getExifTag(exif, ExifInterface.TAG_IMAGE_WIDTH);
			String cameraMakerTag = getExifTag(exif, ExifInterface.TAG_MAKE);
			String cameraModelTag = getExifTag(exif, ExifInterface.TAG_MODEL);
			String cameraOrientationTag = getExifTag(exif, ExifInterface.TAG_ORIENTATION);
			String cameraWhiteBalanceTag = getExifTag(exif, ExifInterface.TAG_WHITE_BALANCE);
			
			APELog.Log(TAG, "EXIF PHOTO DATA" +
					"\nDateTime: " + dateTimeTag +
					"\nFlash: " + flashTag +
					"\nFocalLenght" + focalLenghtTag +
					"\nGPS DateStamp: " + gpsdataStampTag +
					"\nGPS Latitude: " + gpsLatitudeTag +
					"\nGPS Latitude ref: " + gpsLatitudeRefTag +
					"\nGPS Longitude: " + gpsLongitudeTag +
					"\nGPS Longitude ref: " + gpsLongitudeRefTag +
					"\nGPS Processing Method: " + gpsProcessingTag +
					"\nGPS Timestamp: " + gpsTimeStampTag +
					"\nImageLenght: " + imgLenghtTag +
					"\nImage Width: " + imgWidthTag +
					"\nCamera Make: " + cameraMakerTag +
					"\nCamera Model: " + cameraModelTag +
					"\nCamera Orientation: " + cameraOrientationTag +
					"\nWhite Balance: " + cameraWhiteBalanceTag +
					"\nEND EXIF DATA");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs finalBitmap from a finished PhotoAsyncTask; a null bitmap ends in the catch. The
	 * turned bitmap is shown right away. It is saved at quality 100 on a background thread to a
	 * new IMG_ file, which becomes the current path.
	 */
	public void rotatePhoto(boolean rightRot){
		try {
			Matrix mat = new Matrix();
			if (rightRot) {
				mat.setRotate(90.0F);
			} else {
				mat.setRotate(-90.0F);	
			}		
			finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0, finalBitmap.getWidth(), finalBitmap.getHeight(), mat, false);
			mImageView.setImageBitmap(finalBitmap);
			
			File newPhotoFile = createImageFile(false);
			saveImageToSD(finalBitmap, newPhotoFile, 100);		
			
			mCurrentPhotoPath = newPhotoFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Only the three pure rotation modes turn the image, and only when it is wider than tall. A
	 * portrait bitmap, or any flip, transpose or transverse mode, comes back unchanged.
	 */
	public Bitmap rotateImage(int rotationMode, Bitmap imgBitmap) {
		Bitmap newBitmap = null;
		switch (rotationMode) {
		case ExifInterface.ORIENTATION_UNDEFINED:
			APELog.Log(TAG, "Bitmap Orientation undefined");
			break;
		case ExifInterface.ORIENTATION_NORMAL:
			APELog.Log(TAG, "Bitmap Orientation normal");
			break;
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			APELog.Log(TAG, "Bitmap Orientation flip horizontal");
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			APELog.Log(TAG, "Bitmap Orientation rotate 180");
			if (imgBitmap.getWidth() > imgBitmap.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.setRotate(180F);				
				newBitmap = Bitmap.createBitmap(imgBitmap, 0, 0,
						imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, false);
				APELog.Log(TAG, "Bitmap resized and rotated size: " + newBitmap.getWidth()
						+ ", " + newBitmap.getHeight());
			}
			break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			APELog.Log(TAG, "Bitmap Orientation flip vertical");
			break;
		case ExifInterface.ORIENTATION_TRANSPOSE:
			APELog.Log(TAG, "Bitmap Orientation transpose");
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			APELog.Log(TAG, "Bitmap Orientation rotate 90");
			if (imgBitmap.getWidth() > imgBitmap.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.setRotate(90F);				
				newBitmap = Bitmap.createBitmap(imgBitmap, 0, 0,
						imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, false);
				APELog.Log(TAG, "Bitmap resized and rotated size: " + newBitmap.getWidth()
						+ ", " + newBitmap.getHeight());
			}
			break;
		case ExifInterface.ORIENTATION_TRANSVERSE:
			APELog.Log(TAG, "Bitmap Orientation transverse");
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			APELog.Log(TAG, "Bitmap Orientation rotate 270");
			if (imgBitmap.getWidth() > imgBitmap.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.setRotate(270F);				
				newBitmap = Bitmap.createBitmap(imgBitmap, 0, 0,
						imgBitmap.getWidth(), imgBitmap.getHeight(), matrix, false);
				APELog.Log(TAG, "Bitmap resized and rotated size: " + newBitmap.getWidth()
						+ ", " + newBitmap.getHeight());
			}
			break;
		default:
			break;
		}

		// newBitmap stays null when no rotation was done, so the input is passed through.
		if (newBitmap != null) {
			return newBitmap;
		} else {
			return imgBitmap;
		}
	}
	
	/**
	 * Processing runs in doInBackground on a worker thread, and onPostExecute then updates the
	 * views on the UI thread. The three fields choose between camera and gallery input.
	 */
	private class PhotoAsyncTask extends AsyncTask<String, Void, Boolean> {
		private ProgressBar progressBar;
		private boolean galleryPhoto;
		private Uri imageUri;

		public PhotoAsyncTask(ProgressBar pBar, boolean isGaleryPhoto, Uri imgUri) {
			this.progressBar = pBar;
			this.galleryPhoto = isGaleryPhoto;
			this.imageUri = imgUri;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Camera input: resizeImage decodes the capture file already named by
			// mCurrentPhotoPath.
			if (!galleryPhoto) {
				finalBitmap = resizeImage(null);
			} else {
				try {
					Bitmap galBitmap = MediaStore.Images.Media
							.getBitmap(context.getContentResolver(),
									imageUri);
					// The full gallery bitmap is copied at quality 90, and that copy becomes the
					// current path, so resizeImage reads its orientation from there. The copy is
					// written on its own thread, which is not awaited.
					File newPhotoFile = createImageFile(false);
					saveImageToSD(galBitmap, newPhotoFile, 90);
					mCurrentPhotoPath = newPhotoFile.getAbsolutePath();
					finalBitmap = resizeImage(galBitmap);
				} catch (Exception e) {
					// On a gallery failure finalBitmap keeps its old value, yet the scan and view
					// update below still run.
					e.printStackTrace();
				}
			}
			galleryAddPic();
			// Always true; onPostExecute does not read it.
			return true;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			
		}

		@Override
		protected void onPostExecute(Boolean resutl) {
			// Shows whichever file mCurrentPhotoPath names now, normally the resized JPEG that
			// resizeImage writes before returning.
			setImageViewPhoto();
			progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
