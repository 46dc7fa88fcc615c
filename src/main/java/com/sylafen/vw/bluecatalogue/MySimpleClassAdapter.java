/*
 * Array adapter that shows each Coche's name as a list row in a font loaded from assets. Rows keep
 * a ViewHolder in their tag, so recycled views skip inflating and finding the label. The
 * constructor also reads the scanned models through DBModelos once, when the adapter is built.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Hashtable;

public class MySimpleClassAdapter extends ArrayAdapter<Coche> {
	private static final String TAG = "MySimpleClassAdapter";

	private final Activity context;
	private final Coche[] modelos;
	private final Typeface tf;
	private final Hashtable escaneados;

	public MySimpleClassAdapter(Activity context, Coche[] coches) {
		super(context, R.layout.rowlayout, coches);
		this.context = context;
		this.modelos = coches;
		
		// Runs on the thread that builds the adapter, which is the UI thread in
		// ListaModelosActivity's onPostExecute.
		DBModelos db = new DBModelos(context);
		this.escaneados = db.getScannedModels();
		
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/VWHeadlineOT-Semibold.ttf");
		Log.d(TAG, "Lo busco en :" + escaneados);

	}

	static class ViewHolder {
		public TextView text;
		public ImageView image;
	}

	@Override
	public int getCount() {
		return modelos.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.rowlayout, null);
			// Store the holding widgets in the tag of our view
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.label_row);
			viewHolder.text.setTypeface(this.tf);

			rowView.setTag(viewHolder);
		}
		
		ViewHolder holder = (ViewHolder) rowView.getTag();

		// position runs from 0 to getCount minus one, so it indexes modelos directly.
		holder.text.setText(modelos[position].getNombre());
		Log.d(TAG, "modelo: " +modelos[position].getNombre());
		// Set on every bind, so a recycled row keeps no earlier styling.
		holder.text.setTextColor(context.getResources().getColor(R.color.tinta_lista_activada));

		holder.text.setBackgroundResource(R.drawable.fondo_flecha);

		return rowView;
	}

}
