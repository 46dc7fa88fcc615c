/*
 * Shared base for the app's screens: it wires the bottom navigation buttons, sets the title bar
 * text, forces portrait orientation and holds a DBModelos instance. There are two click paths.
 * onClick routes three buttons to screens that need no car. controlBotonesConModelo routes the
 * full button set and passes the current model number and Coche on. The initBotones methods choose
 * which buttons are shown, clickable and which images they carry, and must run after the layout
 * containing those buttons is set. Each navigation finishes the current activity after starting
 * the next.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "BaseActivity";
	public static final String PREFS_NAME = "VWMadPrefsFile";
	/**
	 * Static, so shared by every activity; it stays 0 unless assigned elsewhere, and is used as a
	 * request code.
	 */
	public static int TRACKER_ID;//identificador para el tracker
	public DBModelos db;
	public static final String ALL_MODELS = "0_All";
	public static final String AYUDA="ayuda";
	/**
	 * Whether the share menu driven by toggle() is currently shown.
	 */
	private boolean isOpen=false;

	
	
	public void iniciarDB(){
		db = new DBModelos(getApplicationContext());
		
		
	}
	/**
	 * Sets the layout before enableBotones looks the buttons up, so the layout must contain
	 * btn_home, btn_posventa and btn_ayuda.
	 */
	protected void onCreate(Bundle savedInstanceState, int content_layout) {
		super.onCreate(savedInstanceState);
		setContentView(content_layout);
		enableBotones();	
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);		
	    // Passing 0 for both animations turns off the transition for every startActivity made
	    // through this class and its subclasses.
	    overridePendingTransition( 0, 0 ); 	    
	}


	public void enableBotones(){
		Log.d(TAG,"onCreate  " );	

		// Opens the model database on each call, so screens built through the two-argument
		// onCreate need no iniciarDB.
		db=new DBModelos(getApplicationContext() );
		
		final ImageButton btnCaptura = (ImageButton) this
				.findViewById(R.id.btn_home);
		btnCaptura.setOnClickListener(this);

		final ImageButton btnPosventa = (ImageButton) this
				.findViewById(R.id.btn_posventa);
		btnPosventa.setOnClickListener(this);

			
		final ImageButton btnAyuda = (ImageButton) this
				.findViewById(R.id.btn_ayuda);
		btnAyuda.setOnClickListener(this);
 
		
	}

		
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
				
		Log.d(TAG,"onClick base" );
		// Each case starts the target and finishes this activity so it leaves the back stack;
		// System.gc() only asks the runtime to collect. Help is opened without extras, so it shows
		// the navigation without a model.
		switch (v.getId()) {
		
				case R.id.btn_home:
					Intent catalogos = new Intent(this,
							ListaModelosActivity.class);
	
					this.startActivity(catalogos);
					this.finish();
					System.gc();
				
				break;
				case R.id.btn_posventa:
					Intent servicios = new Intent(this,
							ServiciosPDFActivity.class);

					this.startActivity(servicios);
					this.finish();
					System.gc();
				

				break;
				case R.id.btn_ayuda:
					Intent a=new Intent(this, AyudaActivity.class);
					this.startActivity(a);
					this.finish();
					System.gc();
				break;
			

			

			
			default:
				
			break;
		}
		
	}
	
	public void setTitulo(int idtexto){
		TextView txt_titulo_dinamico = (TextView) findViewById(R.id.txt_titulo_dinamico);
		txt_titulo_dinamico.setText(this.getString(idtexto));
		
	}

	public void hideTitulo(){
		TextView txt_titulo_dinamico = (TextView) findViewById(R.id.txt_titulo_dinamico);
		txt_titulo_dinamico.setVisibility(View.INVISIBLE);

	}

	public void setTitulo(String texto){
			TextView txt_titulo_dinamico = (TextView) findViewById(R.id.txt_titulo_dinamico);
			// The String overloads append a period; the resource-id overloads do not.
			txt_titulo_dinamico.setText(texto + ".");	
			
		}
	public void setTituloNegrita(int idtexto){
		TextView txt_titulo_dinamico = (TextView) findViewById(R.id.txt_titulo_izq);
		txt_titulo_dinamico.setText(this.getString(idtexto));
		
	}
	public void setTituloNegrita(String texto){
			TextView txt_titulo_dinamico = (TextView) findViewById(R.id.txt_titulo_izq);
			txt_titulo_dinamico.setText(texto + ".");	
		}
	
	public void onBackPressed (){
		super.onBackPressed();

	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "requestCode:"+requestCode) ;		 
		Log.d(TAG, "resultCode:"+resultCode) ;		 		 

	}
	
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Any configuration change locks the activity back to portrait.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void initBotonesConModelo() {
		initBotonesConModelo(true, true, false);
	}

public void initBotonesSinModelo(boolean volverVisible) {
		
		// Gallery and catalogues only lose clickability here; their visibility and images are left
		// as they were.
		activateClickBtn(R.id.btn_ayuda);
		activateClickBtnWithImage(R.id.btn_home, R.drawable.sel_captura_selected);
		activateClickBtn(R.id.btn_posventa);
		deActivateClickBtn(R.id.btn_galeria);
		deActivateClickBtn(R.id.btn_catalogos);
		
		

	}
/**
 * Home is first given sel_conducelo and, when conduceloVisible is true, set again by comercial:
 * sel_masinfo for commercial cars, sel_conducelo otherwise. The back button is shown and enabled
 * only when volverVisible is true; otherwise its state is left as it was.
 */
public void initBotonesConModelo(boolean volverVisible, boolean conduceloVisible, boolean comercial) {
	
	activateClickBtnWithImage(R.id.btn_catalogos, R.drawable.sel_catalogos);
	activateClickBtnWithImage(R.id.btn_galeria, R.drawable.sel_galeria);
	activateClickBtnWithImage(R.id.btn_home, R.drawable.sel_conducelo);
	activateClickBtnWithImage(R.id.btn_posventa, R.drawable.sel_captura);
	
	
	if (conduceloVisible){
		if (comercial)
			activateClickBtnWithImage(R.id.btn_home, R.drawable.sel_masinfo);
		else
			activateClickBtnWithImage(R.id.btn_home, R.drawable.sel_conducelo);
	}

	
	if (volverVisible)
		activateClickBtn(R.id.btn_volver);
	


}

	public void setImageBtn(int idBtn,int drawableBtn) {
		ImageButton btn = (ImageButton) findViewById(idBtn);
		btn.setImageResource(drawableBtn);
	}

	/**
	 * Makes the view clickable, routes its clicks to this activity's onClick and shows it;
	 * deActivateClickBtn reverses only the clickability.
	 */
	private void activateClickBtn(int idBtn) {

		View btn = findViewById(idBtn);
		btn.setClickable(true);
		btn.setOnClickListener(this);
		btn.setVisibility(View.VISIBLE);

	}

	private void deActivateClickBtn(int idBtn) {
		View btn = findViewById(idBtn);
		btn.setClickable(false);
	}

	private void activateClickBtnWithImage(int idBtn,int img) {
		activateClickBtn(idBtn);
		setImageBtn(idBtn, img);
	}

	public void controlBotonesSinModelo(View v){
		switch (v.getId()) {
		
		case R.id.btn_home:
			Intent catalogos = new Intent(this,
					ListaModelosActivity.class);

			this.startActivity(catalogos);
			this.finish();
			System.gc();
		
		break;
		case R.id.btn_posventa:
			Intent servicios = new Intent(this,
					ServiciosPDFActivity.class);

			this.startActivity(servicios);
			this.finish();
			System.gc();
		

		break;
		case R.id.btn_ayuda:
			Intent a=new Intent(this, AyudaActivity.class);
			// AYUDA 0 makes AyudaActivity hide its back button and keep the navigation without a
			// model.
			a.putExtra(BaseActivity.AYUDA, 0);

			this.startActivity(a);
			this.finish();
			System.gc();
		break;

		
		default:
		
	break;
}

	}
	/**
	 * Ids map to different targets than in onClick: home opens the test drive, posventa opens the
	 * model list, and help reopens AyudaActivity with AYUDA 1 and the same model so this
	 * navigation carries on. Gallery, catalogues, test drive and back all receive "modelo" and
	 * "coche".
	 */
	public void controlBotonesConModelo(View v, int modelo, Coche coche) {
		switch (v.getId()) {
		
		case R.id.btn_galeria:
			//LLamo a la actividad de galería del modelo.			
			Intent galeria = new Intent(getApplicationContext(),
					GaleriaModeloActivity.class);

			galeria.putExtra("modelo", modelo);
			galeria.putExtra("coche", coche);


			startActivity(galeria);
			finish();
			System.gc();
			break;
		case R.id.btn_catalogos:
			//LLamo a la actividad de lista de pdf.			
			Intent pdfs = new Intent(this,
					PDFActivity.class);

			pdfs.putExtra("modelo", modelo);
			pdfs.putExtra("coche", coche);
			this.startActivity(pdfs);
			this.finish();
		
		break;
		case R.id.btn_home:
			//LLamo a la actividad de prueba de conducción.			
			Intent testDrive = new Intent(this,
					TestDriveActivity.class);

			testDrive.putExtra("modelo", modelo);
			testDrive.putExtra("coche", coche);

			startActivity(testDrive);
			System.gc();
			this.finish();
		
		break;
		case R.id.btn_posventa:
			Intent catalogos = new Intent(this,
					ListaModelosActivity.class);

			this.startActivity(catalogos);
			System.gc();
			this.finish();
		
		break;
		case R.id.btn_ayuda:

			Intent a=new Intent(this, AyudaActivity.class);
			a.putExtra(BaseActivity.AYUDA, 1);
			a.putExtra("modelo", modelo);
			a.putExtra("coche", coche);

			this.startActivity(a);
			this.finish();
			System.gc();
		break;		
		case R.id.btn_volver:			
			Intent volverGaleria = new Intent(getApplicationContext(),
					GaleriaModeloActivity.class);
			volverGaleria.putExtra("modelo", modelo);
			volverGaleria.putExtra("coche", coche);

			this.startActivity(volverGaleria);			
			this.finish();				
			System.gc();
			break;

		
		default:
		
	break;
}

	}



	public void toggle(){
LinearLayout layoutRoot;
		
		 // Slides the menu from one full own height above its place down into place. Visibility is
		 // changed before the animation starts, on both opening and closing.
		 TranslateAnimation anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		 layoutRoot = (LinearLayout) findViewById( R.id.menu_share_abierto);
		 isOpen = !isOpen; 
		    if (isOpen) {
		    	layoutRoot.setVisibility(View.VISIBLE);
		    } else {
		    	layoutRoot.setVisibility(View.GONE);
		    }
		    // One second with an accelerating curve.
		    anim.setDuration(1000);
		    anim.setInterpolator(new AccelerateInterpolator(1.0f));
		    layoutRoot.startAnimation(anim);
	}

}
