/*
 * Stand-in for the Hikvision camera SDK's player (a renderer, not available here). It hands out
 * play ports and keeps each port's state (open stream, playing, bytes fed); nothing is decoded or
 * drawn.
 */
package org.MediaPlayer.PlayM4;

import android.util.Log;
import android.view.SurfaceHolder;

public class Player {

	private static final String TAG = "PlayM4";
	private static final int PORTS = 16;
	private static final Player INSTANCE = new Player();

	private final boolean[] used = new boolean[PORTS];
	private final boolean[] open = new boolean[PORTS];
	private final boolean[] playing = new boolean[PORTS];
	private final long[] fed = new long[PORTS];

	public static Player getInstance() {
		return INSTANCE;
	}

	private boolean valid(int port) {
		return port >= 0 && port < PORTS && used[port];
	}

	public synchronized int getPort() {
		for (int port = 0; port < PORTS; port++) {
			if (!used[port]) {
				used[port] = true;
				fed[port] = 0;
				Log.i(TAG, "getPort -> " + port);
				return port;
			}
		}
		return -1;
	}

	public synchronized boolean freePort(int port) {
		boolean done = valid(port) && !open[port];
		if (done) {
			used[port] = false;
		}
		Log.i(TAG, "freePort " + port + " -> " + done);
		return done;
	}

	public synchronized boolean setStreamOpenMode(int port, int mode) {
		return valid(port);
	}

	public synchronized boolean setSecretKey(int port, int keyType, byte[] key, int keyLength) {
		return valid(port) && key != null;
	}

	public synchronized boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
		boolean done = valid(port) && headerSize > 0 && !open[port];
		if (done) {
			open[port] = true;
		}
		Log.i(TAG, "openStream " + port + " -> " + done);
		return done;
	}

	public synchronized boolean closeStream(int port) {
		boolean done = valid(port) && open[port] && !playing[port];
		if (done) {
			open[port] = false;
		}
		return done;
	}

	/**
	 * The holder is ignored, so nothing is drawn on the surface the real player renders to.
	 */
	public synchronized boolean play(int port, SurfaceHolder holder) {
		boolean done = valid(port) && open[port];
		playing[port] = done || playing[port];
		Log.i(TAG, "play " + port + " -> " + done);
		return done;
	}

	public synchronized boolean stop(int port) {
		boolean done = valid(port) && playing[port];
		if (done) {
			playing[port] = false;
			Log.i(TAG, "stop " + port + " after " + fed[port] + " bytes");
		}
		return done;
	}

	/**
	 * The bytes are only counted into fed, not decoded.
	 */
	public synchronized boolean inputData(int port, byte[] data, int size) {
		boolean done = valid(port) && playing[port];
		if (done) {
			fed[port] += size;
		}
		return done;
	}

	public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
		return valid(port);
	}
}
