/*
 * Robolectric tests that drive the camera screens end to end. CameraSetActivity validates camera
 * entries and saves them to a file keyed by camera name. CameraSelectActivity lists the entries
 * with foldable channel rows and returns the one picked. CameraActivity plays the picked channel
 * and sends guard frames to the gateway. Results are checked through the saved file, toasts,
 * started intents, log lines and the frames the gateway received. nextStartedActivity consumes one
 * intent from Robolectric's shared queue each time, so it must follow the click that started that
 * activity.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.smarthome.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest extends GatewayTest {

	/**
	 * Each camera is one entry, a name mapped to comma-separated fields. As the assertions read
	 * them, these start with the connection mode, address, port and user, and end with the channel
	 * count.
	 */
	private final FileUtil cameras = new FileUtil("AmsSmartHome", "cameraDevices.txt");

	@Before
	public void setUp() {
		Host.house();
	}

	/**
	 * Takes the oldest intent not yet consumed from the application's started-activity queue, and
	 * returns null when none is left.
	 */
	private Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Fails unless the next started intent targets CameraSetActivity. It then builds that activity
	 * from the same intent, so the intent's extras reach onCreate, and runs it through setup to
	 * the resumed state.
	 */
	private CameraSetActivity cameraSet() {
		Intent intent = nextStartedActivity();
		assertEquals(CameraSetActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CameraSetActivity.class, intent).setup().get();
	}

	private void type(CameraSetActivity set, int id, String text) {
		((EditText) set.findViewById(id)).setText(text);
	}

	/**
	 * message is a regular expression that must match the whole log text, as String.matches
	 * requires. A tag with no entries yields false.
	 */
	private boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.matches(message)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void cameraSettingsSaveANewCameraAndRewriteAnEditedOne() {
		CameraSelectActivity select = Robolectric.buildActivity(CameraSelectActivity.class).setup().get();
		// The add row opens CameraSetActivity for a new entry, with the user field already filled
		// in.
		select.findViewById(R.id.cameraAddlay).performClick();
		CameraSetActivity set = cameraSet();
		assertEquals("admin", ((EditText) set.findViewById(R.id.cameraUsrET)).getText().toString());
		type(set, R.id.cameraNameET, "门口");
		type(set, R.id.cameraAddrET, "127.0.0.1");
		type(set, R.id.cameraPortET, "8000");
		type(set, R.id.channerNumET, "4");
		type(set, R.id.cameraPwdET, "k8s2");
		// Saving with every field valid finishes the screen and writes one line under the typed
		// name.
		Touch.tapOnScreen(set.findViewById(R.id.cameraset_saveIV));
		assertTrue(set.isFinishing());
		assertEquals("IP,127.0.0.1,8000,admin,,4", cameras.readContentFromSDFile("门口"));

		select = Robolectric.buildActivity(CameraSelectActivity.class).setup().get();
		LinearLayout list = select.findViewById(R.id.cameralayContainer);
		// A long click on the first row opens the editor with that camera's stored fields loaded
		// back in.
		list.getChildAt(0).performLongClick();
		set = cameraSet();
		assertEquals("4", ((EditText) set.findViewById(R.id.channerNumET)).getText().toString());
		assertEquals("k8s2", ((EditText) set.findViewById(R.id.cameraPwdET)).getText().toString());
		type(set, R.id.cameraNameET, "后院");
		((Spinner) set.findViewById(R.id.cameraConModeSP)).setSelection(1);
		type(set, R.id.cameraAddrET, "cam.home.example");
		// The name, the mode (switched to the spinner's second entry) and the address all change.
		// Saving must replace the old entry rather than add one: the old name reads back null, and
		// the mode field changes from IP to the domain label.
		Touch.tapOnScreen(set.findViewById(R.id.cameraset_saveIV));
		assertNull(cameras.readContentFromSDFile("门口"));
		assertEquals("域名,cam.home.example,8000,admin,,4", cameras.readContentFromSDFile("后院"));

		// The edited entry is then used for playback. Picking it as channel 1 must end in a login
		// attempt with the new user, host and port, and the number after the arrow may be any
		// value.
		TabHostActivity tabHost = Host.start().get();
		tabHost.findViewById(R.id.camera_BT).performClick();
		Host.idle(50);
		CameraActivity camera = (CameraActivity) tabHost.getLocalActivityManager().getCurrentActivity();
		Touch.tapOnScreen(camera.findViewById(R.id.camera_addIV));
		Intent picked = new Intent().putExtra("cameraName", "后院").putExtra("channerID", 1);
		// receiveResult delivers the picked extras to CameraActivity as if CameraSelectActivity
		// had returned them. The intent consumed here is the one the add tap started.
		shadowOf(camera).receiveResult(nextStartedActivity(), CameraSelectActivity.RESULT_CODE, picked);
		// The login line appears only later, so the check polls for up to 3000 ms.
		assertTrue(Host.idleUntil(() -> logged("HCNetSDK", "NET_DVR_Login_V30 admin@cam.home.example:8000 -> \\d+"), 3000));
	}

	@Test
	public void cameraSettingsRefuseEachBadFieldAndSaveNothing() {
		// An existing entry under 门口 lets the final step reach the duplicate-name check.
		cameras.writeToSDFile("门口", "IP,127.0.0.1,8000,admin,12345,4");
		CameraSelectActivity select = Robolectric.buildActivity(CameraSelectActivity.class).setup().get();
		select.findViewById(R.id.cameraAddlay).performClick();
		CameraSetActivity set = cameraSet();
		// steps and fields run in parallel: step i types steps[i][0] into fields[i] and expects
		// toast steps[i][1]. Each fix exposes the next bad field, which pins down the order of the
		// checks. For example, step 2 fills the address, so the still-empty port is the next
		// complaint, and step 4 fixes the port, so the cleared user comes next.
		String[][] steps = { { "", "设备名称不能为空" }, { "后院", "地址不能为空" }, { "127.0.0.2", "端口格式错误" },
				{ "80a", "端口格式错误" }, { "8000", "用户名不能为空" }, { "admin", "密码不能为空" }, { "pw", "通道数格式错误" },
				{ "x", "通道数格式错误" }, { "2", null } };
		int[] fields = { R.id.cameraNameET, R.id.cameraNameET, R.id.cameraAddrET, R.id.cameraPortET, R.id.cameraPortET,
				R.id.cameraUsrET, R.id.cameraPwdET, R.id.channerNumET, R.id.channerNumET };
		// Clearing the prefilled user and the password makes those two fields fail in turn once
		// the earlier fields pass.
		type(set, R.id.cameraUsrET, "");
		type(set, R.id.cameraPwdET, "");
		// The loop stops before the last step, so its null toast is never compared. Its channel
		// value is typed after the loop instead.
		for (int i = 0; i < steps.length - 1; i++) {
			type(set, fields[i], steps[i][0]);
			Touch.tapOnScreen(set.findViewById(R.id.cameraset_saveIV));
			assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
			// After every refusal the screen stays open, and nothing is stored under the new name.
			assertFalse(set.isFinishing());
			assertNull(cameras.readContentFromSDFile("后院"));
		}
		type(set, R.id.channerNumET, "2");
		// A comma, the separator of the stored fields, is refused with its own toast even though
		// every other field is valid.
		type(set, R.id.cameraPwdET, "p,w");
		Touch.tapOnScreen(set.findViewById(R.id.cameraset_saveIV));
		assertEquals("包含禁止使用的符号", ShadowToast.getTextOfLatestToast());
		assertNull(cameras.readContentFromSDFile("后院"));
		type(set, R.id.cameraPwdET, "pw");
		// Reusing an existing name is refused, and that entry's stored line stays exactly as it
		// was.
		type(set, R.id.cameraNameET, "门口");
		Touch.tapOnScreen(set.findViewById(R.id.cameraset_saveIV));
		assertEquals("设备名称已存在", ShadowToast.getTextOfLatestToast());
		assertEquals("IP,127.0.0.1,8000,admin,12345,4", cameras.readContentFromSDFile("门口"));
	}

	@Test
	public void cameraListFoldsChannelsAndReturnsThePickedOne() {
		cameras.writeToSDFile("门口", "IP,127.0.0.1,8000,admin,12345,4");
		// This entry has five fields and no channel count. The assertions below expect six channel
		// rows for it, while the four-channel entry gets four.
		cameras.writeToSDFile("旧机", "IP,127.0.0.1,8000,admin,12345");
		CameraSelectActivity select = Robolectric.buildActivity(CameraSelectActivity.class).setup().get();
		LinearLayout list = select.findViewById(R.id.cameralayContainer);
		LinearLayout door = list.getChildAt(0).findViewById(R.id.innerlay);
		assertEquals(4, door.getChildCount());
		assertEquals(6, ((LinearLayout) list.getChildAt(1).findViewById(R.id.innerlay)).getChildCount());
		// Channel rows start folded. The fold checkbox shows them, and a click on the camera row
		// folds them again.
		assertEquals(View.GONE, door.getVisibility());
		list.getChildAt(0).findViewById(R.id.camerafoldCB).performClick();
		assertEquals(View.VISIBLE, door.getVisibility());
		list.getChildAt(0).performClick();
		assertEquals(View.GONE, door.getVisibility());
		// Channel rows are named Camera plus a 1-based number, so the third child reads Camera3
		// and returns channerID 3.
		assertEquals("Camera3", ((TextView) door.getChildAt(2).findViewById(R.id.channerNameTV)).getText().toString());
		door.getChildAt(2).performClick();
		// Picking a channel finishes the list with RESULT_CODE, carrying the camera name and
		// channel number as extras.
		assertTrue(select.isFinishing());
		assertEquals(CameraSelectActivity.RESULT_CODE, shadowOf(select).getResultCode());
		assertEquals("门口", shadowOf(select).getResultIntent().getStringExtra("cameraName"));
		assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("channerID", 0));
	}

	@Test
	public void pickedChannelPlaysWithPtzAndSwitchingStopsIt() {
		cameras.writeToSDFile("门口", "IP,127.0.0.1,8000,admin,12345,4");
		TabHostActivity tabHost = Host.start().get();
		tabHost.findViewById(R.id.camera_BT).performClick();
		Host.idle(50);
		CameraActivity camera = (CameraActivity) tabHost.getLocalActivityManager().getCurrentActivity();
		// Before any pick, the title shows the not-connected label.
		assertEquals("未连接", ((TextView) camera.findViewById(R.id.cameraNameTV)).getText().toString());
		Touch.tapOnScreen(camera.findViewById(R.id.camera_addIV));
		Intent pick = nextStartedActivity();
		assertEquals(CameraSelectActivity.class.getName(), pick.getComponent().getClassName());
		Intent picked = new Intent().putExtra("cameraName", "门口").putExtra("channerID", 2);
		// Delivering channel 2 starts playback. The title takes the camera name, login returns
		// user 0, and live view on channel 2 returns handle 1. A play line then reports true.
		shadowOf(camera).receiveResult(pick, CameraSelectActivity.RESULT_CODE, picked);
		assertEquals("门口", ((TextView) camera.findViewById(R.id.cameraNameTV)).getText().toString());
		assertTrue(Host.idleUntil(() -> logged("PlayM4", "play \\d+ -> true"), 3000));
		assertTrue(logged("HCNetSDK", "NET_DVR_Login_V30 admin@127.0.0.1:8000 -> 0"));
		assertTrue(logged("HCNetSDK", "NET_DVR_RealPlay_V30 user 0 channel 2 -> 1"));

		// keys and commands run in parallel: tapping keys[i] must log both a start and a stop of
		// commands[i] on handle 1. A single tap therefore covers both press and release.
		int[] keys = { R.id.move_leftCamera, R.id.move_rightCamera, R.id.move_upCamera, R.id.move_downCamera,
				R.id.zoom_inIV, R.id.zoom_outIV };
		int[] commands = { 23, 24, 21, 22, 11, 12 };
		for (int i = 0; i < keys.length; i++) {
			Touch.tapOnScreen(camera.findViewById(keys[i]));
			assertTrue(logged("HCNetSDK", "NET_DVR_PTZControl 1 command " + commands[i] + " start -> true"));
			assertTrue(logged("HCNetSDK", "NET_DVR_PTZControl 1 command " + commands[i] + " stop -> true"));
		}

		// Switching camera stops the live view and logs out before it starts CameraSelectActivity
		// again.
		Touch.tapOnScreen(camera.findViewById(R.id.selectCameraIV));
		assertTrue(logged("HCNetSDK", "NET_DVR_StopRealPlay 1 -> true"));
		assertTrue(logged("HCNetSDK", "NET_DVR_Logout_V30 0 -> true"));
		assertEquals(CameraSelectActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guardKeysSendTheirFramesOnlyWhenConnected() throws Exception {
		TabHostActivity tabHost = Host.start().get();
		// Guard keys need a live gateway connection, so the test waits for it before tapping.
		assertTrue(Host.idleUntil(() -> HomeActivity.client.isConnect(), 3000));
		tabHost.findViewById(R.id.camera_BT).performClick();
		Host.idle(50);
		CameraActivity camera = (CameraActivity) tabHost.getLocalActivityManager().getCurrentActivity();
		// Each guard key sends one fixed frame, and Frames.expect waits up to two seconds for it
		// to arrive.
		Touch.tapOnScreen(camera.findViewById(R.id.home_guard1));
		Frames.expect(gateway, "B41E009999990200075A");
		Touch.tapOnScreen(camera.findViewById(R.id.leave_guard1));
		Frames.expect(gateway, "B41E009999990100075B");
		Touch.tapOnScreen(camera.findViewById(R.id.cancel_guard1));
		Frames.expect(gateway, "B41E009999990000075C");

		// Closing the gateway drops the client's connection. Once isConnect turns false, a guard
		// key shows the network toast instead.
		gateway.close();
		assertTrue(Host.idleUntil(() -> !HomeActivity.client.isConnect(), 3000));
		Touch.tapOnScreen(camera.findViewById(R.id.home_guard1));
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
	}
}
