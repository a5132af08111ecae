/*
 * Stand-in for the iFlytek speech SDK (not available here): listener of a cloud request.
 */
package com.iflytek.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onEvent(int eventType, Bundle params);

	void onData(byte[] data);

	void onEnd(SpeechError error);
}
