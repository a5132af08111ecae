/*
 * Stand-in for the iFlytek speech SDK (not available here): the cloud user. A stand-in for a
 * sign-in service: login succeeds at once.
 */
package com.iflytek.speech;

import android.content.Context;
import android.util.Log;

public class SpeechUser {

	public enum Login_State {
		Unlogin, Logined
	}

	private static final SpeechUser USER = new SpeechUser();

	private volatile Login_State state = Login_State.Unlogin;

	public static SpeechUser getUser() {
		return USER;
	}

	public boolean login(Context context, String name, String password, String params,
			SpeechListener listener) {
		Log.i("SpeechUser", "login " + params);
		state = Login_State.Logined;
		return true;
	}

	public Login_State getLoginState() {
		return state;
	}
}
