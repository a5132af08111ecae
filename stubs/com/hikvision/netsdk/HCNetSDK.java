/*
 * Stand-in for the Hikvision camera SDK (a device, not available here). No camera is dialled:
 * login gives a user id for a non-empty address, a port 1-65535 and a non-empty password, real
 * play on a logged-in user and a channel from 1 gives a handle and feeds its callback a header
 * packet, then stream packets until stopped, and PTZ commands succeed on a live handle. Every call
 * is logged.
 */
package com.hikvision.netsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;

public class HCNetSDK {

	private static final String TAG = "HCNetSDK";
	public static final int NET_DVR_NOERROR = 0;
	public static final int NET_DVR_PARAMETER_ERROR = 17;
	public static final int NET_DVR_NOINIT = 3;

	private final HashSet<Integer> users = new HashSet<Integer>();
	private final HashMap<Integer, StreamThread> plays = new HashMap<Integer, StreamThread>();
	private int nextId = 0;
	private int lastError = NET_DVR_NOERROR;
	private boolean initialised;

	public boolean NET_DVR_Init() {
		Log.i(TAG, "NET_DVR_Init");
		initialised = true;
		return true;
	}

	public boolean NET_DVR_Cleanup() {
		Log.i(TAG, "NET_DVR_Cleanup");
		for (StreamThread play : plays.values()) {
			play.interrupt();
		}
		plays.clear();
		users.clear();
		initialised = false;
		return true;
	}

	/**
	 * The callback is neither kept nor ever called here; only a null check decides the result,
	 * whereas the real SDK reports device exceptions through it.
	 */
	public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
		Log.i(TAG, "NET_DVR_SetExceptionCallBack");
		return callBack != null;
	}

	/**
	 * The deviceInfo and user arguments are ignored here; the real SDK dials the device and fills
	 * deviceInfo with its details on success.
	 */
	public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password,
			NET_DVR_DEVICEINFO_V30 deviceInfo) {
		int userId = -1;
		if (!initialised) {
			lastError = NET_DVR_NOINIT;
		} else if (ip == null || ip.length() == 0 || port < 1 || port > 65535 || password == null
				|| password.length() == 0) {
			lastError = NET_DVR_PARAMETER_ERROR;
		} else {
			userId = nextId++;
			users.add(userId);
		}
		Log.i(TAG, "NET_DVR_Login_V30 " + user + "@" + ip + ":" + port + " -> " + userId);
		return userId;
	}

	public synchronized boolean NET_DVR_Logout_V30(int userId) {
		boolean done = users.remove(userId);
		Log.i(TAG, "NET_DVR_Logout_V30 " + userId + " -> " + done);
		return done;
	}

	public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo,
			RealPlayCallBack callBack, boolean blocked) {
		boolean valid = users.contains(userId) && clientInfo != null && clientInfo.lChannel >= 1;
		int handle = valid ? nextId++ : -1;
		Log.i(TAG, "NET_DVR_RealPlay_V30 user " + userId + " channel "
				+ (clientInfo == null ? -1 : clientInfo.lChannel) + " -> " + handle);
		if (valid) {
			StreamThread play = new StreamThread(handle, clientInfo.lChannel, callBack);
			plays.put(handle, play);
			play.start();
		} else {
			lastError = NET_DVR_PARAMETER_ERROR;
		}
		return handle;
	}

	public synchronized boolean NET_DVR_StopRealPlay(int handle) {
		StreamThread play = plays.remove(handle);
		if (play != null) {
			play.interrupt();
		} else {
			lastError = NET_DVR_PARAMETER_ERROR;
		}
		Log.i(TAG, "NET_DVR_StopRealPlay " + handle + " -> " + (play != null));
		return play != null;
	}

	/**
	 * The command is ignored and nothing moves: success only means the handle is live, and a
	 * failure here leaves lastError unchanged.
	 */
	public synchronized boolean NET_DVR_PTZControl(int handle, int command, int stop) {
		boolean live = plays.containsKey(handle);
		Log.i(TAG, "NET_DVR_PTZControl " + handle + " command " + command
				+ (stop == 0 ? " start" : " stop") + " -> " + live);
		return live;
	}

	public int NET_DVR_GetLastError() {
		return lastError;
	}

	private static class StreamThread extends Thread {
		private final int handle;
		private final int channel;
		private final RealPlayCallBack callBack;

		StreamThread(int handle, int channel, RealPlayCallBack callBack) {
			this.handle = handle;
			this.channel = channel;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			byte[] header = ("IMKH channel " + channel).getBytes();
			callBack.fRealDataCallBack(handle, 1, header, header.length);
			byte[] packet = new byte[188];
			for (int frame = 0; !isInterrupted(); frame++) {
				packet[0] = 0x47;
				packet[1] = (byte) frame;
				callBack.fRealDataCallBack(handle, 2, packet, packet.length);
				try {
					sleep(40);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
