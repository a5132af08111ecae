package com.smarthome.mp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.entity.ExitApplication;
import com.smarthome.entity.ReceivedDecide;
import com.smarthome.entity.VoiceData;
import com.smarthome.entity.VoiceDataUpload;
import com.smarthome.util.FileUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class HomeActivity extends Activity implements View.OnTouchListener {

	public static Client client = null;
	
	private String locationName = null;
	private int currentlightNum = 0;

	private int dksetTem = 20;
	private int dksetmode = 1;
	private int dksetwind = 1;

	private int bgvoice = 16;
	private final int BG_PLAY = 1;
	private final int BG_PAUSE = 2;
	private int bgConmand = BG_PLAY;

	public static boolean voiceOpen = true;

	class SearchTimerThread extends Thread{
		private boolean noDeviceFound = true;
		public SearchTimerThread() {
			super();
		}
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if(noDeviceFound) {
				if(searchMode) {
					String  searchcode = getSearchCode();
					if(searchcode != null) {
						client.SendMsg(searchcode);

						seachdeviceHashtable.clear();
						SearchTimerThread searchTimerThread = new SearchTimerThread();
						searchTimerThread.start();
						seachdeviceHashtable.put(0, searchTimerThread);
					}else {
						Message msg = new Message();
						msg.what = DEVICE_SEARCH_OVER;
						handler.sendMessage(msg);
					}
				}
			}

			super.run();
		}
    }

	public class MsgPromptThread extends Thread {

		@Override
		public void run() {
			Message msg1 = msgHandler.obtainMessage();
			msg1.arg1 = 1;
			msgHandler.sendMessage(msg1);

			try {
				sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			Message msg2 = msgHandler.obtainMessage();
			msg2.arg1 = 2;
			msgHandler.sendMessage(msg2);

			super.run();
		}

		private Handler msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.arg1 == 1) {
					TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt2);
				}else if(msg.arg1 == 2) {
					TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt);
				}
			}

		};
	}
	
	private LinearLayout bgControllay;
	private LinearLayout tvControllay;
	private LinearLayout aircontrollay;
	private LinearLayout netSelectlay;
	private LinearLayout lightControlLay;
	private LinearLayout projectionScreenlay;
	private LinearLayout curtainControllay;
	private LinearLayout rollingControllay;
	private RelativeLayout searchlay;
	private LinearLayout deviceContainerlay;
	private RelativeLayout selectLocationlay;

	private CheckBox innerCB;
	private CheckBox domainCB;
	private CheckBox publicCB;

	private TextView currenttemTV;
	private TextView settemTV;
	
	private ImageView temupIV;
	private ImageView temdownIV;
	private ImageView makehotstatusIV;
	private ImageView makecoolstatusIV;
	private ImageView highwindstatusIV;
	private ImageView middlewindstatusIV;
	private ImageView lowwindstatusIV;
	private ImageView makeautostatusIV;
	private ImageView searchoneIV;
	private ImageView dkmodeIV;
	private ImageView dkwindIV;
	private ImageView delairstatusIV;
	private ImageView delwetstatusIV;

	
	private ListView locationLV;
	private ListView singlelocationLV;
	private ArrayList<Map<String, String>> locationList;
	private String locationName_Key;
	private String locationCode;
    private Integer[] singleLocationKeys;
    
    private Map<String,String> singleLocationItem = new HashMap<String, String>();
    
    private SingleLocationLVAdapter singleLocationLVAdapter = new SingleLocationLVAdapter();

	private Dialog netSelectDialog;
	private PopupWindow dialogPopWindow;
	private TextView dialogMsgTV;

    private Handler handler;

    private Hashtable<Integer, Integer> buttonStateHash = new Hashtable<Integer, Integer>();

    private int screenWidth;
	private int screenHeight;

    private final int REQUEST_CODE = 1;


    private final int DEVICE_SEARCH = 2;
    private final int DEVICE_SEARCH_OVER = 3;
   
    private final int Dialog_MSG = 4;
    
    private Queue<String> locationCodeQueue = new LinkedList<String>();
    
    private boolean searchMode = false;

    private Hashtable<Integer,SearchTimerThread> seachdeviceHashtable = new Hashtable<Integer, SearchTimerThread>();

    private int deviceItemHeight ;
    private int locationItem_h = 0;

    private Hashtable<Integer, Integer[]> locationkeyHashtable = new Hashtable<Integer, Integer[]>();
    
    private int connectMode;
    
    private int airHeight = -1;
    private int tvHeight = -1;
    private int bgcontlayHeight = -1;
    
    private int tvavFlag = 1;
    private int tvavPowerFlag = 0; 
    
    private final int BUT_STATE_CHANGE = 1;
    private final int DK_CUTTEM_CHANGE = 2;
    private final int DK_MODE_CHANGE = 3;
    private final int DK_WIND_CHANGE = 4;
    
    private ReceivedDecide dkModeRecDec = new ReceivedDecide();
    private ReceivedDecide dkWindRecDec = new ReceivedDecide();
    
    private boolean tryConnectTimeOver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();
	}

	@Override
	protected void onResume() {

		if(!searchMode) {
			locationLVInit();
		}

		voicePlayerInit();
		
		super.onResume();
	}
	
	private void init() {
		
		initScreenUI();

		clientInit();

		initPopWindow();

	}

	private void initPopWindow() {

		RelativeLayout dialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog, null);
		dialogMsgTV = (TextView) dialog.findViewById(R.id.msgTV);
		
		dialogPopWindow = new PopupWindow(dialog, getResources().getDimensionPixelSize(R.dimen.dialog_popwindow_width), 
				getResources().getDimensionPixelSize(R.dimen.dialog_popwindow_height));
		dialogPopWindow.setBackgroundDrawable(new BitmapDrawable());
		dialogPopWindow.setFocusable(true);
		dialogPopWindow.setOutsideTouchable(true);
		dialogPopWindow.setAnimationStyle(R.style.dialogtip_pop_anim_style);

		final Button ensureIV = (Button) dialog.findViewById(R.id.dialogEnsureIV);
		final Button cancelIV = (Button) dialog.findViewById(R.id.dialogCancelIV);

		ensureIV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean work = true;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ensureIV.setBackgroundColor(0xFF00FF00);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ensureIV.setBackgroundColor(0x00000000);
					
					dialogPopWindow.dismiss();

					if(dialogMsgTV.getText().equals("是否退出?")) {
						ExitApplication.getInstance().exit();
					}

				} else {
					work = false;
				}

				return work;
			}
		});

		cancelIV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean work = true;

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelIV.setBackgroundColor(0xFF00FF00);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cancelIV.setBackgroundColor(0x00000000);
					dialogPopWindow.dismiss();
				} else {
					work = false;
				}

				return work;
			}
		});
	}

	private void voicePlayerInit() {
		SharedPreferences mSharedPreferences = getSharedPreferences(
				getPackageName(), MODE_PRIVATE);
		int volume = mSharedPreferences.getInt(
				getString(R.string.preference_key_voice_volume), 50);
		String voiceRole = mSharedPreferences
				.getString(getString(R.string.preference_key_voice_role),
						getString(R.string.preference_default_voice_role));
		int speed = mSharedPreferences.getInt(
				getString(R.string.preference_key_voice_speed), 50);
		String music = mSharedPreferences
				.getString(getString(R.string.preference_key_voice_music),
						getString(R.string.preference_default_voice_music));

		TabHostActivity.voiceBackPlayer.reInitPlayer(music, volume, speed,
				voiceRole);

		String voiceState = mSharedPreferences.getString(
				getString(R.string.preference_key_voice_state),
				getString(R.string.preference_default_voice_state));
		if (Integer.parseInt(voiceState) == 1) {
			voiceOpen = true;
		} else if (Integer.parseInt(voiceState) == 0) {
			voiceOpen = false;
		}

	}

	private void clientInit() {

		handler = new Handler() {

			@Override
			public void handleMessage(android.os.Message msg) {

				if(msg.what == 291) {
					startMsgPrompt();

					if (searchMode) {

						String locationConfig = msg.obj.toString();

						if (seachdeviceHashtable.size() > 0) {
							seachdeviceHashtable.get(0).noDeviceFound = false;
							seachdeviceHashtable.clear();
						}

						// Device configuration arrives in 110-character chunks
						String tmpConfig;
						do {
							if (locationConfig.length() > 110) {
								tmpConfig = locationConfig.substring(0, 110);
								locationConfig = locationConfig.substring(110);

								devicesSave(tmpConfig);
							}

						} while (locationConfig.length() > 110);

						devicesSave(locationConfig);

						String searchcode = getSearchCode();

						if (searchcode != null) {
							client.SendMsg(searchcode);

							SearchTimerThread searchTimerThread = new SearchTimerThread();
							searchTimerThread.start();
							seachdeviceHashtable.put(0, searchTimerThread);
						} else {
							fileSave();
						}

						} else {
						String recvCode = msg.obj.toString();
						if (!recvCode.equals("-1")) {
							MsgPromptThread msgPromptThread = new MsgPromptThread();
							msgPromptThread.start();

							new VoiceCheckPlayThread(recvCode).start();
							new RecvDealThread(recvCode).start();
						}
					}
				}else if(msg.what == 2) {
					client.SendMsg("\u00028700000000000402076C\u0003");

					SearchTimerThread searchTimerThread = new SearchTimerThread();
					searchTimerThread.start();
					seachdeviceHashtable.put(0, searchTimerThread);

				}else if(msg.what == 3) {
					fileSave();
				}else if(msg.what == Dialog_MSG) {
					Bundle data = msg.getData();
					sendDialogMsg(data);
					
				}

			};

			/**
			 * @param tmpConfig
			 *            单个wifi模块的按键配置信息 Description:保存所有按键配置信息
			 */
			private void devicesSave(String tmpConfig) {
				FileUtil locationConfigFileUtil = new FileUtil("AmsSmartHome",
						"locationConfig.txt");

				String[] configItems = tmpConfig.split("\u0003");
				for (int i = 0; i < configItems.length; i++) {
					String[] codeParts = configItems[i].split("\u0002");
					if (codeParts.length == 2) {
						String deviceCode = codeParts[1];
						if (deviceCode.length() == 20) {
							deviceSave(locationConfigFileUtil, deviceCode);
						}
					}
				}
			}

			/**
			 * @param code
			 *            Description：保存单个设备的配置信息
			 */
			private void deviceSave(FileUtil locationConfigFileUtil, String code) {

				String locationCode = code.substring(6, 8);
				String devicenameCode = code.substring(8, 10);
				String locationName = null;
				String devicename = null;

				String[] locationNames = HomeActivity.this.getResources()
						.getStringArray(R.array.location_name);
				String[] deviceNames = HomeActivity.this.getResources()
						.getStringArray(R.array.device_name);

				for (int i = 0; i < deviceNames.length; i++) {
					if (devicenameCode.equals(deviceNames[i].substring(0, 2))) {
						devicename = deviceNames[i].substring(2);
						break;
					}
				}

				for (int i = 0; i < locationNames.length; i++) {
					if (locationCode.equals(locationNames[i].substring(0, 2))) {
						locationName = locationNames[i].substring(2);
						break;
					}
				}

				if (locationName != null) {

					String values = locationConfigFileUtil.readContentFromSDFile(
									locationName);
					boolean recover = false;
					if (values != null && devicename != null) {
						String[] deviceList = values.split(",");
						for (int i = 0; i < deviceList.length; i++) {
							if (devicename.equals(deviceList[i])) {
								recover = true;
								break;
							}
						}
					}

					if (values != null && devicename != null && !recover) {
						locationConfigFileUtil.writeToUpdateKeyname(locationName,
										locationName, values + "," + devicename);
					} else if (values == null && devicename != null) {
						locationConfigFileUtil.writeToSDFile(locationName,
								devicename);
					}
				}
			}
		};

		if(client != null) {
			client.setHandler(handler);
		}else {
			client = new Client(handler);
			clientConnect();
		}
	}

	private void clientConnect() {
		WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		int wifiState = mWifiManager.getWifiState();

		if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
			conInnerIP();
			innerCB.setChecked(true);
			domainCB.setChecked(false);
			publicCB.setChecked(false);
		} else {
			conDomainIP();
			domainCB.setChecked(true);
			innerCB.setChecked(false);
			publicCB.setChecked(false);
		}
	}

	private synchronized boolean fileInspect() {
		String count;
		
		FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome",
				"locationName.txt");
		FileUtil locationConfigFile = new FileUtil("AmsSmartHome",
				"locationConfig.txt");
		FileUtil locationkeysFile = new FileUtil("AmsSmartHome",
				"locationkeys.txt");
		FileUtil keyModesFile = new FileUtil("AmsSmartHome",
				"locationKeyModes.txt");
		
		boolean deviceSearched = false;
		count = locationConfigFile.readContentFromSDFile("count");
		if(count != null) {
			count = locationNameFileUtil.readContentFromSDFile("count");
			if(count == null) {
				fileSave();
			}else {
				count = locationkeysFile.readContentFromSDFile("count");
				if(count == null) {
					fileSave();
				}else {
					count = keyModesFile.readContentFromSDFile("count");
					if(count == null) {
						fileSave();
					}
				}
			}
			
			deviceSearched = true;
		}
		
		return deviceSearched;
	}

	protected void fileSave() {
		setSearchModeOver();

		FileUtil locationConfigFile = new FileUtil("AmsSmartHome",
				"locationConfig.txt");
		FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome",
				"locationName.txt");
		FileUtil locationKeysFile = new FileUtil("AmsSmartHome",
				"locationkeys.txt");
		FileUtil keyModesFile = new FileUtil("AmsSmartHome",
				"locationKeyModes.txt");

		String locationName;

		ArrayList<String> locationList = locationConfigFile
				.readKeysfromSDFile();

		for (int i = 0; i < locationList.size(); i++) {
			locationName = locationList.get(i);

			if (locationNameFileUtil.readContentFromSDFile(locationName) == null) {

				locationNameFileUtil.writeToSDFile(locationName, locationName);

				locationKeysFile.writeToSDFile(locationName,
						"按键1,按键2,按键3,按键4,按键5,按键6");
				keyModesFile.writeToSDFile(locationName, "0,0,0,0,0,0");

			}
		}

		seachdeviceHashtable.clear();

		locationLVInit();

		VoiceData voiceData = new VoiceData(this);
		voiceData.writeAbnfFile();

		String grammar = voiceData.readAbnfFile();
		new VoiceDataUpload(HomeActivity.this).dataUpload(1, grammar);
	}
	
	private void locationLVInit() {
		
		locationListInit();

		setlistAdapter();
	}

	private void setlistAdapter() {
		LocationLVAdapter adapter = new LocationLVAdapter();
		locationLV.setAdapter(adapter);
	}
	
	private void connectTip() {
		if(tryConnectTimeOver) {

			switch (connectMode) {
			case 1:
				showMessage("内网连接失败,请检查wifi状态和内网设置!");
				break;

			case 2:
				showMessage("域名连接失败,请检查数据连接和域名设置!");
				break;

			case 3:
				showMessage("外网连接失败,请检查数据连接和外网设置!");
				break;

			default:
				break;
			}
		}else {
			showMessage("尝试连接中，请稍后！");
		}
	}

}
