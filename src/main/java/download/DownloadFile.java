package download;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Downloads one or more files into the public cache folder, then tries to open a PDF with an
 * external viewer.
 */
public class DownloadFile extends AsyncTask
{
	private static final String TAG = "DownloadFile";
	// Progress Dialog

	private ProgressDialog mProgressDialog;
	/**
	 * Built once when the class loads, from the external storage root; every download lands in
	 * this one flat folder.
	 */
	public static final String CACHE_PATH = Environment.getExternalStorageDirectory() + "/vw_feria_madrid_cache/";
	private boolean descargaOk;
	private File cacheDirectory;

	private Handler pdfHandler;
	private File file;
	private Context ctx;

	/**
	 * Crea una tarea de descarga y visualización de ficheros.
	 * En doInBackground, si se recibe un ArrayList se descargan todos los ficheros (args: ArrayList<String>, Boolean, Handler);
	 * si se recibe un String, se descarga ese fichero.
	 * @param objetoRecibido ProgressDialog donde se muestra el progreso (puede ser null)
	 * @param ctx contexto para abrir el PDF y mostrar el dialogo
	 */
	public DownloadFile(Object objetoRecibido, Context ctx)
	{
		// Throws ClassCastException unless the argument is a ProgressDialog or null.
		mProgressDialog = (ProgressDialog) objetoRecibido;

		//el directorio sera público
		setCacheDirectory(new File(CACHE_PATH));
		//		for the alertdialog
		this.ctx = ctx;
	}

	/**
	 * Downloading file in background thread
	 * */
	@Override
	protected Object doInBackground(Object... args)
	{
		Log.d(TAG,"doInBackground");
		// The list form expects three args: file URLs, a Boolean and a Handler. A missing or
		// wrongly typed entry throws before any download starts.
		if(args[0] instanceof ArrayList)
		{
			ArrayList<String> ficheros = (ArrayList<String>) args[0];
			descargaOk =  (Boolean) args[1];
			pdfHandler =  (Handler) args[2];
			Iterator<String> iterator = ficheros.iterator();
			while (iterator.hasNext())
			{
				downloader(iterator.next());
			}
		}
		else if (args[0] instanceof String)
		{
			downloader((String) args[0]);
		}
		else
		{
			// A null args[0] fails both instanceof checks and throws NullPointerException here.
			Log.d(TAG, "he recibido un objeto de tipo invalido : "+args[0].getClass());
		}
		Log.d(TAG, "FIN doInBackground");
		return null;
	}

	private void downloader(String fichero)
	{
		int count;
		// The name is the URL's last path segment, so two URLs ending in the same name share one
		// cached file.
		File ficheroDestino = new File(getCacheDirectory() +File.separator+ getFilename(fichero));
		// After the loop this holds the last target; onPostExecute reads it.
		file = ficheroDestino;

		// Existence is the only check; size and content are not compared.
		if (! ficheroDestino.exists())
		{

			try 
			{
				Log.d(TAG, "fichero para descargar: " + fichero);
				// ':' and '/' stay literal so the scheme and path survive; spaces and similar
				// characters are percent-encoded, e.g. "a b.pdf" becomes "a%20b.pdf".
				URL url = new URL(Uri.encode(fichero, ":/"));//se encodean los caracteres
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// getting file length
				int lenghtOfFile = conexion.getContentLength();

				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream());

				// Output stream to write file


				OutputStream output = new FileOutputStream(ficheroDestino);

				Log.d(TAG,"grabo " + getCacheDirectory() + File.separator + getFilename(fichero));

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1)
				{
					total += count;

					// Percent of the reported length, e.g. 512 of 2048 bytes gives 25. total is a
					// long, so total*100 stays clear of int overflow on large files. A length of -1
					// (not reported) publishes nothing.
					if (lenghtOfFile > 0)
						publishProgress((int)((total*100)/lenghtOfFile));

					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} 
			catch (Exception e) // Catch the download exception 
			{
				// The partial file is removed, so it is not taken for a cached one later; in the list
				// form the loop goes on to the next file.
				Log.d(TAG,"doInBackground error"+e.getMessage());
				e.printStackTrace();
				ficheroDestino.delete();
			}
		}
		else
		{
			Log.d(TAG, "El fichero destino ya existe : " + ficheroDestino);
		}
	}




	@Override
	protected void onProgressUpdate(Object... progress) 
	{
		// setting progress percentage
		if (mProgressDialog != null)
		{
			// progress[0] is always the Integer sent by publishProgress in downloader.
			mProgressDialog.setProgress((Integer) progress[0]);
		}
	}

	/**
	 * After completing background task **/
	@Override
	protected void onPostExecute(Object file_url)
	{
		// dismiss the dialog after the file was downloaded
		if (mProgressDialog != null)
		{
			mProgressDialog.dismiss();
		}
		// Runs on the UI thread once every download has ended, including failed ones.
		openPDF(file);
	}

	/**
	 * Opens the PDF through ACTION_VIEW. If no viewer is installed, it offers store links to two
	 * viewers or a dismiss button.
	 */
	public void openPDF(File fichero) {

		if(fichero.exists()){
			Uri path = Uri.fromFile(fichero);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				ctx.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				//instalar PDF Reader
				AlertDialog alertDialog = new AlertDialog.Builder(
						ctx).create();

				// Setting Dialog Message
				alertDialog.setMessage("No dispone de visor PDF. ¿Quiere descargar uno?");

				alertDialog.setButton("Adobe Reader", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.adobe.reader"));
						ctx.startActivity(intent);

					}
				});
				alertDialog.setButton3("APV PDF Viewer", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=cx.hell.android.pdfview"));
						ctx.startActivity(intent);

					}
				});
				alertDialog.setButton2("No, gracias", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
					}
				});

				// Showing Alert Message
				alertDialog.show();
			}
		}
	}

	public File getCacheDirectory() {
		return cacheDirectory;
	}

	/**
	 * Creates the folder, with any missing parents, when it does not exist.
	 */
	public void setCacheDirectory(File cacheDirectory) {
		this.cacheDirectory = cacheDirectory;
		if (!cacheDirectory.exists()) {
			cacheDirectory.mkdirs();
		}
	}

	/**
	 * Returns the trimmed text after the last '/', keeping the extension, e.g. ".../docs/3.pdf"
	 * gives "3.pdf". Without any '/', slashIndex is -1 and the whole string is returned.
	 */
	private String getFilename(String url){
		Log.d(TAG, "getFilename con " + url);
		int slashIndex = url.lastIndexOf('/');
		// the extension is kept in the file name
		int dotIndex = -1;
		String filenameWithoutExtension;
		Log.d(TAG, "slashIndex con " + slashIndex);
		Log.d(TAG, "dotIndex con " + dotIndex);
		if(dotIndex == -1){
			filenameWithoutExtension = url.substring(slashIndex + 1);
		} else {
			filenameWithoutExtension = url.substring(slashIndex + 1, dotIndex);
		}
		Log.d(TAG, "getFilename filenameWithoutExtension con [" + filenameWithoutExtension);

		return filenameWithoutExtension.trim();
	}

}
