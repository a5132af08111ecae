/*
 * Tests the room list's long-press menu and RedifineActivity, the editor for a room's name, key
 * names and key modes. Each test starts from the sample house written by Host.house() and the
 * launcher created by Host.start(). The editor is built directly from an intent carrying
 * "locationName", the same extra the menu's edit entry puts in. Results are read back from the
 * three FileUtil data files, each keyed by room name, so saved and refused edits are checked as
 * file contents as well as view state.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.smarthome.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RedifineActivityTest extends GatewayTest {

	private TabHostActivity tabHost;
	/**
	 * names maps a room to its shown name, with ",0" appended when the room is hidden. keys maps
	 * it to comma-separated key names, and modes to comma-separated mode numbers, one per key, in
	 * the same order.
	 */
	private final FileUtil names = new FileUtil("AmsSmartHome", "locationName.txt");
	private final FileUtil keys = new FileUtil("AmsSmartHome", "locationkeys.txt");
	private final FileUtil modes = new FileUtil("AmsSmartHome", "locationKeyModes.txt");

	@Before
	public void setUp() {
		// The house must be written before the launcher starts, so that the room list shows 客厅 in
		// row 0 and 卧室 in row 1.
		Host.house();
		tabHost = Host.start().get();
	}

	private ListView rooms() {
		// The list belongs to whichever page the tab host currently shows, so it is looked up
		// again on each call instead of being kept.
		return tabHost.getLocalActivityManager().getCurrentActivity().findViewById(R.id.locationLV);
	}

	/** A finger held on the room's name past the long-press time, then lifted. */
	private Dialog longPress(int row) {
		// The first idle lets the list lay out, so that getChildAt(row) returns a row. The finger
		// then stays down for the long-press timeout plus a 300 ms margin on the looper clock. The
		// last idle lets the menu dialog show before it is fetched.
		Host.idle(50);
		View name = rooms().getChildAt(row).findViewById(R.id.locationNameTV);
		Touch.down(name);
		Host.idle(ViewConfiguration.getLongPressTimeout() + 300);
		Touch.up(name);
		Host.idle(50);
		return ShadowDialog.getLatestDialog();
	}

	private RedifineActivity edit(String room) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedifineActivity.class)
				.putExtra("locationName", room);
		// setup() runs create, start and resume, so the key rows are already built when the test
		// reads them.
		return Robolectric.buildActivity(RedifineActivity.class, intent).setup().get();
	}

	private LinearLayout rows(RedifineActivity editor) {
		return editor.findViewById(R.id.keyitemslay);
	}

	private EditText keyName(RedifineActivity editor, int row) {
		// Each child of keyitemslay is one key row, holding keyNameET, keyModeSP and keyRadioIV.
		return rows(editor).getChildAt(row).findViewById(R.id.keyNameET);
	}

	@Test
	public void longPressEditsOrHidesTheRoom() {
		Dialog menu = longPress(0);
		// The menu is headed by the pressed room's name, and the list stays visible under it.
		assertEquals("客厅", ((TextView) menu.findViewById(R.id.setlocationNameTV)).getText().toString());
		assertEquals(View.VISIBLE, rooms().getVisibility());
		menu.findViewById(R.id.editlay).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RedifineActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("客厅", intent.getStringExtra("locationName"));

		// Hiding writes "客厅,0" and drops the room from the adapter. After another layout pass, 卧室
		// moves up to row 0.
		longPress(0).findViewById(R.id.deletelay).performClick();
		assertEquals("客厅,0", names.readContentFromSDFile("客厅"));
		assertEquals(1, rooms().getAdapter().getCount());
		Host.idle(50);
		assertEquals("卧室", ((TextView) rooms().getChildAt(0).findViewById(R.id.locationNameTV)).getText().toString());
	}

	@Test
	public void keysAreAddedUpToSixAndMarkedKeysDeleted() {
		RedifineActivity editor = edit("客厅");
		assertEquals("客厅", ((EditText) editor.findViewById(R.id.renamelocationET)).getText().toString());
		// The sample house gives 客厅 six keys. Adding a seventh is refused with a popup and a
		// spoken message, and the six rows stay.
		assertEquals(6, rows(editor).getChildCount());
		editor.findViewById(R.id.keyaddIV).performClick();
		assertEquals("超过允许的按键数", Host.popupText());
		// Speech is logged asynchronously, so this waits up to 2 s for the SynthesizerPlayer line.
		assertTrue(Host.idleUntil(() -> Host.spoken("超过允许的按键数"), 2000));
		assertEquals(6, rows(editor).getChildCount());

		// Worked case: key 0's name is cleared, key 2's mode is set to 1, and rows 1 and 4 are
		// marked and then deleted. Keys 0, 2, 3 and 5 remain. The empty name is saved as " ",
		// which gives " ,按键3,按键4,按键6" and modes "0,1,0,0".
		keyName(editor, 0).setText("");
		((Spinner) rows(editor).getChildAt(2).findViewById(R.id.keyModeSP)).setSelection(1);
		rows(editor).getChildAt(1).findViewById(R.id.keyRadioIV).performClick();
		rows(editor).getChildAt(4).findViewById(R.id.keyRadioIV).performClick();
		editor.findViewById(R.id.keydeleteIV).performClick();
		assertEquals(" ,按键3,按键4,按键6", keys.readContentFromSDFile("客厅"));
		assertEquals("0,1,0,0", modes.readContentFromSDFile("客厅"));
		// With four rows left, the added row is row 4 and is named 按键5.
		editor.findViewById(R.id.keyaddIV).performClick();
		assertEquals("按键5", keyName(editor, 4).getText().toString());

		for (int row = 0; row < 5; row++) {
			rows(editor).getChildAt(row).findViewById(R.id.keyRadioIV).performClick();
		}
		editor.findViewById(R.id.keydeleteIV).performClick();
		// Deleting every row leaves the words 无按键 and 无按键模块 in the files, not empty strings.
		assertEquals("无按键", keys.readContentFromSDFile("客厅"));
		assertEquals("无按键模块", modes.readContentFromSDFile("客厅"));
		assertEquals(0, rows(editor).getChildCount());
	}

	@Test
	public void confirmSavesTheRoomNameKeysAndModesAndUploadsTheGrammar() {
		RedifineActivity editor = edit("客厅");
		((EditText) editor.findViewById(R.id.renamelocationET)).setText("大客厅");
		keyName(editor, 0).setText("回家");
		((Spinner) rows(editor).getChildAt(0).findViewById(R.id.keyModeSP)).setSelection(2);
		editor.findViewById(R.id.keyensureIV).performClick();
		assertTrue(editor.isFinishing());
		// The name entry stays keyed by the old room 客厅 and holds the new name. Keys and modes are
		// stored under 大客厅, with key 0's mode 2 first.
		assertEquals("大客厅", names.readContentFromSDFile("客厅"));
		assertEquals("回家,按键2,按键3,按键4,按键5,按键6", keys.readContentFromSDFile("大客厅"));
		assertEquals("2,0,0,0,0,0", modes.readContentFromSDFile("大客厅"));
		// The grammar is uploaded in the background. This waits for two DataUploader log lines,
		// then reads dialog.abnf as gb2312.
		assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("DataUploader").size() == 2, 2000));
		String grammar = new String(new FileUtil("AmsSmartHome", "dialog.abnf").readGeneralFile(),
				java.nio.charset.Charset.forName("gb2312"));
		assertTrue(grammar, grammar.contains("$location = 大客厅 | 卧室;"));
	}

	@Test
	public void eachCheckShowsItsMessageAndSavesNothing() {
		RedifineActivity editor = edit("客厅");
		EditText room = editor.findViewById(R.id.renamelocationET);
		// Each case is key 0's name, the room name, and the expected popup. The cases are: an
		// empty key name, an empty room name, another room's name, a comma in the room name, a
		// comma in the key name, and a key name equal to key 1's.
		String[][] cases = { { "", "大客厅", "按键名不能为空" }, { "回家", "", "房间名不能为空" }, { "回家", "卧室", "房间名重复" },
				{ "回家", "客,厅", "包含禁止使用的符号" }, { "回,家", "大客厅", "包含禁止使用的符号" },
				{ "按键2", "大客厅", "按键名重复" } };
		for (String[] each : cases) {
			keyName(editor, 0).setText(each[0]);
			room.setText(each[1]);
			editor.findViewById(R.id.keyensureIV).performClick();
			assertEquals(each[2], Host.popupText());
			assertFalse(editor.isFinishing());
			// After every refusal the activity stays open and both files still hold the sample
			// house values.
			assertEquals("客厅", names.readContentFromSDFile("客厅"));
			assertEquals("按键1,按键2,按键3,按键4,按键5,按键6", keys.readContentFromSDFile("客厅"));
		}
		editor.findViewById(R.id.keycancelIV).performClick();
		assertTrue(editor.isFinishing());
	}

	/** 480 by 640 pixels at 160 dpi is a screen of exactly 5.0 inches. */
	@Test
	@Config(qualifiers = "w480dp-h640dp-mdpi")
	public void unsavedRowsStayWhenTheEditorIsLeftAndResumed() {
		// 卧室 is given one key, so the added row becomes the second. The name typed into row 0 and
		// the added row must both survive a full pause-to-resume cycle, which means resuming does
		// not rebuild the rows from the files.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedifineActivity.class)
				.putExtra("locationName", "卧室");
		keys.writeToSDFile("卧室", "按键1");
		modes.writeToSDFile("卧室", "0");
		ActivityController<RedifineActivity> controller = Robolectric.buildActivity(RedifineActivity.class, intent).setup();
		RedifineActivity editor = controller.get();
		editor.findViewById(R.id.keyaddIV).performClick();
		keyName(editor, 0).setText("睡觉");
		controller.pause().stop().restart().start().resume();
		assertEquals(2, rows(editor).getChildCount());
		assertEquals("睡觉", keyName(editor, 0).getText().toString());
	}
}
