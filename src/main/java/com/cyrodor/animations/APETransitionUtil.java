package com.cyrodor.animations;

import android.app.Activity;

import com.cyrodor.R;

/**
 * Each call takes effect only right after startActivity or finish, for the transition they start.
 */
public class APETransitionUtil {
	
	/* Slide from the Top of the screen - Previous Activity Slide Out to bottom */
	public static void slidDown(Activity activity){
		activity.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	}
	
	/* Slide from the Bottom of the screen - Previous Activity Slide Out to top */
	public static void slidUp(Activity activity){
		activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	}
	
	/* Slide from the Left Side of the screen - Previous Activity Slide Out to Right Side */
	public static void slidRight(Activity activity){
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}	
	
	/**
	 * Pairs slide_in_left with slide_out_left. APEBaseFragmentActivity.overrideTransitionLeft uses
	 * it.
	 */
	public static void slidLeft(Activity activity){
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
	
	/* Flip the Activity horizontally - Previous Activity Flip on other direction */
	public static void flipHorizontal(Activity activity){
		activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
	}
	
	/* No Transition Effect */
	public static void noTransition(Activity activity){
		// A resource id of 0 for both means no enter or exit animation.
		activity.overridePendingTransition(0, 0);
	}
}
