package com.smarthome.mp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;
import com.smarthome.entity.VoiceData;
import com.smarthome.entity.VoiceDataUpload;
import com.smarthome.entity.VoiceRecognize;
import com.smarthome.util.Const;
import com.smarthome.util.FileUtil;

import java.util.ArrayList;

/**
 * 语音识别处理页面 
 * 主要功能包括连接讯飞云进行语音识别，展示对话列表
 * 
 */
public class DialogActivity extends Activity {

	/**
	 * 语音识别与讯飞云交互
	 */
	public static VoiceRecognize voiceRecognize;
	/**
	 * 存储语音文本
	 */
	private String temText = "";

	private ScrollView voiceScroll;

	private LinearLayout voiceContainerlay;

	private SharedPreferences mSharedPreferences;

	/**
	 * 用户说话标记
	 */
	private final int PerSonDialog = 1;
	/**
	 * 系统语音反馈标记
	 */
	private final int MachineDialog = 2;

	private FileUtil locationNameFile = new FileUtil("AmsSmartHome",
			"locationName.txt");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.voice);

		// 注册对话界面显示广播
		registerReceiver(dialogReceiver, new IntentFilter(Const.DialogAction));

		init();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dialogReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// 播放首页语音设置初始化
		voicePlayerInit();

		// 滚动条设置
		voiceScroll.post(new Runnable() {
			public void run() {
				voiceScroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		super.onResume();
	}

	private void init() {
		// 初始化语音识别界面
		initRecognizerDialog();
		initScreenUI();

		addDialoglay(MachineDialog, "欢迎使用智能家居语音", "", "");
	}

	private void initRecognizerDialog() {
		voiceRecognize = new VoiceRecognize(Const.Voice_Appid, DialogActivity.this, 5000);
		
		RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {
			public void onResults(ArrayList<RecognizerResult> results,
					boolean isLast) {

				// Each pass only reads the first result, so the text ends up as the first result
				// of the latest callback.
				for (int i = 0; i < results.size(); i++) {
					temText = results.get(0).text;
				}
				
			}

			public void onEnd(SpeechError error) {
				// On a recognition error the text is kept and joins the next successful utterance.
				if (error == null) {
					addDialoglay(PerSonDialog, temText, "", "");
					analyze(temText);
					temText = "";
				}
			}
		};
		
		// 设置采样率为16k
		voiceRecognize.setSampleRate(SpeechConfig.RATE.rate16k);
		// 设置结果监听器
		voiceRecognize.setListener(recognizerListener);

		// 使用SharedPreferences获取语音云库标记id
		String grammarID = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("grammarID", "");

		// An empty stored grammar ID means the grammar was never uploaded, so the local ABNF file
		// is written and uploaded instead of selecting grammar recognition.
		if (grammarID.equals("")) {
			// 将本地语音识别资料文件上传至云端
			VoiceData voiceData = new VoiceData(this);
			voiceData.writeAbnfFile();
			String grammarText = voiceData.readAbnfFile();
			
			new VoiceDataUpload(this).dataUpload(VoiceDataUpload.GRAMAR_ABNF_DATA, grammarText);
		} else {
			voiceRecognize.set_Identify_Categories(Const.grammar_recognition,
					null, grammarID);
		}
	}

	private void analyze(String msg) {
		FileUtil locationNameFile = new FileUtil("AmsSmartHome","locationName.txt");
		ArrayList<String> locationCodes = locationNameFile.readKeysfromSDFile();
		ArrayList<String> locationNames = new ArrayList<String>();
		for (int i = 0; i < locationCodes.size(); i++) {
			locationNames.add(locationNameFile.readContentFromSDFile(locationCodes.get(i)));
		}
		String tmppositon = null;
		String tmpDevice = null;
		String location_key = null;
		FileUtil locationConfigFile = new FileUtil("AmsSmartHome","locationConfig.txt");
		// With no break, the last matching location name wins when several occur in the utterance;
		// devices are chosen the same way below.
		for (int i = 0; i < locationNames.size(); i++) {
			if (msg.contains(locationNames.get(i))) {
				tmppositon = locationNames.get(i);
				location_key = locationCodes.get(i);
			}
		}
		if (tmppositon != null) {
			String locationConfig = locationConfigFile.readContentFromSDFile(location_key);
			// The location config value is a comma-separated device list; a room without one has
			// no devices to find.
			String[] tmpDevices = locationConfig == null ? new String[0] : locationConfig.split(",");
			for (int i = 0; i < tmpDevices.length; i++) {
				if (msg.contains(tmpDevices[i])) {
					tmpDevice = tmpDevices[i];
				}
			}
			if (tmpDevice != null) {
				// Checked in order open, close, stop, so an utterance containing more than one of
				// these keywords sends only the first match.
				if (msg.contains("开")) {
					sendAction(location_key, tmpDevice, "开");
				} else if (msg.contains("关")) {
					sendAction(location_key, tmpDevice, "关");
				} else if (msg.contains("停")) {
					sendAction(location_key, tmpDevice, "停");
				} else {
					playVoice("未输入指令");
					addDialoglay(MachineDialog, "未输入指令", "", "");
				}
			} else {
				playVoice("未找到设备");
				addDialoglay(MachineDialog, "未找到设备", "", "");
			}
		} else {
			playVoice("未找到设备");
			addDialoglay(MachineDialog, "未找到设备", "", "");
		}

	}

	private void sendAction(String location_key, String tmpDevice, String action) {
		String[] locationCodes = getResources().getStringArray(R.array.location_name);
		String[] deviceNames = getResources().getStringArray(R.array.device_name);
		String locationCode = null;
		String deviceCode = null;
		String ActionCode = null;
		for (int i = 0; i < locationCodes.length; i++) {
			// Array entries hold a two-character code followed by the name, which must equal the
			// room key.
			if (locationCodes[i].substring(2).equals(location_key)) {
				locationCode = locationCodes[i].substring(0, 2);
				break;
			}
		}
		for (int i = 0; i < deviceNames.length; i++) {
			if (deviceNames[i].endsWith(tmpDevice)) {
				deviceCode = deviceNames[i].substring(0, 2);
				break;
			}
		}
		if (action.equals("开")) {
			ActionCode = "0100";
		} else if (action.equals("关")) {
			ActionCode = "0200";
		} else if (action.equals("停")) {
			ActionCode = "A500";
		}

		// If the location, device or action lookup fails, nothing is sent and the user gets no
		// feedback.
		if (locationCode != null && deviceCode != null && ActionCode != null) {
			// Frame body is fixed-width hex: header, two-character location code, two-character
			// device code, "01", four-character action, "07", then the checksum; it is wrapped in
			// STX (0x02) and ETX (0x03) when sent.
			String deviceBTCode = "B41E00" + locationCode + deviceCode + "01" + ActionCode
					+ "07";

			// 校验和的计算
			deviceBTCode = (deviceBTCode + getCheckSum(deviceBTCode)).toUpperCase();
			// 调用客户端发送包
			HomeActivity.client.SendMsg("\u0002" + deviceBTCode + "\u0003");

		}
	}

	// 获取检验代码
	private String getCheckSum(String code) {

		int checkSum = 0;
		// Reads the code as hex byte pairs, so the input must have an even length and contain only
		// hex digits, or parseInt and substring throw.
		for (int i = 0; i < code.length(); i += 2) {
			checkSum = checkSum + Integer.parseInt(code.substring(i, i + 2), 16);
		}
		// Twos-complement of the byte sum, keeping only the low two hex digits so that all bytes
		// plus the checksum sum to 0 mod 256. Example: bytes summing to 0x1A3 give 0x1000000-0x1A3
		// = 0xFFFE5D, returning "5d"; the caller upper-cases it.
		String checkString = Integer.toString(0x1000000 - checkSum, 16);

		return checkString.substring(checkString.length() - 2, checkString.length());
	}

	private void voicePlayerInit() {

		// Voice settings come from the package-named preferences, not the default preferences
		// where the grammar ID is kept.
		mSharedPreferences = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);

		int volume = mSharedPreferences.getInt(getString(R.string.preference_key_voice_volume), 50);
		String voiceRole = mSharedPreferences.getString(getString(R.string.preference_key_voice_role),getString(R.string.preference_default_voice_role));
		int speed = mSharedPreferences.getInt(getString(R.string.preference_key_voice_speed), 50);
		String music = mSharedPreferences.getString(getString(R.string.preference_key_voice_music), getString(R.string.preference_default_voice_music));
		
		TabHostActivity.voiceBackPlayer.reInitPlayer(music, volume, speed, voiceRole);
	}

	private void initScreenUI() {
		voiceContainerlay = (LinearLayout) findViewById(R.id.voicecontainerlay);
		voiceScroll = (ScrollView) findViewById(R.id.voiceScroll);
	}

	private void playVoice(String msg) {
		TabHostActivity.voiceBackPlayer.playVoice(msg);
	}

	private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle data = intent.getExtras();
			if (data == null) {
				return;
			}
			String devicemsg = data.getString("devicemsg");
			String deallocationName = data.getString("deallocationName");
			// Both extras are required; a broadcast missing either is ignored.
			if (devicemsg == null || deallocationName == null) {
				return;
			}
			String dislocationName = locationNameFile.readContentFromSDFile(deallocationName);

			if (deallocationName != null && dislocationName != null) {
				addDialoglay(MachineDialog, devicemsg, deallocationName, dislocationName);
			}
		}
	};

	private void addDialoglay(int dialogCatagory, String deviceMsg,
			String deallocationName, String dislocationName) {
		TextView msgTV;
		if (dialogCatagory == PerSonDialog) {
			LinearLayout personVoiceLay = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.personvoicelay, null);
			personVoiceLay.setTag("1");
			msgTV = (TextView) personVoiceLay.findViewById(R.id.dialogmsgTV);
			msgTV.setText(deviceMsg);
			voiceContainerlay.addView(personVoiceLay);
		} else if (dialogCatagory == MachineDialog) {
			LinearLayout machineVoiceLay = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.machinevoicelay, null);
			machineVoiceLay.setTag("2");
			msgTV = (TextView) machineVoiceLay.findViewById(R.id.dialogmsgTV);
			// An empty location name marks a plain machine message; only device status broadcasts
			// go through analyzeMsg first.
			if (!deallocationName.equals("")) {
				analyzeMsg(deviceMsg, deallocationName, dislocationName);
			}
			// The location name comes first, so a status text begins with "location + device",
			// which is what analyzeMsg matches.
			msgTV.setText(dislocationName + deviceMsg);
			voiceContainerlay.addView(machineVoiceLay);
		}

		// Deferred so the scroll sees the newly added bubble's height.
		voiceScroll.post(new Runnable() {

			@Override
			public void run() {
				voiceScroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Removes earlier machine bubbles for the same location and device, so only the newest status
	 * is shown.
	 */
	private void analyzeMsg(String deviceMsg, String deallocationName,
			String dislocationName) {
		String[] deviceNames = getResources().getStringArray(R.array.device_name);
		String logdevice = null;
		for (int i = 0; i < deviceNames.length; i++) {
			// Drops the two-character code prefix to get the device name.
			if (deviceMsg.contains(deviceNames[i].substring(2))) {
				logdevice = deviceNames[i].substring(2);
			}
		}

		if (logdevice != null) {
			for (int i = 0; i < voiceContainerlay.getChildCount(); i++) {
				ViewGroup voicelay = (ViewGroup) voiceContainerlay
						.getChildAt(i);
				if (voicelay.getTag().equals("2")) {
					TextView msgTV = (TextView) voicelay
							.findViewById(R.id.dialogmsgTV);
					if (msgTV.getText().toString()
							.contains(dislocationName + logdevice)) {
						// Removing shifts later children down by one while i still advances, so
						// the child right after a removed one is skipped.
						voiceContainerlay.removeViewAt(i);
					}
				}
			}
		}
	}
}
