/*
 * Returns a view's drawing-cache bitmap, enabling the cache first.
 */
package com.cyrodor.util;

import android.graphics.Bitmap;
import android.view.View;

public class APECaptureUtil {
	public static Bitmap captureView(final View view){
	    view.setDrawingCacheEnabled(true);
	    return view.getDrawingCache();
	}
}
