package com.smarthome.mp;

import static org.junit.Assert.assertTrue;

import gateway.Gateway;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/** Gateway frames as the tests expect them, and a second gateway client that plays another phone. */
final class Frames {

	private Frames() {
	}

	/** A body with its checksum, so that all its bytes sum to 0 mod 256. */
	static String body(String hex) {
		int sum = 0;
		for (int i = 0; i < hex.length(); i += 2) {
			sum += Integer.parseInt(hex.substring(i, i + 2), 16);
		}
		return hex + String.format("%02X", (256 - sum % 256) % 256);
	}

	/** Device frame body: B41E00 LL DD 01 AAAA 07 CS. */
	static String device(String location, String device, String action) {
		return body("B41E00" + location + device + "01" + action + "07");
	}

	/** Waits until the gateway has received the body, at most two seconds. */
	static void expect(Gateway gateway, String body) {
		assertTrue("gateway did not get " + body + " but " + gateway.received(),
				Host.idleUntil(() -> gateway.received().contains(body), 2000));
	}

	/** Sends frames to the gateway over a connection of its own, as another phone would. */
	static void sendAsOtherClient(Gateway gateway, String... bodies) throws Exception {
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), gateway.port())) {
			OutputStream out = socket.getOutputStream();
			for (String body : bodies) {
				out.write(("\u0002" + body + "\u0003").getBytes());
				out.flush();
				Thread.sleep(50);
			}
			Thread.sleep(200);
		}
	}
}
