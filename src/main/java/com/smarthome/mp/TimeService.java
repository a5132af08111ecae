package com.smarthome.mp;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class TimeService extends Service {

	/**
	 * The receiver keeps this service as the Context it uses for system services and preferences.
	 */
	private TimeReceiver timeReceiver = new TimeReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("registered");
		// TIME_TICK is delivered only to receivers registered at runtime, so registration must
		// happen here rather than in the manifest. It happens once per service, however often
		// the service is started.
		registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(timeReceiver);
		super.onDestroy();
	}
}
