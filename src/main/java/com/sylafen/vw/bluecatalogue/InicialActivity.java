/*
 * Splash screen that decides where the app starts. Without a usable network it shows an error
 * dialog whose button ends the process. Otherwise it reads the primeraVez flag and stores false
 * for next time. A background thread then waits out the splash time and opens the help screen on
 * the first run or the model list on later runs, finishing this activity either way.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.cyrodor.stats.APEAnalytics;

public class InicialActivity extends BaseActivity {
	protected static final String TAG = "InicialActivity";

	Context ctx;

	protected boolean _active = true;
	/**
	 * The thread polls every 100 ms, so 2500 allows at most 25 checks of _active.
	 */
	protected int _splashTime = 2500; // time to display the splash screen in ms
	
	public static final String PREFS_PRIMERA_VEZ = "primeraVez";
	public static final String PREFS_NAME = "MyPrefsFile";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.iniciarDB();
		ctx = getApplicationContext();
		setContentView(R.layout.splash);
		if (!isConnected()) {
			AlertDialog alertDialog = new AlertDialog.Builder(InicialActivity.this).create();
			alertDialog.setTitle(getString(R.string.error_conexion));
			alertDialog.setMessage(getString(R.string.necesita_conexion));
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(-1);
				}
			});
			alertDialog.setIcon(R.drawable.icono);
			alertDialog.show();

		} else {
			// Restore preferences
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Defaults to true when the key was never stored, so only the first launch reads true.
			final boolean arranquePrimeraVez = settings.getBoolean(PREFS_PRIMERA_VEZ, true);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(PREFS_PRIMERA_VEZ, false);
	
			// Commit the edits!
			editor.commit();
			

			APEAnalytics.trackFragment(this, "/Inicio", R.xml.global_tracker);
			
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					try {
						int waited = 0;
						// The wait ends early once _active is false, and an interrupt also ends
						// it. The finally block navigates in every case.
						while (_active && (waited < _splashTime)) {
							sleep(100);
							if (_active) {
								waited += 100;
							}
						}
					} catch (InterruptedException e) {
						// do nothing
					} finally {
						Log.d(TAG, "arranquePrimeraVez: " + arranquePrimeraVez);

						if (arranquePrimeraVez) {
							startActivity(new Intent(ctx, AyudaInicialActivity.class));
							finish();

						} else {
							Intent intent = new Intent(ctx, ListaModelosActivity.class);
							startActivityForResult(intent, TRACKER_ID);
							finish();
						}

					}
				}
			};
			splashTread.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private boolean isConnected() {
		ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Offline unless there is an active network that reports both connected and available; no
		// active network (null) counts as offline.
		if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable())
			return true;
		else
			return false;
	}
}
