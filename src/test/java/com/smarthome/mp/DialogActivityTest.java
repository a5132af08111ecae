/*
 * Robolectric tests of the voice page. Phrases typed into the recognizer dialog become user
 * bubbles, followed by either a device frame sent to the gateway or a spoken machine reply. The
 * grammar file built from the stored rooms and devices is written and registered, and rebuilt on
 * request. Status frames sent by another gateway client come back here as spoken bubbles. Every
 * test starts the tab host and waits for the gateway connection first.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarthome.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest extends GatewayTest {

	private TabHostActivity tabHost;

	@Before
	public void setUp() {
		Host.house();
	}

	/**
	 * Fails if the shared client has not connected within 3000 ms. The tests that expect frames
	 * rely on this.
	 */
	private void start() {
		tabHost = Host.start().get();
		assertTrue(Host.idleUntil(() -> HomeActivity.client.isConnect(), 3000));
	}

	/**
	 * Opening the voice tab shows a dialog first. Dismissing it leaves the voice page, with its
	 * bubble container, as the current activity.
	 */
	private void openVoicePage() {
		tabHost.findViewById(R.id.dialog_BT).performClick();
		Host.idle(50);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
	}

	private SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Types the phrase into the recognizer that the voice button opens and confirms it. */
	private void say(String phrase) {
		DialogActivity.voiceRecognize.showRecognizeDialog();
		AlertDialog recognizer = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(recognizer).getView()).setText(phrase);
		recognizer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting for the user bubble keeps the next phrase from being typed before the previous
		// one has been handled.
		assertTrue(Host.idleUntil(() -> bubbles().contains("1" + phrase), 2000));
	}

	/** The bubbles on the voice page: "1" (the user) or "2" (the machine), then the text. */
	private List<String> bubbles() {
		// Reads from whichever activity the tab host currently shows, so the voice page must be
		// the current tab.
		LinearLayout container = tabHost.getLocalActivityManager().getCurrentActivity()
				.findViewById(R.id.voicecontainerlay);
		List<String> bubbles = new ArrayList<String>();
		for (int i = 0; i < container.getChildCount(); i++) {
			bubbles.add(container.getChildAt(i).getTag() + ((TextView) container.getChildAt(i)
					.findViewById(R.id.dialogmsgTV)).getText().toString());
		}
		return bubbles;
	}

	private String grammar() {
		// The grammar file is decoded as GB2312 before its text is searched.
		return new String(new FileUtil("AmsSmartHome", "dialog.abnf").readGeneralFile(), Charset.forName("gb2312"));
	}

	@Test
	public void spokenCommandSendsTheDeviceFrameOrAnswers() {
		start();
		openVoicePage();
		// A room, a device and an open word together send the frame built from location 30, device
		// 01 and action 0100.
		say("打开客厅灯");
		assertTrue(bubbles().contains("1打开客厅灯"));
		Frames.expect(gateway, Frames.device("30", "01", "0100"));

		// A phrase with no open, close or stop word gets the no-command reply. A room and device
		// not in the house, such as a kitchen light, get the not-found reply. Both replies are
		// also spoken.
		say("客厅电视机");
		assertTrue(bubbles().contains("2未输入指令"));
		assertTrue(Host.idleUntil(() -> Host.spoken("未输入指令"), 2000));
		say("厨房灯关");
		assertTrue(bubbles().contains("2未找到设备"));
		assertTrue(Host.idleUntil(() -> Host.spoken("未找到设备"), 2000));

		// Adding the study to the room names alone, with no device list for it, still ends in the
		// not-found reply.
		new FileUtil("AmsSmartHome", "locationName.txt").writeToSDFile("书房", "书房");
		say("打开书房灯");
		assertEquals("2未找到设备", bubbles().get(bubbles().size() - 1));
	}

	@Test
	public void phraseMatchingTakesTheLastRoomAndDeviceAndOpenBeforeCloseAndStop() {
		start();
		openVoicePage();
		// In 客厅卧室灯开关 the later room, the bedroom, wins, and open beats close, giving location 38
		// with action 0100. 卧室卷帘停 gives the stop action A500. In 客厅灯调光灯关 the later device, the
		// dimmer 02, wins.
		say("客厅卧室灯开关");
		Frames.expect(gateway, Frames.device("38", "01", "0100"));
		say("卧室卷帘停");
		Frames.expect(gateway, Frames.device("38", "40", "A500"));
		say("客厅灯调光灯关");
		Frames.expect(gateway, Frames.device("30", "02", "0200"));
	}

	@Test
	public void grammarIsWrittenAndUploadedWithoutAStoredIdAndOnGrammarUpdate() {
		start();
		// With no grammar id stored, startup writes the grammar and stores the id it gets back.
		// That first id is compared against after the update.
		assertTrue(Host.idleUntil(() -> !settings().getString("grammarID", "").equals(""), 2000));
		String id = settings().getString("grammarID", "");
		String grammar = grammar();
		// The location and device rules list the names of the stored house, joined with bars in
		// order.
		assertTrue(grammar, grammar.contains("$location = 客厅 | 卧室;"));
		assertTrue(grammar, grammar.contains("$device = 灯 | 调光灯 | 窗帘 | 空调 | 电视机 | 背景音乐 | 卷帘 | 投影幕;"));
		boolean engineSet = false;
		// The recognizer must have been set to the asr engine with exactly the stored grammar id.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RecognizerDialog")) {
			engineSet |= item.msg.equals("setEngine asr, grammar " + id);
		}
		assertTrue(engineSet);

		// Adding 厨房 and giving 卧室 a name entry with a trailing ,0 drops the bedroom from the
		// rebuilt location rule, which becomes 客厅 | 厨房.
		new FileUtil("AmsSmartHome", "locationConfig.txt").writeToSDFile("厨房", "灯");
		new FileUtil("AmsSmartHome", "locationName.txt").writeToSDFile("厨房", "厨房");
		new FileUtil("AmsSmartHome", "locationName.txt").writeToSDFile("卧室", "卧室,0");
		// The grammar-update menu item rebuilds and uploads the grammar again, and the stored id
		// must change.
		shadowOf(tabHost.getLocalActivityManager().getCurrentActivity()).clickMenuItem(R.id.menu_gramarUpdate);
		String first = id;
		assertTrue(Host.idleUntil(() -> !settings().getString("grammarID", "").equals(first), 2000));
		assertTrue(grammar(), grammar().contains("$location = 客厅 | 厨房;"));
	}

	@Test
	public void gatewayStatusIsSpokenAndANewerStatusReplacesTheOlderBubble() throws Exception {
		start();
		openVoicePage();
		// A frame sent by another client through the gateway shows up here as a machine bubble,
		// which is also spoken.
		Frames.sendAsOtherClient(gateway, Frames.device("30", "01", "0100"));
		assertTrue(Host.idleUntil(() -> bubbles().contains("2客厅灯已开."), 2000));
		assertTrue(Host.idleUntil(() -> Host.spoken("客厅灯已开"), 2000));
		// Of two reports sent together, the light's newer off state replaces its older on bubble
		// rather than adding a second one. The dimmer's report adds its own bubble, and the
		// welcome bubble stays.
		Frames.sendAsOtherClient(gateway, Frames.device("30", "02", "0100"), Frames.device("30", "01", "0200"));
		assertTrue(Host.idleUntil(() -> bubbles().contains("2客厅灯已关."), 2000));
		assertFalse(bubbles().contains("2客厅灯已开."));
		assertTrue(Host.idleUntil(() -> bubbles().contains("2客厅调光灯已开."), 2000));
		assertNotEquals(-1, bubbles().indexOf("2欢迎使用智能家居语音"));

		// Status bubbles use the room's display name from locationName.txt, so renaming 卧室 to 主卧
		// changes both the bubble and the spoken text.
		new FileUtil("AmsSmartHome", "locationName.txt").writeToSDFile("卧室", "主卧");
		Frames.sendAsOtherClient(gateway, Frames.device("38", "01", "0200"));
		assertTrue(Host.idleUntil(() -> bubbles().contains("2主卧灯已关."), 2000));
		assertTrue(Host.idleUntil(() -> Host.spoken("主卧灯已关"), 2000));
	}
}
