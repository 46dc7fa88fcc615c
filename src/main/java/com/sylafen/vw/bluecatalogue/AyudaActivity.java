/*
 * Shows the help screen: one help image is decoded at a reduced sample size once its view has been
 * measured. The bottom buttons use either BaseActivity's plain navigation or its model-aware
 * navigation, depending on the AYUDA extra. When AYUDA is 1 the intent also carries "modelo" and a
 * serialized Coche. Both are kept in fields so onClick can pass them on to the next screen.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cyrodor.stats.APEAnalytics;

public class AyudaActivity extends BaseActivity   {
	protected static final String TAG = "AyudaActivity";
	private Bundle extras;
	/**
	 * Measured size of the help image view, filled in by the pre-draw listener and used as the
	 * requested decode size.
	 */
	int finalHeight, finalWidth;
	int modelo=0;
	Coche coche=null;
	int modo=0;
	
	


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.ayuda);
		APEAnalytics.trackFragment(this, "/Ayuda", R.xml.global_tracker);

		extras = getIntent().getExtras();


		final ImageButton btnAyuda = (ImageButton) findViewById(R.id.btn_ayuda);
		btnAyuda.setImageResource(R.drawable.sel_ayuda_selected);
		final ImageButton btnCaptura = (ImageButton) findViewById(R.id.btn_home);
		btnCaptura.setImageResource(R.drawable.sel_captura);
		final ImageButton btnPosventa = (ImageButton) findViewById(R.id.btn_posventa);
		btnPosventa.setImageResource(R.drawable.sel_servicios);

		final ImageView ayuda_img=(ImageView)findViewById(R.id.ayuda_img);
		ViewTreeObserver vto = ayuda_img.getViewTreeObserver();
		// The view has no size yet during onCreate, so decoding waits for the first pre-draw pass.
		// The listener stays registered and runs before every frame, but the null-drawable check
		// means the bitmap is decoded and set only once.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {

				finalHeight = ayuda_img.getMeasuredHeight();
				finalWidth = ayuda_img.getMeasuredWidth();
				Log.d(TAG, "Height:  "+finalHeight+" Width: "+finalWidth);
				if(ayuda_img.getDrawable()==null){
					Log.d(TAG, "Asigno imagen");
					ayuda_img.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.drawable.ayuda,finalWidth,finalHeight));

				}
				// Returning true lets the pending frame draw.
				return true;
			}
		});



		if (extras!=null){
			modelo=extras.getInt("modelo");
			coche=(Coche)extras.getSerializable("coche");


			ImageView btn_volver=(ImageView)findViewById(R.id.btn_volver);
			// Back leads to the car's gallery, so it shows only with AYUDA 1.
			btn_volver.setVisibility(extras.getInt(BaseActivity.AYUDA) == 1 ? View.VISIBLE : View.GONE);
			btn_volver.setOnClickListener(this);
			// This overwrites the button images set above: home gets sel_masinfo or sel_conducelo
			// according to the car's comercial flag.
			if (extras.getInt(BaseActivity.AYUDA) == 1)
				initBotonesConModelo(false, true, coche.getComercial());
		}


		setTitulo(R.string.titulo_ayuda);


	}	



	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}




	@Override
	public void onClick(final View v) {
				
		// Bundle.getInt returns 0 for a missing key, so a bundle without AYUDA, or with AYUDA 0,
		// falls back to the base navigation.
		if (extras!=null){
			if (extras.getInt(BaseActivity.AYUDA) == 1)
				controlBotonesConModelo(v, modelo, coche);
			else
				super.onClick(v);
		}
		else
			super.onClick(v);

	}
	 /**
	  * Always measures R.drawable.ayuda, whatever resource the caller decodes, and derives the
	  * factor from width alone; reqHeight is not read. Example: a 1200-pixel-wide image and a
	  * 480-pixel view give 2.5, which Math.round turns into 3.
	  */
	 public int calculateInSampleSize(
	            int reqWidth, int reqHeight) {


	        // Raw height and width of image
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // First decode with inJustDecodeBounds=true to check dimensions
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeResource(getResources(), R.drawable.ayuda,options);

	        final int imageWidth  = options.outWidth;
			Log.d(TAG, "imageWidth:"+imageWidth );
	        Log.d(TAG, "reqWidth:"+reqWidth);
	        int inSampleSize=1;

	        inSampleSize=Math.round((float)imageWidth/(float)reqWidth);
			Log.d(TAG, "inSampleSize:"+inSampleSize);



	        return inSampleSize;
	    }
	   public Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
		        int reqWidth, int reqHeight) {

		    // First decode with inJustDecodeBounds=true to check dimensions
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeResource(res, resId, options);

		    // Calculate inSampleSize
		    options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight);

		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;
		    // This second pass decodes pixels, subsampled by the factor computed above.
		    return BitmapFactory.decodeResource(res, resId, options);
		}  
}
