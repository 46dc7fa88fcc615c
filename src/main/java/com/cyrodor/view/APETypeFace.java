/*
 * Loads a typeface from the app's assets by path and applies one typeface to a single text view or
 * to an array of them.
 */
package com.cyrodor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyrodor.util.APELog;

/**
 * Helpers to load a typeface from the assets and apply it to text views.
 */
public class APETypeFace {

    private static final String TAG = APETypeFace.class.getSimpleName();

    public static Typeface initializeAppTypeface(Context context, String appFont) {
        APELog.Log(TAG, "Initialized " + appFont);
        return Typeface.createFromAsset(context.getAssets(), appFont);
    }

    public static void setTypeface(TextView textView, Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public static void setTypeface(TextView[] textViews, Typeface typeface) {
        // A null array is skipped, but a null element still reaches textView.setTypeface and
        // throws.
        if(textViews != null) {
            for (int i = 0; i < textViews.length; i++)
                setTypeface(textViews[i], typeface);
        }
    }

}
