package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages of the first-run tutorial, one help image per page dot.
 */
public class AyudaCustomPageAdapter extends PagerAdapter {
	private static final int[] paginas = { R.drawable.ayuda_inicial_1, R.drawable.ayuda_inicial_2 };
	private final Context context;

	public AyudaCustomPageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return paginas.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView pagina = new ImageView(context);
		pagina.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pagina.setImageResource(paginas[position]);
		container.addView(pagina);
		return pagina;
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
