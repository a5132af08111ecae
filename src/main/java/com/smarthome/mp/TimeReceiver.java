package com.smarthome.mp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.smarthome.util.Const;
import com.smarthome.util.FileUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 定时执行广播接收器，接收系统时间改变的广播，判断时间是否到达设定的时间，到达后执行命令
 *
 */
public class TimeReceiver extends BroadcastReceiver {

	private String[] locationNames = Const.locationName;
	private String[] deviceNames = Const.deviceName;
	private Context context;

	public TimeReceiver(Context context) {
		// 读取配置所用的context
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each timer is stored in timerName.txt as "HH:mm;weekMask;enabled". Only entries with
		// exactly three fields are considered, and only when the enabled flag is "1".
		FileUtil timerNameFile = new FileUtil("AmsSmartHome", "timerName.txt");
		ArrayList<String> timerNames = timerNameFile.readKeysfromSDFile();
		// 判断时间是否正确，是否有定时名称
		String setTime;
		String setWeek;
		String config;
		String[] configs;
		for (int i = 0; i < timerNames.size(); i++) {
			config = timerNameFile.readContentFromSDFile(timerNames.get(i));
			configs = config.split(";");
			if (configs.length == 3) {
				setTime = configs[0];
				setWeek = configs[1];
				// 判断是否开启
				if (configs[2].equals("1") && rightTime(setTime, setWeek)) {
					// 如果只执行一次则将状态置为0
					if (setWeek.equals("0000000")) {
						// A one-shot timer (mask "0000000") is disabled before it fires by
						// replacing the last character of its config with "0". For example,
						// "07:30;0000000;1" becomes "07:30;0000000;0", so it will not fire again
						// on a later tick.
						timerNameFile.writeToUpdateKeyname(timerNames.get(i), timerNames.get(i), config.substring(0,
								config.length() - 1) + "0");
					}
					startComand(timerNames.get(i));
				}
			}
		}
	}

	/**
	 * Codes are sent over the shared HomeActivity client while it stays connected. If there is no
	 * client, or it drops, the remaining queue is handed to a ConnectThread that opens its own
	 * socket.
	 */
	private void startComand(String timerName) {
		Queue<String> codes = getCodes(timerName);
		if (codes != null) {
			while (!codes.isEmpty()) {
				if (HomeActivity.client != null) {
					if (HomeActivity.client.isConnect()) {// 客户端已连接服务端
						String code = codes.poll();
						if (code != null) {
							HomeActivity.client.SendMsg("\u0002" + code + "\u0003");
						}
					} else {
						new ConnectThread(codes).start();
						return;
					}
				} else {// 没有客户端，自行建立连接发送
					new ConnectThread(codes).start();
					return;
				}
			}
		}
	}

	/**
	 * 在文件中获取命令码
	 */
	private Queue<String> getCodes(String timerName) {
		FileUtil timerDevicesFile = new FileUtil("AmsSmartHome", "timerDevices.txt");
		String timerDevices = timerDevicesFile.readContentFromSDFile(timerName);
		// Each comma-separated entry becomes one queued code. An entry that cannot be resolved
		// queues null, and both send loops skip null codes. A timer without devices sends nothing.
		String[] deviceConfigs = timerDevices == null ? new String[0] : timerDevices.split(",");
		if (deviceConfigs.length > 0) {
			Queue<String> queue = new LinkedList<String>();
			for (int i = 0; i < deviceConfigs.length; i++) {
				String tmpDeviceConfig = deviceConfigs[i];
				queue.add(getCode(tmpDeviceConfig));
			}
			return queue;
		}
		return null;
	}

	/**
	 * 根据位置、名称、动作获取指令码
	 */
	private String getCode(String tmpDeviceConfig) {
		int i;
		int j;
		String tmpActionCode = null;
		String tmpLocCode = null;
		String tmpDevCode = null;
		if (tmpDeviceConfig.length() > 0) {
			// 获取命令码
			if (tmpDeviceConfig.substring(0, 1).equals("0")) {// 关
				tmpActionCode = "0200";
			} else {
				tmpActionCode = "0100";
			}
			FileUtil locationNameFile = new FileUtil("AmsSmartHome", "locationName.txt");
			ArrayList<String> dealLocationNames = locationNameFile.readKeysfromSDFile();
			String tmpDealLocName;
			String tmpDisLocName;
			for (i = 0; i < dealLocationNames.size(); i++) {
				tmpDealLocName = dealLocationNames.get(i);
				tmpDisLocName = getDisLocationName(tmpDealLocName);
				if (tmpDeviceConfig.contains(tmpDisLocName)) {// 匹配成功
					for (j = 0; j < locationNames.length; j++) {
						if (locationNames[j].substring(2).equals(tmpDealLocName)) {
							tmpLocCode = locationNames[j].substring(0, 2);
							break;
						}
					}
					break;
				}
			}
			// The loop deliberately does not stop on a match for "灯", so a later, longer name that
			// contains it (for example "灯饰") can still override the device code.
			for (i = 0; i < deviceNames.length; i++) {// 在deviceNames中寻找
				if (tmpDeviceConfig.contains(deviceNames[i].substring(2))) {// 匹配成功
					tmpDevCode = deviceNames[i].substring(0, 2);
					if (!deviceNames[i].substring(2).equals("灯")) {// 如果不是灯就不能匹配“灯饰”
						break;
					}
				}
			}
			if (tmpActionCode != null && tmpDevCode != null && tmpLocCode != null) {
				// A code is built only when the location, device and action are all resolved.
				// Otherwise getCode returns null.
				String code = "B41E00" + tmpLocCode + tmpDevCode + "01" + tmpActionCode + "07";
				return (code + getCheckSum(code)).toUpperCase();
			}
		}
		return null;
	}


	/**
	 * 获取校验码
	 */
	private String getCheckSum(String code) {
		int checkSum = 0;
		String check;
		for (int i = 0; i < code.length(); i += 2) {
			checkSum += Integer.parseInt(code.substring(i, i + 2), 16);
		}
		check = Integer.toString(0x01000000 - checkSum, 16);
		return check.substring(check.length() - 2);
	}

	/**
	 * 获取显示名称
	 */
	private String getDisLocationName(String dealLocationName) {
		String tmpDealLocationName;
		String disLocationName = null;
		FileUtil locationNameFile = new FileUtil("AmsSmartHome", "locationName.txt");
		ArrayList<String> dealLocationNames = locationNameFile.readKeysfromSDFile();
		for (int i = 0; i < dealLocationNames.size(); i++) {
			tmpDealLocationName = dealLocationNames.get(i);
			if (dealLocationName.equals(tmpDealLocationName)) {
				disLocationName = locationNameFile.readContentFromSDFile(tmpDealLocationName);
				// Entries in locationName.txt may hold "display,extra". Only the part before the
				// comma is used, and only when there are exactly two parts.
				if (disLocationName.split(",").length == 2) {
					disLocationName = disLocationName.split(",")[0];
				}
				break;
			}
		}
		return disLocationName;
	}

	/**
	 * 判断当前时间是否与设定的时间和星期相符
	 */
	private boolean rightTime(String setTime, String setWeek) {
		Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		String[] timeParts = setTime.split(":");
		int setHour = Integer.parseInt(timeParts[0]);
		int setMinute = Integer.parseInt(timeParts[1]);
		if (setWeek.equals("0000000")) {
			if (currentHour == setHour && currentMinute == setMinute) {
				return true;
			}
		} else {// 星期与时间都满足
			// Calendar.DAY_OF_WEEK gives Sunday=1, so after subtracting 1, Sunday is 0 and is
			// mapped to mask index 6, while Monday to Saturday map to indices 0 to 5.
			int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (dayofWeek == 0) {
				if (setWeek.substring(6, 7).equals("1") && currentHour == setHour && currentMinute == setMinute) {
					return true;
				}
			} else {
				if (setWeek.substring(dayofWeek - 1, dayofWeek).equals("1") && currentHour == setHour
						&& currentMinute == setMinute) {
					return true;
				}
			}
		}
		return false;
	}

	private class ConnectThread extends Thread {
		private Queue<String> codes;
		/**
		 * tcp socket
		 */
		private Socket socket = new Socket();

		private OutputStream os;

		public ConnectThread(Queue<String> codes) {
			this.codes = codes;
		}

		@Override
		public void run() {
			WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			if (mWifiManager.isWifiEnabled()) { // wifi开启,先尝试内网
				int count = 0;
				// closeConnect replaces the socket after a failure, because a socket on which
				// connect has failed is closed and cannot be connected again.
				while (!socket.isConnected() && count < 2) {
					count++;
					try {
						socket.connect(
								new InetSocketAddress(mSharedPreferences.getString("innerIP_setting", "192.168.1.252"),
										Integer.parseInt(mSharedPreferences.getString("innerPort_setting", "8000"))),
								10000);
						os = socket.getOutputStream();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						closeConnect();

						e.printStackTrace();
					}
				}
				if (!socket.isConnected()) {
					try {
						socket.connect(new InetSocketAddress(mSharedPreferences.getString("domainName_setting",
								"smarthome-server.example"), Integer.parseInt(mSharedPreferences.getString("domainPort_setting",
								"8003"))), 10000);
						os = socket.getOutputStream();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						closeConnect();
						e.printStackTrace();
					}
				}
				if (!socket.isConnected()) {
					try {
						socket.connect(
								new InetSocketAddress(mSharedPreferences.getString("publicIP_setting", "203.0.113.10"),
										Integer.parseInt(mSharedPreferences.getString("publicPort_setting", "8003"))),
								10000);
						os = socket.getOutputStream();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						closeConnect();
						e.printStackTrace();
					}
				}
			} else {
				if (!socket.isConnected()) {
					try {
						socket.connect(new InetSocketAddress(mSharedPreferences.getString("domainName_setting",
								"smarthome-server.example"), Integer.parseInt(mSharedPreferences.getString("domainPort_setting",
								"8003"))), 10000);
						os = socket.getOutputStream();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						closeConnect();
						e.printStackTrace();
					}
				}
				if (!socket.isConnected()) {
					try {
						socket.connect(
								new InetSocketAddress(mSharedPreferences.getString("publicIP_setting", "203.0.113.10"),
										Integer.parseInt(mSharedPreferences.getString("publicPort_setting", "8003"))),
								10000);
						os = socket.getOutputStream();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						closeConnect();
						e.printStackTrace();
					}
				}
			}
			// 发送内容并手动关闭socket
			if (socket.isConnected()) {
				String code;
				while (!codes.isEmpty()) {
					code = codes.poll();
					System.out.println("code2:" + code);
					if (code != null) {
						try {
							os.write(("\u0002" + code + "\u0003").getBytes());
							// The 500 ms pause spaces out consecutive codes sent on the same
							// connection.
							Thread.sleep(500);
						} catch (IOException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				closeConnect();
			}
			super.run();
		}

		private void closeConnect() {
			if (socket != null) {
				try {
					// The 2 s wait before closing gives the peer time to receive the last data.
					// closeConnect always leaves a fresh unconnected Socket in place for the next
					// attempt.
					Thread.sleep(2000);
					socket.close();
					if (os != null) {
						os.close();
					}
					socket = new Socket();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
