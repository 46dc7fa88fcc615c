/*
 * Backs a ViewPager with a fixed list of ImageViews. instantiateItem attaches the view for a
 * position and returns that same view as the page key, isViewFromObject matches views to keys by
 * identity, and destroyItem detaches the view again.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Header pager of the gallery: page i shows the i-th given ImageView.
 */
public class CustomPageAdapter extends PagerAdapter {
	private final List<ImageView> imagenes;

	public CustomPageAdapter(Context context, List<ImageView> imagenes) {
		this.imagenes = imagenes;
	}

	@Override
	public int getCount() {
		return imagenes.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView instance is handed out each time its page is created, so destroyItem
		// must have removed it from its parent before it can be added again.
		ImageView imagen = imagenes.get(position);
		container.addView(imagen);
		return imagen;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
