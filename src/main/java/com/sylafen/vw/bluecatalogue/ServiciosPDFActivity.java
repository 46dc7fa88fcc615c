/*
 * Builds the after-sales screen with two lists: one of service documents taken from the array that
 * getServicios reads, and a one-row list for a services app whose row opens a URI held in a string
 * resource. onCreate sets the title and three toolbar buttons, then fills both lists. getServicios
 * turns each Servicio into a Model of its name and URL, in array order. All toolbar clicks are
 * passed on to the parent class's onClick.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrodor.stats.APEAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ServiciosPDFActivity extends BaseActivity implements View.OnClickListener 
{
	private static final String TAG = "ServiciosPDFActivity";

	ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_servicios_pdf);
        
        APEAnalytics.trackFragment(this, "/PDF_servicios", R.xml.global_tracker);
        
        //titulo y botones
        hideTitulo();
        setTituloNegrita("Posventa");
        
        ImageButton btn_ayuda = (ImageButton) findViewById(R.id.btn_ayuda);
        btn_ayuda.setImageResource(R.drawable.sel_ayuda);
        btn_ayuda.setOnClickListener(this);
        
        //btn home
        ImageButton btn_home = (ImageButton) findViewById(R.id.btn_home);
        btn_home.setImageResource(R.drawable.sel_captura);
        btn_home.setOnClickListener(this);
        
        //btn posventa
        ImageButton btn_posventa = (ImageButton) findViewById(R.id.btn_posventa);
        // The after-sales button is given its selected image, while help and home get their normal
        // selectors.
        btn_posventa.setImageResource(R.drawable.sel_servicios_selected);
        btn_posventa.setOnClickListener(this);
       
        ArrayAdapter<Model> adapter = new InteractiveArrayAdapter(ServiciosPDFActivity.this, getServicios());
        //app de servicios
        MySimpleAppClassAdapter adapter2;
        // Both the row's label and its URI come from string resources, and the click handler below
        // reads the same URI resource again.
        App apps[] = {
                new App(
                        getResources().getString(R.string.vwServiceApp), 
                        getResources().getString(R.string.uriAppServicios))
                };
        
        adapter2 = new MySimpleAppClassAdapter(ServiciosPDFActivity.this,apps);
         
        ListView listView = (ListView) findViewById(R.id.list);
        ListView listView2 = (ListView) findViewById(R.id.list2);
        
        // The header is inflated with no parent and added before setAdapter, because older
        // ListView versions reject addHeaderView once an adapter is set. The header then sits as
        // an extra row ahead of the adapter's items.
        View header = getLayoutInflater().inflate(R.layout.lista_pdf_header, null);
        listView.addHeaderView(header);
        ImageView iv = (ImageView)header.findViewById(R.id.list_header_image);
        iv.setImageResource(R.drawable.imagen_servicios);
        listView.setAdapter(adapter);
        listView2.setAdapter(adapter2);
        Log.d(TAG,"Servicios cargados");
        // Only one app row exists, so the handler ignores position and always opens the
        // uriAppServicios URI.
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
            {
                Uri marketUri = Uri.parse(getResources().getString(R.string.uriAppServicios));
                Intent marketIntent = new Intent (Intent.ACTION_VIEW, marketUri);
                try{
                    startActivity(marketIntent);
                }
                catch(ActivityNotFoundException e){
                    // If no installed app can handle the URI, the error is only logged, and the
                    // user stays on this screen with no message.
                    Log.e(TAG,"No tiene Market, ActivityNotFoundException",e);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The help, home and after-sales buttons all register this activity as their listener, so
     * their clicks come here and go straight to the parent class.
     */
    @Override
    public void onClick(View v) 
    {
      super.onClick(v);


    }
    
    /**
     * Returns an empty list when getServiciosArray gives null. Otherwise it builds one Model per
     * Servicio, so an array of three services gives three rows in the same order.
     */
    private List<Model> getServicios()
    {
    	List<Model> listaServicios = new ArrayList<Model>();
    	JSONActivity json = new JSONActivity();
    	
    	Servicio[] serviciosLista = json.getServiciosArray();
    	// A feed that failed to load leaves the list empty.
    	if (serviciosLista == null)
    		return listaServicios;
    	
    	Servicio servicio = null;
    	for(int i = 0; i < serviciosLista.length; i++)
    	{
    		servicio = serviciosLista[i];
    		listaServicios.add(new Model(servicio.getName(), servicio.getUrl()));
    	}

    	// The first service starts out selected.
    	listaServicios.get(0).setSelected(true);
    	
    	return listaServicios;
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }
}
