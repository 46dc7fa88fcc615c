package com.cyrodor.image;

import android.content.Context;
import android.graphics.Bitmap.Config;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class APEUniversalImageLoaderUtil {

	private static final String TAG = APEUniversalImageLoaderUtil.class
			.getSimpleName();

	/**
	 * Pixel bounds that getDefaultConfiguration uses for both the memory and the disk cache.
	 */
	public static final int MAX_IMAGE_WIDTH_CACHE_DEFAULT_480 = 480;
	public static final int MAX_IMAGE_HEIGHT_CACHE_DEFAULT_800 = 800;

	public static final int JPEG_COMPRESSION_DEFAULT_75 = 75;

	/**
	 * Fade-in duration in milliseconds, used by getDefaultOptions.
	 */
	public static final int FADE_IN_TIME_DEFAULT_350 = 350;

	/** ARGB_8888: 32 bits per pixel **/
	public static final Config CONFIG_A8888 = Config.ARGB_8888;
	/**
	 * ARGB_4444 is deprecated, but uses half the memory of ARGB_8888. 16 bits
	 * per pixel
	 **/
	public static final Config CONFIG_A4444 = Config.ARGB_4444;
	/**
	 * RGB_565 is half of the a8888. 16 bits per pixel
	 **/
	public static final Config CONFIG_RGB_565 = Config.RGB_565;
	/**
	 * ALPHA_8 Holds one quarter as much data as ARGB_8888. 8 bits per pixel
	 **/
	public static final Config CONFIG_BLACK_AND_WHITE = Config.ALPHA_8;

	/**
	 * Every configuration here points its disk cache at this same subdirectory of the app's cache,
	 * so they share cached files.
	 */
	private static File getCacheDirectoryFile(Context context) {
		return StorageUtils.getOwnCacheDirectory(context,
				"UniversalImageLoader/Cache");
	}

	/**
	 * @param context
	 *            context used to build the configuration
	 * @return ImageLoaderConfiguration Optimized
	 */
	public static ImageLoaderConfiguration getDefaultConfiguration(
			Context context) {

		Log.d(TAG, "ImageLoader.getInstance().init(configDefault)");
		// The 2 MB memory cache is counted in bytes, 2,097,152. One 480x800 ARGB_8888 bitmap takes
		// 480 * 800 * 4 = 1,536,000 bytes, so only one image of the maximum size fits at a time.
		// Loader threads run at Thread.MAX_PRIORITY, the highest Java priority.
		return new ImageLoaderConfiguration.Builder(context)

		// Priority of the loading threads
		.threadPriority(Thread.MAX_PRIORITY)

				// Maximum width and height of images kept in the memory cache
				.memoryCacheExtraOptions(MAX_IMAGE_WIDTH_CACHE_DEFAULT_480,
						MAX_IMAGE_HEIGHT_CACHE_DEFAULT_800)

				// Maximum width and height of images saved to the disk cache,
				// without a processor
				.diskCacheExtraOptions(MAX_IMAGE_WIDTH_CACHE_DEFAULT_480,
						MAX_IMAGE_HEIGHT_CACHE_DEFAULT_800, null)

				// Unlimited disk cache in the own cache directory
				.diskCache(
						new UnlimitedDiscCache(getCacheDirectoryFile(context)))

				// Simply Removes the Last Recently Used item when its size
				// exceeds the defined limit. 2 MB memory Cache
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))

				// 50 MB disk cache
				.diskCacheSize(50 * 1024 * 1024)

				.defaultDisplayImageOptions(
						APEUniversalImageLoaderUtil.getDefaultOptions())

				.build();
	}

	/**
	 * @param context
	 *            context used to build the configuration
	 * @return ImageLoaderConfiguration Optimized
	 * 
	 *         Enumerate all the custom configurations for ImageLoaderConfiguration
	 */
	public static ImageLoaderConfiguration getCustomConfiguration(
			Context context, int threadPriority, int imageMemoryWithCache,
			int imageMemoryHeigthCache, int imageDiscWithCache,
			int imageDiscHeigthCache, int jpegCompression) {

		Log.d(TAG, "ImageLoader.getInstance().init(configCustom)");
		// threadPriority is a Java thread priority from 1 to 10. Compared with
		// getDefaultConfiguration, only the thread priority and the image bounds differ. The disk
		// directory, the 2 MB memory cache and the default display options are the same.
		return new ImageLoaderConfiguration.Builder(context)

		// Priority of the loading threads
		.threadPriority(threadPriority)

		// Maximum width and height of images kept in the memory cache
		.memoryCacheExtraOptions(imageMemoryWithCache, imageMemoryHeigthCache)

				// Maximum width and height of images saved to the disk cache,
				// without a processor
				.diskCacheExtraOptions(imageDiscWithCache, imageDiscHeigthCache,
						null)

				// Unlimited disk cache in the own cache directory
				.diskCache(
						new UnlimitedDiscCache(getCacheDirectoryFile(context)))

				// Simply Removes the Last Recently Used item when its size
				// exceeds the defined limit. 2 MB memory Cache
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))

				// 50 MB disk cache
				.diskCacheSize(50 * 1024 * 1024)

				.defaultDisplayImageOptions(
						APEUniversalImageLoaderUtil.getDefaultOptions())

				.build();
	}

	/** Initialize the Options to Cache URL Images in Memory and in Disc **/
	public static DisplayImageOptions getDefaultOptions() {
		// Images are cached both in memory and on disk and decoded at 4 bytes per pixel. They fade
		// in over FADE_IN_TIME_DEFAULT_350 milliseconds.
		return new DisplayImageOptions.Builder()

				.bitmapConfig(CONFIG_A8888)
				.cacheInMemory(true)
				.cacheOnDisk(true)

				.displayer(new FadeInBitmapDisplayer(FADE_IN_TIME_DEFAULT_350))

				.build();
	}

	/** Initialize the Options to Cache URL Images in Memory and in Disc **/
	public static DisplayImageOptions getOptionsCustomFadeIn(int fadeInTime) {
		return new DisplayImageOptions.Builder()

				.bitmapConfig(CONFIG_A8888).cacheInMemory(true)
				.cacheOnDisk(true)

				.displayer(new FadeInBitmapDisplayer(fadeInTime))

				.build();
	}

	/**
	 * Options that decode images as ALPHA_8 bitmaps
	 **/
	public static DisplayImageOptions getOptionsBlackWhite(int fadeInTime) {
		// ALPHA_8 keeps only an alpha channel at one byte per pixel, so the colour channels of the
		// decoded image are dropped.
		return new DisplayImageOptions.Builder()

				.bitmapConfig(CONFIG_BLACK_AND_WHITE).cacheInMemory(true)
				.cacheOnDisk(true)

				.displayer(new FadeInBitmapDisplayer(fadeInTime))

				.build();
	}

	/**
	 * half the memory capacity and increasing performance
	 **/
	public static DisplayImageOptions getOptimizedOptions(int fadeInTime) {
		// RGB_565 drops alpha and uses 2 bytes per pixel, so a 480x800 image takes 768,000 bytes
		// instead of 1,536,000. EXACTLY decodes the image down to the target view size.
		return new DisplayImageOptions.Builder()

				.bitmapConfig(CONFIG_RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)

				.displayer(new FadeInBitmapDisplayer(fadeInTime))

				.imageScaleType(ImageScaleType.EXACTLY)

				.build();
	}

	/**
	 * Customize the Options to Cache URL Images in Memory and in Disc by
	 * indicating the configurations that are needed
	 **/
	public static DisplayImageOptions getCustomOptions(Config bitmapConfig,
			boolean cacheInMemory, boolean cacheOnDisc, int fadeInTime,
			ImageScaleType imageScaleType) {
		return new DisplayImageOptions.Builder()

				.bitmapConfig(bitmapConfig).cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisc)

				.displayer(new FadeInBitmapDisplayer(fadeInTime))

				.imageScaleType(imageScaleType)

				.build();
	}
}
