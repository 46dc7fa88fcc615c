/*
 * List adapter for PDF entries. Each row shows a Model name in a custom font and is coloured by
 * whether its file already sits in the app's external cache. Tapping a row that was cached when
 * the row was built opens the PDF through openPDF. Otherwise a progress dialog is shown, and
 * DownloadFile fetches the URL in the background, reports percent progress to the dialog and opens
 * the result when it finishes. The adapter and the task derive the cache file name with the same
 * rule, so both look at the same file.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class InteractiveArrayAdapter extends ArrayAdapter<Model> {
	protected static final String TAG = "InteractiveArrayAdapter";
	private final List<Model> list;
	private final Activity context;
	private final Typeface tf;



	private static CharSequence textAbrirPDF;
	private static CharSequence pdfNoEncontrado;


	public InteractiveArrayAdapter(Activity context, List<Model> list) {
		super(context, R.layout.rowbuttonlayout, list);
		this.context = context;
		this.list = list;
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/VWHeadlineOT-Semibold.ttf");

		textAbrirPDF = context.getString(R.string.txt_abrir_pdf);
 
		pdfNoEncontrado = context.getString(R.string.pdf_no_encontrado);
	}

	/**
	 * Attached to each row view. text also carries the Model the row was built for, which getView
	 * compares by reference to decide reuse.
	 */
	static class ViewHolder {
		protected TextView text;
		protected CheckBox checkbox;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// The URL, target file and downloaded state are bound when a row is inflated. A recycled
		// view is reused as it is only for the item it was built for; any other item gets a new row.
		if (convertView == null || ((ViewHolder) convertView.getTag()).text.getTag() != list.get(position)) {
			LayoutInflater inflator = context.getLayoutInflater();
			view = inflator.inflate(R.layout.rowbuttonlayout, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) view.findViewById(R.id.label);
			viewHolder.checkbox = (CheckBox) view.findViewById(R.id.check);

			final String url = list.get(position).getURL();
			// getFilename keeps everything after the last slash, so a URL ending in
			// /docs/folleto.pdf is cached as folleto.pdf.
			final File ficheroDestino = new File(context.getExternalCacheDir(), getFilename(url));
			viewHolder.text.setTypeface(tf);
 
			boolean alreadyDownloaded = false;
			
			if (ficheroDestino.exists()) {
				viewHolder.text.setBackgroundResource(R.drawable.fondo_pdf_descargado);
				viewHolder.text.setTextColor(context.getResources().getColor(R.color.tinta_lista_activada));

				alreadyDownloaded = true;
			} else {
				viewHolder.text.setBackgroundResource(R.drawable.fondo_pdf_nocargado);

			}
			// Captured once when the row is built and never updated. After a download, this row
			// still takes the download branch, where downloader finds the file already present and
			// onPostExecute just opens it.
			final boolean _alreadyDownloaded = alreadyDownloaded;  
			viewHolder.text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//comprobar si existe el pdf
				 
					if (_alreadyDownloaded) {
						Toast.makeText(context, textAbrirPDF, Toast.LENGTH_LONG).show();
			
						openPDF(ficheroDestino);
					
						
					} else {

						final ProgressDialog mProgressDialog = new ProgressDialog(context);
						mProgressDialog.setMessage(context.getString(R.string.txt_descargando_pdf));

						mProgressDialog.setIndeterminate(false);
						mProgressDialog.setMax(100);
						mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						mProgressDialog.show();

						DownloadFile download = new DownloadFile(mProgressDialog);
						download.execute(url);
						// The row is recoloured as downloaded as soon as the task starts, not when
						// it finishes.
						viewHolder.text.setTextColor(context.getResources().getColor(R.color.tinta_lista_activada));
						viewHolder.text.setBackgroundResource(R.drawable.fondo_pdf_descargado);

					}
				}
			});

			
			view.setTag(viewHolder);
			viewHolder.text.setTag(list.get(position));
		} else {
			view = convertView;
			((ViewHolder) view.getTag()).text.setTag(list.get(position));
 
	
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.text.setText(list.get(position).getName());
		
		return view;
	}

	public void openPDF(File pdfFile) {

		// A missing file is only logged. This is the case after a failed download, because
		// downloader deletes the partial file. When no app can view application/pdf, the exception
		// is caught and a dialog offers two store pages for PDF viewers or a plain dismiss.
		if (pdfFile.exists()) {
			Uri path = Uri.fromFile(pdfFile);
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(path, "application/pdf");
			pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			try {
				context.startActivity(pdfIntent);
			} catch (ActivityNotFoundException e) {
				// Diálogo para descargar APP visor PDF

				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setMessage(context.getString(R.string.txt_novisor_pdf));
				alertDialog.setButton("Adobe Reader", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.adobe.reader"));
						context.startActivity(i);
					}
				});

				alertDialog.setButton3("APV PDF Viewer", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cx.hell.android.pdfview"));
						context.startActivity(i);
					}
				});

				alertDialog.setButton2(context.getString(R.string.txt_nogracias_pdf), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.show();

			}

			
		} else {
			Log.d(TAG, "PDF no encontrado : " + pdfFile);
		}

	
	}

	private String getFilename(String url) {
		Log.d(TAG, "getFilename con " + url);
		String dest = "";

		int slashIndex = url.lastIndexOf('/');
		// dotIndex is fixed at -1, so the first branch always runs and the extension is kept. With
		// no slash in the URL, lastIndexOf gives -1 and the whole string is used.
		int dotIndex = -1;
		Log.d(TAG, "slashIndex con " + slashIndex);
		Log.d(TAG, "dotIndex con " + dotIndex);

		if (dotIndex == -1) {
			dest = url.substring(slashIndex + 1);
		} else {

			dest = url.substring(slashIndex + 1, dotIndex);
		}

		Log.d(TAG, "getFilename filenameWithoutExtension con [" + dest);

		dest = dest.trim();

		return dest;
	}

	/*
	 * 
	 * 
	 * DESCARGA DE FICHEROS
	 */

	private class DownloadFile extends AsyncTask {
		private static final String TAG = "DownloadFile";

		private File cacheDirectory;
		/**
		 * Destination of the most recent downloader call; for a list of URLs, onPostExecute opens
		 * only the last one.
		 */
		private File file;
		private ProgressDialog mProgressDialog;
		private Context ctx;

		/**
		 * Progress goes to the given dialog from onProgressUpdate; onPostExecute dismisses the
		 * dialog and opens the file. The cache directory is created here if it is missing.
		 */
		public DownloadFile(ProgressDialog progressDialog) {

			this.mProgressDialog = progressDialog;
			setCacheDirectory(context.getExternalCacheDir());
			ctx = context;
		}

		@Override
		protected Object doInBackground(Object... arguments) {

			Log.d(TAG, "doInBackground");

			// Accepts one URL String or an ArrayList of them; any other type is only logged and
			// nothing is downloaded.
			if (!(arguments[0] instanceof ArrayList)) {
				if (arguments[0] instanceof String) {
					String unicoFichero = (String) arguments[0];
					downloader(unicoFichero);

				} else {
					Log.d(TAG, "he recibido un objeto de tipo invalido : " + arguments[0].getClass());
				}

			} else {

				ArrayList<String> ficheros = (ArrayList<String>) arguments[0];

				for (String fichero : ficheros) {
					downloader(fichero);
				}
			}

			Log.d(TAG, "FIN doInBackground");

			return null;
		}

		private void downloader(String fichero) {

			// Uses the same naming rule as the adapter's getFilename, so the file written here is
			// the one getView checks with exists().
			File ficheroDestino = new File(cacheDirectory + File.separator + getFilename(fichero));

			this.file = ficheroDestino;
			if (!ficheroDestino.exists()) {

				try {
					Log.d(TAG, "fichero para descargar: " + fichero);
					// Uri.encode leaves ':' and '/' as they are and percent-encodes other reserved
					// characters. A space in the name therefore becomes %20 while the scheme and
					// path separators stay intact.
					URL url = new URL(Uri.encode(fichero, ":/"));

					URLConnection conexion;

					conexion = url.openConnection();

					conexion.connect();
					// this will be useful to display download percentage
					// might be -1: server did not report the length
					int lenghtOfFile = conexion.getContentLength();

					Log.d(TAG, "lenghtOfFile:" + lenghtOfFile);
					// download the file
					InputStream input = new BufferedInputStream(url.openStream());

					OutputStream output = new FileOutputStream(ficheroDestino);

					Log.d(TAG, "grabo " + cacheDirectory + File.separator + getFilename(fichero));

					byte data[] = new byte[1024];

					long total = 0;

					int count;
					// With a reported length of 2048 bytes, 512 bytes read gives 512*100/2048 =
					// 25. total is a long, so total*100 does not overflow on large files.
					while ((count = input.read(data)) != -1) {
						total += count;
						// publishing the progress, when the length is known
						if (lenghtOfFile > 0)
							publishProgress((int) ((total * 100) / lenghtOfFile));

						output.write(data, 0, count);
					}

					output.flush();

					// closing streams
					output.close();
					input.close();

				} catch (Exception e) {
					Log.d(TAG, "doInBackground error" + e.getMessage());

					e.printStackTrace();
					// A partial file would pass for a cached PDF later on.
					ficheroDestino.delete();
				}

			} else {
				Log.d(TAG, "El fichero destino ya existe : " + ficheroDestino);
			}

		}

		@Override
		protected void onProgressUpdate(Object... progreso) {
			if (mProgressDialog != null) {
				mProgressDialog.setProgress(((Integer) progreso[0]).intValue());
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Also runs after a failed download, in which case openPDF only logs that the file is
			// missing.
			openPDF(file);

		}

		public File getCacheDirectory() {
			return cacheDirectory;
		}

		public void setCacheDirectory(File cacheDirectory) {
			this.cacheDirectory = cacheDirectory;
			// Creating the directory here gives FileOutputStream in downloader a parent to write
			// into.
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}
		}

		private String getFilename(String url) {
			Log.d(TAG, "getFilename con " + url);
			String dest = "";

			int slashIndex = url.lastIndexOf('/');
			int dotIndex = -1;
			Log.d(TAG, "slashIndex con " + slashIndex);
			Log.d(TAG, "dotIndex con " + dotIndex);

			if (dotIndex == -1) {
				dest = url.substring(slashIndex + 1);
			} else {

				dest = url.substring(slashIndex + 1, dotIndex);
			}

			Log.d(TAG, "getFilename filenameWithoutExtension con [" + dest);

			dest = dest.trim();

			return dest;
		}

	}

}
