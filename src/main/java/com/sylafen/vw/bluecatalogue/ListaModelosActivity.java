/*
 * Shows the list of visible car models and opens the gallery for the one the user taps. onCreate
 * wires the bottom buttons, then loads the cars through JSONActivity in an AsyncTask. The rows are
 * bound in onPostExecute, which runs on the UI thread. Tapping a row passes its position and its
 * Coche to GaleriaModeloActivity and closes this screen.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cyrodor.stats.APEAnalytics;

public class ListaModelosActivity extends BaseActivity{

	protected static final String TAG = "ListaModelos";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.lista_modelos);
		APEAnalytics.trackFragment(ListaModelosActivity.this, "/ListaModelos", R.xml.global_tracker);
		setContentView(R.layout.lista_modelos);
		setTitulo(R.string.mis_modelos);
		
		ImageButton btn_ayuda = (ImageButton) findViewById(R.id.btn_ayuda);
		btn_ayuda.setOnClickListener(this);
		
		ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
		// Shows this screen's tab as the selected one.
		btn_home.setImageResource(R.drawable.sel_captura_selected);
		btn_home.setOnClickListener(this);
		
		ImageButton btn_posventa = (ImageButton) findViewById(R.id.btn_posventa);
		btn_posventa.setOnClickListener(this);
		
		final ListView list = (ListView) findViewById(R.id.lista);
		
		// The feeds are read off the main thread, and the rows are bound once they are in.
		new AsyncTask<Void, Void, Coche[]>() {
			@Override
			protected Coche[] doInBackground(Void... params) {
				final JSONActivity json = new JSONActivity();
				// Not null after the constructor. A failed load gives an empty array, so the list
				// simply shows no rows.
				return json.getCochesArray();
			}

			@Override
			protected void onPostExecute(final Coche[] coches) {
				MySimpleClassAdapter adapter = new MySimpleClassAdapter(ListaModelosActivity.this, coches);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterview, View view, int position,
							long id) {
						Intent galeria = new Intent(getApplicationContext(), GaleriaModeloActivity.class);
						// This list has no header view, so position indexes coches directly.
						galeria.putExtra("modelo", position);
						// The next screen gets the whole Coche object and not only its index.
						galeria.putExtra("coche", coches[position]);
						Log.d(TAG, "modelo:" + position);
						startActivity(galeria);
						// Finishing takes this list off the back stack, so going back from the
						// gallery does not return here.
						ListaModelosActivity.this.finish();
						System.gc();
					}
				});
			}
		}.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
