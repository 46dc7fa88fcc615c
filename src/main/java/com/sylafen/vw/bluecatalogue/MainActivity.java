/*
 * Home screen that only passes the home layout to BaseActivity's onCreate.
 */
package com.sylafen.vw.bluecatalogue;

import android.os.Bundle;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.home);

	}
}
