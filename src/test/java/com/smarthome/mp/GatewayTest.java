package com.smarthome.mp;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Each test gets its own gateway stand-in, with the network settings pointed at it. */
public abstract class GatewayTest {

	protected Gateway gateway;

	@Before
	public void startGateway() throws Exception {
		gateway = Host.gateway();
		Host.prepare(RuntimeEnvironment.getApplication(), gateway.port());
	}

	@After
	public void stopAppAndGateway() throws Exception {
		Host.stop();
		gateway.close();
	}
}
