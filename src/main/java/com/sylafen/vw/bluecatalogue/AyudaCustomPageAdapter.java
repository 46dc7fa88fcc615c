/*
 * Turns each drawable id in paginas into its own ImageView, in array order, and passes that list
 * to CustomPageAdapter, so the tutorial has one page per entry of paginas.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the first-run tutorial, one help image per page dot.
 */
public class AyudaCustomPageAdapter extends CustomPageAdapter {
	private static final int[] paginas = { R.drawable.ayuda_inicial_1, R.drawable.ayuda_inicial_2 };

	public AyudaCustomPageAdapter(Context context) {
		super(context, crearPaginas(context));
	}

	/**
	 * Static because it runs inside the super call, before the instance exists; the list is
	 * presized to the number of drawables.
	 */
	private static List<ImageView> crearPaginas(Context context) {
		List<ImageView> imagenes = new ArrayList<ImageView>(paginas.length);
		for (int pagina : paginas) {
			ImageView imagen = new ImageView(context);
			imagen.setImageResource(pagina);
			imagenes.add(imagen);
		}
		return imagenes;
	}
}
