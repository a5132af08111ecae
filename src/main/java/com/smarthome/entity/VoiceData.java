/*
 * Builds speech-recognition data from the room and device lists that FileUtil reads from
 * locationName.txt and locationConfig.txt, with the keys of the first used to look up entries in
 * both. getKeys joins each room with each of its devices into on and off command phrases.
 * writeAbnfFile assembles an ABNF grammar from generated location and device rules and saves it as
 * dialog.abnf. Grammar text is decoded as gb2312, the charset its header declares, whether it
 * comes from assets or from the saved file.
 */
package com.smarthome.entity;

import android.content.Context;

import com.smarthome.util.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
* 文件名：VoiceData.java
* 内容摘要：生成和读取语音识别用的关键词列表与abnf语法数据
*/
public class VoiceData {

	private Context context;
	
	public VoiceData(Context context){
		this.context=context;
	}
	
/**
 * About：获取定位名称和配置名称组合的keys列表
 */
	public String getKeys(){
		String keys="";
		FileUtil locationNameFile=new FileUtil("AmsSmartHome","locationName.txt");
		FileUtil locationConfigFile=new FileUtil("AmsSmartHome", "locationConfig.txt");
		/**
		 * 以定位信息的name属性提取出定位名称
		 */
		ArrayList<String> locationNames=locationNameFile.readKeysfromSDFile();
		for(String locationName:locationNames){
			// Only the first comma field of the room entry is used, so hidden rooms stored as
			// name,0 are included here; room 客厅 with devices 灯,空调 yields 客厅灯开,客厅灯关,客厅空调开,客厅空调关
			// once the trailing comma is cut.
			String realName=locationNameFile.readContentFromSDFile(locationName).split(",")[0];//获取定位名称
			String[] devices=locationConfigFile.readContentFromSDFile(locationName).split(",");//获取某个定位下的所有设备名称
			for(int i=0;i<devices.length;i++){
				keys+=realName+devices[i]+"开,"+realName+devices[i]+"关,";
			}
		}
		if(!keys.equals("")){
			keys=keys.substring(0,keys.length()-1);
		}
		return keys;
	}
	/**
	 * About：从assets目录下读取文件abnf文件，作为传到服务器的默认参数
	 * assets文件夹和res文件夹同级
	 */
	public String readDefaultAbnfFile(){
		String grammar="";
		try {
			InputStream in=context.getAssets().open("dialog.abnf");
			// Reads the whole asset in one call sized by available(); any exception leaves grammar
			// as the empty string.
			int len=in.available();
			byte[] buf=new byte[len];
			in.read(buf,0,len);
			in.close();
			grammar=new String(buf,"gb2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grammar;
	}
	
	
	/**
	 * About: 写abnf文件
	 */
	public void writeAbnfFile(){
		FileUtil dialogFile=new FileUtil("AmsSmartHome","dialog.abnf");
		StringBuilder sb=new StringBuilder();
		sb.append("#ABNF 1.0 gb2312;").append("\r\n");
		sb.append("language zh-CN;").append("\r\n");
		sb.append("mode voice;").append("\r\n").append("\r\n");
		sb.append("root $main;").append("\r\n");
		// The root rule accepts a command in either order: room, device, action, or action, room,
		// device.
		sb.append("$main = $location $device $action | $action $location $device;").append("\r\n");
		String locationText=getDialogLocationText();
		sb.append(locationText).append("\r\n");
		String deviceText=getDialogDeviceText();
		sb.append(deviceText).append("\r\n");
		sb.append("$action = 开 | 关 | 开启 | 关闭 | 打开 | 关掉;").append("\r\n");
		dialogFile.writeGeneralFile(sb.toString());
	}
	
	/**
	 * About：读取dialog.abnf文件，读取的时候是byte数组，以gb2312编码转成String
	 */
	public String readAbnfFile(){
		String grammar="";
		FileUtil dialogFile=new FileUtil("AmsSmartHome", "dialog.abnf");
		byte[] buf=dialogFile.readGeneralFile();
		try {
			// On any failure the empty string is returned.
			grammar = new String(buf,"gb2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grammar;
	}
	
/**
 * About: 读取abnf文件中的device标签的所有内容
 * Return: abnf文件中的device标签的所有内容
 */
	private String getDialogDeviceText() {
		FileUtil locationConfigFile=new FileUtil("AmsSmartHome", "locationConfig.txt");
		ArrayList<String> locationNameKeys=locationConfigFile.readKeysfromSDFile();
		ArrayList<String> devices=new ArrayList<String>();//用来存放各个设备
		for(String locNamekey:locationNameKeys){
			String[] devicess=locationConfigFile.readContentFromSDFile(locNamekey).split(",");
			for(String device:devicess){
				devices.add(device);
			}
		}
		// Later copies of a device name are replaced by the marker 0 and skipped below, so each
		// name appears once, and a device really named 0 is skipped too; 灯,空调,灯 gives $device = 灯
		// | 空调;.
		for(int i=0;i<devices.size();i++){//去除重复项，减少识别圈选的范围
			for(int j=0;j<i;j++){
				if (devices.get(i).equals(devices.get(j))) {//将重复的项置0代表不处理
					devices.set(i, "0");
					break;//下面重复的不在比较
				}
			}
		}
		String dialogDeviceText="$device =";
		for(String device:devices){
			if(device.equals("0")) {//不处理置0的设备
				continue;
			}
			dialogDeviceText+=" "+device+" "+"|";//备注： |并列，""与空，aa | bb | "" 代表aa或bb或空
		}
		dialogDeviceText=dialogDeviceText.substring(0, dialogDeviceText.length()-2);//减去后面的" |"
		return dialogDeviceText+";";
	}

/**
 * About: 读取abnf文件中的location标签的所有内容
 * Return: abnf文件中的location标签的所有内容
 */
	private String getDialogLocationText() {
		FileUtil locationNameFile=new FileUtil("AmsSmartHome","locationName.txt");
		ArrayList<String> locationNameKeys=locationNameFile.readKeysfromSDFile();
		String locationText="$location =";
		for(String locationNameKey:locationNameKeys){
			// split drops trailing empty fields, so only entries with a second field such as
			// name,0 are left out, and the whole stored entry becomes the alternative.
			if(locationNameFile.readContentFromSDFile(locationNameKey).split(",").length<2)//隐藏的房间(",0")不列入，同房间列表
				locationText+=" "+locationNameFile.readContentFromSDFile(locationNameKey)+" "+"|";
		}
		// Removes the trailing " |". Each shown room name becomes one alternative.
		locationText=locationText.substring(0, locationText.length()-2);//减去后面的" |"
		return locationText+";";
	}
}
