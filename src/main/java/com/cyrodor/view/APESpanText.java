/*
 * Colours part of a string with a foreground colour span and sets the result as the TextView's
 * text.
 */
package com.cyrodor.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class APESpanText {
	public static void spanTextViewFragment(TextView texView, String fullText, String spanText, int color) {
		Spannable WordtoSpan = new SpannableString(fullText);        
		// spanText must occur in fullText, and only its first occurrence is coloured, since
		// indexOf returns the earliest match.
		WordtoSpan.setSpan(new ForegroundColorSpan(color), fullText.indexOf(spanText), fullText.indexOf(spanText) + spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

		texView.setText(WordtoSpan);
	}
}
