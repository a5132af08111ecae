/*
 * Naming the preference file before the voice settings XML is loaded makes those items persist
 * there rather than in the default preferences.
 */
package com.smarthome.mp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * 语音设置页面，设置值存于以包名命名的SharedPreferences
 */
public class VoicePlayerPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(getPackageName());
		addPreferencesFromResource(R.xml.preference_tts);
	}
}
