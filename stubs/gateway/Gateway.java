/*
 * Stand-in for the home gateway, a server that commands the home's devices (not available here).
 * It listens on a loopback port, keeps the state of the devices listed in a house file and serves
 * several clients at once. Frames are STX + upper-case hex body + ETX; the body's bytes sum to 0
 * mod 256. Every frame received is logged with its checksum verdict. A room query
 * (B41E00 LL 00 01 70 00 07 CS) is answered with one write holding a state frame per device of
 * the room; a device frame (B41E00 LL DD 01 AAAA 07 CS) for a known device is applied (0100 on,
 * 0200 off, other actions kept as its last setting) and sent back to every client as the
 * device's new state. Anything else is only logged.
 *
 * Run: java -cp target/classes gateway.Gateway PORT [HOUSE_FILE]
 */
package gateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Gateway {

	private static final char STX = 0x02;
	private static final char ETX = 0x03;

	/** On (0100) or off (0200) by location code + device code. */
	private final Map<String, String> devices = new TreeMap<String, String>();
	/** The last other action (mode, temperature, level, ...) by location code + device code. */
	private final Map<String, String> settings = new TreeMap<String, String>();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final List<String> received = new CopyOnWriteArrayList<String>();
	private final ServerSocket server;
	private final Thread acceptor;

	public Gateway(int port, List<String> house) throws IOException {
		for (String line : house) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length >= 3 && !line.startsWith("#")) {
				devices.put(parts[0] + parts[1], parts[2].equals("1") ? "0100" : "0200");
			}
		}
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptor = new Thread(this::accept, "gateway");
		acceptor.setDaemon(true);
		acceptor.start();
		log("listening on " + server.getLocalSocketAddress() + " with " + devices.size() + " devices");
	}

	public static void main(String[] args) throws Exception {
		String house = args.length > 1 ? args[1] : "stubs/gateway/house.txt";
		new Gateway(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(house), StandardCharsets.UTF_8));
		Thread.sleep(Long.MAX_VALUE);
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Stops listening and ends every client, also one accepted while the listening socket was closing. */
	public void close() throws IOException, InterruptedException {
		server.close();
		acceptor.join();
		for (Socket client : clients) {
			client.close();
		}
	}

	/** How many clients are connected. */
	public int clients() {
		return clients.size();
	}

	/** The bodies of all frames received so far, in order. */
	public List<String> received() {
		return received;
	}

	/** 0100 (on) or 0200 (off), or null for an unknown device. */
	public synchronized String state(String location, String device) {
		return devices.get(location + device);
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				clients.add(client);
				log("client " + client.getRemoteSocketAddress() + " connected");
				Thread reader = new Thread(() -> serve(client), "gateway-client");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		StringBuilder pending = new StringBuilder();
		try {
			InputStream in = client.getInputStream();
			byte[] buffer = new byte[512];
			for (int n; (n = in.read(buffer)) > 0;) {
				pending.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
				for (int end; (end = pending.indexOf(String.valueOf(ETX))) >= 0;) {
					String frame = pending.substring(0, end);
					pending.delete(0, end + 1);
					int start = frame.lastIndexOf(STX);
					if (start >= 0) {
						handle(client, frame.substring(start + 1));
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		}
		clients.remove(client);
		log("client " + client.getRemoteSocketAddress() + " left");
	}

	private void handle(Socket client, String body) throws IOException {
		boolean valid = checksumValid(body);
		received.add(body);
		log("frame " + body + " checksum " + (valid ? "ok" : "bad"));
		if (!valid || body.length() != 20 || !body.startsWith("B41E00") || !body.startsWith("01", 10)
				|| !body.startsWith("07", 16)) {
			return;
		}
		String location = body.substring(6, 8);
		String device = body.substring(8, 10);
		String action = body.substring(12, 16);
		if (device.equals("00") && action.equals("7000")) {
			String states = roomStates(location);
			if (states.length() > 0) {
				send(client, states);
			}
		} else if (apply(location, device, action)) {
			for (Socket other : clients) {
				send(other, STX + body + ETX);
			}
		} else {
			log("no device " + location + device);
		}
	}

	private synchronized String roomStates(String location) {
		StringBuilder states = new StringBuilder();
		for (Map.Entry<String, String> entry : devices.entrySet()) {
			if (entry.getKey().startsWith(location)) {
				states.append(STX).append(frame(location + entry.getKey().substring(2) + "01" + entry.getValue() + "07"))
						.append(ETX);
			}
		}
		return states.toString();
	}

	private synchronized boolean apply(String location, String device, String action) {
		String key = location + device;
		if (!devices.containsKey(key)) {
			return false;
		}
		if (action.equals("0100") || action.equals("0200")) {
			devices.put(key, action);
		} else {
			settings.put(key, action);
		}
		log("device " + key + " -> " + action);
		return true;
	}

	/** Body "B41E00" + rest + checksum, so that all bytes sum to 0 mod 256. */
	static String frame(String rest) {
		String body = "B41E00" + rest;
		int sum = 0;
		for (int i = 0; i < body.length(); i += 2) {
			sum += Integer.parseInt(body.substring(i, i + 2), 16);
		}
		return body + String.format("%02X", (256 - sum % 256) % 256);
	}

	static boolean checksumValid(String body) {
		if (body.length() % 2 != 0 || !body.matches("[0-9A-Fa-f]+")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < body.length(); i += 2) {
			sum += Integer.parseInt(body.substring(i, i + 2), 16);
		}
		return sum % 256 == 0;
	}

	private synchronized void send(Socket client, String data) {
		try {
			OutputStream out = client.getOutputStream();
			out.write(data.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			log("sent " + data.replace(STX, '<').replace(ETX, '>') + " to " + client.getRemoteSocketAddress());
		} catch (IOException e) {
			clients.remove(client);
		}
	}

	private static void log(String message) {
		System.out.println("[gateway] " + message);
	}
}
