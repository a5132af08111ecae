/*
 * Tests TabHostActivity and the pages it hosts through its LocalActivityManager: start-up, tab
 * buttons, the back and menu keys, the page-change broadcast, quitting, voice settings, and the
 * about and more pages. Each test begins with Host.start(), which has already run the delayed
 * switch to home, so page() returns HomeActivity. Activities and services started by the app are
 * not run automatically. They are read back from the application shadow's queue of started
 * intents, and the tests build them by hand where needed.
 */
package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smarthome.entity.SeekBarPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest extends GatewayTest {

	/**
	 * The controller is kept so the voice test can pause and resume the launcher, which makes it
	 * apply changed voice settings.
	 */
	private ActivityController<TabHostActivity> controller;
	private TabHostActivity tabHost;

	@Before
	public void setUp() {
		controller = Host.start();
		tabHost = controller.get();
	}

	private Activity page() {
		return tabHost.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void startShowsHomeAfterTheVoicePageAndStartsTimeService() {
		// Start-up queues TimeService and sets the static recognizer and prompt icon that other
		// pages use.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
		assertNotNull(DialogActivity.voiceRecognize);
		assertNotNull(TabHostActivity.msgPromptIV);
		assertTrue(page() instanceof HomeActivity);
	}

	@Test
	public void tabsSwitchPagesAndTheVoiceTabOpensTheRecognizer() {
		tabHost.findViewById(R.id.dialog_BT).performClick();
		Host.idle(50);
		assertTrue(page() instanceof DialogActivity);
		// Opening the voice tab shows the recognizer dialog. It is dismissed before the test moves
		// on to the other tabs.
		AlertDialog recognizer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(recognizer.isShowing());
		recognizer.dismiss();

		tabHost.findViewById(R.id.more_BT).performClick();
		assertTrue(page() instanceof MoreActivity);
		tabHost.findViewById(R.id.homeIV).performClick();
		assertTrue(page() instanceof HomeActivity);
	}

	@Test
	public void backOnAnotherPageReturnsHome() {
		tabHost.findViewById(R.id.more_BT).performClick();
		// Back is dispatched to the tab host while the more page shows, and it leads home instead
		// of asking to quit.
		tabHost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page() instanceof HomeActivity);
	}

	@Test
	public void menuKeyOpensThePagesOwnMenu() {
		// The menu key on the tab host opens the current page's options menu; the home page's menu
		// holds menu_search.
		tabHost.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertNotNull(shadowOf(page()).getOptionsMenu().findItem(R.id.menu_search));
	}

	@Test
	public void activityChangeBroadcastSwitchesPage() {
		// Any component can switch pages by broadcasting ActivityChangeAction with a tab button id
		// in "id". Delivery is queued, so the looper must run first.
		tabHost.sendBroadcast(new Intent(TabHostActivity.ActivityChangeAction).putExtra("id", R.id.more_BT));
		Host.idle(50);
		assertTrue(page() instanceof MoreActivity);
	}

	@Test
	public void confirmedQuitFinishesTheAppAndEndsTheGatewayConnection() {
		// The home page's gateway connection must be up before quitting, so that its closing can
		// be observed. Back on the home page asks "是否退出?". Confirming closes the popup, finishes
		// the tab host and drops the gateway to zero clients.
		assertTrue(Host.idleUntil(() -> gateway.clients() == 1, 3000));
		page().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("是否退出?", ((TextView) popup.getContentView().findViewById(R.id.msgTV)).getText().toString());
		Touch.tap(popup.getContentView().findViewById(R.id.dialogEnsureIV));
		assertFalse(popup.isShowing());
		assertTrue(tabHost.isFinishing());
		assertTrue(Host.idleUntil(() -> gateway.clients() == 0, 3000));
	}

	private Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void voiceSettingsAreStoredAndAppliedAndOffMeansSilent() {
		// The voice-set menu item queues the settings activity, which is then built from that
		// intent.
		shadowOf(page()).clickMenuItem(R.id.menu_voiceSet);
		VoicePlayerPreferenceActivity settings = Robolectric
				.buildActivity(VoicePlayerPreferenceActivity.class, nextStartedActivity()).setup().get();
		((ListPreference) settings.findPreference(settings.getString(R.string.preference_key_voice_role))).setValue("xiaoyu");
		SeekBarPreference speed = (SeekBarPreference) settings.findPreference(
				settings.getString(R.string.preference_key_voice_speed));
		// DialogPreference.onClick() is protected, so it is called by reflection to open the speed
		// dialog. Confirming at 80 stores 80 as an int in the package-named preferences.
		ReflectionHelpers.callInstanceMethod(speed, "onClick");
		((SeekBar) speed.getDialog().findViewById(R.id.seekbar)).setProgress(80);
		((AlertDialog) speed.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(50);
		assertEquals(80, settings.getSharedPreferences(settings.getPackageName(), 0)
				.getInt(settings.getString(R.string.preference_key_voice_speed), 0));

		// Resuming the launcher applies the new role and speed. The synthesizer log line then
		// shows voice xiaoyu, speed 80 and volume 50.
		controller.pause().resume();
		TabHostActivity.voiceBackPlayer.playVoice("客厅灯已开");
		assertTrue(Host.idleUntil(() -> Host.spoken("客厅灯已开"), 2000));
		assertTrue(ShadowLog.getLogsForTag("SynthesizerPlayer").stream()
				.anyMatch(item -> item.msg.equals("playText [voice xiaoyu, speed 80, volume 50]: 客厅灯已开")));

		((ListPreference) settings.findPreference(settings.getString(R.string.preference_key_voice_state))).setValue("0");
		controller.pause().resume();
		TabHostActivity.voiceBackPlayer.playVoice("卧室灯已关");
		// A fixed 300 ms wait is used, because text that is never spoken cannot be waited for.
		Host.idle(300);
		assertFalse(Host.spoken("卧室灯已关"));
	}

	@Test
	public void aboutAndMorePagesOpen() {
		shadowOf(page()).clickMenuItem(R.id.menu_about);
		Intent about = nextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		// AboutActivity builds and stays open. The more page then lists three entries, and entry 2
		// opens AboutActivity again.
		assertFalse(Robolectric.buildActivity(AboutActivity.class, about).setup().get().isFinishing());

		tabHost.findViewById(R.id.more_BT).performClick();
		Host.idle(50);
		ListView entries = ((MoreActivity) page()).getListView();
		assertEquals(3, entries.getCount());
		entries.performItemClick(null, 2, 2);
		assertEquals(AboutActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
	}
}
