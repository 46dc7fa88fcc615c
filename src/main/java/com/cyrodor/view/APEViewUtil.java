/*
 * Static helpers that inflate a layout resource into a parent view group at a chosen child index,
 * and remove a view from the group that holds it.
 */
package com.cyrodor.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class APEViewUtil {

  public static void addView(Activity activity, ViewGroup parentView, int resourceView, boolean attachToRoot, int indexView) {
    LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    parentView.addView(layoutInflater.inflate(resourceView, parentView, attachToRoot), indexView);
  }
  
  public static void removeView(View view) {
    // The view must already have a ViewGroup parent, since the cast and the removal both depend on
    // it.
    ViewGroup viewGroup = (ViewGroup) view.getParent();
    viewGroup.removeView(view);
  }

}
