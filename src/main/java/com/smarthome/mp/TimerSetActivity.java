/*
 * Edits one timer and saves it to timerName.txt on external storage: the timer's name, a time of
 * day and the weekdays it repeats on. Afterwards it returns to the timer tab by broadcast.
 * TimerActivity.settimerItemName selects the mode: empty means a new timer, otherwise it is the
 * key of the timer being edited, which onResume loads and the save step renames in both timer
 * files. Time and weekdays are picked in two full-screen dialogs, and their buttons, like the
 * page's own buttons, all route through the single onTouch method. A popup shows validation
 * messages and voices them through TabHostActivity.voiceBackPlayer.
 */
package com.smarthome.mp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smarthome.entity.ExitApplication;
import com.smarthome.entity.TimeCircle;
import com.smarthome.entity.WeekSetDialog;
import com.smarthome.util.Const;
import com.smarthome.util.DensityUtil;
import com.smarthome.util.FileUtil;

import java.util.ArrayList;

public class TimerSetActivity extends Activity implements OnTouchListener {
	private TimeCircle timeCircle;
	private Dialog timeDialog, weekDialog;
	private WeekSetDialog weekSetDialog;
	/**
	 * Index 0 is Monday through index 6 Sunday, matching setweekdisText; each entry is 0 or 1 and
	 * is saved as one digit of a seven-character string.
	 */
	private byte[] weekConfig = new byte[7];
	private RelativeLayout namelay, timelay, weeklay, fourlay, fivelay;
	private TextView timedisTV, weekdaydisTV, timecancelTV, timeensureTV,
			weekcancelTV, weekensureTV;
	private ImageView ensureIV, cancelIV;
	private EditText renameTimerET;
	/**
	 * The chosen time; 12:00 until a stored timer is loaded or the time dialog is confirmed.
	 */
	private int pHour = 12, pMinutes = 0;
	private PopupWindow dialogPopWindow;
	private int screenHeight, screenWidth;
	private TextView dialogMsgTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer_set);
		initeActivity();
	}

	@Override
	protected void onResume() {
		// A stored line has the form "H:M;weekdays;flag", for example "7:5;1010000;1", since the
		// save step writes hour and minute without zero padding. A line that does not split into
		// three parts, or whose time is not two parts, leaves the form unchanged.
		if (!TimerActivity.settimerItemName.equals("")) {
			FileUtil timerNameFile = new FileUtil("AmsSmartHome",
					"timerName.txt");
			String[] lines = timerNameFile
					.readContentFromSDFile(TimerActivity.settimerItemName)
					.split(";");
			if (lines.length == 3) {
				String[] times = lines[0].split(":");
				if (times.length == 2) {
					pHour = Integer.parseInt(times[0]);
					pMinutes = Integer.parseInt(times[1]);
					setdisTime(pHour, pMinutes);
					setdisWeek(lines[1]);
					renameTimerET
							.setText(TimerActivity.settimerItemName);
				}
			}

		}
		else{
			// Defaults are restored each time a new timer is opened, so values left in the fields
			// from an earlier visit do not carry over.
			pHour = 12;
			pMinutes = 0;
			setdisTime(pHour, pMinutes);
			setdisWeek("0000000");
			renameTimerET.setText("");
		}
		super.onResume();
	}

	/**
	 * Accepts only a seven-character string; each character becomes one weekConfig entry, so
	 * "1010000" marks Monday and Wednesday. The array is also pushed into the week dialog so its
	 * checks match the text. Other lengths are ignored.
	 */
	private void setdisWeek(String weekString) {
		if (weekString.length() == 7) {
			for (int i = 0; i < weekConfig.length; i++) {
				weekConfig[i] = Byte.parseByte(weekString.substring(i, i + 1));
			}
			weekSetDialog.setChecks(weekConfig);
			setweekdisText();
		}
	}

	/**
	 * Formats the pHour and pMinutes fields, not its arguments, so callers set the fields first;
	 * single digits get a leading zero, so 7 and 5 show as "07:05".
	 */
	private void setdisTime(int phour2, int pminutes2) {
		String dish = pHour + "", dism = pMinutes + "";
		if (pHour < 10) {
			dish = "0" + pHour;
		}
		if (pMinutes < 10) {
			dism = "0" + pMinutes;
		}
		String timeString = dish + ":" + dism;
		timedisTV.setText(timeString);
	}

	private void initeActivity() {
		// The time and week views must exist before findViews, which looks up their buttons inside
		// them; findViews must in turn run before setParams and setListeners use the views it
		// assigns.
		timeCircle = new TimeCircle(this, pHour, pMinutes);
		for (int i = 0; i < weekConfig.length; i++) {
			weekConfig[i] = 0;
		}
		weekSetDialog = new WeekSetDialog(this, weekConfig);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeDialog = new Dialog(this, R.style.FullScreenDialog);
		weekDialog = new Dialog(this, R.style.FullScreenDialog);
		timeDialog.addContentView(timeCircle, layoutParams);
		weekDialog.addContentView(weekSetDialog, layoutParams);
		// Screen size is cached here for centring the message popup in showMessage.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		findViews();
		setParams();
		setListeners();
		initPopWindow();
	}

	private void initPopWindow() {
		RelativeLayout dialogView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.dialog, null);
		dialogMsgTV = (TextView) dialogView.findViewById(R.id.msgTV);
		dialogPopWindow = new PopupWindow(dialogView, getResources()
				.getDimensionPixelSize(R.dimen.dialog_popwindow_width),
				getResources().getDimensionPixelSize(
						R.dimen.dialog_popwindow_height));
		dialogPopWindow.setBackgroundDrawable(new BitmapDrawable());
		dialogPopWindow.setFocusable(true);
		dialogPopWindow.setOutsideTouchable(true);
		dialogPopWindow.setAnimationStyle(R.style.dialogtip_pop_anim_style);
		// These local buttons shadow the ensureIV and cancelIV fields; they belong to the popup
		// layout, not the page.
		final Button ensureIV = (Button) dialogView
				.findViewById(R.id.dialogEnsureIV);
		final Button cancelIV = (Button) dialogView
				.findViewById(R.id.dialogCancelIV);
		ensureIV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Green while pressed, transparent on release; other actions such as move return
				// false so they are not consumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ensureIV.setBackgroundColor(Color.GREEN);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ensureIV.setBackgroundColor(Color.TRANSPARENT);
					dialogPopWindow.dismiss();
					// Only when the popup shows this exact text does confirming close the whole
					// app; for every other message confirm just dismisses, like cancel.
					if (dialogMsgTV.getText()
							.equals("是否退出?")) {
						ExitApplication.getInstance().exit();
					}
				} else {
					return false;
				}
				return true;
			}
		});
		cancelIV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelIV.setBackgroundColor(Color.GREEN);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cancelIV.setBackgroundColor(Color.TRANSPARENT);
					dialogPopWindow.dismiss();
				} else {
					return false;
				}
				return true;
			}
		});

	}

	private void findViews() {
		namelay = (RelativeLayout) findViewById(R.id.firstlay);
		timelay = (RelativeLayout) findViewById(R.id.secondlay);
		weeklay = (RelativeLayout) findViewById(R.id.thirdlay);
		fourlay = (RelativeLayout) findViewById(R.id.fourlay);
		fivelay = (RelativeLayout) findViewById(R.id.fivelay);
		weekdaydisTV = (TextView) findViewById(R.id.weekdaydisTV);
		timedisTV = (TextView) findViewById(R.id.timedisTV);
		renameTimerET = (EditText) findViewById(R.id.renametimerET);
		ensureIV = (ImageView) findViewById(R.id.timerensureIV);
		cancelIV = (ImageView) findViewById(R.id.timercancelIV);
		timecancelTV = (TextView) timeCircle.findViewById(R.id.timeSetCancelTV);
		timeensureTV = (TextView) timeCircle
				.findViewById(R.id.timeSetEnsureTV);
		weekcancelTV = (TextView) weekSetDialog
				.findViewById(R.id.dialog_week_cancelTV);
		weekensureTV = (TextView) weekSetDialog
				.findViewById(R.id.dialog_week_ensureTV);

	}

	private void setParams() {
		int screen_h = getWindowManager().getDefaultDisplay().getHeight();
		// The screen height, less its Const.Screen_htl_h share and 60dp, is split into six equal
		// parts, and each of the five rows gets one part. For example, with a 1280 px screen, a
		// share of 0.1 and 60dp equal to 90 px, each row is (1152 - 90) / 6 = 177 px.
		int lay_h = (int) ((screen_h * (1.0 - Const.Screen_htl_h) - DensityUtil
				.dip2px(this, 60)) / 6.0);
		RelativeLayout.LayoutParams namelayParams = (RelativeLayout.LayoutParams) namelay
				.getLayoutParams();
		RelativeLayout.LayoutParams timelayParams = (RelativeLayout.LayoutParams) timelay
				.getLayoutParams();
		RelativeLayout.LayoutParams weeklayParams = (RelativeLayout.LayoutParams) weeklay
				.getLayoutParams();
		RelativeLayout.LayoutParams fourlayParams = (RelativeLayout.LayoutParams) fourlay
				.getLayoutParams();
		RelativeLayout.LayoutParams fivelayParams = (RelativeLayout.LayoutParams) fivelay
				.getLayoutParams();
		namelayParams.height = lay_h;
		timelayParams.height = lay_h;
		weeklayParams.height = lay_h;
		fourlayParams.height = lay_h;
		fivelayParams.height = lay_h;
		namelay.setLayoutParams(namelayParams);
		timelay.setLayoutParams(timelayParams);
		weeklay.setLayoutParams(weeklayParams);
		fourlay.setLayoutParams(fourlayParams);
		fivelay.setLayoutParams(fivelayParams);
	}

	private void setListeners() {
		timelay.setOnTouchListener(this);
		weeklay.setOnTouchListener(this);
		timecancelTV.setOnTouchListener(this);
		timeensureTV.setOnTouchListener(this);
		weekcancelTV.setOnTouchListener(this);
		weekensureTV.setOnTouchListener(this);
		ensureIV.setOnTouchListener(this);
		cancelIV.setOnTouchListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish this activity; it asks the tab host by broadcast to switch to the
		// timer tab and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent(TabHostActivity.ActivityChangeAction)
					.putExtra("id", R.id.timer_BT));
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every button and row of the page and of both dialogs uses this one method, told apart by
		// view id, so the ids must stay unique across the page layout and the two dialog views.
		switch (v.getId()) {
		case R.id.timeSetEnsureTV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				timeensureTV.setBackgroundColor(Color.GREEN);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				timeensureTV.setBackgroundColor(Color.TRANSPARENT);
				timeDialog.cancel();
				// The dial is corrected before its hour and minute are read into the fields.
				timeCircle.correctPos();
				pHour = timeCircle.getpHour();
				pMinutes = timeCircle.getpMinute();
				timedisTV.setText(timeCircle.getTimeText());
			} else {
				return false;
			}
			return true;
		case R.id.timeSetCancelTV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				timecancelTV.setBackgroundColor(Color.GREEN);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				timecancelTV.setBackgroundColor(Color.TRANSPARENT);
				// Cancel leaves pHour and pMinutes unchanged; the dial is reloaded from them the
				// next time the time row is touched.
				timeDialog.cancel();
				timeCircle.correctPos();
			} else {
				return false;
			}
			return true;
		case R.id.dialog_week_ensureTV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				weekensureTV.setBackgroundColor(Color.GREEN);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				weekensureTV.setBackgroundColor(Color.TRANSPARENT);
				// The dialog's array replaces weekConfig, so the displayed text and later saves
				// use the confirmed choice; cancel keeps the previous array.
				weekConfig = weekSetDialog.getChecks();
				setweekdisText();
				weekDialog.cancel();
			} else {
				return false;
			}
			return true;
		case R.id.dialog_week_cancelTV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				weekcancelTV.setBackgroundColor(Color.GREEN);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				weekcancelTV.setBackgroundColor(Color.TRANSPARENT);
				weekDialog.cancel();
			} else {
				return false;
			}
			return true;
		case R.id.secondlay:
			// The dial is reset to the confirmed time before showing, so a change made earlier and
			// then cancelled is not shown again. Any touch event on the row opens the dialog, and
			// the method then returns false.
			timeCircle.setpHour(pHour);
			timeCircle.setpMinute(pMinutes);
			timeCircle.onResume();
			timeDialog.show();
			break;
		case R.id.thirdlay:
			weekDialog.show();
			break;
		case R.id.timerensureIV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				ensureIV.setImageResource(R.drawable.timerensure2);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				ensureIV.setImageResource(R.drawable.timerensure1);
				// 判断一下名称是否为空
				if (renameTimerET.getText().toString().equals("")) {
					showMessage("请输入定时名称");
					return true;
				} else {
					// The name is the key of its line in the timer files, so it cannot hold "=".
					if (renameTimerET.getText().toString().contains("=")) {
						showMessage("包含禁止使用的符号");
						return true;
					}
					// Another timer's name is refused; an edited timer may keep its own.
					if (recoverTimerName()
							&& !renameTimerET.getText().toString().equals(TimerActivity.settimerItemName)) {
						showMessage("定时名称重复");
						return true;
					}
					FileUtil timerNameFile = new FileUtil("AmsSmartHome",
							"timerName.txt"), timerDevicesFile = new FileUtil(
							"AmsSmartHome", "timerDevices.txt");
					// Each byte is appended in decimal, so {1,0,1,0,0,0,0} becomes "1010000", the
					// form setdisWeek reads back.
					String weekIdent = "";
					for (int i = 0; i < weekConfig.length; i++) {
						weekIdent += weekConfig[i];
					}
					// A new timer is added under a fresh key; the trailing field is always written
					// as 1.
					if(TimerActivity.settimerItemName.equals("")){
						timerNameFile
						.writeToSDFile(
								renameTimerET.getText()
										.toString(),
								pHour + ":" + pMinutes + ";"
										+ weekIdent + ";1");
					}
					else{
						if (!TimerActivity.settimerItemName.equals("")) {
							// Editing renames the key and replaces its value in timerName.txt,
							// then moves the device list stored under the old name to the new name
							// in timerDevices.txt, so both files stay keyed by the same name.
							timerNameFile
									.writeToUpdateKeyname(
											TimerActivity.settimerItemName,
											renameTimerET.getText()
													.toString(),
											pHour + ":" + pMinutes + ";"
													+ weekIdent + ";1");
							String contentString = timerDevicesFile
									.readContentFromSDFile(TimerActivity.settimerItemName);
							timerDevicesFile.writeToUpdateKeyname(
									TimerActivity.settimerItemName,
									renameTimerET.getText()
											.toString(),
									contentString);
						}
					}
					// After a save the tab host is asked to switch back to the timer tab. The
					// press case returns true, while the release case ends in break and the method
					// returns false.
					sendBroadcast(new Intent(TabHostActivity.ActivityChangeAction)
							.putExtra("id", R.id.timer_BT));
				}
			} else {
				return false;
			}
			break;
		case R.id.timercancelIV:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				cancelIV.setImageResource(R.drawable.timercancel2);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				cancelIV.setImageResource(R.drawable.timercancel1);
				// Cancel saves nothing and returns to the timer tab.
				sendBroadcast(new Intent(TabHostActivity.ActivityChangeAction)
						.putExtra("id", R.id.timer_BT));
			} else {
				return false;
			}
			return true;
		default:
			return false;
		}
		return false;
	}

	/**
	 * Reports whether the typed name is already a key in timerName.txt, by exact, case-sensitive
	 * comparison with each key; no match gives false.
	 */
	private boolean recoverTimerName() {
		boolean recoverflag = false;
		String name = renameTimerET.getText().toString();
		FileUtil timerNameFile = new FileUtil("AmsSmartHome", "timerName.txt");
		ArrayList<String> keyArrayList = timerNameFile.readKeysfromSDFile();
		for (int i = 0; i < keyArrayList.size(); i++) {
			if (keyArrayList.get(i).equals(name)) {
				recoverflag = true;
				break;
			}
		}
		return recoverflag;
	}

	/**
	 * Lists the selected days in Monday-to-Sunday order separated by commas and then drops the
	 * trailing comma, so Monday and Wednesday give "星期一,星期三"; with no day selected the text is
	 * empty. Only entries equal to 1 count.
	 */
	private void setweekdisText() {
		StringBuilder stringBuilder = new StringBuilder();
		if (weekConfig[0] == 1) {
			stringBuilder.append("星期一,");
		}
		if (weekConfig[1] == 1) {
			stringBuilder.append("星期二,");
		}
		if (weekConfig[2] == 1) {
			stringBuilder.append("星期三,");
		}
		if (weekConfig[3] == 1) {
			stringBuilder.append("星期四,");
		}
		if (weekConfig[4] == 1) {
			stringBuilder.append("星期五,");
		}
		if (weekConfig[5] == 1) {
			stringBuilder.append("星期六,");
		}
		if (weekConfig[6] == 1) {
			stringBuilder.append("星期日,");
		}
		if(stringBuilder.toString().length() > 0){
			stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1);
		}
		weekdaydisTV.setText(stringBuilder.toString());
	}
	/**
	 * Centres the popup on screen from the cached screen size and the popup's own width and
	 * height, with namelay supplying the window. Every message except the exit prompt is also
	 * spoken through TabHostActivity.voiceBackPlayer.
	 */
	private void showMessage(String msgString) {
		dialogMsgTV.setText(msgString);
		dialogPopWindow.showAtLocation(namelay, Gravity.NO_GRAVITY,
				screenWidth / 2 - dialogPopWindow.getWidth() / 2, screenHeight
						/ 2 - dialogPopWindow.getHeight() / 2);
		if (!msgString.equals("是否退出?")) {
			TabHostActivity.voiceBackPlayer.playVoice(msgString);
		}
	}
}
