/*
 * Keeps the scanned models in a Hashtable that maps the part of a model name before its first
 * underscore to the full name. The constructor loads the table from escaneados.bin in the app's
 * external downloads folder. Each accepted name is added and the whole table written back to that
 * file with Java serialization.
 */
package com.sylafen.vw.bluecatalogue;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Hashtable;

public class DBModelos {
	private static final String TAG="DBModelos";
	private static final String PREFS_NAME = "VWMadPrefsFile";
	private static final String MIS_MODELOS_PREF = "MIS_MODELOS_PREF";
	private static final String EMPTY_MODELOS="NO_DATA";
	Context context;
	/**
	 * Raw Hashtable of String to String, replaced wholesale by a successful load.
	 */
	private Hashtable mapaValores = new Hashtable();
	
	public DBModelos (Context ctx) {
		context=ctx;
		recoverScannedModels();
		
		
	}

	public Hashtable getScannedModels(){
		Log.d(TAG, "getScannedModels scannedModels:"+mapaValores) ;
		return mapaValores;
	}

	
	/**
	 * Example: "12_Golf" gives key "12" and stores "12_Golf" unless "12" is already present, in
	 * which case the first name is kept. A null name or one without an underscore returns "" and
	 * writes nothing. Otherwise the file is rewritten even when the table did not change.
	 */
	@SuppressWarnings("unchecked")
	public String setScannedModel(String modelName){
		String key="";
		if (modelName==null) {
			Log.e(TAG, "setScannedModel recibe null");
		}
		else{
			int guion_pos=modelName.indexOf('_');
			if (guion_pos!=-1){
				key=modelName.substring(0,guion_pos);
				if (!mapaValores.containsKey(key)){
					mapaValores.put(key, modelName);
					Log.d(TAG, "Add key"+'S'+", modelName: "+key+", "+modelName) ;
				}
				serializeMap();
			}
		}
		return key;
		
	}
	
	private void recoverScannedModels(){

		Log.d(TAG, "entro en recoverScannedModels") ;
		final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "escaneados.bin");
		FileInputStream fStream=null;
		ObjectInputStream oStream=null;
		if (file.exists()) {
			try {
				fStream = new FileInputStream(file);
				Log.d(TAG, "entro en fStream") ;

				// The stream resolves only Hashtable and String. Any other class in the file
				// raises InvalidClassException, which the catch below logs, and the table stays
				// empty.
				oStream = new ObjectInputStream(fStream) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if (!Hashtable.class.getName().equals(name) && !String.class.getName().equals(name)) {
							throw new InvalidClassException(name, "Unexpected class in escaneados.bin");
						}
						return super.resolveClass(desc);
					}
				};
				Log.d(TAG, "entro en oStream") ;

				  Object obj = null;
				  
					// At end of file readObject throws EOFException rather than returning null, so
					// the loop ends through the catch below, keeping the last table read.
					while ((obj = (Hashtable) oStream.readObject()) != null) {
						Log.d(TAG, "entro en while") ;
						
						  if(obj instanceof Hashtable){
						   mapaValores = (Hashtable) obj;

							Log.d(TAG, "mi mapa:"+obj.toString()) ;

						  }
					}
					
					Log.d(TAG, "salgo de while") ;

				  oStream.close();

				 Log.v("DeSerialization success", "Success " );


			} catch (Exception e) {
				e.printStackTrace();
				Log.v("DBModelos", "error:"+e.getMessage() );

			}finally{
				if (fStream!=null) 
					try {
						if (oStream!=null)
							oStream.close();
						fStream.close();
						
					} catch (final IOException e1) {
						e1.printStackTrace();
					}

			}
		}
					
	}
	public void serializeMap() {
		  try {
				// Overwrites the file with the current table each time; errors are only logged, so
				// the in-memory table can be ahead of the file.
				final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "escaneados.bin");
				Log.d(TAG, "serializeMap file:"+context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) ;

		   FileOutputStream fStream = new FileOutputStream(file);
		   ObjectOutputStream oStream = new ObjectOutputStream(fStream);
		   oStream.writeObject(mapaValores);
		   oStream.flush();
		   oStream.close();
		   fStream.close();
		   Log.v("Serialization success", "Success");

		  } catch (Exception e) {
		    e.printStackTrace();
		    Log.v("IO Exception", e.getMessage());
		  }
	}	
}
