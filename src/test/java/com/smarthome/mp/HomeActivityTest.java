/*
 * Robolectric tests of the home tab and its gateway connection. They cover switching between
 * inner, domain and public addresses, the connection-failure tips, network settings, the
 * first-start device search, the room list with its scene keys, the device panels with their
 * frames and state icons, and the client's redial after a read error. Extra gateways come from
 * gateway(), which records them so that closeOtherGateways shuts each one after the test,
 * alongside the one GatewayTest supplies. Most tests call Host.house() before start, and
 * start(true) waits for the shared client to connect. A key press is checked against the first
 * frame the gateway receives after the tap.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.entity.Client;
import com.smarthome.util.Const;
import com.smarthome.util.FileUtil;

import gateway.Gateway;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends GatewayTest {

	/**
	 * Extra gateways started by a test, closed after it by closeOtherGateways.
	 */
	private final List<Gateway> gateways = new ArrayList<Gateway>();
	private TabHostActivity tabHost;

	@After
	public void closeOtherGateways() throws Exception {
		for (Gateway each : gateways) {
			each.close();
		}
	}

	private Gateway gateway() throws Exception {
		Gateway started = Host.gateway();
		gateways.add(started);
		return started;
	}

	/**
	 * With connected false the test proceeds at once, for checks made while no connection exists.
	 */
	private void start(boolean connected) {
		tabHost = Host.start().get();
		if (connected) {
			assertTrue(Host.idleUntil(() -> HomeActivity.client.isConnect(), 3000));
		}
	}

	private HomeActivity home() {
		return (HomeActivity) tabHost.getLocalActivityManager().getCurrentActivity();
	}

	private <T extends View> T view(int id) {
		return home().findViewById(id);
	}

	private SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Idles first so the list has laid out its rows. Only rows the ListView currently holds as
	 * children are searched, and the method fails when none carries the room name.
	 */
	private View roomRow(ListView list, String room) {
		Host.idle(50);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.locationNameTV);
			if (name.getText().toString().equals(room)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + room);
	}

	/**
	 * Clicking the room name must send the frame built from the room's code, and later steps rely
	 * on that frame having gone out.
	 */
	private void openRoom(String room, String code) {
		roomRow(view(R.id.locationLV), room).findViewById(R.id.locationNameTV).performClick();
		Frames.expect(gateway, Frames.body("B41E00" + code + "0001700007"));
	}

	/**
	 * Returns the resource id that the ImageView's drawable was created from, so icons can be
	 * compared with R.drawable ids.
	 */
	private int drawable(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private ImageView deviceButton(int row) {
		LinearLayout devices = view(R.id.devicecontainerlay);
		return devices.getChildAt(row).findViewById(R.id.devicebuttonIV);
	}

	/** Touches a panel key and checks the next frame the gateway gets. */
	private void press(String key, String location, String device, String action) {
		// Recording the count before the tap makes the checked frame exactly the first new one,
		// not an earlier frame with the same body.
		int before = gateway.received().size();
		// Keys are looked up by id name at run time, which lets the key tables hold plain strings.
		Touch.tap(view(home().getResources().getIdentifier(key, "id", home().getPackageName())));
		assertTrue(key, Host.idleUntil(() -> gateway.received().size() > before, 2000));
		assertEquals(key, Frames.device(location, device, action), gateway.received().get(before));
	}

	@Test
	public void connectsToTheInnerAddressAndTheNetworkDialogSwitchesMode() throws Exception {
		Gateway domain = gateway();
		Gateway publicNet = gateway();
		// The domain and public ports point at two more gateways, so each mode can be identified
		// by which gateway holds the client.
		settings().edit().putString("domainPort_setting", String.valueOf(domain.port()))
				.putString("publicPort_setting", String.valueOf(publicNet.port())).commit();
		Host.house();
		start(true);
		// The default mode is the inner address, which is the test's own gateway.
		assertEquals(1, gateway.clients());

		shadowOf(home()).clickMenuItem(R.id.menu_netSelect);
		Dialog select = ShadowDialog.getLatestDialog();
		assertTrue(((CheckBox) select.findViewById(R.id.innerNetCB)).isChecked());
		// Ticking the domain box unticks the inner one and moves the single connection: the domain
		// gateway gains it and the inner gateway loses it.
		select.findViewById(R.id.domainNetCB).performClick();
		assertFalse(((CheckBox) select.findViewById(R.id.innerNetCB)).isChecked());
		assertTrue(Host.idleUntil(() -> domain.clients() == 1 && gateway.clients() == 0, 3000));

		shadowOf(home()).clickMenuItem(R.id.menu_netSelect);
		select.findViewById(R.id.publicNetCB).performClick();
		assertFalse(((CheckBox) select.findViewById(R.id.domainNetCB)).isChecked());
		assertTrue(Host.idleUntil(() -> publicNet.clients() == 1 && domain.clients() == 0, 3000));
	}

	@Test
	public void failedConnectionTipFollowsTheWaitOfEachMode() throws Exception {
		// Closing the gateway first means no connect attempt can succeed.
		gateway.close();
		Host.house();
		start(false);
		shadowOf(home()).clickMenuItem(R.id.menu_search);
		// While an attempt is pending, the tip asks the user to wait. After 3300 ms the inner mode
		// has given up, and the tip names the inner-network failure.
		assertEquals("尝试连接中，请稍后！", Host.popupText());
		Host.idle(3300);
		shadowOf(home()).clickMenuItem(R.id.menu_search);
		assertEquals("内网连接失败,请检查wifi状态和内网设置!", Host.popupText());

		shadowOf(home()).clickMenuItem(R.id.menu_netSelect);
		ShadowDialog.getLatestDialog().findViewById(R.id.domainNetCB).performClick();
		// The domain mode waits longer: 3300 ms is still inside its attempt, and only after 7000
		// ms more does the domain failure tip appear.
		Host.idle(3300);
		shadowOf(home()).clickMenuItem(R.id.menu_search);
		assertEquals("尝试连接中，请稍后！", Host.popupText());
		Host.idle(7000);
		shadowOf(home()).clickMenuItem(R.id.menu_search);
		assertEquals("域名连接失败,请检查数据连接和域名设置!", Host.popupText());
	}

	@Test
	public void networkSettingsSaveValidFieldsAndHomeReconnects() throws Exception {
		Gateway other = gateway();
		Host.house();
		start(true);
		shadowOf(home()).clickMenuItem(R.id.menu_netSet);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// NetSetActivity is built from the intent the menu started, so its result can be handed
		// back to home later.
		NetSetActivity netSet = Robolectric.buildActivity(NetSetActivity.class, intent).setup().get();
		EditText innerPort = netSet.findViewById(R.id.innerPortET);
		assertEquals(String.valueOf(gateway.port()), innerPort.getText().toString());

		// A port containing a letter is refused with a toast. The screen stays open, and the
		// stored inner port is unchanged.
		innerPort.setText("80a");
		Touch.tap(netSet.findViewById(R.id.netset_saveIV));
		assertEquals("设备内网端口格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(netSet.isFinishing());
		assertEquals(String.valueOf(gateway.port()), settings().getString("innerPort_setting", null));
		// A press that is cancelled instead of released must not save either.
		Touch.down(netSet.findViewById(R.id.netset_saveIV));
		Touch.cancel(netSet.findViewById(R.id.netset_saveIV));
		assertFalse(netSet.isFinishing());
		assertEquals(String.valueOf(gateway.port()), settings().getString("innerPort_setting", null));

		// A valid port saves, finishes the screen with RESULT_CODE and stores the new value.
		innerPort.setText(String.valueOf(other.port()));
		Touch.tap(netSet.findViewById(R.id.netset_saveIV));
		assertTrue(netSet.isFinishing());
		assertEquals(NetSetActivity.RESULT_CODE, shadowOf(netSet).getResultCode());
		assertEquals(String.valueOf(other.port()), settings().getString("innerPort_setting", null));

		// Handing the result back to home makes it reconnect, so the other gateway takes the
		// client and the first gateway drops it.
		shadowOf(home()).receiveResult(intent, NetSetActivity.RESULT_CODE, shadowOf(netSet).getResultIntent());
		assertTrue(Host.idleUntil(() -> other.clients() == 1 && gateway.clients() == 0, 3000));
	}

	@Test
	public void firstStartAsksToSearchAndTheSearchSavesTheRooms() {
		// Without Host.house(), start finds no devices and asks whether to search.
		start(true);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未检测到设备,是否进行设备搜索？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(50);
		assertEquals(View.VISIBLE, view(R.id.searchlay).getVisibility());
		// The search shows its progress layout and sends its first fixed frame straight away.
		Frames.expect(gateway, "8700000000000402076C");

		FileUtil names = new FileUtil("AmsSmartHome", "locationName.txt");
		// The search can run long, so the wait allows 150 s. It ends when the progress layout
		// hides.
		assertTrue(Host.idleUntil(() -> view(R.id.searchlay).getVisibility() == View.GONE, 150000));
		// Exactly 100 frames reach the gateway, and the last is built from room code 99.
		assertEquals(100, gateway.received().size());
		assertEquals(Frames.body("B41E00990001700007"), gateway.received().get(99));
		FileUtil config = new FileUtil("AmsSmartHome", "locationConfig.txt");
		// Found devices are saved per room, together with default key names and key modes. The
		// room list and the grammar are rebuilt from them.
		assertEquals("灯,调光灯,窗帘,空调,电视机,背景音乐", config.readContentFromSDFile("客厅"));
		assertEquals("灯,投影幕,卷帘", config.readContentFromSDFile("卧室"));
		assertEquals("卧室", names.readContentFromSDFile("卧室"));
		assertEquals("按键1,按键2,按键3,按键4,按键5,按键6",
				new FileUtil("AmsSmartHome", "locationkeys.txt").readContentFromSDFile("客厅"));
		assertEquals("0,0,0,0,0,0", new FileUtil("AmsSmartHome", "locationKeyModes.txt").readContentFromSDFile("卧室"));
		assertEquals(2, ((ListView) view(R.id.locationLV)).getAdapter().getCount());
		String grammar = new String(new FileUtil("AmsSmartHome", "dialog.abnf").readGeneralFile(),
				java.nio.charset.Charset.forName("gb2312"));
		assertTrue(grammar, grammar.contains("$location = 客厅 | 卧室;"));
		// The new grammar is also uploaded, which leaves a stored grammar id.
		assertTrue(Host.idleUntil(() -> !settings().getString("grammarID", "").equals(""), 2000));
	}

	@Test
	public void roomListStepsThroughKeysAndSendsTheSceneKey() {
		Host.house();
		start(true);
		View row = roomRow(view(R.id.locationLV), "客厅");
		TextView key = row.findViewById(R.id.keyNameTV);
		// After one left step the key reads 按键1. Two right steps from there reach 按键3, and the
		// indicator image becomes the point63 drawable.
		row.findViewById(R.id.keyleftIV).performClick();
		assertEquals("按键1", key.getText().toString());
		row.findViewById(R.id.keyrightIV).performClick();
		row.findViewById(R.id.keyrightIV).performClick();
		assertEquals("按键3", key.getText().toString());
		assertEquals(home().getResources().getIdentifier("point63", "drawable", home().getPackageName()),
				drawable(row.findViewById(R.id.locationPointIV)));
		// Tapping the key name sends the scene frame for the chosen key.
		key.performClick();
		Frames.expect(gateway, Frames.body("1E000030B401030007"));

		// Without stored key modes for 卧室, its key name sends nothing. The 300 ms idle gives any
		// frame time to arrive before the count is compared.
		new FileUtil("AmsSmartHome", "locationKeyModes.txt").deleteContent("卧室");
		int sent = gateway.received().size();
		roomRow(view(R.id.locationLV), "卧室").findViewById(R.id.keyNameTV).performClick();
		Host.idle(300);
		assertEquals(sent, gateway.received().size());
	}

	@Test
	public void clientDialsAgainAfterAReadError() throws Exception {
		int port = gateway.port();
		gateway.close();
		// A plain server socket on the freed port accepts the client. Closing the first socket
		// with zero linger resets the connection. The test completes only if the client dials
		// again, so that the second accept returns within the 5000 ms timeout.
		try (ServerSocket resetting = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			resetting.setSoTimeout(5000);
			Client client = new Client("127.0.0.1", port);
			Socket first = resetting.accept();
			first.setSoLinger(true, 0);
			first.close();
			resetting.accept().close();
			client.CloseConn(true);
		}
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp-mdpi")
	public void devicePanelsUnfoldAndFoldOnASmallScreen() {
		Host.house();
		start(true);
		openRoom("客厅", "30");
		View dimmer = ((LinearLayout) view(R.id.devicecontainerlay)).getChildAt(1);
		// One row's height is the display height times Const.Screen_deviceInfoLay, cut to an int.
		// Unfolding the dimmer panel doubles it, and folding restores it.
		int row = (int) (home().getWindowManager().getDefaultDisplay().getHeight() * Const.Screen_deviceInfoLay);
		dimmer.findViewById(R.id.devicefoldStateIV).performClick();
		assertTrue(Host.idleUntil(() -> dimmer.getLayoutParams().height == 2 * row, 3000));
		dimmer.findViewById(R.id.devicefoldStateIV).performClick();
		assertTrue(Host.idleUntil(() -> dimmer.getLayoutParams().height == row, 3000));
	}

	@Test
	public void openingARoomShowsItsDevicesWithTheirStatesAndSwitchesThem() {
		Host.house();
		start(true);
		openRoom("客厅", "30");
		assertEquals(View.VISIBLE, view(R.id.selectlocationlay).getVisibility());
		LinearLayout devices = view(R.id.devicecontainerlay);
		assertEquals(10, devices.getChildCount());
		assertEquals("背景音乐", ((TextView) devices.getChildAt(5).findViewById(R.id.deviceNameTV)).getText().toString());
		assertEquals("湿度", ((TextView) devices.getChildAt(9).findViewById(R.id.deviceNameTV)).getText().toString());
		// Button icons follow the states in the gateway's reply: the first device shows on and the
		// fourth off.
		assertTrue(Host.idleUntil(() -> drawable(deviceButton(0)) == R.drawable.deviceon, 2000));
		assertEquals(R.drawable.deviceoff, drawable(deviceButton(3)));
		assertTrue("the state after the first 110 characters of the reply",
				Host.idleUntil(() -> drawable(deviceButton(5)) == R.drawable.deviceon, 2000));

		// Switching the light off sends its frame, after which the gateway holds state 0200 for
		// it.
		deviceButton(0).performClick();
		Frames.expect(gateway, Frames.device("30", "01", "0200"));
		assertTrue(Host.idleUntil(() -> "0200".equals(gateway.state("30", "01")), 2000));
		// The fifth button sends action 0100, and its icon then turns on.
		deviceButton(4).performClick();
		Frames.expect(gateway, Frames.device("30", "30", "0100"));
		assertTrue(Host.idleUntil(() -> drawable(deviceButton(4)) == R.drawable.deviceon, 2000));

		// Clicking the open room in the single-room list returns to the full room list.
		ListView single = view(R.id.singlelocationLV);
		roomRow(single, "客厅").findViewById(R.id.locationNameTV).performClick();
		assertEquals(View.GONE, view(R.id.selectlocationlay).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.locationLV).getVisibility());
	}

	@Test
	public void devicePanelKeysSendTheirFrames() {
		Host.house();
		start(true);
		openRoom("客厅", "30");
		LinearLayout devices = view(R.id.devicecontainerlay);
		// The second row's fold icon is visible, and clicking it switches the icon to
		// R.drawable.fold. The keys below are tapped in that state.
		ImageView fold = devices.getChildAt(1).findViewById(R.id.devicefoldStateIV);
		assertEquals(View.VISIBLE, fold.getVisibility());
		fold.performClick();
		assertEquals(R.drawable.fold, drawable(fold));

		// Each entry holds a key id name, a device code and the expected action for room 30. Keys
		// listed twice, such as tvpowerup, tvavIV and levoice_playIV, expect a different action on
		// their second press, so the table order matters.
		String[][] keys = {
				{ "lightplusIV", "02", "0905" }, { "lightminusIV", "02", "0900" },
				{ "deviceopenIV", "16", "0100" }, { "deviceStopIV", "16", "A500" }, { "deviceCloseIV", "16", "0200" },
				{ "temupIV", "20", "1915" }, { "temdownIV", "20", "1914" }, { "dkmodeIV", "20", "1807" },
				{ "dkwindIV", "20", "1A03" },
				{ "tvpowerup", "30", "1100" }, { "tvavIV", "30", "1900" }, { "tvvoicekill", "30", "1A00" },
				{ "voiceupIV", "30", "1600" }, { "voicedownIV", "30", "1700" },
				{ "tvoneIV", "30", "2F01" }, { "tvtwoIV", "30", "2F02" }, { "tvthreeIV", "30", "2F03" },
				{ "tvfourIV", "30", "2F04" }, { "tvfiveIV", "30", "2F05" }, { "tvsixIV", "30", "2F06" },
				{ "tvsevenIV", "30", "2F07" }, { "tveightIV", "30", "2F08" }, { "tvnightIV", "30", "2F09" },
				{ "tvzeroIV", "30", "2F00" }, { "tvputIV", "30", "2F0A" }, { "tvdeleteIV", "30", "1C00" },
				{ "tvmenuIV", "30", "1B00" }, { "tvappIV", "30", "1D00" }, { "tvdirectIV", "30", "1E00" },
				{ "tvbacklookIV", "30", "2000" }, { "tvleftIV", "30", "2600" }, { "tvupIV", "30", "2400" },
				{ "tvensureIV", "30", "2800" }, { "tvdownIV", "30", "2500" }, { "tvrightIV", "30", "2700" },
				{ "tvpointplayIV", "30", "1E00" }, { "tvinfoIV", "30", "2100" }, { "tvbackIV", "30", "2200" },
				{ "tvmsgIV", "30", "2300" }, { "boxvoiceupIV", "30", "1600" }, { "boxvoicedownIV", "30", "1700" },
				{ "tvpageforwardIV", "30", "2900" }, { "tvpagenextIV", "30", "2A00" },
				{ "tvchangeforwardIV", "30", "1300" }, { "tvchangebackIV", "30", "1400" },
				{ "tvplaybackIV", "30", "2C00" }, { "tvspeedupIV", "30", "2B00" }, { "tvplaypauseIV", "30", "2D00" },
				{ "tvplaystopIV", "30", "2E00" }, { "tvpowerup", "30", "1200" }, { "tvavIV", "30", "1800" },
				{ "levoice_playIV", "60", "1D00" }, { "levoice_playIV", "60", "1E00" },
				{ "levoice_playforwardIV", "60", "0A00" }, { "levoice_playnextIV", "60", "0B00" },
				{ "levoice_stopIV", "60", "1C00" }, { "levoice_upIV", "60", "0817" }, { "levoice_downIV", "60", "0916" } };
		for (String[] key : keys) {
			press(key[0], "30", key[1], key[2]);
		}

		// Hiding the device view and showing the room list by hand lets openRoom find the 卧室 row.
		view(R.id.selectlocationlay).setVisibility(View.GONE);
		view(R.id.locationLV).setVisibility(View.VISIBLE);
		openRoom("卧室", "38");
		// The rolling-shutter keys use device 40. The curtain keys use 38, where up sends 0200 and
		// down sends 0100.
		String[][] shades = { { "rollingOpenIV", "40", "0100" }, { "rollingStopIV", "40", "A500" },
				{ "rollingCloseIV", "40", "0200" }, { "deviceupIV", "38", "0200" }, { "curtainStopIV", "38", "A500" },
				{ "devicedownIV", "38", "0100" } };
		for (String[] key : shades) {
			press(key[0], "38", key[1], key[2]);
		}
	}

	@Test
	public void gatewayReportsUpdateTheOpenRoomsButtonsAndAirConditioner() throws Exception {
		Host.house();
		start(true);
		openRoom("客厅", "30");
		assertTrue(Host.idleUntil(() -> drawable(deviceButton(0)) == R.drawable.deviceon, 2000));
		// Reports from another client update the open room: a light-off frame, then
		// air-conditioner temperature, mode and wind frames.
		Frames.sendAsOtherClient(gateway, Frames.device("30", "01", "0200"), Frames.device("30", "20", "1918"),
				Frames.device("30", "20", "1801"), Frames.device("30", "20", "1A05"));
		assertTrue(Host.idleUntil(() -> drawable(deviceButton(0)) == R.drawable.deviceoff, 2000));
		TextView temperature = view(R.id.currenttemTV);
		// The temperature report 1918 shows as 24℃, so its last byte is read as hex: 0x18 is 24.
		assertTrue(Host.idleUntil(() -> temperature.getText().toString().equals("24℃"), 2000));
		// Mode 1801 lights only the heating icon, and wind 1A05 lights only the high-wind icon.
		// The other icons stay without a drawable.
		assertTrue(Host.idleUntil(() -> ((ImageView) view(R.id.makehotstatusIV)).getDrawable() != null, 2000));
		assertNull(((ImageView) view(R.id.makecoolstatusIV)).getDrawable());
		assertTrue(Host.idleUntil(() -> ((ImageView) view(R.id.highwindstatusIV)).getDrawable() != null, 2000));
		assertNull(((ImageView) view(R.id.middlewindstatusIV)).getDrawable());
	}

	/**
	 * Taps a key several times, waiting after each tap for a new frame without checking its
	 * content. Used to push a value to its limit.
	 */
	private void tap(String key, int times) {
		for (int i = 0; i < times; i++) {
			int before = gateway.received().size();
			Touch.tap(view(home().getResources().getIdentifier(key, "id", home().getPackageName())));
			assertTrue(Host.idleUntil(() -> gateway.received().size() > before, 2000));
		}
	}

	@Test
	public void dimmerAndAirConditionerStepWithinTheirBounds() {
		Host.house();
		start(true);
		openRoom("客厅", "30");
		// Minus first sends 0900, a level of 0. Each plus adds 5, as the first plus in the
		// panel-key test sends 0905, so twenty taps reach 100 (hex 64). The next plus is held at
		// 0964, which shows as 100%.
		press("lightminusIV", "30", "02", "0900");
		tap("lightplusIV", 20);
		press("lightplusIV", "30", "02", "0964");
		assertEquals("100%", ((TextView) view(R.id.lightNumTV)).getText().toString());

		// The set temperature is bounded. Twelve ups and one more send 1920, which is 32 (hex 20).
		// Sixteen downs and one more send 1910, which is 16 (hex 10), shown as 16℃.
		tap("temupIV", 12);
		press("temupIV", "30", "20", "1920");
		tap("temdownIV", 16);
		press("temdownIV", "30", "20", "1910");
		assertEquals("16℃", ((TextView) view(R.id.settemTV)).getText().toString());
		// Each mode press moves to the next mode in the fixed sequence 07, 00, 01, 03, 02, and
		// each wind press moves through 03, 01, 05.
		for (String mode : new String[] { "1807", "1800", "1801", "1803", "1802" }) {
			press("dkmodeIV", "30", "20", mode);
		}
		for (String wind : new String[] { "1A03", "1A01", "1A05" }) {
			press("dkwindIV", "30", "20", wind);
		}
	}
}
