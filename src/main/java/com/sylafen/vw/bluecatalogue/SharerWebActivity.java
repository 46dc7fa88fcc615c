/*
 * Shows a Facebook or Twitter share page inside a WebView. The caller passes PARAM_SHARER set to
 * FACEBOOK or TWITTER. onCreate then picks the matching title and a URL from JSONURLs and loads it
 * with JavaScript on. The back button is shown, and clicks go to controlBotonesSinModelo.
 */
package com.sylafen.vw.bluecatalogue;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrodor.stats.APEAnalytics;

public class SharerWebActivity extends BaseActivity 
{
	
	private static final String TAG = "SharerWebActivity ";
	
	/**
	 * These two values are what callers put under PARAM_SHARER; they are not final, so assigning
	 * to them would change how incoming extras are matched.
	 */
	public static int TWITTER = 0;
	public static int FACEBOOK = 1;
	
	public static String PARAM_SHARER = "param_sharer";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState, R.layout.test_drive);
        
        APEAnalytics.trackFragment(this, "/Compartir", R.xml.global_tracker);
        
        
        JSONURLs urls = new JSONURLs();
        
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which equals TWITTER, so an intent without this
        // extra loads the Twitter page.
        int tipo_sharer = extras.getInt(PARAM_SHARER);
        
        WebView wv = (WebView) findViewById(R.id.wv_testdrive);
        
        wv.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        
        enableBotones();
        
        View btn_volver = findViewById(R.id.btn_volver);
        btn_volver.setVisibility(View.VISIBLE);
        btn_volver.setOnClickListener(this);
        
        // Any value other than the two constants sets no title and loads nothing.
        if(tipo_sharer == FACEBOOK)
        {
        	setTitulo(R.string.compartir_facebook);
        	Log.d(TAG, urls.getFacebookURL());
        	wv.loadUrl(urls.getFacebookURL());
        }
        else if(tipo_sharer == TWITTER)
        {
        	setTitulo(R.string.compartir_twitter);
        	Log.d(TAG, urls.getTwitterURL());
        	wv.loadUrl(urls.getTwitterURL());
        }
    }

    

	@Override
    public void onClick(View v) 
    {
      controlBotonesSinModelo(v);
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
    }
}
