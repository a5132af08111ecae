/*
 * Stand-in for the iFlytek speech SDK (not available here): grammar and keyword upload to the
 * speech cloud. No network: the ID answered is computed from the uploaded bytes, so the same data
 * always gets the same ID. The listener is called on the main thread.
 */
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.zip.CRC32;

public class DataUploader {

	public void uploadData(Context context, final SpeechListener listener, String name, String params,
			final byte[] data) {
		Log.i("DataUploader", "uploadData " + name + " (" + params + "), " + data.length + " bytes");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (data.length == 0) {
					listener.onEnd(new SpeechError(SpeechError.ERROR_NO_INPUT, 0));
					return;
				}
				CRC32 crc = new CRC32();
				crc.update(data);
				listener.onData(String.format("%08x", crc.getValue()).getBytes());
				listener.onEnd(null);
			}
		});
	}
}
