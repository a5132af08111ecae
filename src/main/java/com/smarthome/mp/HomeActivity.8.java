package com.smarthome.mp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.entity.ReceivedDecide;
import com.smarthome.util.FileUtil;
import java.util.Hashtable;

public class HomeActivity extends Activity implements View.OnTouchListener {
	public static Client client = null;
	private LinearLayout deviceContainerlay;
	private String locationCode;
	private String locationName_Key;
	private String locationName = null;
	
	private int dksetmode = 1;
	private int dksetwind = 1;
	
	private ImageView makecoolstatusIV;
	private ImageView delwetstatusIV;
	private ImageView delairstatusIV;
	private ImageView makehotstatusIV;
	private ImageView makeautostatusIV;
	
	private ImageView lowwindstatusIV;
	private ImageView middlewindstatusIV;
	private ImageView highwindstatusIV;
	private ImageView searchoneIV;
	
	private TextView currenttemTV;
	private Handler handler;
	
	private Hashtable<Integer, Integer> buttonStateHash;
	private boolean searchMode;
	private Hashtable<Integer, SearchTimerThread> seachdeviceHashtable;
	private ReceivedDecide dkModeRecDec;
	private ReceivedDecide dkWindRecDec;
    
	public class RecvDealThread extends Thread {
		private String recvCode;
		private Handler recvDealHandler;
		public RecvDealThread(String recvCode) {
			this.recvCode = recvCode;
			recvDealHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						int position = msg.arg1;
						int buttonState = msg.arg2;
						ImageView buttonStateIV = (ImageView) ((FrameLayout) deviceContainerlay.getChildAt(position)).findViewById(R.id.devicebuttonIV);
						if (buttonState == 0) {//设备关闭
							buttonStateIV.setImageResource(R.drawable.deviceoff);
						} else if(buttonState == 1) {//设备打开
							buttonStateIV.setImageResource(R.drawable.deviceon);
						}
					} else if(msg.what == 2) {//返回温度
						currenttemTV.setText(new StringBuilder().append(msg.arg1).append("℃").toString());
					} else if(msg.what == 3) {//返回空调模式
						if (dkModeRecDec.getReceivedState() == ReceivedDecide.RECEIVE) {
							switch (msg.arg1) {
							case 0:
								dksetmode = 3;
								delairstatusIV.setImageResource(R.drawable.airmodesign);
								makecoolstatusIV.setImageDrawable(null);
								delwetstatusIV.setImageDrawable(null);
								makehotstatusIV.setImageDrawable(null);
								makeautostatusIV.setImageDrawable(null);
								break;
							case 1:
								dksetmode = 4;
								makehotstatusIV.setImageResource(R.drawable.airmodesign);
								makecoolstatusIV.setImageDrawable(null);
								delwetstatusIV.setImageDrawable(null);
								delairstatusIV.setImageDrawable(null);
								makeautostatusIV.setImageDrawable(null);
								break;
							case 2:
								dksetmode = 1;
								makecoolstatusIV.setImageResource(R.drawable.airmodesign);
								delwetstatusIV.setImageDrawable(null);
								delairstatusIV.setImageDrawable(null);
								makehotstatusIV.setImageDrawable(null);
								makeautostatusIV.setImageDrawable(null);
								break;
							case 3:
								dksetmode = 0;
								makeautostatusIV.setImageResource(R.drawable.airmodesign);
								makecoolstatusIV.setImageDrawable(null);
								delwetstatusIV.setImageDrawable(null);
								delairstatusIV.setImageDrawable(null);
								makehotstatusIV.setImageDrawable(null);
								break;
							case 7:
								dksetmode = 2;
								delwetstatusIV.setImageResource(R.drawable.airmodesign);
								makecoolstatusIV.setImageDrawable(null);
								delairstatusIV.setImageDrawable(null);
								makehotstatusIV.setImageDrawable(null);
								makeautostatusIV.setImageDrawable(null);
								break;
							}
						}
					} else if(msg.what == 4) {//返回空调风力状态
						if (dkWindRecDec.getReceivedState() == ReceivedDecide.RECEIVE) {
							switch (msg.arg1) {
							case 1:
								dksetwind = 0;
								lowwindstatusIV.setImageResource(R.drawable.airwindsign);
								middlewindstatusIV.setImageDrawable(null);
								highwindstatusIV.setImageDrawable(null);
								break;
							case 3:
								dksetwind = 2;
								middlewindstatusIV.setImageResource(R.drawable.airwindsign);
								highwindstatusIV.setImageDrawable(null);
								lowwindstatusIV.setImageDrawable(null);
								break;
							case 5:
								dksetwind = 1;
								highwindstatusIV.setImageResource(R.drawable.airwindsign);
								middlewindstatusIV.setImageDrawable(null);
								lowwindstatusIV.setImageDrawable(null);
								break;
							}
						}
					}
					super.handleMessage(msg);
				}
			};
		}
		
		@Override
		public void run() {
			while (recvCode.length() > 110) {
				String tmpCodes = recvCode.substring(0, 110);
				recvCode = recvCode.substring(110);
				recvDeal(tmpCodes);
			}
			recvDeal(recvCode);
			super.run();
		}
		
		private void recvDeal(String tmpCodes) {
			String[] s = tmpCodes.split("\u0003");
			for (int i = 0; i < s.length; i++) {
				String[] ss = s[i].split("\u0002");
				if (ss.length == 2) {
					dealSingleCode(ss[1]);
				}
			}
		}
		
		private void dealSingleCode(String code) {
			if (locationName == null || !locationCheck(code)) {
				return;
			}
			
			if (code.length() <= 16) {
				return;
			}
			
			String devicenameCode = code.substring(8, 10);//设备名称所对应的16进制的代码
			String[] deviceNames = getResources().getStringArray(R.array.device_name);
			String deviceName = null;
			String[] deviceNamesArray = null;
			FileUtil locationConfigUtil = null;
			String locationConfig = null;
			boolean isOpenState = false;//接收到的是打开状态
			for (int i = 0; i < deviceNames.length; i++) {//识别接收到的码所对应的是哪个设备
				if (devicenameCode.equals(deviceNames[i].substring(0, 2))) {
					deviceName = deviceNames[i].substring(2);
					break;
				}
			}
			if (deviceName != null) {//读取当前位置的设备配置
				locationConfigUtil = new FileUtil("AmsSmartHome", 
						"locationConfig.txt");
				locationConfig = locationConfigUtil.readContentFromSDFile(locationName_Key);
			} else {
				return;
			}
			int position = -1;
			deviceNamesArray = locationConfig.split(",");
			for (int i = 0; i < deviceNamesArray.length; i++) {//根据deviceNames，获取deviceName对应的position
				if (deviceNamesArray[i].equals(deviceName)) {
					position = i;
					break;
				}
			}
			
			if (position == -1) {
				return;
			}
			
			Message msg = recvDealHandler.obtainMessage();
			msg.what = -1;
			if (code.substring(12, 14).equals("01")) {//其他设备接收到打开命令
				buttonStateHash.put(position, 1);
				isOpenState = true;
				msg.what = 1;
			} else if (code.substring(12, 14).equals("02") || code.substring(12, 14).equals("09")) {//其他设备接收到断电命令
				buttonStateHash.put(position, 0);
				isOpenState = false;
				msg.what = 1;
			} else {
				if (deviceName.equals("空调")) {
					if (code.substring(12, 16).equals("1600")) {//空调接收到关机命令
						buttonStateHash.put(position, 0);
						isOpenState = false;
						msg.what = 1;
					} else if (code.substring(12, 16).equals("1601")){//空调接收到开机命令
						buttonStateHash.put(position, 1);
						isOpenState = true;
						msg.what = 1;
					} else if (code.substring(12, 14).equals("19")) {//空调温度变换
						msg.what = 2;
						msg.arg1 = Integer.parseInt(code.substring(14, 16), 16);
					} else if (code.substring(12, 14).equals("18")) {//空调模式变换
						msg.what = 3;
						msg.arg1 = Integer.parseInt(code.substring(14,16), 16);
					} else if (code.substring(12, 14).equals("1A")) {//空调风力变换
						msg.what = 4;
						msg.arg1 = Integer.parseInt(code.substring(14,16), 16);
					}
				} 
			}
			
			if (msg.what != -1) {
				if (msg.what == 1) {
					if (isOpenState) {//返回设备是设备的位置position，设备状态buttonState=1（即打开）
						msg.arg1 = position;
						msg.arg2 = 1;
					} else if(!isOpenState) {//返回设备是设备的位置position，设备状态buttonState=0（即关闭）
						msg.arg1 = position;
						msg.arg2 = 0;
					}
				}
				recvDealHandler.sendMessage(msg);
			}
		}
		
		private boolean locationCheck(String deviceCode) {
			String[] locationNames = getResources().getStringArray(R.array.location_name);
			String locationCode = null;
			String recvlocationName = null;
			if (deviceCode.length() < 8) {
				return false;
			}
			locationCode = deviceCode.substring(6, 8);
			for (int i = 0; i < locationNames.length; i++) {
				if (locationCode.equals(locationNames[i].substring(0, 2))) {
					recvlocationName = locationNames[i].substring(2);
					break;
				}
			}
			if (recvlocationName != null && recvlocationName.equals(locationName_Key)) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	class SearchPlayThread extends Thread {
		private Handler handler;
		
		public SearchPlayThread() {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						searchoneIV.setImageResource(R.drawable.so1);
						break;
					case 2:
						searchoneIV.setImageResource(R.drawable.so2);
						break;
					case 3:
						searchoneIV.setImageResource(R.drawable.so3);
						break;
					case 4:
						searchoneIV.setImageResource(R.drawable.so4);
						break;
					case 5:
						searchoneIV.setImageResource(R.drawable.so5);
						break;
					case 6:
						searchoneIV.setImageResource(R.drawable.so6);
						break;
					case 7:
						searchoneIV.setImageResource(R.drawable.so7);
						break;
					case 8:
						searchoneIV.setImageResource(R.drawable.so8);
						break;
					case 9:
						searchoneIV.setImageResource(R.drawable.so9);
						break;
					case 10:
						searchoneIV.setImageResource(R.drawable.so10);
						break;
					case 11:
						searchoneIV.setImageResource(R.drawable.so11);
						break;
					case 12:
						searchoneIV.setImageResource(R.drawable.so12);
						break;
					case 13:
						searchoneIV.setImageResource(R.drawable.so13);
						break;
					case 14:
						searchoneIV.setImageResource(R.drawable.so14);
						break;
					case 15:
						searchoneIV.setImageResource(R.drawable.so15);
						break;
					case 16:
						searchoneIV.setImageResource(R.drawable.so16);
						break;
					case 17:
						searchoneIV.setImageResource(R.drawable.so17);
						break;
					case 18:
						searchoneIV.setImageResource(R.drawable.so18);
						break;
					case 19:
						searchoneIV.setImageResource(R.drawable.so19);
						break;
					case 20:
						searchoneIV.setImageResource(R.drawable.so20);
						break;
					case 21:
						searchoneIV.setImageResource(R.drawable.so21);
						break;
					case 22:
						searchoneIV.setImageResource(R.drawable.so22);
						break;
					case 23:
						searchoneIV.setImageResource(R.drawable.so23);
						break;
					case 24:
						searchoneIV.setImageResource(R.drawable.so24);
						break;
					case 25:
						searchoneIV.setImageResource(R.drawable.so25);
						break;
					case 26:
						searchoneIV.setImageResource(R.drawable.so26);
						break;
					case 27:
						searchoneIV.setImageResource(R.drawable.so27);
						break;
					case 28:
						searchoneIV.setImageResource(R.drawable.so28);
						break;
					case 29:
						searchoneIV.setImageResource(R.drawable.so29);
						break;
					case 30:
						searchoneIV.setImageResource(R.drawable.so30);
						break;
					case 31:
						searchoneIV.setImageResource(R.drawable.so31);
						break;
					case 32:
						searchoneIV.setImageResource(R.drawable.so32);
						break;
					case 33:
						searchoneIV.setImageResource(R.drawable.so33);
						break;
					case 34:
						searchoneIV.setImageResource(R.drawable.so34);
						break;
					case 35:
						searchoneIV.setImageResource(R.drawable.so35);
						break;
					case 36:
						searchoneIV.setImageResource(R.drawable.so36);
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		
		@Override
		public void run() {
			while (searchMode) {
				for (int i = 1; i < 37; i++) {
					Message msg = handler.obtainMessage();
					msg.what = i;
					handler.sendMessage(msg);
					try {
						sleep(150);
						if (!searchMode) {
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (i == 36) {
						i = 1;
					}
				}
			}
			super.run();
		}
	}
	
	class SearchTimerThread extends Thread {
		private boolean noDeviceFound;
		public SearchTimerThread() {
			noDeviceFound = true;
		}
		
		 @Override
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(noDeviceFound) {
				if (searchMode) {
					String code = getSearchCode();
					if (code != null) {
						HomeActivity.client.SendMsg(code);
						seachdeviceHashtable.clear();
						SearchTimerThread searchTimerThread = new SearchTimerThread();
						searchTimerThread.start();
						seachdeviceHashtable.put(0, searchTimerThread);
					} else {
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			}
			super.run();
		}
	}
}
