/*
 * Runs the first-launch tutorial: a ViewPager filled by AyudaCustomPageAdapter shows the pages,
 * and a page-change listener swaps the page-indicator image to match the selected page. The skip
 * button opens the model list and closes the tutorial.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyrodor.stats.APEAnalytics;

public class AyudaInicialActivity extends BaseActivity implements View.OnClickListener {
     private static final String TAG="AyudaInicialActivity";
	/**
	 * Indicator images indexed by page position; only positions 0 and 1 have one.
	 */
	private static int puntos_paginas[]={R.drawable.pag1_tutorial, R.drawable.pag2_tutorial};
	Context ctx;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// This is Activity's one-argument onCreate, so BaseActivity's button wiring and database
		// creation do not run. The layout is set and the database opened explicitly next.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.horizontal);
		super.iniciarDB();
		ctx = getApplicationContext();

		APEAnalytics.trackFragment(this, "/AyudaInicial", R.xml.global_tracker);
		
		View btn_saltar= findViewById(R.id.btn_saltar);
		btn_saltar.setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.ayuda_cabecera);
		// If the adapter constructor throws, the error is only printed and the pager is left
		// without an adapter.
		try{
			AyudaCustomPageAdapter pageAdapter = new AyudaCustomPageAdapter(getApplicationContext());

			pager.setAdapter(pageAdapter);
		}catch (Exception e){
			e.printStackTrace();
		}
		final ImageView puntos_paginas_ayuda=(ImageView)findViewById(R.id.puntos_paginas_ayuda);


        ViewPager.SimpleOnPageChangeListener fotoCabeceraListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	super.onPageSelected (position);
                Log.d(TAG,"position onPageScrolled: " + position);
            	// Positions outside the array leave the indicator unchanged.
            	if (position>=0 && position<puntos_paginas.length){
            		puntos_paginas_ayuda.setImageResource(puntos_paginas[position]);

            		}
                }

        };
        pager.setOnPageChangeListener(fotoCabeceraListener);
        




	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				case R.id.btn_saltar:
					Intent i = new Intent(ctx, ListaModelosActivity.class);
					// Finishing right after starting keeps the tutorial off the back stack.
					this.startActivityForResult(i, TRACKER_ID);
					finish();
					
				break;
			

			
			default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy (){
		super.onDestroy();
	}





}
