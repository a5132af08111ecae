/*
 * Speaks text in the background through an iFlytek SynthesizerPlayer created from the context and
 * appid. The setters pass voice, volume, speed and background sound straight to the current
 * player, and reInitPlayer applies all four at once. Each playVoice call starts a new thread,
 * which plays the text only while HomeActivity.voiceOpen is true; its listener only prints
 * progress.
 */
package com.smarthome.entity;

import android.content.Context;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.smarthome.mp.HomeActivity;

/**
* 文件名：VoiceBackPlayer.java
* 内容摘要：后台语音合成类，该类可在后台播放文字信息，使用这个类只需要设置适当参数，即可流畅播放;每句完成后会有回调函数
*/
public class VoiceBackPlayer {

	private SynthesizerPlayer player;//语音合成接口
	private Context context;//上下文环境
	private String appid;//语音合成使用的appid
	
	public VoiceBackPlayer(String appid,Context context){
		this.appid=appid;
		this.context=context;
		player=SynthesizerPlayer.createSynthesizerPlayer(context, appid);
	}
	
	/**
	 * 设置合成时的发音人
	 */
	public void setVoiceName(String voiceName) {
		player.setVoiceName(voiceName);
	}

	/**
	 * 设置合成时的音量
	 */
	public void setVolume(int volume) {
		player.setVolume(volume);
	}

	/**
	 * 设置合成时的语速
	 */
	public void setVoiceSpeed(int voiceSpeed) {
		player.setSpeed(voiceSpeed);
	}

	/**
	 * 设置合成时的背景音乐
	 */
	public void setBackgroundSound(String backgroundSound) {
		player.setBackgroundSound(backgroundSound);
	}
	
	/**
	 * 设置语音合成的appid
	 * @param appid
	 */
	public void setAppid(String appid){
		this.appid=appid;
		// Builds a new player object for the new appid; later setter calls act on this new object.
		resumePlayer();//创建语音对象
	}
	
	/**
	 * 在后台播放语音信息
	 * @param msg 要播放的合成文字
	 */
	public synchronized void playVoice(String msg){
		// synchronized covers only starting the thread; playback runs on the new thread, so
		// several calls start several threads.
		new PlayVoiceThread(msg).start();
	}
	
	/**
	 * 开辟线程来播放语音
	 */
	class PlayVoiceThread extends Thread{
		private String playMsg;//合成的文字
		
		public PlayVoiceThread(String msg){
			playMsg=msg;
		}
		
		@Override
		public void run() {
			SynthesizerPlayerListener synPlayerListener=new SynthesizerPlayerListener() {
				@Override
				public void onPlayResumed() {
				}
				
				@Override
				public void onPlayPercent(int percent, int beginPos, int endPos) {
					System.out.println("percent:"+percent);
					System.out.println("beginPos:"+beginPos);
					System.out.println("endPos:"+endPos);
					
				}
				
				@Override
				public void onPlayPaused() {
					
				}
				
				@Override
				public void onPlayBegin() {
					
				}
				
				@Override
				public void onEnd(SpeechError error) {
				}
				
				@Override
				public void onBufferPercent(int percent, int beginPos, int endPos) {
					
				}
			};
			// The flag is read when the thread runs, not when playVoice is called; text is not
			// played or kept while the flag is false.
			if(HomeActivity.voiceOpen){
				player.playText(playMsg, null, synPlayerListener);
			}
			super.run();
		}
	}

	/**
	 * 重新创建语音对象
	 */
	private void resumePlayer(){
		player=SynthesizerPlayer.createSynthesizerPlayer(context,appid);
	}
	
	/**
	 * 重新设置语音合成的参数
	 */
	public void reInitPlayer(String music,int volume,int speed,String voiceRole)
	{
		player.setVoiceName(voiceRole);
		player.setVolume(volume);
		player.setBackgroundSound(music);
		player.setSpeed(speed);//语音合成播放时的语速
	}
}
