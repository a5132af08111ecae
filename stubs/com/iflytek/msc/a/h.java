/*
 * Stand-in for the iFlytek speech SDK (not available here): its debug log.
 */
package com.iflytek.msc.a;

import android.util.Log;

public class h {
	public static void a(String message) {
		Log.d("MSC", message);
	}
}
