/*
 * Stand-in for the iFlytek speech SDK (not available here): text-to-speech playback. Nothing is
 * sounded; each text is logged with the current voice, speed and volume by a session that runs on
 * the session base's worker, and the listener hears begin and end on the main thread.
 */
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SynthesizerPlayer {

	private static final String TAG = "SynthesizerPlayer";

	private final Context context;
	private String voiceName = "xiaoyan";
	private int speed = 50;
	private int volume = 50;
	private String backgroundSound = "0";

	private SynthesizerPlayer(Context context, String params) {
		this.context = context;
		Log.i(TAG, "created with " + params);
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer(context, params);
	}

	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setBackgroundSound(String backgroundSound) {
		this.backgroundSound = backgroundSound;
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		new Session(context, "voice_name=" + voiceName + ",speed=" + speed + ",volume=" + volume
				+ ",background_sound=" + backgroundSound, params, text, listener).start();
	}

	private static class Session extends com.iflytek.msc.c.c {
		private final String text;
		private final SynthesizerPlayerListener listener;

		Session(Context context, String settings, String params, String text,
				SynthesizerPlayerListener listener) {
			super(context);
			a(settings);
			a(params);
			this.text = text;
			this.listener = listener;
		}

		void start() {
			f();
		}

		@Override
		protected void a() {
			com.iflytek.b.b params = e();
			Log.i(TAG, "playText [voice " + params.b("voice_name") + ", speed " + params.b("speed")
					+ ", volume " + params.b("volume") + "]: " + text);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.onPlayBegin();
						listener.onPlayPercent(100, 0, text.length());
						listener.onEnd(null);
					}
				}
			});
		}
	}
}
