/*
 * Toggles whether a view is clickable, pairing each change with an APEAnimationsUtil.alpha call:
 * dimming toward 0.25 on disable, and using 1 with zero time on enable.
 */
package com.cyrodor.view;

import android.view.View;

import com.cyrodor.animations.APEAnimationsUtil;

public class APEButtonUtil {
	private static final int ALPHA_ANIMATION_TIME = 100;

	public static void disableButton(View view) {
		view.setClickable(false);
		APEAnimationsUtil.alpha(view, 1f, 0.25f, 0.25f, ALPHA_ANIMATION_TIME, 0, false, -1);
	}

	public static void enableButton(View view) {
		view.setClickable(true);

		APEAnimationsUtil.alpha(view, 1f, 1f, 1f, 0, 0, false, -1);
	}
}
