/*
 * Stand-in for the iFlytek speech SDK (not available here): a speech error.
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	public static final int ERROR_SESSION = 1;
	public static final int ERROR_NO_INPUT = 3;

	private final int errorCode;

	public SpeechError(int type, int errorCode) {
		super("speech error " + type + "/" + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
