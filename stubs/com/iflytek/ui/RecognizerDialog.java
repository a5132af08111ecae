/*
 * Stand-in for the iFlytek speech SDK (not available here): the recognizer dialog. No microphone
 * or cloud: the dialog's text field stands in for speech. Confirming runs a recognition session on
 * the session base's worker, which hands the typed text to the listener as the result and then
 * ends with onEnd(null); empty text ends with a SpeechError. The listener is called on the main
 * thread.
 */
package com.iflytek.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog {

	private static final String TAG = "RecognizerDialog";

	private final Context context;
	private final String params;
	private String engineParams = "";
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		engineParams += ",rate=" + rate;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		Log.i(TAG, "setEngine " + engine + ", grammar " + grammar);
		engineParams += ",engine=" + engine + ",grammar=" + grammar;
	}

	public void show() {
		final EditText speech = new EditText(context);
		new AlertDialog.Builder(context).setTitle("请说话").setView(speech)
				.setPositiveButton("说完了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Session(context, params + engineParams, speech.getText().toString(), listener).start();
					}
				}).setNegativeButton("取消", null).show();
	}

	private static class Session extends com.iflytek.msc.c.c {
		private final String text;
		private final RecognizerDialogListener listener;

		Session(Context context, String params, String text, RecognizerDialogListener listener) {
			super(context);
			a(params);
			this.text = text;
			this.listener = listener;
		}

		void start() {
			f();
		}

		@Override
		protected void a() throws SpeechError {
			Log.i(TAG, "recognize [" + e().b("engine") + "]: " + text);
			final SpeechError error = text.length() == 0 ? new SpeechError(SpeechError.ERROR_NO_INPUT, 0) : null;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (error == null) {
						ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
						results.add(new RecognizerResult(text));
						listener.onResults(results, true);
					}
					listener.onEnd(error);
				}
			});
			if (error != null) {
				throw error;
			}
		}
	}
}
