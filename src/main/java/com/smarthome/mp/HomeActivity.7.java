package com.smarthome.mp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.FileUtil;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * 位置分为某一位置的某一按键（开关）
 * */

public class HomeActivity extends Activity implements OnTouchListener{
	
	private int screenWidth;
	private int deviceItemHeight;
	private ListView locationLV;			//所有情景位置列表
	private ListView singlelocationLV;		//单个情景位置列表
	private RelativeLayout selectLocationlay;	//单个情景位置布局
	private Map<String, String> singleLocationItem;	//单个情景位置item
	private SingleLocationLVAdapter singleLocationLVAdapter;	//单个情景位置的适配器
	private ArrayList<Map<String,String>> locationList;		//所有Item
	private Hashtable<Integer, Integer[]> locationkeyHashtable;
	private Integer[] singleLocationKeys;
	public static Client client = null;						//客户单用于发送请求
	private int airHeight;
	private int tvHeight;
	private int bgcontlayHeight;
	private int locationItem_h;				//0表示没有自定义，自动匹配
	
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
					String keyModeNames[] = ((String)keyModesFile.readContentFromSDFile(tmpLocationName)).split(",");//key1mode,key2mode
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
								String tempName = (String)locationNameFileUtil.readContentFromSDFile(locationNameKeys.get(i));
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

					
					return false;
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
/******************************************************************************************************/	
	
	public class MsgPromptThread extends Thread{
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
		
		private Handler msgHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.arg1==1){
					TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt2);
				}else if(msg.arg1==2){
					TabHostActivity.msgPromptIV.setImageResource(R.drawable.msgprompt);
				}
			};
		};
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
				case 1:animationclosedHeight += (frameOpendHeight - frameClosedHeight)/25;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 2:animationclosedHeight += (frameOpendHeight - frameClosedHeight)/75;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 3:animationclosedHeight += (frameOpendHeight - frameClosedHeight)/250;
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}break;
				case 4:animationclosedHeight += (frameOpendHeight - frameClosedHeight)/75;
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


	
	
}
