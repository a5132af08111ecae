/*
 * Builds a scrollable list of timers from two SD-card key files and writes each user change
 * straight back to them. Each timer name in timerName.txt maps to a ';'-separated config whose
 * first part is the time and whose third part is the enabled flag. Each name in timerDevices.txt
 * maps to comma-separated device entries: one state character ('0' off, anything else on) followed
 * by the device name. Rows fold open and shut through worker threads that post heights to a
 * Handler. The add-device dialog and its confirm button share the cur_* fields, which record which
 * row's device list to rebuild.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smarthome.entity.DeviceAddDialog;
import com.smarthome.util.DensityUtil;
import com.smarthome.util.FileUtil;

import java.util.ArrayList;

public class TimerActivity extends Activity {
	private LinearLayout timerAddlay,timerlayContainer;
	private ScrollView timerlayConSV;
	private Dialog deviceDialog;

	private DeviceAddDialog deviceDialoglayout; 
	private TextView dialog_DevicesCancelIV;
	private TextView dialog_DevicesEnsureIV;
	
	/**
	 * Set by the add-device button of a row just before the dialog opens, and read by the dialog's
	 * confirm button to refresh that same row; they stay null or empty until the first add-device
	 * tap.
	 */
	private LinearLayout cur_timerItemdevsConlay=null;
	private String cur_timerName="";//当前点击项的定时器名，添加设备要用
	private ScrollView cur_devs_SV=null;
	
	/**
	 * Carries the timer to edit to the screen opened by the broadcast; an empty value marks a new
	 * timer.
	 */
	public static String settimerItemName="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);

		initeActivity();
	}

	/**
	 * The list is rebuilt on every resume, so changes made on the edit screen show up on return.
	 */
	protected void onResume() {
		initTimerlayContainer();
		super.onResume();
	}
	//初始化定时布局器
	private void initTimerlayContainer(){
		// Old rows are dropped first; otherwise each resume would append a second copy of every
		// timer.
		timerlayContainer.removeAllViews();
		
		final FileUtil timerNameFile =new FileUtil("AmsSmartHome","timerName.txt");
		final FileUtil timerDevicesFile=new FileUtil("AmsSmartHome","timerDevices.txt");
		
		ArrayList<String> timerNames=timerNameFile.readKeysfromSDFile();
		for(int i=0;i<timerNames.size();i++){
			final FrameLayout timerItemlay=(FrameLayout) getLayoutInflater().inflate(R.layout.timer_itemlay, null);
			ScrollView timerItemdevsSV=(ScrollView) timerItemlay.findViewById(R.id.timer_devs_SV);
			// Rows start at the folded height of 55dp; the fold checkbox animates between this and
			// 315dp.
			FrameLayout.LayoutParams frameParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(this,55));
			timerItemlay.setLayoutParams(frameParams);
			
			TextView timerNameTV=(TextView) timerItemlay.findViewById(R.id.timerNameTV);
			TextView timertimeTV=(TextView) timerItemlay.findViewById(R.id.timertimeTV);
			CheckBox timerfoldCB=(CheckBox) timerItemlay.findViewById(R.id.timerfoldCB);
			final CheckBox timerItemCB=(CheckBox) timerItemlay.findViewById(R.id.timerItemCB);
			final ImageView deleteTimerIV=(ImageView) timerItemlay.findViewById(R.id.timerdeleteIV);
			final ImageView editTimerIV=(ImageView) timerItemlay.findViewById(R.id.timereditIV);
			
			final String timerName=timerNames.get(i);
			timerNameTV.setText(timerName);
			timerItemlay.setTag(timerName);
			
			LinearLayout timerItemdevsContainlay=(LinearLayout) timerItemlay.findViewById(R.id.timerItemdevsContainlay);
			initTimerdevsContainerlay(timerItemdevsContainlay,timerName);
			
			final ImageView addTimerdevIV=(ImageView) timerItemlay.findViewById(R.id.addtimerdevIV);
			
			// The config is split on ';': part 0 is the time, and part 2, when exactly three parts
			// exist, is the enabled flag.
			final String config=timerNameFile.readContentFromSDFile(timerNames.get(i));
			String[] s=config.split(";");
			
			if(s.length>0){
				String disTime=getdistime(s[0]);
				timertimeTV.setText(disTime);
			}
			// A flag other than 0 or 1 leaves the checkbox in its layout default.
			if(s.length==3){
				if(Integer.parseInt(s[2])==1){
					timerItemCB.setChecked(true);
				}else if(Integer.parseInt(s[2])==0){
					timerItemCB.setChecked(false);
				}
			}
			
			//处理嵌套ScrollView的滑动冲突
			timerItemdevsSV.setOnTouchListener(new OnTouchListener(){				
	            // Every event except a finger lift stops the outer timer list from stealing the
	            // gesture, so the inner device list can scroll; returning false lets the inner
	            // ScrollView still handle the event.
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // 手指放开
	                if (event.getAction() == MotionEvent.ACTION_UP) { 
	                	timerlayConSV.requestDisallowInterceptTouchEvent(false);  
	                } else {  
	                	timerlayConSV.requestDisallowInterceptTouchEvent(true);  
	                }  
	                //这里让事件不停止传递
	                return false;
	            }
	        });
			//用tag传递item编号
			timerItemCB.setTag(""+i);
			// The index is read back from the tag to look up the timer name; timerNames is the
			// list captured when the rows were built.
			timerItemCB.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(timerItemCB.isChecked()){
						int i=Integer.parseInt((String) timerItemCB.getTag());
						// Only the last character of the stored config, the enabled flag, is
						// replaced, e.g. "8:30;x;0" becomes "8:30;x;1"; the rest is the text read
						// when the row was built.
						timerNameFile.writeToUpdateKeyname(timerNames.get(i), timerNames.get(i),config.substring(0,config.length()-1)+"1");
					}else if(!timerItemCB.isChecked()){
						int i=Integer.parseInt((String) timerItemCB.getTag());
						timerNameFile.writeToUpdateKeyname(timerNames.get(i), timerNames.get(i),config.substring(0,config.length()-1)+"0");
					}
				}
				
			});	
			
			timerfoldCB.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(timerfoldCB.isChecked()){
						// The gap from 55dp to 315dp is converted to pixels here, and the thread
						// animates the row across it.
						new OpenThread(timerItemlay,DensityUtil.dip2px(TimerActivity.this,315),DensityUtil.dip2px(TimerActivity.this,55)).start();
					}else if(!timerfoldCB.isChecked()){
						new CloseThread(timerItemlay,DensityUtil.dip2px(TimerActivity.this,315),DensityUtil.dip2px(TimerActivity.this,55)).start();
					}
				}
			});
			
			deleteTimerIV.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag=false;

					// The delete happens on finger down, with no confirmation: both files lose the
					// key at once.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						flag=true;
						
						deleteTimerIV.setImageResource(R.drawable.timerdelete2);
						
						timerNameFile.deleteContent(timerName);
						timerDevicesFile.deleteContent(timerName);
						
						// The row is found by its tag, which holds the timer name; the loop stops
						// at the first match.
						for(int j=0;j<timerlayContainer.getChildCount();j++){
							if(timerlayContainer.getChildAt(j).getTag().equals(timerName)){
								timerlayContainer.removeViewAt(j);
								break;
							}
						}
					}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
						flag=true;
						deleteTimerIV.setImageResource(R.drawable.timerdelete);
					}
					return flag;
				}
			});
			
			editTimerIV.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag=false;

					if(event.getAction()==MotionEvent.ACTION_DOWN){
						flag=true;
						
						editTimerIV.setImageResource(R.drawable.timeredit2);
						
					}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
						flag=true;
						
						editTimerIV.setImageResource(R.drawable.timeredit);
						// A cancelled gesture is no tap: it only restores the image.
						if(event.getAction()==MotionEvent.ACTION_CANCEL) return flag;
						
						// The edit screen reads the name from the static field, since the
						// broadcast carries only the view id.
						TimerActivity.settimerItemName=timerName;//将定时名传入静态变量
						//发送广播
						Intent intent=new Intent(TabHostActivity.ActivityChangeAction).putExtra("id", R.id.timerAddlay);
						sendBroadcast(intent);						
					}
					
					return flag;
				}
			});
			
			addTimerdevIV.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean flag=false;

					if(event.getAction()==MotionEvent.ACTION_DOWN){
						flag=true;

						addTimerdevIV.setImageResource(R.drawable.adddevice2);
					}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
						flag=true;
						
						addTimerdevIV.setImageResource(R.drawable.adddevice);
						// A cancelled gesture is no tap: it only restores the image.
						if(event.getAction()==MotionEvent.ACTION_CANCEL) return flag;
						
						//更新定时名并刷新deviceDialog
						deviceDialoglayout.setEditTimerName(timerName);
						// The dialog is pointed at this timer and refreshed before it is shown, so
						// it lists devices for the right timer.
						deviceDialoglayout.resumeDevicesLV();
						
						// Remembered so the dialog's confirm button can rebuild and scroll this
						// row's device list.
						cur_timerItemdevsConlay=timerItemdevsContainlay;
						cur_timerName=timerName;
						cur_devs_SV=timerItemdevsSV;
						
						deviceDialog.show();
					}
					
					return flag;
				}
			});
			
			timerlayContainer.addView(timerItemlay);
		}
		
	}
	

	private void initTimerdevsContainerlay(LinearLayout timerItemdevsContainlay, final String timerName) {
		// Can be called again on the same container after a device is deleted; clearing it first
		// keeps rows from doubling.
		timerItemdevsContainlay.removeAllViews();
		
		final FileUtil timerDevicesFile=new FileUtil("AmsSmartHome","timerDevices.txt");
		final String config=timerDevicesFile.readContentFromSDFile(timerName);
		// A timer with no device key gets an empty list.
		if(config != null){
			final String[] devices=config.split(",");
			for(int i=0;i<devices.length;i++){
				final int pos=i;
				LinearLayout timer_dev_itemlay=(LinearLayout) getLayoutInflater().inflate(R.layout.timer_dev_item, null);
				TextView devTV=(TextView) timer_dev_itemlay.findViewById(R.id.devTV);
				final TextView devStateTV=(TextView) timer_dev_itemlay.findViewById(R.id.devStateTV);
				final ImageView devDelIV=(ImageView) timer_dev_itemlay.findViewById(R.id.devDelIV);
				
				// Entry "1Lamp" shows name "Lamp" with state "开启"; "0Fan" shows "Fan" with "关闭".
				devTV.setText(devices[i].substring(1));
				if(devices[i].substring(0, 1).equals("0")){
					devStateTV.setText("关闭");
				}else{
					devStateTV.setText("开启");
				}
				
				devDelIV.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean flag=false;
						
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							flag=true;

							devDelIV.setImageResource(R.drawable.delete_dev_item2);

							// The file is read again instead of using the captured list, so
							// changes made since the rows were built are kept.
							FileUtil timerDevicesFile=new FileUtil("AmsSmartHome","timerDevices.txt");
							String config=timerDevicesFile.readContentFromSDFile(timerName);
							if(config != null){
								String newcfg="";
								String[] configDevices=config.split(",");
								for(int j=0;j<configDevices.length;j++){
									// Entries match by name alone, ignoring the state character,
									// so every entry with this name is removed: "1Lamp,0Fan"
									// without Fan becomes "1Lamp,", then "1Lamp" once the trailing
									// comma is cut.
									if(!configDevices[j].substring(1).equals(devices[pos].substring(1))){
										newcfg+=configDevices[j]+",";
									}
								}
								if(!newcfg.equals("")){
									newcfg=newcfg.substring(0, newcfg.length()-1);
								}
								// After the write the container is rebuilt from the file, so
								// indices captured by the old rows are never used again.
								timerDevicesFile.writeToUpdateKeyname(timerName, timerName, newcfg);
								//重新对该timerName的container做处理
								initTimerdevsContainerlay(timerItemdevsContainlay, timerName);
							}
						}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
							flag=true;
							
							devDelIV.setImageResource(R.drawable.delete_dev_item);
						}
						
						return flag;
					}
				});
				
				devStateTV.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The shown text, not the file, decides the new state; the file entry is
						// then rewritten to match.
						if(devStateTV.getText().equals("关闭")){
							devStateTV.setText("开启");

							changeDevConfig(timerName,devices[pos],1);
						}else{
							devStateTV.setText("关闭");

							changeDevConfig(timerName,devices[pos],0);
						}
					}
					
					// Rewrites only the state character of entries whose name matches:
					// "0Fan,1Lamp" with Fan set to 1 becomes "1Fan,1Lamp"; other entries are
					// copied unchanged.
					private void changeDevConfig(String timerName, String deviceName, int state) {
						FileUtil timerDevicesFile=new FileUtil("AmsSmartHome","timerDevices.txt");
						String config=timerDevicesFile.readContentFromSDFile(timerName);
						if(config != null){
							String newcfg="";
							String[] configDevices=config.split(",");
							for(int j=0;j<configDevices.length;j++){
								if(configDevices[j].substring(1).equals(deviceName.substring(1))){
									if(state==1){
										newcfg+="1"+configDevices[j].substring(1)+",";
									}else{
										newcfg+="0"+configDevices[j].substring(1)+",";	
									}
								}else{
									newcfg+=configDevices[j]+",";
								}
							}
							if(!newcfg.equals("")){
								newcfg=newcfg.substring(0, newcfg.length()-1);
							}
							timerDevicesFile.writeToUpdateKeyname(timerName, timerName, newcfg);
						}
					}
				});
				
				timerItemdevsContainlay.addView(timer_dev_itemlay);
			}
		}		
	}

	/**
	 * Shrinks a row from its opened to its closed height in 120 equal integer steps, sleeping 6 ms
	 * before each step.
	 */
	private class CloseThread extends Thread {
		private int frameOpendHeight;
		private int frameClosedHeight;
		private FrameLayout frameLayout;
		private Handler handler;
		
		public CloseThread(FrameLayout frameLayout,int frameOpendHeight,int frameCloseHeight) {
			this.frameLayout=frameLayout;
			this.frameOpendHeight=frameOpendHeight;
			this.frameClosedHeight=frameCloseHeight;
			
			// Built in the constructor, which runs on the UI thread from the click listener, so
			// height updates are applied on the UI thread; LinearLayout params are used because
			// the rows sit in a LinearLayout.
			handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, msg.getData().getInt("height"));
					frameLayout.setLayoutParams(params);
				}
			};
		}
		
		@Override
		public void run() {
			super.run();
			int animationHeight=frameOpendHeight;
			do{
				// Integer step: opened 315px and closed 55px give (315-55)/120 = 2, reaching 55
				// exactly after 130 steps.
				animationHeight-=((frameOpendHeight-frameClosedHeight)/120);
				try {
					Thread.sleep(6);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg=handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("height", animationHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}while(animationHeight>frameClosedHeight);
			// With opened 320px and closed 55px the step is 2 and the loop stops at 54; this final
			// message snaps the row to 55.
			if(animationHeight!=frameClosedHeight){
				Message msg=new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("height", frameClosedHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Mirror of CloseThread: grows the row from closed to opened height in the same 120 integer
	 * steps of 6 ms each.
	 */
	private class OpenThread extends Thread {
		private int frameOpendHeight;
		private FrameLayout frameLayout;
		private Handler handler;
		private int frameClosedHeight;
		
		public OpenThread(FrameLayout frameLayout,int frameOpendHeight,int frameClosedHeight) {
			this.frameLayout=frameLayout;
			this.frameOpendHeight=frameOpendHeight;
			this.frameClosedHeight=frameClosedHeight;
			
			handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, msg.getData().getInt("height"));
					frameLayout.setLayoutParams(params);
				}
			};
		}
		
		@Override
		public void run() {
			super.run();
			int animationHeight=frameClosedHeight;
			do{
				// With closed 55px and opened 320px the step is 2, so the loop ends at 321 and the
				// snap below resets the row to 320.
				animationHeight+=((frameOpendHeight-frameClosedHeight)/120);
				try {
					Thread.sleep(6);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg=handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("height", animationHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}while(animationHeight<frameOpendHeight);
			if(animationHeight!=frameOpendHeight){
				Message msg=handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putInt("height", frameOpendHeight);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Zero-pads hour and minute to two digits, e.g. "7:5" becomes "07:05" and "12:30" stays
	 * "12:30"; any input without exactly one ':' returns null.
	 */
	private String getdistime(String time) {
		String[] s=time.split(":");
		String disTime=null;
		if(s.length==2){
			if(Integer.parseInt(s[0])<10){
				disTime="0"+s[0]+":";
			}else{
				disTime=s[0]+":";
			}
			if(Integer.parseInt(s[1])<10){
				disTime+="0"+s[1];
			}else{
				disTime+=s[1];
			}
		}		
		
		return disTime;
	}
	
	/**
	 * Must run after setContentView, and the dialog must exist before findViews, which looks up
	 * the dialog's buttons.
	 */
	private void initeActivity() {
		deviceDialog = new Dialog(this,R.style.FullScreenDialog);
		deviceDialoglayout =new DeviceAddDialog(this);
		deviceDialog.setContentView(deviceDialoglayout);
		
		findViews();
		setListeners();
	}

	private void findViews() {
		timerAddlay=(LinearLayout) findViewById(R.id.timerAddlay);
		timerlayContainer=(LinearLayout) findViewById(R.id.timerlayContainer);
		timerlayConSV=(ScrollView) findViewById(R.id.timerlayConSV);
		dialog_DevicesCancelIV=(TextView) deviceDialog.findViewById(R.id.dialog_device_cancelTV);
		dialog_DevicesEnsureIV=(TextView) deviceDialog.findViewById(R.id.dialog_device_ensureTV);
	}

	private void setListeners() {
		timerAddlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TimerActivity.settimerItemName="";//这个空的静态名字用来标识新建定时项
				//发送广播
				
				Intent intent=new Intent(TabHostActivity.ActivityChangeAction).putExtra("id", R.id.timerAddlay);
				sendBroadcast(intent);
			}
		});
		// The dialog closes only on finger up; a cancelled gesture keeps the green background.
		dialog_DevicesCancelIV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					flag=true;
					dialog_DevicesCancelIV.setBackgroundColor(Color.GREEN);
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					flag=true;
					dialog_DevicesCancelIV.setBackgroundColor(Color.TRANSPARENT);
					deviceDialog.cancel();
				}
				
				return flag;
			}
		});
		dialog_DevicesEnsureIV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag=false;
				
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					flag=true;
					dialog_DevicesEnsureIV.setBackgroundColor(Color.GREEN);
					
					// The merge runs on finger down, and the dialog closes on the following finger
					// up.
					String editTimerName=deviceDialoglayout.getEditTimerName();
					String addDevsCfg=deviceDialoglayout.getAddedDevs();
					
					if(addDevsCfg != null){
						FileUtil timerDevicesFile=new FileUtil("AmsSmartHome","timerDevices.txt");
						String curtimerCfg=timerDevicesFile.readContentFromSDFile(editTimerName);
						if(curtimerCfg != null){
							String[] curDevscfg=curtimerCfg.split(",");
							String[] addDevices=addDevsCfg.split(",");
							for(int i=0;i<addDevices.length;i++){
								for(int j=0;j<curDevscfg.length;j++){
									// Added devices whose name already exists are overwritten with
									// the marker "0", so the existing entry and its state win.
									if(addDevices[i].substring(1).equals(curDevscfg[j].substring(1))){
										addDevices[i]="0";
										break;
									}
								}
							}
							// Appends only unmarked entries: current "1Lamp" plus added
							// "0Lamp,1Fan" becomes "1Lamp,1Fan".
							for(int i=0;i<addDevices.length;i++){
								if(!addDevices[i].equals("0")){
									curtimerCfg+=","+addDevices[i];
								}
							}
							timerDevicesFile.writeToSDFile(editTimerName, curtimerCfg);
						}else{
							timerDevicesFile.writeToSDFile(editTimerName, addDevsCfg);
						}
						//刷新当前定时项的设备列表并滚动到底部
						if(cur_timerItemdevsConlay != null && !cur_timerName.equals("")){
							initTimerdevsContainerlay(cur_timerItemdevsConlay,cur_timerName);
						
							if(cur_devs_SV != null){
								// The scroll is posted so it runs after the rebuilt rows are laid
								// out, letting fullScroll reach the new bottom.
								cur_devs_SV.post(new Runnable() {  
					                public void run() {  
					                	cur_devs_SV.fullScroll(ScrollView.FOCUS_DOWN);  
					                }  
					            });
							}
						}
						
					}
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					// Closing only clears the dialog; the data was already written on finger down.
					flag=true;
					dialog_DevicesEnsureIV.setBackgroundColor(Color.TRANSPARENT);
					deviceDialog.cancel();
				}
				
				return flag;
			}
		});
	}
}
