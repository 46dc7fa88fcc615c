/*
 * Downloads two JSON feeds over HTTP and turns them into static arrays of Coche and Servicio
 * objects that every instance shares. The constructor does all the work. It reads the car feed
 * only while modelos is null, and the services feed only while serviciosList is null, so later
 * instances reuse what an earlier one loaded. For cars, a first pass counts the visible entries
 * and a second pass fills a map and an array of exactly that size, using getPhotos and
 * getCatalogos for each car. Both downloads run inside the constructor, so ListaModelosActivity
 * builds it in a background task.
 */
package com.sylafen.vw.bluecatalogue;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONActivity {

	/**
	 * Visible cars in feed order, shared by all instances and returned by getCochesArray.
	 */
	private static Coche[] modelosList = null;
	/**
	 * Null means the services feed has not loaded yet or the last load failed, which makes the
	 * next constructor call try again.
	 */
	public static Servicio[] serviciosList = null;
	/**
	 * Visible cars keyed by vwid. Null also marks that the car feed still has to be read. If two
	 * cars share a vwid, the map keeps only the last one while the array holds both.
	 */
	private static HashMap<String, Coche>modelos = null;
	/**
	 * Prefix of the photo keys: with the 1-based index added it gives photo1 up to photo5.
	 */
	public static final String PHOTO = "photo";
	private static final String CATALOGUES = "cataloguesSmall";
	private static final String PHOTOS = "photos";
	private static final String TAG = "JSONActivity";
	/**
	 * Number of photo keys read for each car, and each of them must be in the feed.
	 */
	private static final int TOTAL_PHOTOS = 5;


	private static final String URL_TEST_DRIVE = "testDriveUrl";
	private static final String VWID = "vwid";
	private static final String NAME= "name";
	private static final String VISIBLE= "visible";
	private static final String COMERCIAL = "comercial";
	private static final String URL_JSON = "http://www.appdata.example/data.php";
	private static final String URL_JSON_SERVICES = "http://www.appdata.example/services.php";
	private static final String URL = "url";

	public JSONActivity() {

		if(modelos == null){
			String bcFeed = readBlueCatalogueFeed();
			Log.d(TAG, bcFeed);
			JSONArray todosLosCoches = null;
			try
			{
				// A failed download returns an empty string, which throws here and falls into the
				// catch below.
				todosLosCoches = new JSONArray(bcFeed);
				Log.i(JSONActivity.class.getName(), "Number of entries " + todosLosCoches.length());
				// The first pass only counts cars so the map and array can be sized exactly. For
				// example, 8 entries with 6 visible give a 6-slot array.
				int cochesVisibles = 0;
				for (int i = 0; i < todosLosCoches.length(); i++)
				{
					JSONObject coche = todosLosCoches.getJSONObject(i);
					// getBoolean throws if visible is missing or is not a boolean, which aborts
					// the whole car load and not just this entry.
					boolean visible = coche.getBoolean(VISIBLE);
					if (visible)
						cochesVisibles++;
				}
				Log.i(TAG, "Number of coches visibles: " + cochesVisibles);
				modelos = new HashMap<String, Coche>(cochesVisibles);
				modelosList = new Coche[cochesVisibles];
				// Next free slot in modelosList. It only moves for visible cars, so for feed
				// entries hidden, visible, visible, the cars land at slots 0 and 1 while i is 1
				// and 2.
				int contador=0;
				for (int i = 0; i < todosLosCoches.length(); i++)
				{
					JSONObject coche = todosLosCoches.getJSONObject(i);
					boolean visible = coche.getBoolean(VISIBLE);
					if (visible){
						String vwid = coche.getString(VWID);
						String name = coche.getString(NAME);
						String testDriveURL = coche.getString(URL_TEST_DRIVE);
						// Any missing key here, or in getPhotos, throws and empties the whole list
						// through the catch.
						boolean comercial = coche.getBoolean(COMERCIAL);

						Log.d(TAG, "modelo " + i + ": " + vwid + " " + name);
						HashMap<String, String> fotos = getPhotos(coche);
						HashMap<String, String> catalogos = getCatalogos(coche);
						Coche cocheEntrada = new Coche(vwid, name, fotos, catalogos, testDriveURL, comercial);
						modelos.put(vwid, cocheEntrada);
						modelosList[contador]=cocheEntrada;
						contador++;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A feed that fails to load or parse gives no cars, and the next call reads it again.
				modelos = null;
				modelosList = new Coche[0];
			}
		}else{
			Log.i(JSONActivity.class.getName(), "modelos ya cargados");
		}

		if(serviciosList == null){
			String serviciosJSONFeed = readServicesFeed();
			Log.d(TAG, "-- JSON SERVICES --\n" + serviciosJSONFeed);

			JSONArray todosLosServicios = null;
			try
			{
				todosLosServicios = new JSONArray(serviciosJSONFeed);
				Log.i(JSONActivity.class.getName(), "Number of service entries " + todosLosServicios.length());		

				// Services have no visibility filter, so the array is exactly as long as the feed.
				serviciosList = new Servicio[todosLosServicios.length()];
				for (int i = 0; i < todosLosServicios.length(); i++)
				{
					JSONObject servicioJSON = todosLosServicios.getJSONObject(i);

					String name = servicioJSON.getString(NAME);
					String url = servicioJSON.getString(URL);

					Servicio servicio = new Servicio(name, url);
					serviciosList[i] = servicio;

					Log.i(JSONActivity.class.getName(), "servicio: " + name);

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Left unloaded, so the next call reads the feed again.
				serviciosList = null;
			}
		}else{
			Log.i(JSONActivity.class.getName(), "servicios ya cargados ");
		}

	}

	/**
	 * Copies photo1 through photo5 from the car's photos object into a map with the same keys.
	 * getJSONObject and getString throw JSONException when a key is missing, so a car without all
	 * five photos makes the constructor drop every car.
	 */
	private HashMap<String, String> getPhotos(JSONObject coche) throws JSONException{
		JSONObject photos = coche.getJSONObject(PHOTOS);
		if(photos!=null){

			HashMap<String, String> fotos = new HashMap<String, String>(TOTAL_PHOTOS);
			for(int j=0;j<TOTAL_PHOTOS;j++){
				String photo = PHOTO + (j+1); //empiezan en 1
				Log.i(JSONActivity.class.getName(), photos.getString(photo));
				fotos.put(photo, photos.getString(photo));
			}
			return fotos;
		}else
			return null;
	}

	/**
	 * Copies every key of the car's cataloguesSmall object into a map from catalogue name to
	 * value. Unlike getPhotos, a missing or non-object cataloguesSmall is caught and gives null,
	 * so a car can load with no catalogues.
	 */
	private HashMap<String,String> getCatalogos(JSONObject coche) throws JSONException{

		HashMap<String,String> catalogos = null;
		JSONObject cataloguesSmall = null;

		Log.d(TAG, coche.toString());

		try {
			cataloguesSmall = coche.getJSONObject(CATALOGUES);
			if(cataloguesSmall==null)
				return catalogos;
		} catch (Exception e) {
			Log.d(TAG, "error : " + e.getMessage());
			return catalogos;
		}

		catalogos = new HashMap<String, String>();
		Iterator i=cataloguesSmall.keys();

		while(i.hasNext()) {
			String key = (String) i.next();
			Log.d(TAG, "key catalogos:" + key);
			if(cataloguesSmall.getString(key)!=null)
				catalogos.put(key, cataloguesSmall.getString(key));
		}
		return catalogos;
	}

	/**
	 * Sends a GET for the car feed and returns the body. Any status other than 200, or a protocol
	 * or IO error, is only logged, and the result is an empty or partly read string instead of an
	 * exception.
	 */
	public String readBlueCatalogueFeed() {

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL_JSON);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content));
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips the line breaks, and the JSON parser does not need them.
					builder.append(line);
				}
				Log.d(TAG, "-- JSON CATALOGO --\n" + builder.toString());

			} else {
				Log.e(JSONActivity.class.toString(), "Failed to download file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes the connection and its stream.
		client.getConnectionManager().shutdown();
		return builder.toString();
	}

	/**
	 * Same fetch as readBlueCatalogueFeed, done for the services feed, and it does not log the
	 * body.
	 */
	public String readServicesFeed() {

		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL_JSON_SERVICES);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e(JSONActivity.class.toString(), "Failed to download file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes the connection and its stream.
		client.getConnectionManager().shutdown();
		return builder.toString();
	}

	/**
	 * Never null once the constructor has run. A failed car load leaves an empty array.
	 */
	public Coche[] getCochesArray(){
		return modelosList;
	}

	/**
	 * Can be null when the services feed failed to download or parse.
	 */
	public Servicio[] getServiciosArray(){
		return serviciosList;
	}
}
