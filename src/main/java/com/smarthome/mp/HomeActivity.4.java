package com.smarthome.mp;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.Const;
import java.util.Hashtable;

public class HomeActivity extends Activity implements View.OnTouchListener{

	public static Client client = null; //socket客户端
	
	private PopupWindow dialogPopWindow; //消息显示窗口
	private RelativeLayout searchlay;	//消息窗口显示时的父控件
	private TextView dialogMsgTV; // 提示框文字框控件
	
	private LinearLayout projectionScreenlay;
	private LinearLayout curtainControllay;
	private LinearLayout rollingControllay;
	private LinearLayout bgControllay;
	private LinearLayout lightControlLay;
	
	private int connectMode;	//连接模式
	private int currentlightNum = 0;
	private String locationCode; //界面上面的房间号码
	private int screenWidth;	//屏幕宽度
	private int screenHeight;	//屏幕高度
	private int deviceItemHeight;	//设备操作界面高度
	private int locationItem_h;		//设备地址列表高度
	private Hashtable<Integer, Integer> buttonStateHash;
	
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
					client.SendMsg(String.valueOf('\u0002') + code + '\u0003');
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
					client.SendMsg(String.valueOf('\u0002') + code + '\u0003');
				}
			}
		});
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				String code = getlightCode(seekBar.getProgress());
				if(code != null){
					client.SendMsg(String.valueOf('\u0002') + code + '\u0003');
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
		client.SendMsg(String.valueOf('\u0002') + code.toUpperCase() + '\u0003');
	}
}
