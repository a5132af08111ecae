package com.smarthome.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabHostActivityTest {

	private ActivityController<TabHostActivity> controller;
	private TabHostActivity tabHost;

	@Before
	public void setUp() {
		Host.prepare(RuntimeEnvironment.getApplication(), 1999);
		controller = Host.start();
		tabHost = controller.get();
	}

	@After
	public void tearDown() {
		Host.stop();
	}

	@Test
	public void startShowsHomeAfterTheVoicePageAndStartsTimeService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertNotNull(service);
		assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
		assertNotNull(DialogActivity.voiceRecognize);
		assertTrue(tabHost.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
	}
}
