/*
 * Wraps an iFlytek RecognizerDialog: the constructor builds it from the appid and the connection
 * delay, the other methods forward sample rate, listener and engine settings to it, and
 * showRecognizeDialog opens it.
 */
package com.smarthome.entity;

import android.content.Context;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

/**
* 文件名：VoiceRecognize.java
* 内容摘要：用做设备语音识别接口
*/
public class VoiceRecognize {
	private String appid;//语音识别应用appid
	private Context context;//上下文环境
	private int connectDelayTime;//连接云端的等待间隔
	private RecognizerDialog recognizerDialog;//语音识别引擎
	
	public VoiceRecognize(String appid,Context context,int connectDelayTime){
		this.appid=appid;
		this.context=context;
		this.connectDelayTime=connectDelayTime;
		// Both values reach the dialog as one string with a comma between them; a delay of 3000
		// appends ,3000 after the appid.
		String params=appid+","+connectDelayTime; 
		recognizerDialog=new RecognizerDialog(context,params);
	}
	
	/**
	 * 设置采样率
	 * @param rate
	 */
	public void setSampleRate(SpeechConfig.RATE rate){
		recognizerDialog.setSampleRate(rate);
	}
	
	/**
	 * 消息监听器
	 * @param listener 传入的监听器接口
	 * 
	 */
	public void setListener(RecognizerDialogListener listener){
		this.recognizerDialog.setListener(listener);
	}
	
	/**
	 * 设置识别的类别
	 * @param catagory识别的类型，如常用语法、连续语音识别和自由说识别
	 * @param params参数，用来设置appid和连接超时时间
	 * @param grammer 语法的识别，其他的语种识别赋为null
	 */
	public void set_Identify_Categories(String catagory,String params,String grammer){
		// VoiceDataUpload calls this with null params and the grammar ID returned by an upload.
		recognizerDialog.setEngine(catagory,params,grammer);
	}
	
	/**
	 * 显示语音识别界面
	 */
	public void showRecognizeDialog(){
		recognizerDialog.show();
	}
}
