/*
 * Tests the timer tab and TimeService, which sends a due timer's devices to the gateway.
 * timerName.txt stores each timer as "hour:minute;mask;flag". The minute is unpadded, the
 * seven-digit mask runs from Monday to Sunday, and a flag of 1 means the timer is on.
 * timerDevices.txt stores comma-separated entries of a state digit followed by a device name, 1
 * meaning on. UI tests drive TimerActivity and TimerSetActivity with Touch events. Service tests
 * write timers due this minute, broadcast ACTION_TIME_TICK, and compare the frames the test
 * gateway received with Frames.device values.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smarthome.util.FileUtil;

import gateway.Gateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerActivityTest extends GatewayTest {

	private TabHostActivity tabHost;
	private final FileUtil timers = new FileUtil("AmsSmartHome", "timerName.txt");
	private final FileUtil timerDevices = new FileUtil("AmsSmartHome", "timerDevices.txt");

	@Before
	public void setUp() {
		// The house is written in every test, because the device picker lists its rooms' devices.
		// Starting is left to each test, so that timers can be written before the list loads them.
		Host.house();
	}

	private void start() {
		tabHost = Host.start().get();
	}

	private Activity page() {
		return tabHost.getLocalActivityManager().getCurrentActivity();
	}

	private void openTimerTab() {
		tabHost.findViewById(R.id.timer_BT).performClick();
		Host.idle(50);
	}

	private View timerRow(String name) {
		LinearLayout rows = page().findViewById(R.id.timerlayContainer);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows are found by their tag, which holds the timer name. Null means no such row, and
			// the delete checks rely on that.
			if (rows.getChildAt(i).getTag().equals(name)) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void newTimerIsSavedWithItsTimeAndWeekdays() {
		start();
		openTimerTab();
		page().findViewById(R.id.timerAddlay).performClick();
		Host.idle(50);
		TimerSetActivity editor = (TimerSetActivity) page();
		((EditText) editor.findViewById(R.id.renametimerET)).setText("起床");

		Touch.down(editor.findViewById(R.id.secondlay));
		Dialog time = ShadowDialog.getLatestDialog();
		Host.idle(100);
		ScrollView hours = time.findViewById(R.id.hourScroll);
		// item is the hour column's content height divided by 72. Scrolling one item plus a
		// quarter and then lifting the finger lets the picker settle on 13:00, which shows in the
		// dialog's own timedisTV.
		int item = hours.getChildAt(0).getHeight() / 72;
		hours.scrollTo(0, hours.getScrollY() + item + item / 4);
		Touch.up(hours);
		Host.idle(200);
		assertEquals("13:00", text(time.findViewById(R.id.timedisTV).getRootView(), R.id.timedisTV));
		// Confirming copies the dialog's time into the editor.
		Touch.tap(time.findViewById(R.id.timeSetEnsureTV));
		Host.idle(300);
		assertEquals("13:00", text(editor.getWindow().getDecorView(), R.id.timedisTV));

		// The week dialog opens on touch-down alone. Checking Monday and Sunday shows "星期一,星期日".
		Touch.down(editor.findViewById(R.id.thirdlay));
		Dialog week = ShadowDialog.getLatestDialog();
		((CheckBox) week.findViewById(R.id.MondayCB)).setChecked(true);
		((CheckBox) week.findViewById(R.id.SundayCB)).setChecked(true);
		Touch.tap(week.findViewById(R.id.dialog_week_ensureTV));
		assertEquals("星期一,星期日", text(editor.getWindow().getDecorView(), R.id.weekdaydisTV));

		Touch.tap(editor.findViewById(R.id.timerensureIV));
		// Worked record: "13:0;1000001;1" has an unpadded minute, a mask with Monday first and
		// Sunday last, and flag 1. Saving returns to TimerActivity, where the row shows the padded
		// "13:00".
		assertEquals("13:0;1000001;1", timers.readContentFromSDFile("起床"));
		Host.idle(50);
		assertTrue(page() instanceof TimerActivity);
		assertEquals("13:00", text(timerRow("起床"), R.id.timertimeTV));
	}

	@Test
	public void emptyOrTakenNameIsRefusedAndRenamingMovesTheDevices() {
		timers.writeToSDFile("起床", "7:5;1000001;1");
		timerDevices.writeToSDFile("起床", "1客厅灯");
		timers.writeToSDFile("午休", "12:0;1111100;1");
		start();
		openTimerTab();
		page().findViewById(R.id.timerAddlay).performClick();
		Host.idle(50);
		// An empty name, a taken name and a name with '=' are each refused with a popup. The
		// existing 起床 record is left as it was, and nothing is stored under the text before the
		// '='.
		Touch.tap(page().findViewById(R.id.timerensureIV));
		assertEquals("请输入定时名称", Host.popupText());
		assertTrue(Host.idleUntil(() -> Host.spoken("请输入定时名称"), 2000));
		((EditText) page().findViewById(R.id.renametimerET)).setText("起床");
		Touch.tap(page().findViewById(R.id.timerensureIV));
		assertEquals("定时名称重复", Host.popupText());
		assertEquals("7:5;1000001;1", timers.readContentFromSDFile("起床"));
		((EditText) page().findViewById(R.id.renametimerET)).setText("起=床");
		Touch.tap(page().findViewById(R.id.timerensureIV));
		assertEquals("包含禁止使用的符号", Host.popupText());
		assertNull(timers.readContentFromSDFile("起"));

		// The broadcast brings back the timer list, so the 起床 row can be edited. The editor shows
		// its time padded as "07:05".
		tabHost.sendBroadcast(new Intent(TabHostActivity.ActivityChangeAction).putExtra("id", R.id.timer_BT));
		Host.idle(50);
		Touch.tap(timerRow("起床").findViewById(R.id.timereditIV));
		Host.idle(50);
		EditText name = page().findViewById(R.id.renametimerET);
		assertEquals("起床", name.getText().toString());
		assertEquals("07:05", text(page().getWindow().getDecorView(), R.id.timedisTV));
		// Renaming onto 午休 is refused and both records are kept. Renaming to 早起 moves both the
		// record and its device list to the new key and removes 起床.
		name.setText("午休");
		Touch.tap(page().findViewById(R.id.timerensureIV));
		assertEquals("定时名称重复", Host.popupText());
		assertEquals("12:0;1111100;1", timers.readContentFromSDFile("午休"));
		assertEquals("7:5;1000001;1", timers.readContentFromSDFile("起床"));
		name.setText("早起");
		Touch.tap(page().findViewById(R.id.timerensureIV));
		assertNull(timers.readContentFromSDFile("起床"));
		assertEquals("7:5;1000001;1", timers.readContentFromSDFile("早起"));
		assertEquals("1客厅灯", timerDevices.readContentFromSDFile("早起"));
	}

	@Test
	public void timerListShowsTimersAndEditsTheirDevices() {
		timers.writeToSDFile("起床", "7:5;1000001;1");
		timers.writeToSDFile("睡觉", "22:30;0000000;0");
		timers.writeToSDFile("午休", "12:0;1111100;1");
		timerDevices.writeToSDFile("起床", "1客厅灯");
		start();
		openTimerTab();
		View wake = timerRow("起床");
		assertEquals("07:05", text(wake, R.id.timertimeTV));
		assertTrue(((CheckBox) wake.findViewById(R.id.timerItemCB)).isChecked());
		View sleep = timerRow("睡觉");
		assertFalse(((CheckBox) sleep.findViewById(R.id.timerItemCB)).isChecked());
		// The row's check box mirrors the flag; clicking it on 睡觉 rewrites the flag to 1.
		sleep.findViewById(R.id.timerItemCB).performClick();
		assertEquals("22:30;0000000;1", timers.readContentFromSDFile("睡觉"));

		wake.findViewById(R.id.timerfoldCB).performClick();
		// Folding animates the row height between 315 dp open and 55 dp closed, converted with the
		// density and rounded; at density 1 that is 315 and 55 px. Each wait runs until the height
		// reaches its target.
		int open = Math.round(315 * page().getResources().getDisplayMetrics().density);
		assertTrue(Host.idleUntil(() -> wake.getLayoutParams().height == open, 3000));
		wake.findViewById(R.id.timerfoldCB).performClick();
		int closed = Math.round(55 * page().getResources().getDisplayMetrics().density);
		assertTrue(Host.idleUntil(() -> wake.getLayoutParams().height == closed, 3000));

		// A touch-down on delete removes the row and its record at once.
		Touch.down(timerRow("午休").findViewById(R.id.timerdeleteIV));
		assertNull(timerRow("午休"));
		assertNull(timers.readContentFromSDFile("午休"));

		Touch.tap(wake.findViewById(R.id.addtimerdevIV));
		Dialog devices = ShadowDialog.getLatestDialog();
		Host.idle(100);
		ListView list = devices.findViewById(R.id.devicesLV);
		// The picker lists the nine devices of the sample house, each named room then device.
		// Indices 0 to 5 are 客厅's and 6 to 8 are 卧室's, so index 7 is 卧室卷帘.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("客厅灯", text(list.getChildAt(0), R.id.dialog_deviceNameTV));
		list.getChildAt(0).findViewById(R.id.dialog_deviceStateCB).performClick();
		// The view for index 7 is taken from the adapter, because that row may not be laid out as
		// a child of the list.
		View shutter = list.getAdapter().getView(7, null, list);
		assertEquals("卧室卷帘", text(shutter, R.id.dialog_deviceNameTV));
		shutter.findViewById(R.id.dialog_deviceStateCB).performClick();
		Touch.tap(devices.findViewById(R.id.dialog_device_ensureTV));
		// Confirming keeps 1客厅灯 and appends 卧室卷帘 with state 0.
		assertEquals("1客厅灯,0卧室卷帘", timerDevices.readContentFromSDFile("起床"));

		LinearLayout rows = wake.findViewById(R.id.timerItemdevsContainlay);
		assertEquals(2, rows.getChildCount());
		// The new device row shows 关闭 for state 0. Clicking it shows 开启 and rewrites the entry
		// with state 1, and a touch-down on delete removes the entry from both the row list and
		// the file.
		assertEquals("关闭", text(rows.getChildAt(1), R.id.devStateTV));
		rows.getChildAt(1).findViewById(R.id.devStateTV).performClick();
		assertEquals("开启", text(rows.getChildAt(1), R.id.devStateTV));
		assertEquals("1客厅灯,1卧室卷帘", timerDevices.readContentFromSDFile("起床"));
		Touch.down(rows.getChildAt(0).findViewById(R.id.devDelIV));
		assertEquals("1卧室卷帘", timerDevices.readContentFromSDFile("起床"));
		assertEquals(1, rows.getChildCount());
	}

	/** hour:minute of the next minute, waiting past a minute's last seconds so the tick stays in it. */
	private String now() {
		// After second 55 it waits six seconds into the next minute, so that the timer's minute
		// and the tick fall in the same minute. It returns hour:minute unpadded, the form the
		// timer file uses.
		if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			Host.idle(6000);
		}
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
	}

	/** Today's place in the week mask: Monday first, Sunday last. */
	private int today() {
		// getValue() runs from 1 for Monday to 7 for Sunday, so for example Wednesday, 3, gives
		// index 2.
		return java.time.LocalDate.now().getDayOfWeek().getValue() - 1;
	}

	private void tick() {
		// The minute tick that Android would send is broadcast by hand, and the looper runs so
		// receivers get it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Host.idle(50);
	}

	@Test
	public void dueTimerSendsItsDevicesOverTheHomeConnectionAndOneShotSwitchesOff() {
		start();
		// The home page's client must be connected before the service fires, so that the
		// single-client check shows the frames came over that connection.
		assertTrue(Host.idleUntil(() -> HomeActivity.client.isConnect(), 3000));
		Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		// Four timers are due this minute. 空闲 has no devices. 回家's mask has only today set. 离家's
		// mask is all zeros. 别天's mask has every day but today.
		char[] days = "0000000".toCharArray();
		days[today()] = '1';
		String time = now();
		timers.writeToSDFile("空闲", time + ";0000000;1");
		timers.writeToSDFile("回家", time + ";" + new String(days) + ";1");
		timerDevices.writeToSDFile("回家", "1客厅调光灯,0卧室卷帘");
		timers.writeToSDFile("离家", time + ";0000000;1");
		timerDevices.writeToSDFile("离家", "0客厅灯");
		// Worked mask: with today() at 2, this is "11" + "0" + "1111", which gives "1101111".
		timers.writeToSDFile("别天", time + ";" + "1111111".substring(0, today()) + "0" + "111111".substring(today()) + ";1");
		timerDevices.writeToSDFile("别天", "1卧室投影幕");
		tick();
		Frames.expect(gateway, Frames.device("30", "02", "0100"));
		Frames.expect(gateway, Frames.device("38", "40", "0200"));
		Frames.expect(gateway, Frames.device("30", "01", "0200"));
		assertEquals(1, gateway.clients());
		// 别天 must send nothing, since today is off in its mask. 离家, with an all-zero mask, fires
		// once and is switched off with flag 0, while 回家 keeps flag 1.
		assertFalse(gateway.received().contains(Frames.device("38", "38", "0100")));
		assertEquals(time + ";0000000;0", timers.readContentFromSDFile("离家"));
		assertEquals(time + ";" + new String(days) + ";1", timers.readContentFromSDFile("回家"));
	}

	@Test
	public void dueTimerWithoutTheHomeConnectionDialsTheGatewayItself() throws Exception {
		Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		// The gateway is opened and closed only to get a port that nothing listens on.
		Gateway closed = Host.gateway();
		closed.close();
		String elsewhere = String.valueOf(closed.port());
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// With wifi off and the inner and public ports pointing at the closed port, the two frames
		// still reach the live gateway in entry order. Only the domain setting still holds its
		// port.
		wifi.setWifiEnabled(false);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("innerPort_setting", elsewhere).putString("publicPort_setting", elsewhere).commit();
		timers.writeToSDFile("离家", now() + ";0000000;1");
		timerDevices.writeToSDFile("离家", "0客厅灯,0卧室灯");
		tick();
		assertTrue(Host.idleUntil(() -> gateway.received().size() == 2, 5000));
		assertEquals(Frames.device("30", "01", "0200"), gateway.received().get(0));
		assertEquals(Frames.device("38", "01", "0200"), gateway.received().get(1));

		// With wifi back on, the inner port is live and the domain port is closed. The next
		// timer's frame still arrives, so with wifi on the inner setting is the one dialled.
		wifi.setWifiEnabled(true);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("innerPort_setting", String.valueOf(gateway.port())).putString("domainPort_setting", elsewhere)
				.commit();
		Host.idle(2500);
		timers.writeToSDFile("回家", now() + ";0000000;1");
		timerDevices.writeToSDFile("回家", "1卧室卷帘");
		tick();
		assertTrue(Host.idleUntil(() -> gateway.received().size() == 3, 5000));
		assertEquals(Frames.device("38", "40", "0100"), gateway.received().get(2));
	}

	@Test
	public void timersDueTogetherEachDialTheGatewayAndFireOncePerTick() {
		ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		// A second start command goes to the same service, so a tick must still fire each timer
		// only once.
		service.startCommand(0, 2);
		String every = now() + ";1111111;1";
		timers.writeToSDFile("回家", every);
		timerDevices.writeToSDFile("回家",
				"1客厅灯,1客厅调光灯,1客厅窗帘,1客厅空调,1客厅电视机,1客厅背景音乐,1卧室卷帘,1卧室投影幕,0客厅灯,0客厅调光灯,0客厅窗帘");
		timers.writeToSDFile("睡觉", every);
		timerDevices.writeToSDFile("睡觉", "0卧室灯");
		tick();
		// 回家 has eleven entries and 睡觉 one, giving 12 frames. A further 1.5 s with still exactly
		// 12 shows that nothing was sent twice.
		assertTrue(Host.idleUntil(() -> gateway.received().size() >= 12, 12000));
		Host.idle(1500);
		assertEquals(12, gateway.received().size());
		assertTrue(gateway.received().contains(Frames.device("38", "38", "0100")));
		assertTrue(gateway.received().contains(Frames.device("38", "01", "0200")));
	}
}
