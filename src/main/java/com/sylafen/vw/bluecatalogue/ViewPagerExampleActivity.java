/*
 * Sets the layout_test layout and keeps a reference to the etQuery text view. hideInputMethod
 * closes the soft keyboard using that view's window token, so configureTvSearch must have run
 * first.
 */
package com.sylafen.vw.bluecatalogue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

public class ViewPagerExampleActivity extends Activity  {

    private ViewPager pager;
    private PagerAdapter pageAdapter;
    private Context context;
    private TextView tvSearch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_test);

        context = this;

        configureTvSearch();
        configureButton();

    }

    private void configureTvSearch(){
        tvSearch = (TextView)findViewById(R.id.etQuery);
    }

    private void configureButton(){
        Button button = (Button)findViewById(R.id.btSearch);

    }



    /**
     * Passing 0 as flags hides the keyboard whether it was opened implicitly or explicitly.
     */
    private void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
    }

}
