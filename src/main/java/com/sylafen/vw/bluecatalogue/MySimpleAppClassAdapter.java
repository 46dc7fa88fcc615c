/*
 * Array adapter that draws each App as one row, showing its name in a font loaded from assets with
 * a fixed text colour and arrow background. Each row keeps a ViewHolder in its tag, so the row is
 * inflated and its label found only once per view, and recycled views skip both steps.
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

public class MySimpleAppClassAdapter extends  ArrayAdapter<App> {
	private static final String TAG = "MySimpleAppClassAdapter";

	private final Activity context;
	private final App[] apps;
	private final Typeface tf;

	public MySimpleAppClassAdapter(Activity context, App[] _apps) {
		super(context, R.layout.rowlayout, _apps);
		this.context = context;
		this.apps = _apps;

		// Loaded once for each adapter, so all rows share one Typeface.
		this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/VWHeadlineOT-Semibold.ttf");

	}

	static class ViewHolder {
		public TextView text;
		public ImageView image;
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

		// Works for new and recycled rows alike, because each row got its holder when it was first
		// inflated.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		holder.text.setText(apps[position].getName());
		Log.d(TAG, "app: " +apps[position].getName());
		// The colour and background are set on every bind, so a recycled row never keeps another
		// row's styling.
		holder.text.setTextColor(context.getResources().getColor(R.color.tinta_lista_activada));

		holder.text.setBackgroundResource(R.drawable.fondo_flecha);

		return rowView;
	}

}
