/*
 * Shows a car's test-drive or more-info web page. It reads an int "modelo" and a serialized Coche
 * from the intent extras. The Coche's getComercial flag picks the title and the highlighted
 * home-button image, and the WebView loads getTestDriveUrl with JavaScript on. Both values are
 * kept in fields so onClick can pass them to controlBotonesConModelo.
 */
package com.sylafen.vw.bluecatalogue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyrodor.stats.APEAnalytics;

/**
 * Silences the lint warning for the setJavaScriptEnabled(true) call further down.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TestDriveActivity extends BaseActivity
{

    private int modelo;
    private Coche coche;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState, R.layout.test_drive);
        
        Bundle extras = getIntent().getExtras();
        // Defaults to 0 when the extra is missing.
        modelo = extras.getInt("modelo");
        coche = (Coche)extras.getSerializable("coche");
        
        initBotonesConModelo(false, true, coche.getComercial());
        
        ImageView btn_volver = (ImageView) findViewById(R.id.btn_volver);
        btn_volver.setVisibility(View.VISIBLE);
        btn_volver.setOnClickListener(this);
        
        // A commercial car gets the "more info" title and home image; any other car gets the
        // test-drive request title and image.
        if(coche.getComercial())
        {
        	setTitulo(R.string.masInfo);
        	setImageBtn(R.id.btn_home, R.drawable.sel_masinfo_selected);
        }
        else
        {
        	setTitulo(R.string.solicita_test_drive);
        	setImageBtn(R.id.btn_home, R.drawable.sel_conducelo_selected);
        }
        
        setTituloNegrita(coche.getNombre());

        //analytics
        
        APEAnalytics.trackFragment(TestDriveActivity.this, "/TestDrive_" + coche.getNombre(), R.xml.global_tracker);
        
        
        
        WebView wv = (WebView) findViewById(R.id.wv_testdrive);
        
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(coche.getTestDriveUrl());
    }

    @Override
    public void onClick(View v) 
    {
        controlBotonesConModelo(v, modelo, coche);
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }
}
