/*
 * Stand-in for the iFlytek speech SDK (not available here): a speech error.
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	public static final int ERROR_SESSION = 1;
	public static final int ERROR_NO_INPUT = 3;

	public SpeechError(int type, int errorCode) {
		super("speech error " + type + "/" + errorCode);
	}
}
