/*
 * Base activity that subclasses extend to get shared view helpers. It registers itself as the
 * click listener for the views it is given, applies typefaces, toggles visibility and replaces
 * itself with another activity. Its onClick does nothing, so a subclass must override it to react
 * to clicks from views passed to setListener.
 */
package com.cyrodor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyrodor.animations.APETransitionUtil;

public class APEBaseFragmentActivity  extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void initLayout(int layout){
		setContentView(layout);
	}

	protected void initData() {
		
	}
			
	protected void setTypeface(TextView text, Typeface face) {
		text.setTypeface(face);
	}
	
	/**
	 * A null array is skipped, but its elements are not checked.
	 */
	protected void setTypeface(TextView[] textArray, Typeface face) {
		if (textArray != null)
			for (int i = 0; i < textArray.length; i++) {
				setTypeface(textArray[i], face);
			}
	}
	
	protected void setListener(View listener) {		
		listener.setOnClickListener(this);
	}
	
	protected void setListener(View[] listenerArray) {
		setOnClickListener(listenerArray);
	}

	protected void setOnClickListener(View[] listenerArray) {
		if (listenerArray != null)
			for (int i = 0; i < listenerArray.length; i++) {
				listenerArray[i].setOnClickListener(this);
			}
	}

	/**
	 * The array must be non-null. GONE also gives up the view's layout space, unlike INVISIBLE.
	 */
	protected void hideViews(View[] views) {
		for(int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
	}
	
	protected void showViews(View[] views) {
		for(int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.VISIBLE);
		}
	}

	protected void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	protected void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Calling finish after starting the next activity removes this one from the back stack, so
	 * pressing back will not return to it.
	 */
	protected void openActivity(Context context, Class<?> nextActivity){
		startActivity(new Intent(context, nextActivity));
		finish();
	}
	
	/**
	 * This wraps overridePendingTransition, so call it right after openActivity or finish for the
	 * animation to apply to that switch.
	 */
	protected void overrideTransitionLeft(){
		APETransitionUtil.slidLeft(this);
	}
}
