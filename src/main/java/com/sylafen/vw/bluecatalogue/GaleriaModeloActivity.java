/*
 * Shows a car's photo gallery: five thumbnails from the layout plus a swipeable pager of five
 * full-size images, with a marker image under each thumbnail showing which photo is current.
 * onCreate reads the model number and the serialized Coche from the intent extras and stores its
 * comercial flag in shared preferences. It then creates the five large ImageViews and hands each
 * thumbnail, with its large view, to ImageDownloader using the URL from getImageURL. Swiping the
 * pager and tapping a thumbnail go through the same steps: clear the marker at fotoActual, store
 * the new index, highlight the new thumbnail and set its marker. Index i in fotosIds, fondosIds
 * and listaImagenes always refers to the same photo.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyrodor.stats.APEAnalytics;

import imagedownloader.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class GaleriaModeloActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "GaleriaModelo";
	Context context;

	public static final String COCHE_PARAM = "coche";
	public static final String MODELO_PARAM = "modelo";
	public static final String COMERCIAL = "comercial";

	int modelo;
	Coche coche;

	private ImageDownloader imageDownloader = new ImageDownloader();

	/**
	 * Parallel arrays: position i holds the thumbnail view id and the marker view id for photo i
	 * (0 to 4), and both selection handlers index them with fotoActual.
	 */
	public static final int[] fotosIds = { R.id.galeria_foto_1, R.id.galeria_foto_2, R.id.galeria_foto_3, R.id.galeria_foto_4, R.id.galeria_foto_5 };
	public static final int[] fondosIds = { R.id.galeria_fondo_foto_1, R.id.galeria_fondo_foto_2, R.id.galeria_fondo_foto_3, R.id.galeria_fondo_foto_4, R.id.galeria_fondo_foto_5 };

	public ImageView[] thumbs = new ImageView[fotosIds.length];// 5 fotos. 0, 1, 2, 3, 4
	public ImageView[] fondos = new ImageView[fondosIds.length];// 5 fotos. 0, 1, 2, 3, 4

	/**
	 * Index of the current photo, 0 to 4. It is static, so its value is shared by every instance
	 * of this activity and can carry over when the screen is opened again.
	 */
	static int fotoActual = 0;

	ViewPager fotoCabecera;

	private PagerAdapter pageAdapter;
	private ViewPager pager;
	
	View.OnTouchListener gestureListener;

	List<ImageView> listaImagenes = new ArrayList<ImageView>(5);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.galeria);
		context = getApplicationContext();
		Bundle extras = getIntent().getExtras();
		// getExtras() must return a Bundle holding both MODELO_PARAM and COCHE_PARAM, because
		// coche is dereferenced right below.
		modelo = extras.getInt(MODELO_PARAM);

		coche = (Coche) extras.getSerializable(COCHE_PARAM);

		initBotonesConModelo(false, true, coche.getComercial());

		ImageButton galeria_button = ((ImageButton) findViewById(R.id.btn_galeria));
		galeria_button.setImageResource(R.drawable.sel_galeria_selected);

		setTitulo(coche.getNombre());

		APEAnalytics.trackFragment(this, "/Galeria_" + coche.getNombre(), R.xml.global_tracker);
		Log.d(TAG, "modelo en galería:" + modelo);
		Log.d(TAG, "Modelo comercial: " + coche.getComercial());

		// commit writes synchronously, so the flag is stored before this screen goes on.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(COMERCIAL, coche.getComercial());
		// Commit the edits!
		editor.commit();

	

		fotoCabecera = (ViewPager) findViewById(R.id.foto_cabecera);
		fotoCabecera.setPageMargin(10);
	
	

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);

		
		// The pager pages are built in code. The same order is used for listaImagenes, for the
		// prepareImageView indices and for the pager positions, so page i matches thumbnail i.
		ImageView foto_grande_1 = new ImageView(context);
		ImageView foto_grande_2 = new ImageView(context);
		ImageView foto_grande_3 = new ImageView(context);
		ImageView foto_grande_4 = new ImageView(context);
		ImageView foto_grande_5 = new ImageView(context);
		
		
		foto_grande_1.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		foto_grande_2.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		foto_grande_3.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		foto_grande_4.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		foto_grande_5.setScaleType(ImageView.ScaleType.CENTER_CROP); 
	

	


	listaImagenes.add(foto_grande_1);
	listaImagenes.add(foto_grande_2);
	listaImagenes.add(foto_grande_3);
	listaImagenes.add(foto_grande_4);
	listaImagenes.add(foto_grande_5);
	
		// Each call registers the click listener, resets the border and starts the download for
		// photo pos into both the thumbnail and its large page. The pager adapter is set only
		// after these calls.
		prepareImageView(R.id.galeria_foto_1, 0, foto_grande_1);
		prepareImageView(R.id.galeria_foto_2, 1, foto_grande_2);
		prepareImageView(R.id.galeria_foto_3, 2, foto_grande_3);
		prepareImageView(R.id.galeria_foto_4, 3, foto_grande_4);
		prepareImageView(R.id.galeria_foto_5, 4, foto_grande_5);

		

		ViewPager.SimpleOnPageChangeListener fotoCabeceraListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				Log.d(TAG, "position onPageScrolled: " + position);

				((ImageView) findViewById(fondosIds[fotoActual])).setImageResource(R.drawable.thumb_desleccionado);
				// The old marker is cleared through fotoActual before it is overwritten; swapping
				// these two steps would clear the new marker instead.
				fotoActual = position;

				((ImageView) findViewById(fotosIds[position])).setBackgroundResource(R.drawable.border_activado);
				((ImageView) findViewById(fondosIds[fotoActual])).setImageResource(R.drawable.thumb_seleccionado);

			}
		};

		fotoCabecera.setOnPageChangeListener(fotoCabeceraListener);

		// Any failure while building or attaching the adapter is only printed, so the screen still
		// opens with a pager that has no adapter.
		try {
			pageAdapter = new CustomPageAdapter(context, listaImagenes);

			pager = (ViewPager) findViewById(R.id.foto_cabecera);
			pager.setAdapter(pageAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void prepareImageView(int imagenId, int pos, View fondoImagen) {
		ImageView imagen = (ImageView) findViewById(imagenId);
		imagen.setOnClickListener(this);

		desactivarBorde(imagenId);

		imageDownloader.download(getImageURL(this.coche, pos), imagen, fondoImagen, getApplicationContext());
	}

	
	private void desactivarBorde(int imagenId) {
		((ImageView) findViewById(imagenId)).setBackgroundResource(R.drawable.border_desactivado);
	}

	@Override
	public void onClick(View v) {
		ImageView imagen = null;
		int pos = 0;
		// The shared toolbar buttons are handled first on every click. The switch only reacts to
		// the five thumbnail ids; any other view leaves imagen null and skips the selection
		// update.
		controlBotonesConModelo(v, this.modelo, coche);

		switch (v.getId()) {
		case R.id.galeria_foto_1:
			imagen = (ImageView) findViewById(R.id.galeria_foto_1);
			pos = 0;
			break;
		case R.id.galeria_foto_2:
			imagen = (ImageView) findViewById(R.id.galeria_foto_2);
			pos = 1;
			break;
		case R.id.galeria_foto_3:
			imagen = (ImageView) findViewById(R.id.galeria_foto_3);
			pos = 2;
			break;
		case R.id.galeria_foto_4:
			imagen = (ImageView) findViewById(R.id.galeria_foto_4);
			pos = 3;
			break;
		case R.id.galeria_foto_5:
			imagen = (ImageView) findViewById(R.id.galeria_foto_5);
			pos = 4;
			break;
		}
		if (imagen != null) {
			((ImageView) findViewById(fondosIds[fotoActual])).setImageResource(R.drawable.thumb_desleccionado);

			fotoActual = pos;
			imagen.setBackgroundResource(R.drawable.border_activado);

			Log.d(TAG, "cambio a pos (pager):" + pos);
			pager.setCurrentItem(pos);
			((ImageView) findViewById(fondosIds[fotoActual])).setImageResource(R.drawable.thumb_seleccionado);

		}
	}

	
	/*
	 * Obtiene la URL de la foto que se corresponde a una posicion
	 */
	private String getImageURL(Coche coche, int pos) {
		// Positions are 0-based but the photo keys start at 1: pos 0 asks for "photo1" and pos 4
		// asks for "photo5".
		pos = pos + 1;
		Log.d(TAG, "photo" + pos);
		return coche.getFoto("photo" + pos);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// prepareImageView, the only user of the downloader, runs only from onCreate. A new
		// instance gets a fresh downloader from the field initializer.
		this.imageDownloader = null;
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
