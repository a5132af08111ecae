/*
 * Shows the about screen from its layout and has no behavior of its own.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关于页面
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
