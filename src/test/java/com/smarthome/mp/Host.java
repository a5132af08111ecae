package com.smarthome.mp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.smarthome.entity.ExitApplication;
import com.smarthome.util.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import gateway.Gateway;

import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the Android host does before the app runs (see NOTES: host notes). */
public final class Host {

	private Host() {
	}

	/** Lets LocalActivityManager start pages on SDK 35 and points the six network settings here. */
	public static void prepare(Context context, int gatewayPort) {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
				(FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		String port = String.valueOf(gatewayPort);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("innerIP_setting", "127.0.0.1").putString("innerPort_setting", port)
				.putString("domainName_setting", "127.0.0.1").putString("domainPort_setting", port)
				.putString("publicIP_setting", "127.0.0.1").putString("publicPort_setting", port)
				.commit();
	}

	/**
	 * Starts the gateway stand-in with the sample house on a free port the client accepts, below the
	 * range that outgoing connections take their ports from, so that a client dialling a closed
	 * gateway port cannot end up connected to itself.
	 */
	public static Gateway gateway() throws IOException {
		List<String> house = Files.readAllLines(Paths.get("stubs/gateway/house.txt"), StandardCharsets.UTF_8);
		for (int port = 10000 + new Random().nextInt(20000);; port++) {
			try {
				return new Gateway(port, house);
			} catch (BindException e) {
				// taken, try the next one
			}
		}
	}

	/** Lays out the rooms a device search of the sample house gives (the app's own data files). */
	public static void house() {
		FileUtil config = new FileUtil("AmsSmartHome", "locationConfig.txt");
		FileUtil names = new FileUtil("AmsSmartHome", "locationName.txt");
		FileUtil keys = new FileUtil("AmsSmartHome", "locationkeys.txt");
		FileUtil modes = new FileUtil("AmsSmartHome", "locationKeyModes.txt");
		config.writeToSDFile("客厅", "灯,调光灯,窗帘,空调,电视机,背景音乐");
		config.writeToSDFile("卧室", "灯,卷帘,投影幕");
		for (String room : new String[] { "客厅", "卧室" }) {
			names.writeToSDFile(room, room);
			keys.writeToSDFile(room, "按键1,按键2,按键3,按键4,按键5,按键6");
			modes.writeToSDFile(room, "0,0,0,0,0,0");
		}
	}

	/** Creates the launcher activity as Android does and lets its delayed switch to home run. */
	public static ActivityController<TabHostActivity> start() {
		ActivityController<TabHostActivity> controller = Robolectric.buildActivity(TabHostActivity.class).setup();
		idle(400);
		return controller;
	}

	/** Runs the paused main looper, and its clock, for about the given time. */
	public static void idle(long millis) {
		idleUntil(() -> false, millis);
	}

	/** Runs the main looper and its clock until the condition holds, at most the given time. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(10);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** The text of the app's message window. */
	public static String popupText() {
		return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.msgTV)).getText().toString();
	}

	/** Whether the speech stand-in was asked to speak exactly this text. */
	public static boolean spoken(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SynthesizerPlayer")) {
			if (item.msg.endsWith("]: " + text)) {
				return true;
			}
		}
		return false;
	}

	/** Ends what the app leaves running between tests: quitting closes its activities and shared client. */
	public static void stop() {
		ExitApplication.getInstance().exit();
		HomeActivity.client = null;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
