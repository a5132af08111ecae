/*
 * Shows a preference screen inside a custom layout, filled with the items declared in the set XML
 * resource.
 */
package com.smarthome.mp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 更多页面：网络设置、语音设置、关于
 */
public class MoreActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		addPreferencesFromResource(R.xml.set);
	}
}
