/*
 * Lists a car's catalogues by name, each paired with its value, under a header image taken from
 * the car's first photo. The car and its list index arrive as intent extras. The index is passed
 * on to the shared button handling on each click. getModel turns the Coche's catalogue map into
 * Model rows and selects the first one, and the header image goes to ImageDownloader to fill the
 * header view.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrodor.stats.APEAnalytics;

import imagedownloader.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PDFActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent in onCreate, and every later step expects it to be non-null.
	 */
	private Coche coche = null;
	private int modelo=0;
	ProgressDialog progressDialog = null;
	private static final String TAG = "PDFActivity";
	private ImageDownloader imageDownloader = new ImageDownloader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APEAnalytics.trackFragment(PDFActivity.this, "/PDF_", R.xml.global_tracker);
		Bundle extras = getIntent().getExtras();

		// getExtras returns null when the intent has no extras, so this screen must be started
		// with both modelo and coche.
		this.modelo = extras.getInt("modelo");
		this.coche = (Coche) extras.getSerializable("coche");
		Log.d(TAG, "modelo en galería:" + modelo);
		Log.d(TAG, "coche en galería:" + coche);

		setContentView(R.layout.lista_pdfs);
		enableBotones();
		setTitulo(R.string.catalogos);
		setTituloNegrita(coche.getNombre());
		initBotonesConModelo(false, true, coche.getComercial());
		this.setImageBtn(R.id.btn_catalogos, R.drawable.sel_catalogos_selected);
		ImageView btn_volver = ((ImageView)findViewById(R.id.btn_volver));
		btn_volver.setVisibility(View.VISIBLE);
		btn_volver.setOnClickListener(this);

		// initialize the ListView
		ArrayAdapter<Model> adapter = new InteractiveArrayAdapter(PDFActivity.this, getModel());
		ListView listView = (ListView) findViewById(android.R.id.list);
		// add the header view
		View header = getLayoutInflater().inflate(R.layout.lista_pdf_header, null);
		// Added before setAdapter, which older Android versions require for header views. The
		// header takes list position 0, so the catalogue rows start at 1.
		listView.addHeaderView(header);
		ImageView imageHeader = (ImageView) header.findViewById(R.id.list_header_image);
		Log.d(TAG, "imageHeader:" + imageHeader);
		Log.d(TAG, "getImageURL(" + modelo + ", 0):" + getImageURL());
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.download(getImageURL(), imageHeader, null, getApplicationContext());
		listView.setAdapter(adapter);

	}
	
	@Override
	public void onClick(View v) {
		controlBotonesConModelo(v, this.modelo, this.coche);
	}


	private List<Model> getModel() {
		List<Model> list = new ArrayList<Model>();
		// A HashMap has no set order, so the row order, and which row gets selected first, follow
		// the map's iteration order.
		HashMap<String,String> catalogos = coche.getCatalogos();
		Iterator iter=catalogos.keySet().iterator();
		while(iter.hasNext()) {
			String key = (String) iter.next();
			list.add(get(key, catalogos.get(key)));

		}
		// initially select the first list item
		if (!list.isEmpty())
			list.get(0).setSelected(true);

		return list;
	}

	private Model get(String name, String url) {
		return new Model(name,url);
	}

	private String getImageURL(){
		// photo1 is the first of the five photo keys the feed supplies for each car.
		return coche.getFoto("photo1");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
