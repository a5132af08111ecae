/*
 * Lets the user pick devices for a timer. Room keys come from locationConfig.txt, and each room
 * that also has a key in locationName.txt yields one unchecked entry ("0") per comma-separated
 * device, named by the room's display name plus the device. The adapter shows each entry with a
 * checkbox whose clicks toggle its state between "0" and "1", and getAddedDevs joins the checked
 * names.
 */
package com.smarthome.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.mp.R;
import com.smarthome.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceAddDialog extends LinearLayout {
	private ArrayList<Map<String, String>> devicesList = new ArrayList<Map<String, String>>();
	private DeviceAdapter deviceAdapter;
	private ListView devicesLV;
	private Context context;
	private String editTimerName = "";
	
	public DeviceAddDialog(Context context) {
		super(context);
		this.context = context;
		inflate(context, R.layout.dialog_timer_devices, this);
		devicesLV = (ListView) findViewById(R.id.devicesLV);
		setDeviceAdapter();
	}
	
	private void setDeviceAdapter(){
		initDeviceList();
		deviceAdapter = new DeviceAdapter();
		devicesLV.setAdapter(deviceAdapter);
	}

	//初始化设备列表
		private void initDeviceList() {
			devicesList.clear();
			//读取locationConfig文件中房间序号对应的设备几个数据
			FileUtil locationConfigFile = new FileUtil("AmsSmartHome","locationConfig.txt");
			//得到处理的房间名即文件名
			ArrayList<String> dealLocationNames = locationConfigFile.readKeysfromSDFile();
			for(int i=0;i<dealLocationNames.size();i++){
				String tmpNameInDeal = dealLocationNames.get(i);
				//拆分获取房间的多个设备数据
				String[] devices = locationConfigFile.readContentFromSDFile(tmpNameInDeal).split(",");
				//根据房间处理的名字获取房间的实际名
				String disLocationName = getDisLocationName(tmpNameInDeal);
				// Rooms with no key in locationName.txt are skipped; otherwise display name Hall
				// with value Lamp,Fan gives the entries HallLamp and HallFan, both unchecked.
				if(disLocationName != null){
					for(int j=0;j<devices.length;j++){
						Map<String, String> deviceItem = new HashMap<String, String>();
						//将房间实际名与设备数据进行组装
						deviceItem.put("deviceName",disLocationName+devices[j]);
						deviceItem.put("state","0");
						devicesList.add(deviceItem);							
					}
				}
			}
		}
		
		//根据房间处理的名字，获取房间实际名字
		private String  getDisLocationName(String dealLocationName){
			// Reads locationName.txt again on every call, once per room in initDeviceList.
			FileUtil locationNameFile = new FileUtil("AmsSmartHome","locationName.txt");
			//得到所有处理过的房间名即文件名
			ArrayList<String> dealLocationNames = locationNameFile.readKeysfromSDFile();
			for(int i=0;i<dealLocationNames.size();i++){
				String tmpDealLocationName = dealLocationNames.get(i);
				if(dealLocationName.equals(tmpDealLocationName)){
					String disLocationName = locationNameFile.readContentFromSDFile(tmpDealLocationName);
					String[] disLocationNames = disLocationName.split(",");
					// Only a value of exactly two comma parts is cut to its first part: Hall,x
					// gives Hall, but Hall and a,b,c are returned whole. Because split drops
					// trailing empty parts, Hall, has one part and is returned with its comma.
					if(disLocationNames.length == 2){
						disLocationName = disLocationName.split(",")[0];
					}
					return disLocationName;
				}
			}
			return null;
		}
		
		//设置当前编辑的定时器名称
		public void setEditTimerName(String name){
			this.editTimerName = name;
		}
		
		//获取当前编辑的定时器名称
		public String getEditTimerName(){
			return editTimerName;
		}
		
		//获取添加的设备
		public String getAddedDevs(){
			String devices = "";
			for(int i = 0;i < devicesList.size();i++){
				// Each checked name gets a leading 0 and a trailing comma, and the last comma is
				// removed: checked HallLamp and HallFan give 0HallLamp,0HallFan, and nothing
				// checked gives null.
				if(devicesList.get(i).get("state").equals("1")){
					devices +="0"+ devicesList.get(i).get("deviceName")+",";
				}
			}
			if(!devices.equals("")){
				devices = devices.substring(0, devices.length()-1);
			}else{
				devices = null;
			}
			return devices;
		}

		public void resumeDevicesLV() {
			// Rebuilding from the files puts every state back to "0", so any boxes already checked
			// are cleared.
			initDeviceList();
			deviceAdapter.notifyDataSetChanged();
		}
		
		
		/* 适配器 */
		class DeviceAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return devicesList.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position, not the row's map; the row's data stays in devicesList.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				final int itemPos = position;
				if (convertView == null) {
					viewHolder = new ViewHolder();

					convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_timer_device_item, null);
					viewHolder.deviceNameTV = (TextView) convertView.findViewById(R.id.dialog_deviceNameTV);
					viewHolder.deviceStateCB = (CheckBox) convertView.findViewById(R.id.dialog_deviceStateCB);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				// The listener is set again on each bind because rows are recycled, and itemPos
				// ties it to the row now shown; the box toggles itself on click and this map
				// update keeps the data in step.
				viewHolder.deviceStateCB.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//0 表示没有被选中  1 表示被选中
						if(devicesList.get(itemPos).get("state").equals("0")){
							devicesList.get(itemPos).put("state", "1");
						}else if(devicesList.get(itemPos).get("state").equals("1")){
							devicesList.get(itemPos).put("state", "0");
						}
						
					}
				});
				// The box is set from the map so that a recycled row does not keep the previous
				// row's check.
				if(devicesList.get(itemPos).get("state").equals("0")){
					viewHolder.deviceStateCB.setChecked(false);
				}else if(devicesList.get(itemPos).get("state").equals("1")){
					viewHolder.deviceStateCB.setChecked(true);
				}
				viewHolder.deviceNameTV.setText(devicesList.get(position).get("deviceName"));
				return convertView;
			}
			
		}
		
		/* 优化ListView */
		static class ViewHolder {
			private TextView deviceNameTV;
			private CheckBox deviceStateCB;
		}
}
