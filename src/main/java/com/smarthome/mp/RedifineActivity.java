/*
 * Lets the user rename one location and edit its key rows (at most six, each a name plus a spinner
 * mode), reading and writing three comma-separated files through FileUtil. onCreate binds the
 * views, builds the message popup and fills the rows for the location name passed in the intent;
 * onResume then wires the four toolbar images to onClick. radioHashTable maps each row position to
 * its delete mark (0 or 1), and its size also serves as the row count. Deleting saves the unmarked
 * rows at once and rebuilds them from the files; confirming validates and saves everything,
 * rebuilds and uploads the voice grammar, then finishes.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.smarthome.entity.ExitApplication;
import com.smarthome.entity.VoiceData;
import com.smarthome.entity.VoiceDataUpload;
import com.smarthome.util.FileUtil;
import com.smarthome.util.Screen;

import java.util.ArrayList;
import java.util.Hashtable;

public class RedifineActivity extends Activity implements OnClickListener {
	private RelativeLayout homeToplay;
	private LinearLayout keyItemslay;
	private EditText renameLocationET;
	private String locationName; //房间名
	/**
	 * Holds the edited location name, read from renameLocationET only during a commit and compared
	 * with locationName to detect a rename.
	 */
	private String currentlocationName = null;
	private double screenInch;
	private int screenWidth;
	private int screenHeight;
	private PopupWindow dialogPopWindow;
	private TextView dialogMsgTV;
	private Hashtable<Integer, Integer> radioHashTable = new Hashtable<Integer, Integer>();//存放删除单选框的状态与其id的hash表
	/**
	 * These two values choose which branch of fileSave runs.
	 */
	private final int DeleteConmand = 1;
	private final int CommitConmand = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.redifine);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		           WindowManager.LayoutParams.FLAG_FULLSCREEN);
		scrennInit();
		initPopWindow();
		// The rows are built once, so rows and names not yet saved stay when the screen is left
		// and resumed.
		dateInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; setting a listener again replaces the previous one, so clicks are
		// not doubled.
		highButtonInit();
	}

	private void highButtonInit() {// 高级按键初始化事件
		ImageView keyaddIV = (ImageView) findViewById(R.id.keyaddIV);
		ImageView keycancelIV = (ImageView) findViewById(R.id.keycancelIV);
		ImageView keyensureIV = (ImageView) findViewById(R.id.keyensureIV);
		ImageView keydeleteIV = (ImageView) findViewById(R.id.keydeleteIV);
		keyaddIV.setOnClickListener(this);
		keycancelIV.setOnClickListener(this);
		keyensureIV.setOnClickListener(this);
		keydeleteIV.setOnClickListener(this);
	}

    private void dateInit(){
    	locationName = getIntent().getStringExtra("locationName");
    	renameLocationET.setText(locationName);
    	dataResume();
    }
    
	private void initPopWindow() {// 初始化弹出框

		RelativeLayout dialog = (RelativeLayout) this.getLayoutInflater()
				.inflate(R.layout.dialog, null);
		dialogMsgTV = (TextView) dialog
				.findViewById(R.id.msgTV);
		dialogPopWindow = new PopupWindow(
				dialog,
				this.getResources().getDimensionPixelSize(
						R.dimen.dialog_popwindow_width),
				this.getResources().getDimensionPixelSize(
						R.dimen.dialog_popwindow_height));
		// A PopupWindow set to outside-touchable only closes on an outside touch or the back key
		// when it has a background, so an empty drawable is set.
		dialogPopWindow.setBackgroundDrawable(new BitmapDrawable());
		dialogPopWindow.setFocusable(true);
		dialogPopWindow.setOutsideTouchable(true);
		dialogPopWindow.setAnimationStyle(R.style.dialogtip_pop_anim_style);

		final Button ensureIV = (Button) dialog
				.findViewById(R.id.dialogEnsureIV);
		final Button cancelIV = (Button) dialog
				.findViewById(R.id.dialogCancelIV);

		// DOWN and UP are consumed, so no ordinary click fires; the button shows green while
		// pressed and acts on release, and other actions return false.
		ensureIV.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean evenTag = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ensureIV.setBackgroundColor(Color.GREEN);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ensureIV.setBackgroundColor(Color.TRANSPARENT);
					dialogPopWindow.dismiss();
					// Only the exit prompt closes the application; every other message is just
					// dismissed.
					if(dialogMsgTV.getText().equals("是否退出?")){
						ExitApplication.getInstance().exit();  
					}
				}else{
					evenTag = false;
				}
				return evenTag;
			}
		});

		cancelIV.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean evenTag = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelIV.setBackgroundColor(Color.GREEN);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cancelIV.setBackgroundColor(Color.TRANSPARENT);
					dialogPopWindow.dismiss();
				}else{
					evenTag = false;
				}
				return evenTag;
			}
		});

	}

	private void dataResume() { // 刷新数据
		// Clearing both rows and marks restarts positions at 0, so mark positions match the new
		// rows' indexes.
		keyItemslay.removeAllViews();
		radioHashTable.clear();
		FileUtil keyNamesFile = new FileUtil("AmsSmartHome", "locationkeys.txt");
		String keyNames = keyNamesFile.readContentFromSDFile(locationName);
		// Names and modes are split in parallel, so row i takes name i and mode i.
		String keyNameArr[] = keyNames.split(",");
		
		FileUtil keyModesFile = new FileUtil("AmsSmartHome", "locationKeyModes.txt");
		String keyModes = keyModesFile.readContentFromSDFile(locationName);
		String keyModesArr[] = keyModes.split(",");
		
		// A lone "无按键" marks a location with no keys and builds no rows; "无按键" alone gives length
		// 1 with a matching first entry, so nothing is built, while "灯" builds one row.
		if(!keyNameArr[0].equals("无按键") || keyNameArr.length > 1){
			
		for (int i = 0; i < keyNameArr.length; i++) {
			LinearLayout keyitemlay = (LinearLayout) this.getLayoutInflater()
					.inflate(R.layout.key_item, null);
			EditText keyNameET = (EditText) keyitemlay.findViewById(R.id.keyNameET);
			keyNameET.setText(keyNameArr[i]);
			final ImageView keyRadioIV = (ImageView) keyitemlay.findViewById(R.id.keyRadioIV);
			keyRadioIV.setImageResource(R.drawable.deleteunselect);
			final int radiopos = i;
			// Every rebuilt row starts unmarked.
			radioHashTable.put(i, 0);
			keyRadioIV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap flips this row's mark between 0 and 1 and swaps the icon to match.
					int radioStatas = radioHashTable.get(radiopos);
					if(radioStatas == 0){
						keyRadioIV.setImageResource(R.drawable.deleteselect);
						radioStatas = 1;
						radioHashTable.put(radiopos, radioStatas);
					}else{
						keyRadioIV.setImageResource(R.drawable.deleteunselect);
						radioStatas = 0;
						radioHashTable.put(radiopos, radioStatas);
					}
				}
			});
			Spinner keyModeSp = (Spinner) keyitemlay.findViewById(R.id.keyModeSP);
			// The stored mode is the spinner position that fileSave wrote for this row.
			keyModeSp.setSelection(Integer.parseInt(keyModesArr[i]));
			keyItemslay.addView(keyitemlay);
		}
		}
	}
	
	private void scrennInit(){
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		renameLocationET = (EditText)findViewById(R.id.renamelocationET);
		keyItemslay = (LinearLayout)findViewById(R.id.keyitemslay);

		screenInch = Screen.getScreenInch(getWindowManager());
		String screenInchSimilar = Screen.getScreenInchSimilar(screenInch);
		setScreenAdapter(screenInchSimilar);
	}

	private void setScreenAdapter(String screenInchSimilar) {//屏幕自适应
		// home top
		homeToplay = (RelativeLayout) findViewById(R.id.homeToplay);
		RelativeLayout.LayoutParams topLayparams = (RelativeLayout.LayoutParams) homeToplay.getLayoutParams();
		// The top bar takes 7% of the screen height; 1280 px gives 89.6, cut to 89 by the int
		// cast.
		topLayparams.height = (int) (screenHeight * 0.07);
		homeToplay.setLayoutParams(topLayparams);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.keyaddIV:{
			// Rows are always keyed 0..n-1, so the table size equals the row count; with six rows
			// adding is refused, and with three the new row takes position 3 and the name "按键4".
			int keyCount = radioHashTable.size();
			if(keyCount >= 6){
				showMessage("超过允许的按键数");
				break;
			}
			
			final int radiopos = keyCount;
			radioHashTable.put(radiopos, 0);
			LinearLayout keyitemlay = (LinearLayout) this.getLayoutInflater()
					.inflate(R.layout.key_item, null);
			EditText keyNameET = (EditText) keyitemlay.findViewById(R.id.keyNameET);
			keyNameET.setText("按键" + (keyCount + 1));
			final ImageView keyRadioIV = (ImageView) keyitemlay.findViewById(R.id.keyRadioIV);
			keyRadioIV.setImageResource(R.drawable.deleteunselect);

			keyRadioIV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int radioStatas = radioHashTable.get(radiopos);
					if(radioStatas == 0){
						keyRadioIV.setImageResource(R.drawable.deleteselect);
						radioStatas = 1;
						radioHashTable.put(radiopos, radioStatas);
					}else{
						keyRadioIV.setImageResource(R.drawable.deleteunselect);
						radioStatas = 0;
						radioHashTable.put(radiopos, radioStatas);
					}
				}
			});
			keyItemslay.addView(keyitemlay);
		}break;
		case R.id.keydeleteIV:{
			 int offset = 0;
			// Marked rows are removed in ascending order and each removal shifts later rows left,
			// so offset subtracts the rows already gone; marks at 1 and 3 remove index 1, then
			// index 3-1=2.
			for(int i = 0; i < radioHashTable.size(); i++){
				if(radioHashTable.get(i) == 1){
					keyItemslay.removeViewAt(i - offset);
					 offset++;
				}
			}
			// The remaining rows are saved at once, and the rows are rebuilt from the files, which
			// also resets every mark. If fileSave refuses a name, nothing is written and the
			// rebuild brings the removed rows back.
			fileSave(DeleteConmand);
			dataResume();
		}break;
		case R.id.keyensureIV:{
			int keyCounts = radioHashTable.size();
			// Adding already stops at six, so this only checks that the count has not grown beyond
			// it.
			if(keyCounts > 6){
				showMessage("超过允许的按键数");
				break;
			}
			// The grammar is rebuilt and uploaded only after a successful save; on failure the
			// screen stays open with the message shown.
			if(fileSave(CommitConmand)){
			VoiceData voiceData = new VoiceData(this);
			voiceData.writeAbnfFile();
			String grammarText = voiceData.readAbnfFile();
			VoiceDataUpload voiceDataUpload = new VoiceDataUpload(this);
			voiceDataUpload.dataUpload(VoiceDataUpload.GRAMAR_ABNF_DATA, grammarText);
			finish();
			}
		}break;
		case R.id.keycancelIV:finish();break;
		default:break;
		}
	}

	/**
	 * Writes the rows to the names and modes files. Delete mode keeps the location name and only
	 * refuses key names with "," or "=". Commit mode validates everything, returns false at the
	 * first failed check and writes nothing before all checks pass.
	 */
	private boolean fileSave(int Conmand){
		FileUtil fileUtil = new FileUtil("AmsSmartHome", "locationkeys.txt");
		FileUtil locationNameFile = new FileUtil("AmsSmartHome", "locationName.txt");
		
		FileUtil keyModesFile = new FileUtil("AmsSmartHome", "locationKeyModes.txt");
		String keyNameConfig = "";
		String keyModeConfig = "";
		// Delete mode writes under the unchanged location name, so an edited room name is not
		// saved here.
		if(Conmand == DeleteConmand){
			for(int i = 0; i < keyItemslay.getChildCount(); i++){
				EditText tmpEditText = (EditText) keyItemslay.getChildAt(i).findViewById(R.id.keyNameET);
				// A comma would split one name in two, and "=" would end the line's key.
				if(tmpEditText.getText().toString().matches(".*[,=].*")){
					showMessage("包含禁止使用的符号");
					return false;
				}
				// A blank name is kept as a space, so the names stay in step with the modes.
				if(tmpEditText.getText().toString().equals("")){
					keyNameConfig = keyNameConfig + (keyNameConfig.equals("") ? " " : ", ");
				}else{
					if(keyNameConfig.equals("")){
						keyNameConfig = keyNameConfig + tmpEditText.getText();
					}else{
						keyNameConfig = keyNameConfig + "," + tmpEditText.getText();
					}
				}
				// Modes are appended in the same order as names, one per row.
				Spinner tmpSpinner = (Spinner) keyItemslay.getChildAt(i).findViewById(R.id.keyModeSP);
				if(keyModeConfig.equals("")){
					keyModeConfig = keyModeConfig + tmpSpinner.getSelectedItemPosition();
				}else{
					keyModeConfig = keyModeConfig + "," + tmpSpinner.getSelectedItemPosition();
				}
			}
			// With no rows left, both files get sentinels, so dataResume later builds no rows.
			if(keyNameConfig.equals("")){
				keyNameConfig = "无按键";
				keyModeConfig = "无按键模块";
			}
			fileUtil.writeToUpdateKeyname(locationName, locationName, keyNameConfig);
			
			keyModesFile.writeToUpdateKeyname(locationName, locationName, keyModeConfig);
		}else if(Conmand == CommitConmand){
			for(int i = 0; i < keyItemslay.getChildCount(); i++){
				EditText tmpEditText = (EditText) keyItemslay.getChildAt(i).findViewById(R.id.keyNameET);
				// Unlike delete mode, commit refuses blank names outright instead of storing a
				// space.
				if(tmpEditText.getText().toString().equals("")){
					showMessage("按键名不能为空");
					return false;
				}
				if(tmpEditText.getText().toString().matches(".*[,=].*")){
					showMessage("包含禁止使用的符号");
					return false;
				}
				if(keyNameConfig.equals("")){
					keyNameConfig = tmpEditText.getText().toString();
				}else{
					keyNameConfig = keyNameConfig + "," + tmpEditText.getText();
				}
				Spinner tmpSpinner = (Spinner) keyItemslay.getChildAt(i).findViewById(R.id.keyModeSP);
				if(keyModeConfig.equals("")){
					keyModeConfig = keyModeConfig + tmpSpinner.getSelectedItemPosition();
				}else{
					keyModeConfig = keyModeConfig + "," + tmpSpinner.getSelectedItemPosition();
				}
			}
			if(keyNameConfig.equals("")){
				keyNameConfig = "无按键";
				keyModeConfig = "无按键模块";
			}
			// The room name field is only read here, so delete mode never renames.
			currentlocationName = renameLocationET.getText().toString();
			if(currentlocationName.equals("")){
				showMessage("房间名不能为空");
				return false;
			}
			// Checks run in order: empty name, duplicate room name, forbidden symbols, then
			// duplicate key names; the first failure shows its message and returns.
			if(locationNameRecoverInspect()){
				showMessage("房间名重复");
				return false;
			}
			// A comma is rejected because the files separate their entries with commas, and "="
			// because it ends a line's key.
			if (currentlocationName.contains(",") || currentlocationName.contains("=")) {
				showMessage("包含禁止使用的符号");
				return false;

			}
			boolean recover = keyNameRecoverInspect(keyNameConfig);
			if(recover){
				showMessage("按键名重复");
				return false;
			}
			// The names and modes files are each written with the old name and the edited name.
			fileUtil.writeToUpdateKeyname(locationName, currentlocationName, keyNameConfig);
			// locationName.txt is searched for the old name before it is rewritten, so this lookup
			// must come before the write below it.
			String locationNameKey = getlocationNameKey(locationName);
			locationNameFile.writeToUpdateKeyname(locationNameKey, locationNameKey, currentlocationName);
			keyModesFile.writeToUpdateKeyname(locationName, currentlocationName, keyModeConfig);
		}
		return true;
	}
	/**
	 * 按键名重复性检查
	 */
	private boolean keyNameRecoverInspect(String keyNameConfig){
		// Compares every pair once and returns true at the first equal pair; with one name the
		// outer loop never runs; "灯,风扇,灯" matches at i=0, j=2.
		String keyNames[] = keyNameConfig.split(",");
		for(int i=0; i<keyNames.length-1; i++){
    		String tmpkeyName = keyNames[i];
    		for(int j = i+1; j < keyNames.length; j++){
    			String compareKeyName = keyNames[j];
    			if(tmpkeyName.equals(compareKeyName)){
    				return true;
    			}
    		}
    	}
		return false;
	}
	
	/**
	 * 房间名重复性检查
	 */
	private boolean locationNameRecoverInspect(){
		// An unchanged name is never reported as a duplicate of itself; a changed one is compared
		// against every stored location name.
		if(!currentlocationName.equals(locationName)){
        	FileUtil locationNameFile = new FileUtil("AmsSmartHome", "locationName.txt");
    		ArrayList<String> locationList =  locationNameFile.readKeysfromSDFile();
    		for(int i = 0; i < locationList.size(); i++){
    			String tmpLocationName = locationNameFile.readContentFromSDFile(locationList.get(i));
    			if(tmpLocationName.equals(currentlocationName)){
    				return true;
    			}
    		}
    	}
		return false;
	}
	
	private void showMessage(String msg) {

		dialogMsgTV.setText(msg);

		// The popup is centred from the screen size; a 720 px wide screen and a 400 px popup give
		// x = 360 - 200 = 160.
		dialogPopWindow.showAtLocation(homeToplay, Gravity.NO_GRAVITY,
				screenWidth / 2 - dialogPopWindow.getWidth() / 2, screenHeight
						/ 2 - dialogPopWindow.getHeight() / 2);
		// Speaks the message through the player that TabHostActivity creates in its onCreate, so
		// that activity must already exist.
		TabHostActivity.voiceBackPlayer.playVoice(msg);
	}
	
	/**
	 * Returns the first key in locationName.txt whose value equals the given name, or null when
	 * none does.
	 */
	private String getlocationNameKey(String locationName){
		FileUtil locationNameFileUtil = new FileUtil("AmsSmartHome", "locationName.txt");
		ArrayList<String> locationNames = locationNameFileUtil.readKeysfromSDFile();
		for(String tmpkey : locationNames){
			String tmplocationName = locationNameFileUtil.readContentFromSDFile(tmpkey);
			if(tmplocationName.equals(locationName)){
				return tmpkey;
			}
		}
		return null;
	}
}
