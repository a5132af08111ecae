package com.smarthome.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.entity.ExitApplication;
import com.smarthome.entity.ReceivedDecide;
import com.smarthome.entity.VoiceData;
import com.smarthome.entity.VoiceDataUpload;
import com.smarthome.util.Const;
import com.smarthome.util.DensityUtil;
import com.smarthome.util.FileUtil;

import java.io.IOException;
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
			public void handleMessage(Message msg) {

				if(msg.what == Client.RECV_DATA) {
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
				}else if(msg.what == DEVICE_SEARCH) {
					client.SendMsg("\u00028700000000000402076C\u0003");

					SearchTimerThread searchTimerThread = new SearchTimerThread();
					searchTimerThread.start();
					seachdeviceHashtable.put(0, searchTimerThread);

				}else if(msg.what == DEVICE_SEARCH_OVER) {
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
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			client = new Client(mSharedPreferences.getString("innerIP_setting", "192.168.1.252"),
					Integer.parseInt(mSharedPreferences.getString("innerPort_setting", "8000")), handler);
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
		new VoiceDataUpload(HomeActivity.this).dataUpload(VoiceDataUpload.GRAMAR_ABNF_DATA, grammar);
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

	/*
	 * Builds the room list and the TV and air-conditioner control panels. Room data comes from three
	 * text files that FileUtil reads from the AmsSmartHome folder on the SD card. A room's display
	 * name is mapped back to its key in locationName.txt, and that key to a two-character code from
	 * the location_name string array. initScreenUI must run before tvScreenInit and dkScreenInit,
	 * because it records the screen height they scale rows by. Every control button uses this activity
	 * as its touch listener, so one onTouch handler receives all presses.
	 */
	
	/**
	 * 生成房间表，名称与其对应的按键
	 */
	private void locationListInit() {
		// The list is rebuilt from scratch on every call; locationkeyHashtable is only written
		// with put, never cleared here.
		locationList = new ArrayList<Map<String, String>>();
		FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");
		FileUtil locationConfigFile = new FileUtil("AmsSmartHome", "locationConfig.txt");
		FileUtil locationKeysFile = new FileUtil("AmsSmartHome", "locationkeys.txt");
		// Room keys are read from locationConfig.txt; each key is then looked up in
		// locationName.txt to get its display name.
		ArrayList<String> locationNames = locationConfigFile.readKeysfromSDFile();
		int offset = 0;
		for (int i = 0; i < locationNames.size(); i++) {
			String tmpLocationDisName = locationNameFileUtil.readContentFromSDFile(locationNames.get(i));
			// Only names with no inner comma are kept. String.split drops trailing empty parts, so
			// "Hall," still gives length 1 and is kept, while "Hall,2" gives 2 and is skipped.
			if(tmpLocationDisName.split(",").length<2){
				Map<String, String> listItem = new HashMap<String, String>();
				String locationKeyConfig = locationKeysFile.readContentFromSDFile(tmpLocationDisName);
				listItem.put("name", tmpLocationDisName);		
				listItem.put("keyNames", locationKeyConfig);
				// The first element counts key names, e.g. "k1,k2,k3" gives {3, 1}. An empty
				// config string still counts 1, because "".split(",") returns one empty element.
				Integer [] keyValue ={locationKeyConfig.split(",").length,1};
				// Subtracting offset keeps indices gap-free and equal to locationList positions.
				// With keys A, B, C where B is skipped: A goes to 0, offset becomes 1, and C goes
				// to 2 - 1 = 1.
				locationkeyHashtable.put(i-offset, keyValue);
				locationList.add(listItem);
			}else {
				offset++;
			}
		}
	}
	/**
	 * 设置搜索模式已完成
	 */
	private void setSearchModeOver(){
		// Leaves search mode: the search panel is removed from the layout and the room list is
		// shown again.
		searchMode=false;
		searchlay.setVisibility(View.GONE);
		locationLV.setVisibility(View.VISIBLE);
	}
	/**
	 * 房间类型选择时初始化房间编号
	 */
	private void initlocationCode(String name){
		locationName = name;
		// A null key means no entry in locationName.txt has this display name.
		locationName_Key = getlocationNameKey(locationName);
		if(locationName_Key!=null){
			setLocationCode(locationName_Key);
		}else {
			// Message reads "Room configuration error, please search rooms again"; locationCode
			// keeps its previous value in this case.
			showMessage("房间配置错误请重新搜索房间");
		}
	}
	
	/**
	 * 通过房间名（显示）获取房间名(key)
	 * @param locationName
	 */
	private String getlocationNameKey(String locationName) {
		String tmpkey = null;
		FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");
		ArrayList<String> locationNames = locationNameFileUtil.readKeysfromSDFile();
			// Linear scan in file key order; the first key whose display name matches wins, so
			// duplicate display names always resolve to the earliest key.
			for (String tmpstr : locationNames) {
			  String tmplocationName = locationNameFileUtil.readContentFromSDFile(tmpstr);
			  if(tmplocationName.equals(locationName)){
				  tmpkey = tmpstr;
				  return tmpkey;
			  }
			}		
		return tmpkey;
	}
	/**
	 * 将房间编号赋值 
	 * @param locationName_key
	 */
	private void setLocationCode(String locationName_key) {
		// Each entry in location_name is expected to start with a two-character code and end with
		// a room key.
		String [] locationCodes = getResources().getStringArray(R.array.location_name);
		for(int i=0;i<locationCodes.length;i++){
			// The name after the code must equal the key, so "卧室" does not take "36主卧室". If
			// nothing matches, the locationCode field stays unchanged.
			if(locationCodes[i].substring(2).equals(locationName_key)){
				// For an entry "01Kitchen" and key "Kitchen", this yields "01"; entries shorter
				// than two characters would throw here.
				locationCode = locationCodes[i].substring(0, 2);
				break;
			}
		}
	}
	
	/**
	 * 传入房间key值返回编号
	 */
	private String getLocationCode(String locationName_key) {
		// This local shadows the field, so this method only reports the code and returns null when
		// no entry matches, unlike setLocationCode.
		String locationCode = null;
		String [] locationCodes = getResources().getStringArray(R.array.location_name);
		for(int i=0;i<locationCodes.length;i++){
			if(locationCodes[i].substring(2).equals(locationName_key)){
				locationCode = locationCodes[i].substring(0, 2);
				break;
			}
		}
		return locationCode;
	}
	
	/**
	 * 初始化屏幕UI
	 */
	private void initScreenUI() {
		// Values are in pixels for the current orientation, taken once; later rotation does not
		// update them.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		//网络选择
		netSelectDialog = new Dialog(this, R.style.FullScreenDialog);
		netSelectlay = (LinearLayout) this.getLayoutInflater().inflate(R.layout.net_select_dialog, null);
    	netSelectDialog.addContentView(netSelectlay, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    	innerCB = (CheckBox) netSelectlay.findViewById(R.id.innerNetCB);
    	domainCB = (CheckBox) netSelectlay.findViewById(R.id.domainNetCB);
    	publicCB = (CheckBox) netSelectlay.findViewById(R.id.publicNetCB);
    	// A click fires after the box has toggled, so isChecked() tells whether the user just
    	// selected it. The dialog is closed before the matching connect method runs.
    	innerCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking an already-checked box unchecks it and does nothing else, so no network
				// is then marked.
				if(innerCB.isChecked()){
					domainCB.setChecked(false);
					publicCB.setChecked(false);
					netSelectDialog.cancel();
					conInnerIP();
				}
			}
		});
    	domainCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(domainCB.isChecked()){
					innerCB.setChecked(false);
					publicCB.setChecked(false);
					netSelectDialog.cancel();
					conDomainIP();
				}
			}
		});
    	publicCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(publicCB.isChecked()){
					innerCB.setChecked(false);
					domainCB.setChecked(false);
					netSelectDialog.cancel();
					conPublicIP();
				}
			}
		});
		//房间选择列表
		selectLocationlay = (RelativeLayout) findViewById(R.id.selectlocationlay);
		searchlay = (RelativeLayout) findViewById(R.id.searchlay);
		searchoneIV = (ImageView) findViewById(R.id.searchOneIV);
		searchlay.setVisibility(View.GONE);
		locationLV = (ListView) findViewById(R.id.locationLV);
		singlelocationLV = (ListView) findViewById(R.id.singlelocationLV);
		//文件中查询是否存在设备如果没有提示用户搜索设备
		if(!fileInspect()){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("未检测到设备,是否进行设备搜索？")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Searching only starts on a live connection; otherwise connectTip()
							// is shown instead.
							if (client.isConnect()) {
								deviceSearch();
							} else {
								connectTip();
							}
							dialog.cancel();
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setTitle("提示");
			AlertDialog alert = builder.create();
			alert.show();
		}
		deviceContainerlay = (LinearLayout) findViewById(R.id.devicecontainerlay);
		// setScreenAdapter() runs first, so any row height it sets is used for the list below.
		setScreenAdapter();
		// The one-row list height is locationItem_h + 6; for example, a 100 px row gives a 106 px
		// list.
		RelativeLayout.LayoutParams singleLVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, locationItem_h + 6);
		singlelocationLV.setLayoutParams(singleLVParams);
	}
	
	/**
	 * Same yes/no device-search prompt as in initScreenUI, but with a message supplied by the
	 * caller.
	 */
	private void showAlertDialog(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (client.isConnect()) {
							deviceSearch();
						} else {
							connectTip();
						}
						dialog.cancel();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setTitle("提示");
		AlertDialog alert = builder.create();
		alert.show();
	}	
	
	//电视初始化等控制
	private void tvScreenInit(){
		// Inflated with a null root, so the panel is not attached to any window; the caller must
		// add tvControllay to a container.
		tvControllay = (LinearLayout) this.getLayoutInflater().inflate(R.layout.tvcontrollay, null);
		LinearLayout tvbtlay = (LinearLayout) tvControllay.findViewById(R.id.tvbtlay);
		LinearLayout tvboxlay = (LinearLayout) tvControllay.findViewById(R.id.tvboxbtlay);
		LinearLayout tvboxhighcontrolay = (LinearLayout) tvControllay.findViewById(R.id.tvboxhighcontrollay);
		LinearLayout tvboxlastlinelay = (LinearLayout) tvControllay.findViewById(R.id.tvboxlastlinelay);
		// These casts require each of the four rows to sit inside a LinearLayout parent in the
		// tvcontrollay layout.
		LinearLayout.LayoutParams tvbtParams = (LinearLayout.LayoutParams) tvbtlay.getLayoutParams();
		LinearLayout.LayoutParams tvboxParams = (LinearLayout.LayoutParams) tvboxlay.getLayoutParams();
		LinearLayout.LayoutParams tvboxhighcontrolParams = (LinearLayout.LayoutParams) tvboxhighcontrolay.getLayoutParams();
		LinearLayout.LayoutParams tvboxlastlineParams = (LinearLayout.LayoutParams) tvboxlastlinelay.getLayoutParams();
		// Row heights are fractions of the screen height, truncated by the int cast; a ratio of
		// 0.1 on a 1280 px screen gives 128 px.
		tvbtParams.height= (int) (Const.Screen_TVkeylay*screenHeight);
		tvboxParams.height = (int) (Const.Screen_topboxlay * screenHeight);
		tvboxhighcontrolParams.height = (int) (Const.Screen_tvhighcontrollay * screenHeight);
		tvboxlastlineParams.height = (int) (Const.Screen_tvbottomlay * screenHeight);
		tvbtlay.setLayoutParams(tvbtParams);
		tvboxlay.setLayoutParams(tvboxParams);
		tvboxhighcontrolay.setLayoutParams(tvboxhighcontrolParams);
		tvboxlastlinelay.setLayoutParams(tvboxlastlineParams);
		
		ImageView voiceupIV = (ImageView) tvControllay.findViewById(R.id.voiceupIV);
		ImageView voicedownIV= (ImageView)tvControllay.findViewById(R.id.voicedownIV);
		ImageView tvavIV= (ImageView)tvControllay.findViewById(R.id.tvavIV);
		ImageView tvpowerupIV= (ImageView)tvControllay.findViewById(R.id.tvpowerup);
		ImageView tvvoicekillIV= (ImageView)tvControllay.findViewById(R.id.tvvoicekill);
		ImageView tvoneIV= (ImageView)tvControllay.findViewById(R.id.tvoneIV);
		ImageView tvtwoIV= (ImageView)tvControllay.findViewById(R.id.tvtwoIV);
		ImageView tvthreeIV= (ImageView)tvControllay.findViewById(R.id.tvthreeIV);
		ImageView tvfourIV= (ImageView)tvControllay.findViewById(R.id.tvfourIV);
		ImageView tvfiveIV= (ImageView)tvControllay.findViewById(R.id.tvfiveIV);
		ImageView tvsixIV= (ImageView)tvControllay.findViewById(R.id.tvsixIV);
		ImageView tvsevenIV= (ImageView)tvControllay.findViewById(R.id.tvsevenIV);
		ImageView tveightIV= (ImageView)tvControllay.findViewById(R.id.tveightIV);
		ImageView tvnightIV= (ImageView)tvControllay.findViewById(R.id.tvnightIV);
		ImageView tvinputIV= (ImageView)tvControllay.findViewById(R.id.tvputIV);
		ImageView tvzeroIV= (ImageView)tvControllay.findViewById(R.id.tvzeroIV);
		ImageView tvdeleteIV= (ImageView)tvControllay.findViewById(R.id.tvdeleteIV);
		ImageView tvmenuIV= (ImageView)tvControllay.findViewById(R.id.tvmenuIV);
		ImageView tvappIV= (ImageView)tvControllay.findViewById(R.id.tvappIV);
		ImageView tvdirectIV= (ImageView)tvControllay.findViewById(R.id.tvdirectIV);
		ImageView tvbacklookIV= (ImageView)tvControllay.findViewById(R.id.tvbacklookIV);
		ImageView tvleftIV= (ImageView)tvControllay.findViewById(R.id.tvleftIV);
		ImageView tvupIV= (ImageView)tvControllay.findViewById(R.id.tvupIV);
		ImageView tvdownIV= (ImageView)tvControllay.findViewById(R.id.tvdownIV);
		ImageView tvrightIV= (ImageView)tvControllay.findViewById(R.id.tvrightIV);
		ImageView tvensureIV= (ImageView)tvControllay.findViewById(R.id.tvensureIV);
		ImageView tvpointplayIV= (ImageView)tvControllay.findViewById(R.id.tvpointplayIV);
		ImageView tvinfoIV= (ImageView)tvControllay.findViewById(R.id.tvinfoIV);
		ImageView tvbackIV= (ImageView)tvControllay.findViewById(R.id.tvbackIV);
		ImageView tvmsgIV= (ImageView)tvControllay.findViewById(R.id.tvmsgIV);
	    ImageView boxvoiceupIV= (ImageView)tvControllay.findViewById(R.id.boxvoiceupIV);
	    ImageView boxvoicedownIV= (ImageView)tvControllay.findViewById(R.id.boxvoicedownIV);
	    ImageView tvpageforwardIV= (ImageView)tvControllay.findViewById(R.id.tvpageforwardIV);
	    ImageView tvpagenextIV= (ImageView)tvControllay.findViewById(R.id.tvpagenextIV);
	    ImageView tvchangeforwardIV= (ImageView)tvControllay.findViewById(R.id.tvchangeforwardIV);
	    ImageView tvchangebackIV= (ImageView)tvControllay.findViewById(R.id.tvchangebackIV);
	    ImageView tvplaybackIV= (ImageView)tvControllay.findViewById(R.id.tvplaybackIV);
	    ImageView tvspeedupIV= (ImageView)tvControllay.findViewById(R.id.tvspeedupIV);
	    ImageView tvplaypauseIV= (ImageView)tvControllay.findViewById(R.id.tvplaypauseIV);
	    ImageView tvplaystopIV= (ImageView)tvControllay.findViewById(R.id.tvplaystopIV);
		
		// All these buttons share one listener, so onTouch must tell them apart by the view it
		// receives.
		voiceupIV.setOnTouchListener(this);
		voicedownIV.setOnTouchListener(this);
		tvavIV.setOnTouchListener(this);
		tvpowerupIV.setOnTouchListener(this);
		tvvoicekillIV.setOnTouchListener(this);
		tvoneIV.setOnTouchListener(this);
		tvtwoIV.setOnTouchListener(this);
		tvthreeIV.setOnTouchListener(this);
		tvfourIV.setOnTouchListener(this);
		tvfiveIV.setOnTouchListener(this);
		tvsixIV.setOnTouchListener(this);
		tvsevenIV.setOnTouchListener(this);
		tveightIV.setOnTouchListener(this);
		tvnightIV.setOnTouchListener(this);
		tvinputIV.setOnTouchListener(this);
		tvzeroIV.setOnTouchListener(this);
		tvdeleteIV.setOnTouchListener(this);
		tvmenuIV.setOnTouchListener(this);
		tvappIV.setOnTouchListener(this);
		tvdirectIV.setOnTouchListener(this);
		tvbacklookIV.setOnTouchListener(this);
		tvleftIV.setOnTouchListener(this);
		tvupIV.setOnTouchListener(this);
		tvdownIV.setOnTouchListener(this);
		tvensureIV.setOnTouchListener(this);
		tvrightIV.setOnTouchListener(this);
		tvpointplayIV.setOnTouchListener(this);
		tvinfoIV.setOnTouchListener(this);
		tvbackIV.setOnTouchListener(this);
		tvmsgIV.setOnTouchListener(this);
		boxvoiceupIV.setOnTouchListener(this);
		boxvoicedownIV.setOnTouchListener(this);
		tvpageforwardIV.setOnTouchListener(this);
		tvpagenextIV.setOnTouchListener(this);
		tvchangeforwardIV.setOnTouchListener(this);
		tvchangebackIV.setOnTouchListener(this);
		tvplaybackIV.setOnTouchListener(this);
		tvspeedupIV.setOnTouchListener(this);
		tvplaypauseIV.setOnTouchListener(this);
		tvplaystopIV.setOnTouchListener(this);
	}
	//空调初始化屏幕
	private void dkScreenInit(){
		// Also inflated with a null root and left unattached, like the TV panel.
		aircontrollay = (LinearLayout) this.getLayoutInflater().inflate(R.layout.aircondition_lay, null);
		LinearLayout dk_dislay = (LinearLayout) aircontrollay.findViewById(R.id.DKdislay);
		LinearLayout dk_keylay = (LinearLayout) aircontrollay.findViewById(R.id.DKkeylay);
		LinearLayout.LayoutParams dkdisParams = (LinearLayout.LayoutParams) dk_dislay.getLayoutParams();
		// The display row and key row get screen-height fractions from Const, scaled and truncated
		// like the TV rows.
		dkdisParams.height= (int) (Const.Screen_DKdislay*screenHeight);
		dk_dislay.setLayoutParams(dkdisParams);
		LinearLayout.LayoutParams dkkeyParams = (LinearLayout.LayoutParams) dk_keylay.getLayoutParams();
		dkkeyParams.height= (int) (Const.Screen_DKkeylay*screenHeight);
		dk_keylay.setLayoutParams(dkkeyParams);
		// The four controls, both temperature texts and all status icons are stored in fields so
		// other methods can change them later.
		temupIV =(ImageView) aircontrollay.findViewById(R.id.temupIV);
		temdownIV =(ImageView) aircontrollay.findViewById(R.id.temdownIV);
		dkmodeIV =(ImageView) aircontrollay.findViewById(R.id.dkmodeIV);
		dkwindIV =(ImageView) aircontrollay.findViewById(R.id.dkwindIV);
		settemTV = (TextView) aircontrollay.findViewById(R.id.settemTV);
		currenttemTV = (TextView) aircontrollay.findViewById(R.id.currenttemTV);
		makecoolstatusIV = (ImageView) aircontrollay.findViewById(R.id.makecoolstatusIV);
		delwetstatusIV = (ImageView) aircontrollay.findViewById(R.id.delwetstatusIV);
		delairstatusIV = (ImageView) aircontrollay.findViewById(R.id.delairstatusIV);
		makehotstatusIV = (ImageView) aircontrollay.findViewById(R.id.makehotstatusIV);
		makeautostatusIV = (ImageView) aircontrollay.findViewById(R.id.makeautostatusIV);
		lowwindstatusIV = (ImageView) aircontrollay.findViewById(R.id.lowwindstatusIV);
		middlewindstatusIV = (ImageView) aircontrollay.findViewById(R.id.middlewindstatusIV);
		highwindstatusIV = (ImageView) aircontrollay.findViewById(R.id.highwindstatusIV);
		// Only the four control buttons react to touch; the temperature texts and status icons get
		// no listener.
		temupIV.setOnTouchListener(this);
		temdownIV.setOnTouchListener(this);
		dkmodeIV.setOnTouchListener(this);
		dkwindIV.setOnTouchListener(this);
	}
	
	/**
	 * 初始化按钮列表
	 */
	private void deviceContainerInit() {
		FileUtil locationFileUtil = new FileUtil("AmsSmartHome", "locationConfig.txt");
		// locationName_Key must already be set, normally by initlocationCode. The devices come
		// from the room's comma-separated entry in locationConfig.txt.
		String[] devices = locationFileUtil.readContentFromSDFile(locationName_Key).split(",");
		// The table is sized to the device count before devicesInit fills it, so this order must
		// be kept.
		hashtableInit(devices.length);
		devicesInit(devices);
	}


	// 初始化组件
	private void devicesInit(final String[] devices) {
		for (int i = 0; i < deviceContainerlay.getChildCount(); i++) {
			LinearLayout innerlay = (LinearLayout) deviceContainerlay
					.getChildAt(i).findViewById(R.id.innerlay);
			innerlay.removeAllViews();
		}
		deviceContainerlay.removeAllViews();

		for (int i = 0; i < devices.length; i++) {
			final FrameLayout deviceItemlay = (FrameLayout) getLayoutInflater()
					.inflate(R.layout.general_device_item, null);
			LinearLayout deviceItemEntitylay = (LinearLayout) deviceItemlay
					.findViewById(R.id.deviceItemlay);
			final LinearLayout deviceSpacelay = (LinearLayout) deviceItemlay
					.findViewById(R.id.deviceSpacelay);
			final LinearLayout innerlay = (LinearLayout) deviceItemlay
					.findViewById(R.id.innerlay);

			// 隐藏部分设置的高度
			LinearLayout.LayoutParams innerlayParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
			innerlay.setLayoutParams(innerlayParams);
			deviceSpacelay.setLayoutParams(innerlayParams);

			// 整个步调项layout设置的高度
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
			deviceItemlay.setLayoutParams(frameParams);

			// 整个步调项的有效显示区域的layout的高度
			FrameLayout.LayoutParams deviceItemlayParams = (FrameLayout.LayoutParams) deviceItemEntitylay
					.getLayoutParams();
			deviceItemlayParams.height = deviceItemHeight;
			deviceItemEntitylay.setLayoutParams(deviceItemlayParams);

			// 设备名字所在TextView设置
			final TextView deviceNameTV = (TextView) deviceItemlay
					.findViewById(R.id.deviceNameTV);
			LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) deviceNameTV
					.getLayoutParams();
			tvParams.width = screenWidth / 3 + 30;
			final int deviceNumber = i;
			final String deviceName = devices[deviceNumber];
			deviceNameTV.setLayoutParams(tvParams);
			deviceNameTV.setText(deviceName);

			// 设备开关ImageView设置
			final ImageView deviceBTIV = (ImageView) deviceItemlay
					.findViewById(R.id.devicebuttonIV);
			final ImageView devicefoldIV = (ImageView) deviceItemlay
					.findViewById(R.id.devicefoldStateIV);

			// 对支持该设备状态的机器设置开关状态
			LinearLayout.LayoutParams deviceBTParams = (LinearLayout.LayoutParams) deviceBTIV
					.getLayoutParams();
			deviceBTParams.width = (screenWidth / 3 - 15);
			deviceBTIV.setLayoutParams(deviceBTParams);
			if (buttonStateHash.get(deviceNumber) == 0) {
				deviceBTIV.setImageResource(R.drawable.deviceoff);
			} else {
				deviceBTIV.setImageResource(R.drawable.deviceon);
			}
			devicefoldIV.setLayoutParams(deviceBTParams);

			// 发射控制码 设置按钮按下抬起后的样式
			deviceBTIV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (buttonStateHash.get(deviceNumber) == 0) {
						buttonStateHash.put(deviceNumber, 1);
						deviceBTIV.setImageResource(R.drawable.deviceon);
					} else if (buttonStateHash.get(deviceNumber) == 1) {
						buttonStateHash.put(deviceNumber, 0);
						deviceBTIV.setImageResource(R.drawable.deviceoff);

					}
					startMsgPrompt();
					int state = buttonStateHash.get(deviceNumber);
					String deviceName = deviceNameTV.getText().toString();
					String code = getdeviceBTCode(deviceName, state);
					if (code != null) {
						if (client.isConnect()) {
							// 控制码前后加上帧起始符和结束符
							client.SendMsg("\u0002" + code + "\u0003");
						} else {
							connectTip();

						}
					} else {
						showMessage("设备配置错误");

					}
				}

				/**
				 *
				 * @param deviceName
				 *            设备名
				 * @param bottonstate
				 *            开关状态
				 * @return 对应的开关控制码，设备未配置时为null
				 */
				private String getdeviceBTCode(String deviceName, int bottonstate) {
					String deviceBTCode;
					String deviceCode = getDeviceCode(deviceName);
					String conmand;
					if (bottonstate == 0) {
						conmand = "0200";
					} else {
						conmand = "0100";
					}
					if (deviceCode != null) {
						deviceBTCode = "B41E00" + locationCode + deviceCode
								+ "01" + conmand + "07";
						deviceBTCode += getCheckSum(deviceBTCode);
						deviceBTCode = deviceBTCode.toUpperCase();
					} else {
						deviceBTCode = null;
					}
					return deviceBTCode;
				}
			});

			// 设置设备状态页面被隐藏的区域
			// 灯光设备，点击按钮展开相应的控制面板
			if (devices[i].equals("调光灯")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(lightControlLay);
				deviceContainerlay.addView(deviceItemlay);

			} else if (devices[i].equals("窗帘")) {
				devicefoldIV.setVisibility(View.VISIBLE);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(curtainControllay);
				deviceContainerlay.addView(deviceItemlay);
			}
			// 卷帘，点击按钮展开相应的控制面板
			else if (devices[i].equals("卷帘")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});

				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(rollingControllay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 投影幕，点击按钮展开相应的控制面板
			else if (devices[i].equals("投影幕")) {
				devicefoldIV.setVisibility(View.VISIBLE);
				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, deviceItemHeight * 2,
									deviceItemHeight);
							targetDown.start();
						}
					}
				});
				innerlay.addView(projectionScreenlay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 空调设备，点击按钮展开相应的控制面板
			else if (devices[i].equals("空调")) {

				devicefoldIV.setVisibility(View.VISIBLE);

				int dkdisHeight = (int) (Const.Screen_DKdislay * screenHeight);
				int dkkeyHeight = (int) (Const.Screen_DKkeylay * screenHeight);
				final int innerheight = dkdisHeight + dkkeyHeight;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, innerheight);
				innerlay.setLayoutParams(layoutParams);
				airHeight = deviceItemHeight + innerheight;

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetUp.start();

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetDown.start();
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetUp.start();
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, innerheight
											+ deviceItemHeight, deviceItemHeight);
							targetDown.start();
						}
					}
				});

				innerlay.addView(aircontrollay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 电视机设备，点击展开控制面板
			else if (devices[i].equals("电视机")) {
				devicefoldIV.setVisibility(View.VISIBLE);

				// 计算展开区域高度

				int tvbt_h = (int) (Const.Screen_TVkeylay * screenHeight);
				int tvbox_h = (int) (Const.Screen_topboxlay * screenHeight);
				int tvboxhighcontrol_h = (int) (Const.Screen_tvhighcontrollay * screenHeight);
				int tvboxlastline_h = (int) (Const.Screen_tvbottomlay * screenHeight);
				int innerheight = tvbt_h + tvbox_h + tvboxhighcontrol_h
						+ tvboxlastline_h;
				tvHeight = deviceItemHeight + innerheight;
				LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				innerlay.setLayoutParams(tvParmas);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {

							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetUp.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_open);
							innerlay.startAnimation(a);

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetDown.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_close);
							innerlay.startAnimation(a);
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetUp.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_open);
							innerlay.startAnimation(a);
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, tvHeight + 32,
									deviceItemHeight);
							targetDown.start();
							Animation a = AnimationUtils.loadAnimation(
									deviceItemlay.getContext(), R.anim.tv_close);
							innerlay.startAnimation(a);
						}
					}
				});
				innerlay.addView(tvControllay);
				deviceContainerlay.addView(deviceItemlay);

			}
			// 背景音乐，点击展开控制面板
			else if(devices[i].equals("背景音乐")){
				devicefoldIV.setVisibility(View.VISIBLE);

				// 计算背景音乐控制面板高度
				bgcontlayHeight = DensityUtil.dip2px(this, 320);

				LinearLayout.LayoutParams tvParmas = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,bgcontlayHeight);
				innerlay.setLayoutParams(tvParmas);

				deviceNameTV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {

							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetUp.start();
							

						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetDown.start();
							
						}
					}
				});
				devicefoldIV.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (deviceSpacelay.getVisibility() == View.VISIBLE) {
							deviceSpacelay.setVisibility(View.INVISIBLE);
							devicefoldIV.setImageResource(R.drawable.fold);
							OpenThread targetUp = new OpenThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetUp.start();
							
						} else if (deviceSpacelay.getVisibility() == View.INVISIBLE) {
							deviceSpacelay.setVisibility(View.VISIBLE);
							devicefoldIV.setImageResource(R.drawable.unfold);
							CloseThread targetDown = new CloseThread(
									deviceItemlay, bgcontlayHeight + deviceItemHeight,
									deviceItemHeight);
							targetDown.start();
							
						}
					}
				});

				innerlay.addView(bgControllay);
				deviceContainerlay.addView(deviceItemlay);
			}
			else {
				deviceContainerlay.addView(deviceItemlay);
			}
		}

		// 环境信息栏
		final FrameLayout deviceItemlay1 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, deviceItemHeight);
		deviceItemlay1.setLayoutParams(frameParams);

		TextView deviceNameTV = (TextView) deviceItemlay1
				.findViewById(R.id.deviceNameTV);
		ImageView deviceBTIV = (ImageView) deviceItemlay1
				.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("空气");
		deviceBTIV.setImageResource(R.drawable.cloud100);
		deviceContainerlay.addView(deviceItemlay1);
		FrameLayout deviceItemlay2 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay2.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay2
				.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay2.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("亮度");
		deviceBTIV.setImageResource(R.drawable.light100);
		deviceContainerlay.addView(deviceItemlay2);

		FrameLayout deviceItemlay3 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay3.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay3.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay3.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("温度");
		deviceBTIV.setImageResource(R.drawable.tem32);
		deviceContainerlay.addView(deviceItemlay3);

		FrameLayout deviceItemlay4 = (FrameLayout) getLayoutInflater()
				.inflate(R.layout.general_device_item, null);
		frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				deviceItemHeight);
		deviceItemlay4.setLayoutParams(frameParams);

		deviceNameTV = (TextView) deviceItemlay4.findViewById(R.id.deviceNameTV);
		deviceBTIV = (ImageView) deviceItemlay4.findViewById(R.id.devicebuttonIV);

		deviceNameTV.setText("湿度");
		deviceBTIV.setImageResource(R.drawable.wet75);
		deviceContainerlay.addView(deviceItemlay4);
	}

	
	/*调光灯校验码、编码*/
	protected String getlightCode(int progress){
		String lightNumcode = ""; //调光值编码
		String deviceCode = " "; //设备编号
		String code = null; //控制指令编码
		String[] lightNUmCodeArray = getResources().getStringArray(R.array.light_num);
		lightNumcode = lightNUmCodeArray[progress];
		
		deviceCode = getDeviceCode("调光灯");
		if(deviceCode != null){
			code = "B41E00" + locationCode + deviceCode + "0109" + lightNumcode + "07";
			code = code + getCheckSum(code);
			
			return code.toUpperCase();
		}else{
			return null;
		}
	}
	
	/*据设备名返回设备编码*/
	protected String getDeviceCode(String deviceName){
		String deviceCode = null;
		String[] allCodeArray = getResources().getStringArray(R.array.device_name);
		for (int i = 0; i < allCodeArray.length; i++) {
			if(allCodeArray[i].endsWith(deviceName)){
				deviceCode = allCodeArray[i].substring(0, 2);
				break;
			}
		}
		
		return deviceCode;
	}
	
	/*哈希表初始化*/
	private void hashtableInit(int length) {
		for (int i = 0; i < length; i++) {
			buttonStateHash.put(i, 0);
		}
	}
	
	/**
	 * 显示窗口信息
	 * @param msg
	 */
	private void showMessage(String msg){
			dialogMsgTV.setText(msg);
			dialogPopWindow.showAtLocation(searchlay, Gravity.NO_GRAVITY, screenWidth / 2 - dialogPopWindow.getWidth() / 2, 
							screenHeight / 2 - dialogPopWindow.getHeight() / 2);
			if(!msg.equals("是否退出?")){
				if (connectMode != 1) {
					TabHostActivity.voiceBackPlayer.playVoice(msg);
				}
			}
	}

	/*控制整个界面的Adapter*/
	private void setScreenAdapter(){
		deviceItemHeight = (int) (screenHeight * Const.Screen_deviceInfoLay);
		locationItem_h = (int) (screenHeight * Const.Screen_htl_h * 1.1);
		
		
		gendeviceInit(); //一般设备控制界面初始化
		dkScreenInit();
		tvScreenInit();
	}
	
	/*一般设备控制界面初始化*/
	private void gendeviceInit(){
		//电动投影布的控制
		projectionScreenlay = (LinearLayout) getLayoutInflater().inflate(R.layout.general_control_curtainlay, null);
		ImageView deviceup_iv = (ImageView) projectionScreenlay.findViewById(R.id.deviceupIV);
		ImageView devicedoeen_iv = (ImageView) projectionScreenlay.findViewById(R.id.devicedownIV);
		ImageView curtainStop_iv = (ImageView) projectionScreenlay.findViewById(R.id.curtainStopIV);
		
		deviceup_iv.setOnTouchListener(this);
		devicedoeen_iv.setOnTouchListener(this);
		curtainStop_iv.setOnTouchListener(this);
		
		//窗帘的控制	
		curtainControllay = (LinearLayout) getLayoutInflater().inflate(R.layout.general_control_lay, null);
		ImageView deviceclose_iv = (ImageView) curtainControllay.findViewById(R.id.deviceCloseIV);
		ImageView deviceopen_iv = (ImageView) curtainControllay.findViewById(R.id.deviceopenIV);
		ImageView deviceStop_iv = (ImageView) curtainControllay.findViewById(R.id.deviceStopIV);
		
		deviceclose_iv.setOnTouchListener(this);
		deviceopen_iv.setOnTouchListener(this);
		deviceStop_iv.setOnTouchListener(this);
			
		//卷帘的控制
		rollingControllay = (LinearLayout) getLayoutInflater().inflate(R.layout.rolling_control_lay, null);
		ImageView rollingClose_iv = (ImageView) rollingControllay.findViewById(R.id.rollingCloseIV);
		ImageView rollingStop_iv = (ImageView) rollingControllay.findViewById(R.id.rollingStopIV);
		ImageView rollingOpen_iv = (ImageView) rollingControllay.findViewById(R.id.rollingOpenIV);
		
		rollingClose_iv.setOnTouchListener(this);
		rollingStop_iv.setOnTouchListener(this);
		rollingOpen_iv.setOnTouchListener(this);
		
		//背景音乐的控制
		bgControllay =  (LinearLayout) getLayoutInflater().inflate(R.layout.bgsound, null);
		ImageView bgdown_iv = (ImageView) bgControllay.findViewById(R.id.levoice_downIV);
		ImageView bgup_iv = (ImageView) bgControllay.findViewById(R.id.levoice_upIV);
		ImageView bgforward_iv = (ImageView) bgControllay.findViewById(R.id.levoice_playforwardIV);
		ImageView bgnext_iv = (ImageView) bgControllay.findViewById(R.id.levoice_playnextIV);
		ImageView bgplay_iv = (ImageView) bgControllay.findViewById(R.id.levoice_playIV);
		ImageView bgstop_iv = (ImageView) bgControllay.findViewById(R.id.levoice_stopIV);
		
		bgdown_iv.setOnTouchListener(this);
		bgup_iv.setOnTouchListener(this);
		bgforward_iv.setOnTouchListener(this);
		bgnext_iv.setOnTouchListener(this);
		bgplay_iv.setOnTouchListener(this);
		bgstop_iv.setOnTouchListener(this);
		
		//调光灯的控制
		lightControlLay = (LinearLayout) getLayoutInflater().inflate(R.layout.light_control_lay, null);
		final SeekBar seekBar = (SeekBar) lightControlLay.findViewById(R.id.lightProgressSB);
		final TextView lightNumTV = (TextView) lightControlLay.findViewById(R.id.lightNumTV);
		final FrameLayout.LayoutParams lightNumTVParams = (FrameLayout.LayoutParams) lightNumTV.getLayoutParams();
		ImageView lightPlus = (ImageView) lightControlLay.findViewById(R.id.lightplusIV);
		ImageView lightMinus = (ImageView) lightControlLay.findViewById(R.id.lightminusIV);
		
		lightPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentlightNum += 5;
				if (currentlightNum > 100) {
					currentlightNum = 100;
				}
				seekBar.setProgress(currentlightNum);
				lightNumTVParams.setMargins(seekBar.getWidth() *  currentlightNum / 100 - currentlightNum / 5, 
						lightNumTVParams.topMargin, 0, 0);
				lightNumTV.setLayoutParams(lightNumTVParams);
				lightNumTV.setText(currentlightNum + "%");
				
				String code = getlightCode(seekBar.getProgress());
				if(code != null){
					client.SendMsg("\u0002" + code + "\u0003");
				}
			}
		});
		
		lightMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentlightNum -= 5;
				if (currentlightNum < 0) {
					currentlightNum = 0;
				}
				seekBar.setProgress(currentlightNum);
				lightNumTVParams.setMargins(seekBar.getWidth() *  currentlightNum / 100 - currentlightNum / 5, 
						lightNumTVParams.topMargin, 0, 0);
				lightNumTV.setLayoutParams(lightNumTVParams);
				lightNumTV.setText(currentlightNum + "%");
				
				String code = getlightCode(seekBar.getProgress());
				if(code != null){
					client.SendMsg("\u0002" + code + "\u0003");
				}
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				String code = getlightCode(seekBar.getProgress());
				if(code != null){
					client.SendMsg("\u0002" + code + "\u0003");
				}
			}
			
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				lightNumTVParams.setMargins(seekBar.getWidth() *  progress / 100 - progress / 5, 
						lightNumTVParams.topMargin, 0, 0);
				lightNumTV.setLayoutParams(lightNumTVParams);
				lightNumTV.setText(progress + "%");
				
				currentlightNum = progress;
			}
		});
	}
	
	/*发送房间状态查询指令*/
	private void sendLocationStatasFindCode(){
		String code = null;
		code = "B41E00" + locationCode + "0001700007";
		code = code + getCheckSum(code);
		client.SendMsg("\u0002" + code.toUpperCase() + "\u0003");
	}


	// 按下时发送设备命令, 抬起或取消时恢复按钮图片
	@Override
	public boolean onTouch(View view, MotionEvent event) {
				// 命令帧的起始与结束标记
				char STX = '\u0002';
				char ETX = '\u0003';
				String code;
				String checkSum;
				
				switch (view.getId()) {
				case R.id.dkwindIV://空调风速
					if(event.getAction() == MotionEvent.ACTION_UP){
						dkwindIV.setImageResource(R.drawable.dkwindbt);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						dkwindIV.setImageResource(R.drawable.dkwindbt2);
						dksetwind ++ ;
						dksetwind = dksetwind%3;
						dkWindRecDec.startFlagDecide();
						
						///////////////风速切换//////////////
						switch (dksetwind) {
						case 0:
							lowwindstatusIV.setImageResource(R.drawable.airwindsign);
							middlewindstatusIV.setImageDrawable(null);
							highwindstatusIV.setImageDrawable(null);

							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1A01" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
						case 1:
							highwindstatusIV.setImageResource(R.drawable.airwindsign);
							middlewindstatusIV.setImageDrawable(null);
							lowwindstatusIV.setImageDrawable(null);
															
							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1A05" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
						case 2:
							middlewindstatusIV.setImageResource(R.drawable.airwindsign);
							lowwindstatusIV.setImageDrawable(null);
							highwindstatusIV.setImageDrawable(null);
													
							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1A03" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						dkwindIV.setImageResource(R.drawable.dkwindbt);
						return true;
					}
					break;
					
				case R.id.dkmodeIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						
						dkmodeIV.setImageResource(R.drawable.dkmodebt);
						return true;
						
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						dkmodeIV.setImageResource(R.drawable.dkmodebt2);
						dksetmode ++ ;
						dksetmode = dksetmode%5;
						dkModeRecDec.startFlagDecide();
						
						/////////////模式切换////////
						switch (dksetmode) {
						case 0:
							makeautostatusIV.setImageResource(R.drawable.airmodesign);
							makecoolstatusIV.setImageDrawable(null);
							delwetstatusIV.setImageDrawable(null);
							delairstatusIV.setImageDrawable(null);
							makehotstatusIV.setImageDrawable(null);

							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1803" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							
							break;
						case 1:
							makecoolstatusIV.setImageResource(R.drawable.airmodesign);
							delwetstatusIV.setImageDrawable(null);
							delairstatusIV.setImageDrawable(null);
							makehotstatusIV.setImageDrawable(null);
							makeautostatusIV.setImageDrawable(null);

							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1802" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							
							break;
						case 2:
							delwetstatusIV.setImageResource(R.drawable.airmodesign);
							makecoolstatusIV.setImageDrawable(null);
							delairstatusIV.setImageDrawable(null);
							makehotstatusIV.setImageDrawable(null);
							makeautostatusIV.setImageDrawable(null);
							
							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1807" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
						case 3:
							delairstatusIV.setImageResource(R.drawable.airmodesign);
							makecoolstatusIV.setImageDrawable(null);
							delwetstatusIV.setImageDrawable(null);
							makehotstatusIV.setImageDrawable(null);
							makeautostatusIV.setImageDrawable(null);
														
							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1800" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
						case 4:
							makehotstatusIV.setImageResource(R.drawable.airmodesign);
							makecoolstatusIV.setImageDrawable(null);
							delwetstatusIV.setImageDrawable(null);
							delairstatusIV.setImageDrawable(null);
							makeautostatusIV.setImageDrawable(null);
														
							code = getDeviceCode("空调");
							if(code != null){
								code = "B41E00" + locationCode + code + "01" + "1801" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
							}
							break;
							}
						return true;
					}
					else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						
						dkmodeIV.setImageResource(R.drawable.dkmodebt);
						return true;
					}
					break;
				case R.id.temupIV://空调温度加
					if(event.getAction() == MotionEvent.ACTION_UP){
						temupIV.setImageResource(R.drawable.temup);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						temupIV.setImageResource(R.drawable.temup2);
						dksetTem ++ ;
						if(dksetTem > 32){
							dksetTem = 32;
						}
						String temPar = getDKtemActionCode(dksetTem);
						code = getDeviceCode("空调");
						if(code != null && temPar != null){
							code = "B41E00" + locationCode + code + "01" + temPar + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						settemTV.setText(dksetTem+"℃");
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						
						temupIV.setImageResource(R.drawable.temup);
						return true;
					}
					break;
				case R.id.temdownIV://空调温度减
					if(event.getAction() == MotionEvent.ACTION_UP){
						temdownIV.setImageResource(R.drawable.temdown);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						temdownIV.setImageResource(R.drawable.temdown2);
						dksetTem --;
						if(dksetTem < 16){
							dksetTem = 16;
						}
						String temPar = getDKtemActionCode(dksetTem);
						code = getDeviceCode("空调");
						if(code != null && temPar != null){
							code = "B41E00" + locationCode + code + "01" + temPar + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						settemTV.setText(dksetTem+"℃");
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						
						temdownIV.setImageResource(R.drawable.temdown);
						return true;
					}
					break;
					
				case R.id.levoice_downIV:// 音量-
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_downIV = (ImageView) view.findViewById(R.id.levoice_downIV);
						levoice_downIV.setImageResource(R.drawable.levoice_down1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						ImageView levoice_downIV = (ImageView) view.findViewById(R.id.levoice_downIV);
						levoice_downIV.setImageResource(R.drawable.levoice_down2);
						bgvoice -- ;
						if(bgvoice<0)
						{
							bgvoice=0;
						}
						String bgvoiceCode;
						if(bgvoice<10)
						{
							bgvoiceCode = "090"+bgvoice;
						}
						else {
							bgvoiceCode = "09"+bgvoice;
						}
						
					
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + bgvoiceCode + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}

						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView levoice_downIV = (ImageView) view.findViewById(R.id.levoice_downIV);
						levoice_downIV.setImageResource(R.drawable.levoice_down1);
						return true;
					}
					break;
				case R.id.levoice_playforwardIV:// 上一首
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_playforwardIV = (ImageView) view.findViewById(R.id.levoice_playforwardIV);
						levoice_playforwardIV.setImageResource(R.drawable.levoice_playforward1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_playforwardIV = (ImageView) view.findViewById(R.id.levoice_playforwardIV);
						levoice_playforwardIV.setImageResource(R.drawable.levoice_playforward2);
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0a00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
					return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView levoice_playforwardIV = (ImageView) view.findViewById(R.id.levoice_playforwardIV);
						levoice_playforwardIV.setImageResource(R.drawable.levoice_playforward1);
				return true;
					}
					break;
					
				case R.id.levoice_playIV:// 播放+暂停
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_playIV = (ImageView) view.findViewById(R.id.levoice_playIV);
						if(bgConmand == BG_PLAY){
							levoice_playIV.setImageResource(R.drawable.levoice_play1);
						}else if(bgConmand == BG_PAUSE){
							levoice_playIV.setImageResource(R.drawable.levoice_pause1);
						}
						
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_playIV = (ImageView) view.findViewById(R.id.levoice_playIV);
						String bgcCode = "";
						if (bgConmand == BG_PLAY) {
							levoice_playIV.setImageResource(R.drawable.levoice_play2);
							bgConmand = BG_PAUSE;
							bgcCode = "1d00";
						}else if(bgConmand == BG_PAUSE){
							levoice_playIV.setImageResource(R.drawable.levoice_pause2);
							bgConmand = BG_PLAY;
							bgcCode = "1e00";
						}
						
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + bgcCode + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						
						ImageView levoice_playIV = (ImageView) view.findViewById(R.id.levoice_playIV);
						if(bgConmand == BG_PLAY){
							levoice_playIV.setImageResource(R.drawable.levoice_play1);
						}else if(bgConmand == BG_PAUSE){
							levoice_playIV.setImageResource(R.drawable.levoice_pause1);
						}
						return true;
					}
					break;
				case R.id.levoice_playnextIV:// 下一首
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_playnextIV = (ImageView) view.findViewById(R.id.levoice_playnextIV);
						levoice_playnextIV.setImageResource(R.drawable.levoice_playnext1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_playnextIV = (ImageView) view.findViewById(R.id.levoice_playnextIV);
						levoice_playnextIV.setImageResource(R.drawable.levoice_playnext2);
						//下一首代码
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0b00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView levoice_playnextIV = (ImageView) view.findViewById(R.id.levoice_playnextIV);
						levoice_playnextIV.setImageResource(R.drawable.levoice_playnext1);
						return true;
					}
					break;
				case R.id.levoice_upIV://音量+
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_upIV = (ImageView) view.findViewById(R.id.levoice_upIV);
						levoice_upIV.setImageResource(R.drawable.levoice_up1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_upIV = (ImageView) view.findViewById(R.id.levoice_upIV);
						levoice_upIV.setImageResource(R.drawable.levoice_up2);
						bgvoice ++ ;
						if(bgvoice>31)
						{
							bgvoice=31;
						}
						String bgcvoiceCode;
						if(bgvoice<10)
						{
							bgcvoiceCode = "080"+bgvoice;
						}
						else {
							bgcvoiceCode = "08"+bgvoice;
						}
						
						
					
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + bgcvoiceCode + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}

						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView levoice_upIV = (ImageView) view.findViewById(R.id.levoice_upIV);
						levoice_upIV.setImageResource(R.drawable.levoice_up1);
						return true;
					}
					break;
				case R.id.levoice_stopIV://停止
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView levoice_stopIV = (ImageView) view.findViewById(R.id.levoice_stopIV);
						levoice_stopIV.setImageResource(R.drawable.levoice_stop);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_stopIV = (ImageView) view.findViewById(R.id.levoice_stopIV);
						levoice_stopIV.setImageResource(R.drawable.levoice_stop2);
						code = getDeviceCode("背景音乐");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1c00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView levoice_stopIV = (ImageView) view.findViewById(R.id.levoice_stopIV);
						levoice_stopIV.setImageResource(R.drawable.levoice_stop);
						return true;
					}
					break;
					
				case R.id.deviceupIV://升
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceupIV = (ImageView) view.findViewById(R.id.deviceupIV);
						deviceupIV.setImageResource(R.drawable.curtain_up1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceupIV = (ImageView) view.findViewById(R.id.deviceupIV);
						deviceupIV.setImageResource(R.drawable.curtain_up2);
						code = getDeviceCode("投影幕");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0200" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceupIV = (ImageView) view.findViewById(R.id.deviceupIV);
						deviceupIV.setImageResource(R.drawable.curtain_up1);
						return true;
					}
					break;
				case R.id.curtainStopIV://停
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView curtainStopIV = (ImageView) view.findViewById(R.id.curtainStopIV);
						curtainStopIV.setImageResource(R.drawable.curtain_stop1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView curtainStopIV = (ImageView) view.findViewById(R.id.curtainStopIV);
						curtainStopIV.setImageResource(R.drawable.curtain_stop2);
						code = getDeviceCode("投影幕");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "A500" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView curtainStopIV = (ImageView) view.findViewById(R.id.curtainStopIV);
						curtainStopIV.setImageResource(R.drawable.curtain_stop1);
						return true;
					}
					break;
				case R.id.devicedownIV://降
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView devicedownIV = (ImageView) view.findViewById(R.id.devicedownIV);
						devicedownIV.setImageResource(R.drawable.curtain_down1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView devicedownIV = (ImageView) view.findViewById(R.id.devicedownIV);
						devicedownIV.setImageResource(R.drawable.curtain_down2);
						code = getDeviceCode("投影幕");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0100" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView devicedownIV = (ImageView) view.findViewById(R.id.devicedownIV);
						devicedownIV.setImageResource(R.drawable.curtain_down1);
						return true;
					}
					break;

				case R.id.deviceopenIV://打开
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.deviceopenIV);
						deviceopenIV.setImageResource(R.drawable.open1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.deviceopenIV);
						deviceopenIV.setImageResource(R.drawable.open2);
						code = getDeviceCode("窗帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0100" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.deviceopenIV);
						deviceopenIV.setImageResource(R.drawable.open1);
						return true;
					}
					break;
				case R.id.deviceStopIV://停
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.deviceStopIV);
						deviceStopIV.setImageResource(R.drawable.stop1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.deviceStopIV);
						deviceStopIV.setImageResource(R.drawable.stop2);
						code = getDeviceCode("窗帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "A500" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.deviceStopIV);
						deviceStopIV.setImageResource(R.drawable.stop1);
						return true;
					}
					break;
				case R.id.deviceCloseIV://关
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.deviceCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.deviceCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close2);
						code = getDeviceCode("窗帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0200" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.deviceCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close1);
						return true;
					}
					break;

				case R.id.rollingOpenIV://卷帘开
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.rollingOpenIV);
						deviceopenIV.setImageResource(R.drawable.open1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.rollingOpenIV);
						deviceopenIV.setImageResource(R.drawable.open2);
						code = getDeviceCode("卷帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0100" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceopenIV = (ImageView) view.findViewById(R.id.rollingOpenIV);
						deviceopenIV.setImageResource(R.drawable.open1);
						return true;
					}
					break;
				case R.id.rollingStopIV://卷帘停
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.rollingStopIV);
						deviceStopIV.setImageResource(R.drawable.stop1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.rollingStopIV);
						deviceStopIV.setImageResource(R.drawable.stop2);
						code = getDeviceCode("卷帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "A500" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceStopIV = (ImageView) view.findViewById(R.id.rollingStopIV);
						deviceStopIV.setImageResource(R.drawable.stop1);
						return true;
					}
					break;
				case R.id.rollingCloseIV://卷帘关
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.rollingCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.rollingCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close2);
						code = getDeviceCode("卷帘");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "0200" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView deviceCloseIV = (ImageView) view.findViewById(R.id.rollingCloseIV);
						deviceCloseIV.setImageResource(R.drawable.close1);
						return true;
					}
					break;
				case R.id.voiceupIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView voiceupIV = (ImageView) view.findViewById(R.id.voiceupIV);
						voiceupIV.setImageResource(R.drawable.voiceup);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView voiceupIV = (ImageView) view.findViewById(R.id.voiceupIV);
						voiceupIV.setImageResource(R.drawable.voiceup2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1600" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView voiceupIV = (ImageView) view.findViewById(R.id.voiceupIV);
						voiceupIV.setImageResource(R.drawable.voiceup);
						return true;
					}
					break;
					
				case R.id.tvavIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvavIV = (ImageView) view.findViewById(R.id.tvavIV);
						tvavIV.setImageResource(R.drawable.tvav);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvavIV = (ImageView) view.findViewById(R.id.tvavIV);
						tvavIV.setImageResource(R.drawable.tvav2);
						code = getDeviceCode("电视机");
						if(code != null){
							if(tvavFlag == 1){
								code = "B41E00" + locationCode + code + "01" + "1900" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
								tvavFlag = 2;
							}else{
								code = "B41E00" + locationCode + code + "01" + "1800" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
								tvavFlag = 1;
							}
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvavIV = (ImageView) view.findViewById(R.id.tvavIV);
						tvavIV.setImageResource(R.drawable.tvav);
						return true;
					}
					break;
				case R.id.voicedownIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView voicedownIV = (ImageView) view.findViewById(R.id.voicedownIV);
						voicedownIV.setImageResource(R.drawable.voicedown);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView voicedownIV = (ImageView) view.findViewById(R.id.voicedownIV);
						voicedownIV.setImageResource(R.drawable.voicedown2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1700" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView voicedownIV = (ImageView) view.findViewById(R.id.voicedownIV);
						voicedownIV.setImageResource(R.drawable.voicedown);
						return true;
					}
					break;
					
				case R.id.tvpowerup:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvpowerupIV = (ImageView) view.findViewById(R.id.tvpowerup);
						tvpowerupIV.setImageResource(R.drawable.tvpowerup);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvpowerupIV = (ImageView) view.findViewById(R.id.tvpowerup);
						tvpowerupIV.setImageResource(R.drawable.tvpowerdown);
						code = getDeviceCode("电视机");
						if(code != null){
							if(tvavPowerFlag == 0){
								code = "B41E00" + locationCode + code + "01" + "1100" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
								tvavPowerFlag = 1;
							}else{
								code = "B41E00" + locationCode + code + "01" + "1200" + "07";
								checkSum = getCheckSum(code);
								code = (code + checkSum).toUpperCase();
								code = STX + code + ETX;
								client.SendMsg(code);
								tvavPowerFlag = 0;
							}
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvpowerupIV = (ImageView) view.findViewById(R.id.tvpowerup);
						tvpowerupIV.setImageResource(R.drawable.tvpowerup);
						return true;
					}
					break;
				case R.id.tvvoicekill:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvvoicekillIV = (ImageView) view.findViewById(R.id.tvvoicekill);
						tvvoicekillIV.setImageResource(R.drawable.tvvoicekill1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvvoicekillIV = (ImageView) view.findViewById(R.id.tvvoicekill);
						tvvoicekillIV.setImageResource(R.drawable.tvvoicekill2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1A00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvvoicekillIV = (ImageView) view.findViewById(R.id.tvvoicekill);
						tvvoicekillIV.setImageResource(R.drawable.tvvoicekill1);
						return true;
					}
					break;
				case R.id.tvoneIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvoneIV = (ImageView) view.findViewById(R.id.tvoneIV);
						tvoneIV.setImageResource(R.drawable.tv11);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvoneIV = (ImageView) view.findViewById(R.id.tvoneIV);
						tvoneIV.setImageResource(R.drawable.tv12);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F01" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvoneIV = (ImageView) view.findViewById(R.id.tvoneIV);
						tvoneIV.setImageResource(R.drawable.tv11);
						return true;
					}
					break;
				case R.id.tvtwoIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvtwoIV = (ImageView) view.findViewById(R.id.tvtwoIV);
						tvtwoIV.setImageResource(R.drawable.tv21);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvtwoIV = (ImageView) view.findViewById(R.id.tvtwoIV);
						tvtwoIV.setImageResource(R.drawable.tv22);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F02" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvtwoIV = (ImageView) view.findViewById(R.id.tvtwoIV);
						tvtwoIV.setImageResource(R.drawable.tv21);
						return true;
					}
					break;
				case R.id.tvthreeIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvthreeIV = (ImageView) view.findViewById(R.id.tvthreeIV);
						tvthreeIV.setImageResource(R.drawable.tv31);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvthreeIV = (ImageView) view.findViewById(R.id.tvthreeIV);
						tvthreeIV.setImageResource(R.drawable.tv32);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F03" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvthreeIV = (ImageView) view.findViewById(R.id.tvthreeIV);
						tvthreeIV.setImageResource(R.drawable.tv31);
						return true;
					}
					break;
				case R.id.tvfourIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvfourIV = (ImageView) view.findViewById(R.id.tvfourIV);
						tvfourIV.setImageResource(R.drawable.tv41);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvfourIV = (ImageView) view.findViewById(R.id.tvfourIV);
						tvfourIV.setImageResource(R.drawable.tv42);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F04" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvfourIV = (ImageView) view.findViewById(R.id.tvfourIV);
						tvfourIV.setImageResource(R.drawable.tv41);
						return true;
					}
					break;
				case R.id.tvfiveIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvfiveIV = (ImageView) view.findViewById(R.id.tvfiveIV);
						tvfiveIV.setImageResource(R.drawable.tv51);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvfiveIV = (ImageView) view.findViewById(R.id.tvfiveIV);
						tvfiveIV.setImageResource(R.drawable.tv52);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F05" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvfiveIV = (ImageView) view.findViewById(R.id.tvfiveIV);
						tvfiveIV.setImageResource(R.drawable.tv51);
						return true;
					}
					break;
				case R.id.tvsixIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvsixIV = (ImageView) view.findViewById(R.id.tvsixIV);
						tvsixIV.setImageResource(R.drawable.tv61);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvsixIV = (ImageView) view.findViewById(R.id.tvsixIV);
						tvsixIV.setImageResource(R.drawable.tv62);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F06" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvsixIV = (ImageView) view.findViewById(R.id.tvsixIV);
						tvsixIV.setImageResource(R.drawable.tv61);
						return true;
					}
					break;
				case R.id.tvsevenIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvsevenIV = (ImageView) view.findViewById(R.id.tvsevenIV);
						tvsevenIV.setImageResource(R.drawable.tv71);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvsevenIV = (ImageView) view.findViewById(R.id.tvsevenIV);
						tvsevenIV.setImageResource(R.drawable.tv72);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F07" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvsevenIV = (ImageView) view.findViewById(R.id.tvsevenIV);
						tvsevenIV.setImageResource(R.drawable.tv71);
						return true;
					}
					break;
				case R.id.tveightIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tveightIV = (ImageView) view.findViewById(R.id.tveightIV);
						tveightIV.setImageResource(R.drawable.tv81);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tveightIV = (ImageView) view.findViewById(R.id.tveightIV);
						tveightIV.setImageResource(R.drawable.tv82);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F08" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tveightIV = (ImageView) view.findViewById(R.id.tveightIV);
						tveightIV.setImageResource(R.drawable.tv81);
						return true;
					}
					break;
				case R.id.tvnightIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvnightIV = (ImageView) view.findViewById(R.id.tvnightIV);
						tvnightIV.setImageResource(R.drawable.tv91);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvnightIV = (ImageView) view.findViewById(R.id.tvnightIV);
						tvnightIV.setImageResource(R.drawable.tv92);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F09" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvnightIV = (ImageView) view.findViewById(R.id.tvnightIV);
						tvnightIV.setImageResource(R.drawable.tv91);
						return true;
					}
					break;
				case R.id.tvputIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvputIV = (ImageView) view.findViewById(R.id.tvputIV);
						tvputIV.setImageResource(R.drawable.tvinput1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvputIV = (ImageView) view.findViewById(R.id.tvputIV);
						tvputIV.setImageResource(R.drawable.tvinput2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F0A" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvputIV = (ImageView) view.findViewById(R.id.tvputIV);
						tvputIV.setImageResource(R.drawable.tvinput1);
						return true;
					}
					break;
				case R.id.tvzeroIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvzeroIV = (ImageView) view.findViewById(R.id.tvzeroIV);
						tvzeroIV.setImageResource(R.drawable.tv01);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvzeroIV = (ImageView) view.findViewById(R.id.tvzeroIV);
						tvzeroIV.setImageResource(R.drawable.tv02);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2F00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvzeroIV = (ImageView) view.findViewById(R.id.tvzeroIV);
						tvzeroIV.setImageResource(R.drawable.tv01);
						return true;
					}
					break;
				case R.id.tvdeleteIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvdeleteIV = (ImageView) view.findViewById(R.id.tvdeleteIV);
						tvdeleteIV.setImageResource(R.drawable.tvdelete1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvdeleteIV = (ImageView) view.findViewById(R.id.tvdeleteIV);
						tvdeleteIV.setImageResource(R.drawable.tvdelete2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1C00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvdeleteIV = (ImageView) view.findViewById(R.id.tvdeleteIV);
						tvdeleteIV.setImageResource(R.drawable.tvdelete1);
						return true;
					}
					break;
				case R.id.tvmenuIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvmenuIV = (ImageView) view.findViewById(R.id.tvmenuIV);
						tvmenuIV.setImageResource(R.drawable.tvmenu1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvmenuIV = (ImageView) view.findViewById(R.id.tvmenuIV);
						tvmenuIV.setImageResource(R.drawable.tvmenu2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1B00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvmenuIV = (ImageView) view.findViewById(R.id.tvmenuIV);
						tvmenuIV.setImageResource(R.drawable.tvmenu1);
						return true;
					}
					break;
				case R.id.tvappIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvappIV = (ImageView) view.findViewById(R.id.tvappIV);
						tvappIV.setImageResource(R.drawable.tvapp1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvappIV = (ImageView) view.findViewById(R.id.tvappIV);
						tvappIV.setImageResource(R.drawable.tvapp2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1D00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvappIV = (ImageView) view.findViewById(R.id.tvappIV);
						tvappIV.setImageResource(R.drawable.tvapp1);
						return true;
					}
					break;
				case R.id.tvdirectIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvdirectIV = (ImageView) view.findViewById(R.id.tvdirectIV);
						tvdirectIV.setImageResource(R.drawable.tvdirect);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvdirectIV = (ImageView) view.findViewById(R.id.tvdirectIV);
						tvdirectIV.setImageResource(R.drawable.tvdirect2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1E00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvdirectIV = (ImageView) view.findViewById(R.id.tvdirectIV);
						tvdirectIV.setImageResource(R.drawable.tvdirect);
						return true;
					}
					break;
				case R.id.tvbacklookIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvbacklookIV = (ImageView) view.findViewById(R.id.tvbacklookIV);
						tvbacklookIV.setImageResource(R.drawable.tvbacklook1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvbacklookIV = (ImageView) view.findViewById(R.id.tvbacklookIV);
						tvbacklookIV.setImageResource(R.drawable.tvbacklook2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2000" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvbacklookIV = (ImageView) view.findViewById(R.id.tvbacklookIV);
						tvbacklookIV.setImageResource(R.drawable.tvbacklook1);
						return true;
					}
					break;
				case R.id.tvleftIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvleftIV = (ImageView) view.findViewById(R.id.tvleftIV);
						tvleftIV.setImageResource(R.drawable.tvleft1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvleftIV = (ImageView) view.findViewById(R.id.tvleftIV);
						tvleftIV.setImageResource(R.drawable.tvleft2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2600" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvleftIV = (ImageView) view.findViewById(R.id.tvleftIV);
						tvleftIV.setImageResource(R.drawable.tvleft1);
						return true;
					}
					break;
				case R.id.tvupIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvupIV = (ImageView) view.findViewById(R.id.tvupIV);
						tvupIV.setImageResource(R.drawable.tvup1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvupIV = (ImageView) view.findViewById(R.id.tvupIV);
						tvupIV.setImageResource(R.drawable.tvup2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2400" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvupIV = (ImageView) view.findViewById(R.id.tvupIV);
						tvupIV.setImageResource(R.drawable.tvup1);
						return true;
					}
					break;
				case R.id.tvensureIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvensureIV = (ImageView) view.findViewById(R.id.tvensureIV);
						tvensureIV.setImageResource(R.drawable.tvensure1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvensureIV = (ImageView) view.findViewById(R.id.tvensureIV);
						tvensureIV.setImageResource(R.drawable.tvensure2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2800" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvensureIV = (ImageView) view.findViewById(R.id.tvensureIV);
						tvensureIV.setImageResource(R.drawable.tvensure1);
						return true;
					}
					break;
				case R.id.tvdownIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvdownIV = (ImageView) view.findViewById(R.id.tvdownIV);
						tvdownIV.setImageResource(R.drawable.tvdown1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvdownIV = (ImageView) view.findViewById(R.id.tvdownIV);
						tvdownIV.setImageResource(R.drawable.tvdown2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2500" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvdownIV = (ImageView) view.findViewById(R.id.tvdownIV);
						tvdownIV.setImageResource(R.drawable.tvdown1);
						return true;
					}
					break;
				case R.id.tvrightIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvrightIV = (ImageView) view.findViewById(R.id.tvrightIV);
						tvrightIV.setImageResource(R.drawable.tvright1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvrightIV = (ImageView) view.findViewById(R.id.tvrightIV);
						tvrightIV.setImageResource(R.drawable.tvright2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2700" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvrightIV = (ImageView) view.findViewById(R.id.tvrightIV);
						tvrightIV.setImageResource(R.drawable.tvright1);
						return true;
					}
					break;
				case R.id.tvpointplayIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvpointplayIV = (ImageView) view.findViewById(R.id.tvpointplayIV);
						tvpointplayIV.setImageResource(R.drawable.tvpointplay);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvpointplayIV = (ImageView) view.findViewById(R.id.tvpointplayIV);
						tvpointplayIV.setImageResource(R.drawable.tvpointplay2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1E00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvpointplayIV = (ImageView) view.findViewById(R.id.tvpointplayIV);
						tvpointplayIV.setImageResource(R.drawable.tvpointplay);
						return true;
					}
					break;
				case R.id.tvinfoIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvinfoIV = (ImageView) view.findViewById(R.id.tvinfoIV);
						tvinfoIV.setImageResource(R.drawable.tvinfo1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvinfoIV = (ImageView) view.findViewById(R.id.tvinfoIV);
						tvinfoIV.setImageResource(R.drawable.tvinfo2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2100" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvinfoIV = (ImageView) view.findViewById(R.id.tvinfoIV);
						tvinfoIV.setImageResource(R.drawable.tvinfo1);
						return true;
					}
					break;
				case R.id.tvbackIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvbackIV = (ImageView) view.findViewById(R.id.tvbackIV);
						tvbackIV.setImageResource(R.drawable.tvback1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvbackIV = (ImageView) view.findViewById(R.id.tvbackIV);
						tvbackIV.setImageResource(R.drawable.tvback2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2200" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvbackIV = (ImageView) view.findViewById(R.id.tvbackIV);
						tvbackIV.setImageResource(R.drawable.tvback1);
						return true;
					}
					break;
				case R.id.tvmsgIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvmsgIV = (ImageView) view.findViewById(R.id.tvmsgIV);
						tvmsgIV.setImageResource(R.drawable.tvmsg1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvmsgIV = (ImageView) view.findViewById(R.id.tvmsgIV);
						tvmsgIV.setImageResource(R.drawable.tvmsg2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2300" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvmsgIV = (ImageView) view.findViewById(R.id.tvmsgIV);
						tvmsgIV.setImageResource(R.drawable.tvmsg1);
						return true;
					}
					break;
				case R.id.boxvoiceupIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView boxvoiceupIV = (ImageView) view.findViewById(R.id.boxvoiceupIV);
						boxvoiceupIV.setImageResource(R.drawable.boxvoiceup);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView boxvoiceupIV = (ImageView) view.findViewById(R.id.boxvoiceupIV);
						boxvoiceupIV.setImageResource(R.drawable.boxvoiceup2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1600" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView boxvoiceupIV = (ImageView) view.findViewById(R.id.boxvoiceupIV);
						boxvoiceupIV.setImageResource(R.drawable.boxvoiceup);
						return true;
					}
					break;
				case R.id.tvpageforwardIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvpageforwardIV = (ImageView) view.findViewById(R.id.tvpageforwardIV);
						tvpageforwardIV.setImageResource(R.drawable.tvpageforward1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvpageforwardIV = (ImageView) view.findViewById(R.id.tvpageforwardIV);
						tvpageforwardIV.setImageResource(R.drawable.tvpageforward2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2900" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvpageforwardIV = (ImageView) view.findViewById(R.id.tvpageforwardIV);
						tvpageforwardIV.setImageResource(R.drawable.tvpageforward1);
						return true;
					}
					break;
				case R.id.tvchangeforwardIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvchangeforwardIV = (ImageView) view.findViewById(R.id.tvchangeforwardIV);
						tvchangeforwardIV.setImageResource(R.drawable.tvchangefoward1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvchangeforwardIV = (ImageView) view.findViewById(R.id.tvchangeforwardIV);
						tvchangeforwardIV.setImageResource(R.drawable.tvchangeforward2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1300" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvchangeforwardIV = (ImageView) view.findViewById(R.id.tvchangeforwardIV);
						tvchangeforwardIV.setImageResource(R.drawable.tvchangefoward1);
						return true;
					}
					break;
				case R.id.boxvoicedownIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView boxvoicedownIV = (ImageView) view.findViewById(R.id.boxvoicedownIV);
						boxvoicedownIV.setImageResource(R.drawable.boxvoicedown);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView boxvoicedownIV = (ImageView) view.findViewById(R.id.boxvoicedownIV);
						boxvoicedownIV.setImageResource(R.drawable.boxvoicedown2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1700" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView boxvoicedownIV = (ImageView) view.findViewById(R.id.boxvoicedownIV);
						boxvoicedownIV.setImageResource(R.drawable.boxvoicedown);
						return true;
					}
					break;
				case R.id.tvpagenextIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvpagenextIV = (ImageView) view.findViewById(R.id.tvpagenextIV);
						tvpagenextIV.setImageResource(R.drawable.tvpagenext1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvpagenextIV = (ImageView) view.findViewById(R.id.tvpagenextIV);
						tvpagenextIV.setImageResource(R.drawable.tvpagenext2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2A00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvpagenextIV = (ImageView) view.findViewById(R.id.tvpagenextIV);
						tvpagenextIV.setImageResource(R.drawable.tvpagenext1);
						return true;
					}
					break;
				case R.id.tvchangebackIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvchangebackIV = (ImageView) view.findViewById(R.id.tvchangebackIV);
						tvchangebackIV.setImageResource(R.drawable.tvchangeback1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvchangebackIV = (ImageView) view.findViewById(R.id.tvchangebackIV);
						tvchangebackIV.setImageResource(R.drawable.tvchangeback2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "1400" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvchangebackIV = (ImageView) view.findViewById(R.id.tvchangebackIV);
						tvchangebackIV.setImageResource(R.drawable.tvchangeback1);
						return true;
					}
					break;
				case R.id.tvplaybackIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvplaybackIV = (ImageView) view.findViewById(R.id.tvplaybackIV);
						tvplaybackIV.setImageResource(R.drawable.tvplayback1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvplaybackIV = (ImageView) view.findViewById(R.id.tvplaybackIV);
						tvplaybackIV.setImageResource(R.drawable.tvplayback2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2C00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvplaybackIV = (ImageView) view.findViewById(R.id.tvplaybackIV);
						tvplaybackIV.setImageResource(R.drawable.tvplayback1);
						return true;
					}
					break;
				case R.id.tvspeedupIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvspeedupIV = (ImageView) view.findViewById(R.id.tvspeedupIV);
						tvspeedupIV.setImageResource(R.drawable.tvspeedup1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvspeedupIV = (ImageView) view.findViewById(R.id.tvspeedupIV);
						tvspeedupIV.setImageResource(R.drawable.tvspeedup2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2B00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvspeedupIV = (ImageView) view.findViewById(R.id.tvspeedupIV);
						tvspeedupIV.setImageResource(R.drawable.tvspeedup1);
						return true;
					}
					break;
				case R.id.tvplaypauseIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvplaypauseIV = (ImageView) view.findViewById(R.id.tvplaypauseIV);
						tvplaypauseIV.setImageResource(R.drawable.tvplaypause1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvplaypauseIV = (ImageView) view.findViewById(R.id.tvplaypauseIV);
						tvplaypauseIV.setImageResource(R.drawable.tvplaypause2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2D00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvplaypauseIV = (ImageView) view.findViewById(R.id.tvplaypauseIV);
						tvplaypauseIV.setImageResource(R.drawable.tvplaypause1);
						return true;
					}
					break;
				case R.id.tvplaystopIV:
					if(event.getAction() == MotionEvent.ACTION_UP){
						ImageView tvplaystopIV = (ImageView) view.findViewById(R.id.tvplaystopIV);
						tvplaystopIV.setImageResource(R.drawable.tvplaystop1);
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView tvplaystopIV = (ImageView) view.findViewById(R.id.tvplaystopIV);
						tvplaystopIV.setImageResource(R.drawable.tvplaystop2);
						code = getDeviceCode("电视机");
						if(code != null){
							code = "B41E00" + locationCode + code + "01" + "2E00" + "07";
							checkSum = getCheckSum(code);
							code = (code + checkSum).toUpperCase();
							code = STX + code + ETX;
							client.SendMsg(code);
						}
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						ImageView tvplaystopIV = (ImageView) view.findViewById(R.id.tvplaystopIV);
						tvplaystopIV.setImageResource(R.drawable.tvplaystop1);
						return true;
					}
					break;

				}
				
				return false;
	}

	/*
	 * Runs the control logic of the main icon screen: its options menu starts device search, grammar
	 * upload, the network dialog and the settings screens, and both the back key and the quit item ask
	 * before exiting. Device search deletes four location files on external storage, queues the first
	 * two characters of every location name, and sends message 2 to the shared handler; getSearchCode
	 * then polls one code per call and builds a framed command with a checksum from getCheckSum. The
	 * three connect methods load a server address from preferences into the static client, record the
	 * mode and start ConnectDelayThread, which sets tryConnectTimeOver if the mode has not changed
	 * when its wait ends. CloseThread and MsgPromptThread run timed steps off the UI thread and pass
	 * each visual change back through a Handler.
	 */

	/* 控制窗口/界面关闭的线程 */

    private class CloseThread extends Thread
    {
        /**
         * Created in the constructor, so it is bound to the thread that builds the CloseThread;
         * run posts each new height here so the layout change happens on that thread and not on
         * the sleeping worker.
         */
        private Handler handler;// 界面更新Handler

        private int frameOpendHeight;// 窗口打开时的高
        private int frameClosedHeight;// 窗口关闭时的高

        private FrameLayout frameLayout;// 要动画处理的帧或布局

        /**
         * The frame is expected to start at frameOpendHeight; run only shrinks it and never reads
         * its current size.
         */
        public CloseThread(FrameLayout frameLayout, int frameOpendHeight, int frameCloseHeight)
        {
            this.frameLayout = frameLayout;
            this.frameOpendHeight = frameOpendHeight;
            this.frameClosedHeight = frameCloseHeight;
            handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // Width fills the parent and only the height comes from the message, so any
                    // other layout params the frame had are replaced on every step.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, msg.getData().getInt("height"));// 设置窗口高
                    frameLayout.setLayoutParams(layoutParams);// 设置布局
                }
            };
        }

        @Override
        public void run()
        {
            super.run();
            // 根据打开的高度选择每步收缩的幅度
            int opendc = 1;
            // Picks the step divisor: fewer than two rows of difference gives 25 steps, an
            // air-panel height gives 75, tvHeight + 32 gives 160, and bgcontlayHeight plus one row
            // gives 75; any other height keeps the 25-step default.
            if ((frameOpendHeight - frameClosedHeight) / deviceItemHeight < 2)
            {
                opendc = 1;
            }
            else if (frameOpendHeight == airHeight)
            {
                opendc = 2;
            }
            else if (frameOpendHeight == tvHeight + 32)
            {
                opendc = 3;
            }
            else if (frameOpendHeight == bgcontlayHeight + deviceItemHeight)
            {
                opendc = 4;
            }

            // Worked example for the 25-step case: opened 260, closed 50, difference 210, step 210
            // / 25 = 8 by integer division; after 27 steps distance is 44, below 50, so the loop
            // stops. A difference smaller than the step count still moves 1 a step, so the loop
            // ends.
            int distance = frameOpendHeight;
            switch (opendc)
            {
                case 1:
                    // A do-while, so at least one step is always posted, and each step waits 10 ms
                    // before it posts, which sets the pace of the animation.
                    do
                    {
                        distance -= Math.max(1, (frameOpendHeight - frameClosedHeight) / 25);
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 2:// 空调界面
                    do
                    {
                        distance -= Math.max(1, (frameOpendHeight - frameClosedHeight) / 75);
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 3:// 电视界面
                    do
                    {
                        distance -= Math.max(1, (frameOpendHeight - frameClosedHeight) / 160);
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
                case 4:
                    do
                    {
                        distance -= Math.max(1, (frameOpendHeight - frameClosedHeight) / 75);
                        try
                        {
                            sleep(10);// 10ms
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Message message = handler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("height", distance);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    while (distance > frameClosedHeight);
                    break;
            }

            // Integer division means the last step usually overshoots, as with 44 against 50
            // above, so one last message sets the exact closed height; when the steps land exactly
            // on it, as with 300 to 50 in steps of 10, nothing more is sent.
            if (distance != frameClosedHeight)
            {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("height", frameClosedHeight);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_search:
                // Search needs a live connection; otherwise only the connection tip is shown.
                if (client.isConnect()) {
                    deviceSearch();
                } else {
                    connectTip();
                }
                break;
            case R.id.menu_gramarUpdate:
                // Writes the ABNF grammar file first and then reads it back, so the upload always
                // sends what was just generated.
                VoiceData voiceData = new VoiceData(this);
                voiceData.writeAbnfFile();
                String grammarText = voiceData.readAbnfFile();
                VoiceDataUpload voiceDataUpload = new VoiceDataUpload(this);
                voiceDataUpload.dataUpload(VoiceDataUpload.GRAMAR_ABNF_DATA, grammarText);

                break;
            case R.id.menu_netSelect:
                netSelectDialog.show();
                break;
            case R.id.menu_netSet:
                Intent net_intent = new Intent();
                net_intent.setClass(this, NetSetActivity.class);
                // The request code is what onActivityResult checks to decide whether to reconnect.
                startActivityForResult(net_intent, REQUEST_CODE);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_voiceSet:
                Intent voice_intent = new Intent();
                voice_intent.setClass(this, VoicePlayerPreferenceActivity.class);
                startActivity(voice_intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_about:
                Intent about_intent = new Intent();
                about_intent.setClass(this, AboutActivity.class);
                startActivity(about_intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.menu_quit:// 退出程序对话框
                showMessage("是否退出?");
                break;
            default:
                break;
        }
        // Every case falls through to the default handling, so items handled here still return
        // what the superclass gives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Menu search
    private void deviceSearch() {
        // searchMode stays true after the search starts; onDestroy uses it to end search mode.
        searchMode = true;
        searchJudge();
    }

    // 搜索前判断
    private void searchJudge() {

        FileUtil locationConfigFileUtil = new FileUtil("AmsSmartHome", "locationConfig.txt");

        FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");

        FileUtil locationKeysFile = new FileUtil("AmsSmartHome", "locationkeys.txt");

        FileUtil locationkeyModesFile = new FileUtil("AmsSmartHome", "locationKeyModes.txt");

        // All four deletes share one try, so an IOException on one file skips the deletes after
        // it, and the search still goes on.
        try {
            locationConfigFileUtil.deleteFileInSDCard();
            locationNameFileUtil.deleteFileInSDCard();
            locationKeysFile.deleteFileInSDCard();
            locationkeyModesFile.deleteFileInSDCard();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Connection is checked again here, since searchJudge reads client state on its own.
        if (client.isConnect()) {
            playSearchAnimation();

            String[] locationArray = getResources().getStringArray(R.array.location_name);
            for (int i = 0; i < locationArray.length; i++) {
                // Each location name is assumed to begin with a two-character code; only that
                // prefix is queued, and a name shorter than two characters would make substring
                // throw.
                locationCodeQueue.add(locationArray[i].substring(0, 2));
            }

            Message sendMessage = new Message();
            // DEVICE_SEARCH asks the data handler to start sending the queued search commands.
            sendMessage.what = DEVICE_SEARCH;
            handler.sendMessage(sendMessage);
        } else {
            connectTip();
        }
    }

    // 播放动画
    private void playSearchAnimation() {
        // Shows the search panel and hides both the location list and the selection panel while
        // the animation thread runs.
        searchlay.setVisibility(View.VISIBLE);
        locationLV.setVisibility(View.GONE);
        selectLocationlay.setVisibility(View.GONE);
        SearchPlayThread searchPlayThread = new SearchPlayThread();
        searchPlayThread.start();
    }

    // 获得地点对应的搜索码
    private String getSearchCode() {
        // Takes one code from the queue. With a two-character code the string is 18 characters; an
        // empty queue gives poll() null, which joins as the four characters "null" and makes the
        // length 20, so null is returned.
        String searchCode = "B41E" + "00" + locationCodeQueue.poll() + "00" + "01" + "70" + "00" + "07";

        if (searchCode.length() == 18) {
            // Appends the two-digit checksum, upper-cases the whole string, then wraps it in
            // control characters 2 and 3 (STX and ETX).
            searchCode += getCheckSum(searchCode);
            searchCode = searchCode.toUpperCase();

            searchCode = "\u0002" + searchCode + "\u0003";
        } else {
            return null;
        }
        return searchCode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isReturn = false;


        // Back is consumed and turned into the quit prompt; every other key returns false, so this
        // method reports it as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showMessage("是否退出?");

            isReturn = true;
        }

        return isReturn;
    }


    // 消息通知
    public class MsgPromptThread extends Thread {
        /**
         * Built in a field initializer, so it is bound to the thread that constructs the
         * MsgPromptThread; the image updates then run on that thread.
         */
        private Handler msgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt2);
                } else if (msg.arg1 == 2) {
                    TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt);
                }
            }
        };

        @Override
        public void run() {

            // Shows the alternate prompt icon, then after 500 ms puts back the normal one, giving
            // a single blink per thread.
            Message msg = msgHandler.obtainMessage();
            msg.arg1 = 1;
            msgHandler.sendMessage(msg);
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            msg = msgHandler.obtainMessage();
            msg.arg1 = 2;
            msgHandler.sendMessage(msg);

            super.run();
        }
    }

    /**
     * Each call starts a new thread, so calls made close together each produce their own blink,
     * and those blinks can overlap.
     */
    private synchronized void startMsgPrompt() {
        MsgPromptThread msgPromptThread = new MsgPromptThread();
        msgPromptThread.start();
    }

    // 设置页面返回时的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reconnects only when the network settings screen, started with REQUEST_CODE, returns
        // its RESULT_CODE.
        if(requestCode == REQUEST_CODE && resultCode == NetSetActivity.RESULT_CODE){//重新连接
            clientConnect();
        }
    }


    /**
     * Sends the bundle as extras of a broadcast with action Const.DialogAction, so any receiver
     * registered for that action can show the dialog.
     */
    private synchronized void sendDialogMsg(Bundle data) {
        Intent intent = new Intent();
        intent.setAction(Const.DialogAction);
        intent.putExtras(data);
        sendBroadcast(intent);
    }

    // 语音播放
    public synchronized void playVoice(String msg) {
        TabHostActivity.voiceBackPlayer.playVoice(msg);
    }

    private void conPublicIP() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Host and port come from default preferences with fallback values; the port is stored as
        // a string, and Integer.parseInt throws NumberFormatException if it is not numeric.
        client.setServerAddr(
                mSharedPreferences.getString("publicIP_setting", "203.0.113.174"),
                Integer.parseInt(mSharedPreferences.getString("publicPort_setting", "8003"))
        );

        // Mode 3 makes ConnectDelayThread wait 10 seconds.
        connectMode = 3;
        new ConnectDelayThread().start();
    }

    private void conDomainIP() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                this
        );

        client.setServerAddr(
                mSharedPreferences.getString("domainName_setting", "server.example"),
                Integer.parseInt(mSharedPreferences.getString("domainPort_setting", "8003"))
        );

        // Mode 2 also gets the 10-second wait.
        connectMode = 2;
        new ConnectDelayThread().start();
    }

    private void conInnerIP() {

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        client.setServerAddr(
                mSharedPreferences.getString("innerIP_setting", "192.168.1.252"),
                Integer.parseInt(mSharedPreferences.getString("innerPort_setting", "8000"))
        );

        // Mode 1 gets the shorter 3-second wait.
        connectMode = 1;
        new ConnectDelayThread().start();
    }

    // 连接超时计时线程，连接方式未变时置超时标志
    class ConnectDelayThread extends Thread
    {
        @Override
        public void run() {
            // Saves the mode at start; if a different connect method runs during the wait,
            // connectMode changes, and this thread then leaves the timeout flag alone.
            int startConnectMode = connectMode;

            try
            {
                // Cleared at the start of every attempt, so a timeout from an earlier attempt does
                // not carry over.
                tryConnectTimeOver = false;

                switch (connectMode)
                {
                    case 1:
                        sleep(3000);
                        break;
                    case 2:
                    case 3:
                        sleep(10000);
                        break;
                    // Any other mode does not sleep, so the flag is set right away unless the mode
                    // changed in the meantime.
                    default:
                        break;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            if(startConnectMode == connectMode){
                tryConnectTimeOver = true;
            }

            super.run();
        }
    }

    // 空调设定温度对应的动作码
    private String getDKtemActionCode(int kehuduanSetTemValue)
    {
        // Temperatures 16 through 32 map to consecutive hexadecimal codes, for example 16 gives
        // "1910" and 26 gives "191A"; any value outside that range returns null.
        String retrunvalue = null;

        switch (kehuduanSetTemValue)
        {
            case 16:
                retrunvalue = "1910";
                break;
            case 17:
                retrunvalue = "1911";
                break;
            case 18:
                retrunvalue = "1912";
                break;
            case 19:
                retrunvalue = "1913";
                break;
            case 20:
                retrunvalue = "1914";
                break;
            case 21:
                retrunvalue = "1915";
                break;
            case 22:
                retrunvalue = "1916";
                break;
            case 23:
                retrunvalue = "1917";
                break;
            case 24:
                retrunvalue = "1918";
                break;
            case 25:
                retrunvalue = "1919";
                break;
            case 26:
                retrunvalue = "191A";
                break;
            case 27:
                retrunvalue = "191B";
                break;
            case 28:
                retrunvalue = "191C";
                break;
            case 29:
                retrunvalue = "191D";
                break;
            case 30:
                retrunvalue = "191E";
                break;
            case 31:
                retrunvalue = "191F";
                break;
            case 32:
                retrunvalue = "1920";
                break;
        }

        return retrunvalue;
    }

    // 计算校验和
    private String getCheckSum(String srcStr)
    {
        String checkSum = "";
        int intSum = 0;
        // Reads the string as two-hex-digit bytes and adds them up; the string must have an even
        // length, or the last substring call goes past its end.
        for (int i = 0; i < srcStr.length(); i += 2)
        {
            String str = srcStr.substring(i, i + 2);
            intSum += Integer.parseInt(str, 16);
        }

        // Subtracting from 2^24 and keeping the last two hex digits gives the low byte of the
        // two's complement. Example: "0102" sums to 3, 16777213 is "fffffd", and the result is
        // "fd"; a sum of 256 gives "ffff00" and so "00".
        checkSum = Integer.toString(256 * 256 * 256 - intSum, 16);// 求补
        return checkSum.substring(checkSum.length() - 2);// 取后两位
    }

    @Override
    protected void onDestroy() {
		// Ends search mode before the superclass tears down the activity, but only if a search was
		// started.
		if (searchMode) {
            setSearchModeOver();
        }
		super.onDestroy();
	}

	/**
	 * 位置分为某一位置的某一按键（开关）
	 * */
	
	/********************************************************************************************************/
	class LocationLVAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return HomeActivity.this.locationList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return HomeActivity.this.locationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return 	position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ViewHolder holder;
			String keynameStrings[] = locationList.get(position).get("keyNames").split(",");
			final Integer keyValue[] = locationkeyHashtable.get(position);
			int keyPosition = keyValue[1];	//取值1-keycount
			int keyCount = keyValue[0];
			
			String iconName = "point" + keyCount + keyPosition;
			int iconId = HomeActivity.this.getResources().getIdentifier(iconName,
					"drawable",HomeActivity.this.getPackageName());
			
			String keyName = keynameStrings[keyPosition-1];						
			final int itempos = position;
			if(convertView == null){
				
				holder = new ViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.locationlistview_item,null);
				
				if(locationItem_h!=0){
					holder.locationItemEntitylay = (LinearLayout)convertView.findViewById(R.id.locationItemEntity);
					//获取父控件布局，修改其参数
					LayoutParams locationItemParams = (LayoutParams) holder.locationItemEntitylay.getLayoutParams();
					locationItemParams.height = locationItem_h;					
					holder.locationItemEntitylay.setLayoutParams(locationItemParams);
				}
				
				
				holder.locationItem_rightlay = (LinearLayout)convertView.findViewById(R.id.locationItem_rightlay);
				holder.pointIV = (ImageView)convertView.findViewById(R.id.locationPointIV);
				holder.keyNamesTV = (TextView)convertView.findViewById(R.id.keyNameTV);
				holder.keyrightIV = (ImageView)convertView.findViewById(R.id.keyrightIV);
				holder.keyleftIV = (ImageView)convertView.findViewById(R.id.keyleftIV);
				holder.locationNameTV = (TextView)convertView.findViewById(R.id.locationNameTV);	
								
				
				//设置控件大小
				LayoutParams locationNameTVParams = (LayoutParams) holder.locationNameTV.getLayoutParams();
				locationNameTVParams.width = screenWidth/2;
				holder.locationNameTV.setLayoutParams(locationNameTVParams);				
								
				LayoutParams locationItem_rightParams =(LayoutParams) holder.locationItem_rightlay.getLayoutParams();	
				locationItem_rightParams.width = screenWidth/2;
				holder.locationItem_rightlay.setLayoutParams(locationItem_rightParams);
				
				
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.keyleftIV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer[] keyValue = locationkeyHashtable.get(itempos);	
					int keyPosition = keyValue[1];
					int keycount = keyValue[0];
					keyPosition--;
					if(keyPosition<1){
						keyPosition = 1;
					}
					keyValue[1] = keyPosition;
					holder.keyNamesTV.setText(keynameStrings[keyPosition-1]);
					String iconName = "point" + keycount + keyPosition;
					int iconId = HomeActivity.this.getResources().getIdentifier(iconName,
							"drawable",HomeActivity.this.getPackageName());
					holder.pointIV.setImageResource(iconId);
				}
			});
			
			holder.keyrightIV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer[] keyValue = locationkeyHashtable.get(itempos);	
					int keyPosition = keyValue[1];
					int keycount = keyValue[0];
					keyPosition++;
					if(keyPosition>keycount){
						keyPosition = keycount;
					}
					keyValue[1] = keyPosition;
					holder.keyNamesTV.setText(keynameStrings[keyPosition-1]);
					String iconName = "point" + keycount + keyPosition;
					int iconId = HomeActivity.this.getResources().getIdentifier(iconName,
							"drawable",HomeActivity.this.getPackageName());
					holder.pointIV.setImageResource(iconId);
				}
			});
			
			holder.keyNamesTV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tmpLocationName = locationList.get(itempos).get("name");
					FileUtil keyModesFile = new FileUtil("AmsSmartHome", "locationKeyModes.txt");
					// A room without an entry has no modes to send, as with "无按键模块".
					String keyModes = keyModesFile.readContentFromSDFile(tmpLocationName);
					String keyModeNames[] = (keyModes == null ? "无按键模块" : keyModes).split(",");//key1mode,key2mode
					if(!keyModeNames[0].equals("无按键模块")){
						String code = "1E0000";
						code += getLocationCode(getlocationNameKey(tmpLocationName));  
						String modeCodes[] = getResources().getStringArray(R.array.key_mode_codes);
						String keyCodes[] = getResources().getStringArray(R.array.key_codes);
						int keyPosition = locationkeyHashtable.get(itempos)[1];
						code += modeCodes[Integer.parseInt(keyModeNames[keyPosition-1])]+"01"+keyCodes[keyPosition-1]+"07";
						String checkSum = getCheckSum(code); 
						code += checkSum;
						code = code.toUpperCase();
						if(client.isConnect()){
							startMsgPrompt();
							client.SendMsg('\u0002'+code+'\u0003');
						}else{
							connectTip();
						}
					}
				}
			});
			
			
			holder.locationNameTV.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					singleLocationItem = locationList.get(itempos);				
					singleLocationKeys = locationkeyHashtable.get(itempos);
					singlelocationLV.setAdapter(HomeActivity.this.singleLocationLVAdapter);
					TextView locationNameTV = (TextView)v.findViewById(R.id.locationNameTV);
					String locationName = locationNameTV.getText().toString();
					initlocationCode(locationName);
					sendLocationStatasFindCode();
					locationLV.setVisibility(View.GONE);
					selectLocationlay.setVisibility(View.VISIBLE);		
					deviceContainerInit();
				}
			});
			
			holder.locationNameTV.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					LinearLayout location_set_Dialoglay = (LinearLayout)getLayoutInflater().inflate(R.layout.location_set_dialog, null);
					LinearLayout editlay= (LinearLayout)location_set_Dialoglay.findViewById(R.id.editlay);
					LinearLayout deletelay= (LinearLayout)location_set_Dialoglay.findViewById(R.id.deletelay);
					TextView setLocationNameTV = (TextView)location_set_Dialoglay.findViewById(R.id.setlocationNameTV);
					final String name = locationList.get(itempos).get("name");
					setLocationNameTV.setText(name);
					
					final Dialog dialog = new Dialog(HomeActivity.this, R.style.FullScreenDialog);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					dialog.addContentView(location_set_Dialoglay, params);
					location_set_Dialoglay.setOnFocusChangeListener( new OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(!hasFocus){
								dialog.dismiss();
							}
						}
					});
					editlay.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("locationName", name);
							intent.setClass(HomeActivity.this, RedifineActivity.class);
							startActivity(intent);
							dialog.cancel();
						}
					});
					
					deletelay.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");

							 ArrayList<String> locationNameKeys = locationNameFileUtil.readKeysfromSDFile();
							String realName = null;
							for(int i=0; i<locationNameKeys.size(); i++){
								String tempName = locationNameFileUtil.readContentFromSDFile(locationNameKeys.get(i));
								if(tempName.equals(name)){
									realName = locationNameKeys.get(i);
									break;
								}
							}
							if(realName!=null){							
								locationNameFileUtil.writeToUpdateKeyname(realName, realName, name+",0");
								locationLVInit();
							}
							dialog.cancel();
							
						}
					});
					dialog.show();

					// Consumed, so lifting the finger does not also open the room.
					return true;
				}
			});
			
			holder.keyNamesTV.setText(keyName);
			holder.pointIV.setImageResource(iconId);
			holder.locationNameTV.setText(locationList.get(position).get("name"));						
			return convertView;
		}
		
	}
	
	static class ViewHolder{
		private LinearLayout locationItemEntitylay;
		private LinearLayout locationItem_rightlay;
		private TextView keyNamesTV;
		private TextView locationNameTV;
		private ImageView keyleftIV, pointIV, keyrightIV;
		
	}
	
	private class OpenThread extends Thread{
		private Handler handler;
		private FrameLayout frameLayout;

		private int frameOpendHeight;
		private int frameClosedHeight;
		
		public OpenThread(FrameLayout frameLayout, int frameOpenedHeight, int frameClosedHeight){
			this.frameLayout = frameLayout;
			this.frameOpendHeight = frameOpenedHeight;
			this.frameClosedHeight = frameClosedHeight;
			
			
			handler = new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, msg.getData().getInt("height"));
					frameLayout.setLayoutParams(params);
				}
				
			};
		}
		
		

		@Override
		public void run() {
			super.run();
			
			int animationclosedHeight = frameClosedHeight;
			byte type = 1;							//1. evay,2.air,3.tv,4.bgcont	
			if((frameOpendHeight - frameClosedHeight)/deviceItemHeight < 2){
				type = 1;
			}else{
				if(frameOpendHeight == airHeight){
					type = 2;
				}else if(frameOpendHeight == tvHeight + 2*16){
					type = 3;
				}else if(frameOpendHeight == bgcontlayHeight+deviceItemHeight){
					type = 4;
				}
			}
			
			while(true){
				switch(type){
				case 1:animationclosedHeight += Math.max(1, (frameOpendHeight - frameClosedHeight)/25);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 2:animationclosedHeight += Math.max(1, (frameOpendHeight - frameClosedHeight)/75);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 3:animationclosedHeight += Math.max(1, (frameOpendHeight - frameClosedHeight)/250);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 4:animationclosedHeight += Math.max(1, (frameOpendHeight - frameClosedHeight)/75);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				}		

				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("height", animationclosedHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
				if(animationclosedHeight>= frameOpendHeight){
					break;
				}
				
			}
			//最后一步超出时，回到展开高度
			if(animationclosedHeight!= frameOpendHeight){
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("height", frameOpendHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		}
		
		
	}

    
	public class RecvDealThread extends Thread {
		private String recvCode;
		private Handler recvDealHandler;
		public RecvDealThread(String recvCode) {
			this.recvCode = recvCode;
			recvDealHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == BUT_STATE_CHANGE) {
						int position = msg.arg1;
						int buttonState = msg.arg2;
						ImageView buttonStateIV = (ImageView) ((FrameLayout) deviceContainerlay.getChildAt(position)).findViewById(R.id.devicebuttonIV);
						if (buttonState == 0) {//设备关闭
							buttonStateIV.setImageResource(R.drawable.deviceoff);
						} else if(buttonState == 1) {//设备打开
							buttonStateIV.setImageResource(R.drawable.deviceon);
						}
					} else if(msg.what == DK_CUTTEM_CHANGE) {//返回温度
						currenttemTV.setText(msg.arg1 + "℃");
					} else if(msg.what == DK_MODE_CHANGE) {//返回空调模式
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
					} else if(msg.what == DK_WIND_CHANGE) {//返回空调风力状态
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
				msg.what = BUT_STATE_CHANGE;
			} else if (code.substring(12, 14).equals("02") || code.substring(12, 14).equals("09")) {//其他设备接收到断电命令
				buttonStateHash.put(position, 0);
				isOpenState = false;
				msg.what = BUT_STATE_CHANGE;
			} else {
				if (deviceName.equals("空调")) {
					if (code.substring(12, 16).equals("1600")) {//空调接收到关机命令
						buttonStateHash.put(position, 0);
						isOpenState = false;
						msg.what = BUT_STATE_CHANGE;
					} else if (code.substring(12, 16).equals("1601")){//空调接收到开机命令
						buttonStateHash.put(position, 1);
						isOpenState = true;
						msg.what = BUT_STATE_CHANGE;
					} else if (code.substring(12, 14).equals("19")) {//空调温度变换
						msg.what = DK_CUTTEM_CHANGE;
						msg.arg1 = Integer.parseInt(code.substring(14, 16), 16);
					} else if (code.substring(12, 14).equals("18")) {//空调模式变换
						msg.what = DK_MODE_CHANGE;
						msg.arg1 = Integer.parseInt(code.substring(14,16), 16);
					} else if (code.substring(12, 14).equals("1A")) {//空调风力变换
						msg.what = DK_WIND_CHANGE;
						msg.arg1 = Integer.parseInt(code.substring(14,16), 16);
					}
				} 
			}
			
			if (msg.what != -1) {
				if (msg.what == BUT_STATE_CHANGE) {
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

	/*
	 * Shows one location row whose left and right arrows step through that location's keys, updating
	 * the key name and a point icon. Tapping the key name builds a command string with a checksum and
	 * sends it through the shared static client. A background thread cuts received text into frames
	 * and maps their location and device codes to names through string arrays and files. It posts open
	 * or closed state to the handler and speaks a short summary. The adapter and its listeners all
	 * read and write singleLocationItem and singleLocationKeys, so both must be set before the list is
	 * drawn.
	 */
	
	class SingleLocationLVAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Only one row is ever shown, and only when locationList has more than one entry. An
			// empty or single-entry list gives no rows.
			return locationList.size() <= 1?0:1;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The comma-separated key names are indexed by selection minus one, so the list needs
			// at least singleLocationKeys[0] entries.
			final String[] keynameStrings = singleLocationItem.get("keyNames").split(",");
			// The name and icon are worked out on every call, so a recycled view still shows the
			// current selection.
			String iconName = "point" + singleLocationKeys[0] + singleLocationKeys[1];
			int icon = getResources().getIdentifier(iconName, "drawable",
					getPackageName());			
			String keyName = keynameStrings[singleLocationKeys[1]-1];
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(HomeActivity.this, R.layout.single_locationlistview_item, null);
		        holder.locationItem_rightlay = (LinearLayout) convertView.findViewById(R.id.locationItem_rightlay); 
		        holder.pointIV = (ImageView)convertView.findViewById(R.id.locationPointIV);
		        holder.keyNamesTV = (TextView)convertView.findViewById(R.id.keyNameTV);
		        holder.keyrightIV = (ImageView)convertView.findViewById(R.id.keyrightIV);
	        	holder.keyleftIV = (ImageView)convertView.findViewById(R.id.keyleftIV);
	        	// A final copy lets the listeners below reach this row's views.
	        	final ViewHolder itemHolder = holder;
		        holder.keyleftIV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Steps down and clamps at 1, so pressing left at key 1 leaves it at 1.
						singleLocationKeys[1]--;
						if(singleLocationKeys[1]< 1)
							singleLocationKeys[1] = 1;
						itemHolder.keyNamesTV.setText(keynameStrings[singleLocationKeys[1]-1]);
						String iconName = "point" + singleLocationKeys[0] + singleLocationKeys[1];
						int icon = getResources().getIdentifier(iconName, "drawable",
								getPackageName());
						itemHolder.pointIV.setImageResource(icon);
					}
				});
		        holder.keyrightIV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Steps up and clamps at the bound in index 0. With {3,3}, pressing right
						// stays at 3.
						singleLocationKeys[1]++;
						if(singleLocationKeys[1] > singleLocationKeys[0])
							singleLocationKeys[1] = singleLocationKeys[0];
						itemHolder.keyNamesTV.setText(keynameStrings[singleLocationKeys[1]-1]);
						String iconName = "point" + singleLocationKeys[0] + singleLocationKeys[1];
						int icon = getResources().getIdentifier(iconName, "drawable",
								getPackageName());
						itemHolder.pointIV.setImageResource(icon);
					}
				});
		        holder.keyNamesTV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						String tmpLocationName = singleLocationItem.get("name");
				       	FileUtil keyModesFile = new FileUtil("AmsSmartHome",
								"locationKeyModes.txt");
				       	// The file entry for this location is a comma-separated list whose values
				       	// are parsed as indexes into key_mode_codes.
				       	// A room without an entry has no modes to send, as with "无按键模块".
				       	String keyModes = keyModesFile.readContentFromSDFile(tmpLocationName);
				       	String[] keyModeNames = (keyModes == null ? "无按键模块" : keyModes).split(",");
				       	if(!keyModeNames[0].equals("无按键模块")){
				       		String code = "1E0000" + getLocationCode(getlocationNameKey(tmpLocationName));
							String[] modeCodes = getResources().getStringArray(R.array.key_mode_codes); 
							String[] keyCodes = getResources().getStringArray(R.array.key_codes); 
							// With selection 2 this appends modeCodes[parseInt(keyModeNames[1])],
							// then "01", then keyCodes[1], then "07".
							code += modeCodes[Integer.parseInt(keyModeNames[singleLocationKeys[1]-1])] + "01" + keyCodes[singleLocationKeys[1]-1] + "07";
							// The checksum is computed over the whole body before upper-casing, so
							// it sees the body as built.
							code += getCheckSum(code);
							code = code.toUpperCase();
							// When not connected, nothing is sent and connectTip is called
							// instead.
							if (client.isConnect()) {
								startMsgPrompt();
								// frame the command between STX and ETX
								client.SendMsg("\u0002" + code + "\u0003");
							} else
								connectTip();
				       	}
					}
				});
				// The row height is overridden only when locationItem_h is nonzero.
				if (locationItem_h != 0) {
					holder.locationItemEntitylay = (LinearLayout) convertView.findViewById(R.id.locationItemEntity);
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.locationItemEntitylay
							.getLayoutParams();
					params1.height = locationItem_h;
					holder.locationItemEntitylay.setLayoutParams(params1);
				}
		        holder.locationNameTV = (TextView)convertView.findViewById(R.id.locationNameTV);
		        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.locationNameTV
						.getLayoutParams();
				// The name and the right-hand pane each take half the screen width.
				params.width = screenWidth / 2;		        
		        holder.locationNameTV.setLayoutParams(params);
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.locationItem_rightlay
						.getLayoutParams();
				params2.width = screenWidth / 2;		        
		        holder.locationItem_rightlay.setLayoutParams(params2);
		        // Tapping the name hides the single-location selector and shows the full location
		        // list again.
		        holder.locationNameTV.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						selectLocationlay.setVisibility(View.GONE);
						locationLV.setVisibility(View.VISIBLE);
					}
				});
				// Listeners are attached only once per inflated view. They stay correct on reuse
				// because they read the shared selection, not per-row state.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Runs for both new and recycled views, so the values set here always match the
			// current selection.
			holder.keyNamesTV.setText(keyName);
			holder.pointIV.setImageResource(icon);
			holder.locationNameTV.setText(singleLocationItem.get("name"));
			return convertView;
		}
	}
	
	class VoiceCheckPlayThread extends Thread{
		private String code;
		/**
		 * Collects "location + device + state," pieces across all frames, then is spoken once at
		 * the end.
		 */
		private String voiceMsg = "";
		private FileUtil locationNameFile = new FileUtil("AmsSmartHome",
				"locationName.txt");
		public VoiceCheckPlayThread(String code){
			this.code = code;
		}
		@Override
        public void run() {
			// Text is handled in 110-character chunks. A 250-character input gives two chunks of
			// 110, and the final call handles the last 30.
			String tmpCodes ;
			// process the received data in chunks of 110 characters
			do{
				if(code.length() > 110){
					tmpCodes = code.substring(0,110);
					code = code.substring(110);	
					recvDeal(tmpCodes);
				}
			}while(code.length() > 110);	
			recvDeal(code);	
			if(voiceMsg.length() > 0){
				// Drops the trailing comma. The message is spoken only if it is non-empty and
				// shorter than 14 characters.
				voiceMsg = voiceMsg.substring(0, voiceMsg.length()-1);
				if(!voiceMsg.equals("") && voiceMsg.length()<14)
				playVoice(voiceMsg);
			}
        }
		private void recvDeal(String tmpCodes) {
			// Splits on ETX, then on STX. A piece counts as a frame only when it holds exactly one
			// STX with text after it.
			String[] s = tmpCodes.split("\003");
			for (int i = 0; i < s.length; i++) {
				String[] ss = s[i].split("\002");
				if (ss.length == 2) {
					dealSingleCode(ss[1]);
				}
			}
		}
		private void dealSingleCode(String singleCode) {
			// Frames must exceed 14 characters because characters up to index 14 are read below.
			if(!(singleCode.length()>14))
				return ;
			// Characters 6–8 hold the location code, 8–10 the device code, and 12–14 the state.
			String locationCode = singleCode.substring(6, 8);
			String[] locationNames = getResources().getStringArray(
					R.array.location_name);
			String[] deviceNames = getResources().getStringArray(
					R.array.device_name);
			String recvLocationName = null, deviceName = null;
			int isOpenState = -1;
			String devicename_code;
			// Each array entry starts with a two-character code followed by the name.
			for (int i = 0; i < locationNames.length; i++)
				if (locationCode.equals(locationNames[i].substring(0, 2))) {
					recvLocationName = locationNames[i].substring(2);
					break;
				}
			if (recvLocationName == null)
				return;
			else {
				// The room key stays in recvLocationName; its shown name is read from the file. A
				// missing or hidden room (",0", left out of the room list too) ends with no message.
				FileUtil locationNamesFile = new FileUtil("AmsSmartHome",
						"locationName.txt");
				String shownName = locationNamesFile
						.readContentFromSDFile(recvLocationName);
				if (shownName != null && shownName.split(",").length < 2) {
					devicename_code = singleCode.substring(8, 10);
					for (int i = 0; i < deviceNames.length; i++)
						if (devicename_code.equals(deviceNames[i]
								.substring(0, 2))) {
							deviceName = deviceNames[i].substring(2);
							break;
						}
					if (deviceName != null) {
						Message msg = handler.obtainMessage();
						msg.what = Dialog_MSG;
						Bundle data = new Bundle();
						// "01" means open, and "02" or "09" means closed. Any other value still
						// sends the message, but with an empty bundle.
						if (singleCode.substring(12, 14).equals("01")) {
							isOpenState = 1;
						} else if (singleCode.substring(12, 14).equals("02")
								|| singleCode.substring(12, 14).equals("09")) {
							isOpenState = 0;
						}
						if (isOpenState == 1) {
								voiceMsg += locationNameFile
										.readContentFromSDFile(recvLocationName)
										+ deviceName + "已开,";
							data.putString("devicemsg", deviceName + "已开.");
							data.putString("deallocationName", recvLocationName);
						} else if (isOpenState == 0) {
								voiceMsg += locationNameFile
										.readContentFromSDFile(recvLocationName)
										+ deviceName + "已关,";
							data.putString("devicemsg", deviceName + "已关.");
							data.putString("deallocationName", recvLocationName);
						}
						msg.setData(data);
						// The message carries Dialog_MSG, plus the device text and location name
						// when the state was recognised.
						handler.sendMessage(msg);
					}
					return;
				} else
					return;
			}
		}
	}

}
