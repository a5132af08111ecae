/*
 * Builds the room list and the TV and air-conditioner control panels. Room data comes from three
 * text files that FileUtil reads from the AmsSmartHome folder on the SD card. A room's display
 * name is mapped back to its key in locationName.txt, and that key to a two-character code from
 * the location_name string array. initScreenUI must run before tvScreenInit and dkScreenInit,
 * because it records the screen height they scale rows by. Every control button uses this activity
 * as its touch listener, so one onTouch handler receives all presses.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.Const;
import com.smarthome.util.FileUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class HomeActivity extends Activity implements View.OnTouchListener{

	/**
	 * Pixel size of the default display, set only in initScreenUI; a panel builder called before
	 * it multiplies by 0 and gets zero-height rows.
	 */
	private int screenWidth;
	private int screenHeight;
	private LinearLayout deviceContainerlay;
	private RelativeLayout selectLocationlay;
	private RelativeLayout searchlay;
	private ListView locationLV;
	/**
	 * One map per shown room, with "name" (display name) and "keyNames" (comma-separated key
	 * list); list position i matches index i in locationkeyHashtable.
	 */
	private ArrayList<Map<String, String>> locationList;
	/**
	 * Height of one room row; singlelocationLV is sized to this plus 6 px so it shows exactly one
	 * row.
	 */
	private int locationItem_h;
	private ListView singlelocationLV;
	private ImageView searchoneIV;
	/**
	 * Display name of the selected room; locationName_Key is its key in locationName.txt and
	 * locationCode its two-character code.
	 */
	private String locationName = null;
	private String locationName_Key;
	private String locationCode;
	private boolean searchMode;	
	/**
	 * Static, so it is shared by every instance of this activity; the device-search prompts call
	 * isConnect() on it and need it non-null by then.
	 */
	public static  Client client = null;
	private LinearLayout netSelectlay;
	private Dialog netSelectDialog;		
	/**
	 * These three boxes behave as one exclusive choice of network: checking one clears the other
	 * two.
	 */
	private CheckBox innerCB,domainCB,publicCB;
	/**
	 * Maps a compact room index to {number of key names, 1}; locationListInit fills it but does
	 * not create it, so it must already exist.
	 */
	private Hashtable<Integer, Integer[]> locationkeyHashtable;
	/**
	 * Air-conditioner mode and wind-speed indicator icons, kept as fields so they stay reachable
	 * after dkScreenInit returns.
	 */
	private ImageView delairstatusIV,delwetstatusIV,makecoolstatusIV,makeautostatusIV,
		              makehotstatusIV,lowwindstatusIV,middlewindstatusIV,highwindstatusIV;
	private LinearLayout tvControllay,aircontrollay;
	private ImageView temdownIV,temupIV,dkmodeIV,dkwindIV;
	private TextView settemTV,currenttemTV;
	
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
			String tmpLocationDisName = locationNameFileUtil.readContentFromSDFile(locationNames.get(i).toString());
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
			// Suffix match: a key such as "Room" also matches an entry ending in "BedRoom", so the
			// first match in array order decides. If nothing matches, the locationCode field stays
			// unchanged.
			if(locationCodes[i].endsWith(locationName_key)){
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
			if(locationCodes[i].endsWith(locationName_key)){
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
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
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
		android.widget.LinearLayout.LayoutParams tvbtParams = (android.widget.LinearLayout.LayoutParams) tvbtlay.getLayoutParams();
		android.widget.LinearLayout.LayoutParams tvboxParams = (android.widget.LinearLayout.LayoutParams) tvboxlay.getLayoutParams();
		android.widget.LinearLayout.LayoutParams tvboxhighcontrolParams = (android.widget.LinearLayout.LayoutParams) tvboxhighcontrolay.getLayoutParams();
		android.widget.LinearLayout.LayoutParams tvboxlastlineParams = (android.widget.LinearLayout.LayoutParams) tvboxlastlinelay.getLayoutParams();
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
		android.widget.LinearLayout.LayoutParams dkdisParams = (android.widget.LinearLayout.LayoutParams) dk_dislay.getLayoutParams();
		// The display row and key row get screen-height fractions from Const, scaled and truncated
		// like the TV rows.
		dkdisParams.height= (int) (Const.Screen_DKdislay*screenHeight);
		dk_dislay.setLayoutParams(dkdisParams);
		android.widget.LinearLayout.LayoutParams dkkeyParams = (android.widget.LinearLayout.LayoutParams) dk_keylay.getLayoutParams();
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

}
