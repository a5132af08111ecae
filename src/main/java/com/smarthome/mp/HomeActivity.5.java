package com.smarthome.mp;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.entity.ReceivedDecide;

public class HomeActivity extends Activity implements View.OnTouchListener {

	public static Client client = null;
	//界面IV
	private ImageView dkwindIV,dkmodeIV;//空调风速\空调模式
	private ImageView lowwindstatusIV,middlewindstatusIV,highwindstatusIV;
	private ImageView makeautostatusIV,makecoolstatusIV,delwetstatusIV,delairstatusIV,makehotstatusIV;
	private ImageView temupIV,temdownIV;
	private TextView settemTV;
	private ReceivedDecide dkModeRecDec, dkWindRecDec;
	//参数
	private String locationCode;
	private int dksetTem=20;
	private int dksetmode=1;
	private int dksetwind=1;
	private int bgvoice=16;
	private int bgConmand;//音乐模式标记
	private int tvavFlag;//视频音频切换标记
	private int tvavPowerFlag;//电视开关标记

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
						if(bgConmand == 1){
							levoice_playIV.setImageResource(R.drawable.levoice_play1);
						}else if(bgConmand == 2){
							levoice_playIV.setImageResource(R.drawable.levoice_pause1);
						}
						
						return true;
					}else if(event.getAction() == MotionEvent.ACTION_DOWN){
						
						ImageView levoice_playIV = (ImageView) view.findViewById(R.id.levoice_playIV);
						String bgcCode = "";
						if (bgConmand == 1) {
							levoice_playIV.setImageResource(R.drawable.levoice_play2);
							bgConmand = 2;
							bgcCode = "1d00";
						}else if(bgConmand == 2){
							levoice_playIV.setImageResource(R.drawable.levoice_pause2);
							bgConmand = 1;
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
						if(bgConmand == 1){
							levoice_playIV.setImageResource(R.drawable.levoice_play1);
						}else if(bgConmand == 2){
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
						
						ImageView tvsixIV = (ImageView) view.findViewById(R.id.tvsevenIV);
						tvsixIV.setImageResource(R.drawable.tv72);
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
	
}
