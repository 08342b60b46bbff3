// Stand-in for the game's server, which cannot be had here: a plain server for this machine that lets the client's own code run.
package server;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-in: the update service and the login (LoginService, which hands a good login
 * on to a GameSession) on the game ports, and the world list over HTTP. Written from what the
 * client writes and reads; its archives hold placeholder data made up at start
 * (PlaceholderContent).
 *
 * <p>Settings, as system properties:
 * <ul>
 * <li>server.host (localhost): the address it listens on and the host each world names;</li>
 * <li>server.port (43594) and server.port2 (443, 0 for none): the two ports the client tries
 * (LoginScreen.applyLoginState: 43594 and 443, or 40000 and 50000 plus the world id when the
 * server type is not 0). A port that cannot be opened is reported and skipped;</li>
 * <li>server.http.port (43595) and server.worldlist.path (/worlds): where the world list is;
 * server.news.path (/news) and server.news.text: the web message (MessageHandler), whose click
 * leads to the page /page/news; any other path is a plain page, as the links the client opens
 * (its "web" parameter) ask for;</li>
 * <li>server.worlds (1,2): the world ids listed, comma-separated, with server.world.flags (0),
 * server.world.activity (-) and server.world.location (0);</li>
 * <li>server.trace (false): log every request. Each HTTP request is logged in any case.</li>
 * <li>the login's key pair, spawn tile and membership: see LoginService.</li>
 * </ul>
 */
public final class StandInServer {

	static void log(String text) {
		System.out.println("[stand-in server " + LocalTime.now().truncatedTo(ChronoUnit.MILLIS) + "] " + text);
	}

	static String setting(String name, String fallback) {
		String value = System.getProperty(name);
		return value == null || value.isEmpty() ? fallback : value;
	}

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		String host = setting("server.host", "localhost");
		InetAddress address = InetAddress.getByName(host);
		boolean trace = Boolean.parseBoolean(setting("server.trace", "false"));

		Map<Integer, List<PlaceholderCache.PlaceholderGroup>> content = PlaceholderContent.build();
		PlaceholderCache cache = new PlaceholderCache(content);
		for (int archive = 0; archive < PlaceholderCache.ARCHIVE_COUNT; archive++) {
			if (cache.groupCount(archive) > 0) {
				log("archive " + archive + ": " + cache.groupCount(archive) + " groups");
			}
		}

		int listening = 0;
		for (String name : new String[] { "server.port", "server.port2" }) {
			int port = Integer.parseInt(setting(name, name.equals("server.port") ? "43594" : "443"));
			if (port > 0 && listen(address, port, cache, trace)) {
				listening++;
			}
		}

		if (listening == 0) {
			throw new IOException("no game port could be opened");
		}

		int httpPort = Integer.parseInt(setting("server.http.port", "43595"));
		String path = setting("server.worldlist.path", "/worlds");
		byte[] worlds = worldList(host);
		HttpServer http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
		Filter logged = Filter.beforeHandler("log", exchange -> log("http " + exchange.getRequestMethod() + " " + exchange.getRequestURI()));
		http.createContext(path, exchange -> respond(exchange, "application/octet-stream", worlds)).getFilters().add(logged);
		String newsPath = setting("server.news.path", "/news");
		http.createContext(newsPath, new MessageHandler(setting("server.news.text", "Welcome to the stand-in world."),
				"http://" + host + ":" + httpPort + "/page/news")).getFilters().add(logged);
		http.createContext("/", exchange -> respond(exchange, "text/plain", ("Stand-in page " + exchange.getRequestURI().getPath()).getBytes(PlaceholderCache.CP1252)))
				.getFilters().add(logged);
		http.start();
		log("world list at http://" + host + ":" + httpPort + path + ", web message at " + newsPath);
	}

	/** Answers an HTTP request with 200 and the body, of the content type. */
	static void respond(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean listen(InetAddress address, int port, PlaceholderCache cache, boolean trace) {
		ServerSocket server;
		try {
			server = new ServerSocket(port, 50, address);
		} catch (IOException e) {
			log("port " + port + " not opened (" + e.getMessage() + "), skipped");
			return false;
		}

		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					Thread connection = new Thread(() -> serve(socket, cache, trace), "connection " + socket.getRemoteSocketAddress());
					connection.setDaemon(true);
					connection.start();
				} catch (IOException e) {
					log("port " + port + ": " + e);
				}
			}
		}, "port " + port);
		acceptor.start();
		log("listening on " + address.getHostAddress() + ":" + port);
		return true;
	}

	/**
	 * Tells the service by the first byte: the update service's frames start with 0 to 4, a login
	 * connection with LoginService.SERVICE.
	 */
	private static void serve(Socket socket, PlaceholderCache cache, boolean trace) {
		try {
			socket.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int first = in.read();
			if (first < 0) {
				socket.close();
			} else if (UpdateService.isUpdateOpcode(first)) {
				log("update connection from " + socket.getRemoteSocketAddress());
				new UpdateService(socket, in, first, cache, trace).run();
			} else if (first == LoginService.SERVICE) {
				new LoginService(socket, in).run();
			} else {
				log("connection from " + socket.getRemoteSocketAddress() + " starting with " + first + ": no such service, closed");
				socket.close();
			}
		} catch (IOException e) {
			log("connection failed: " + e);
		}
	}

	/**
	 * The world list as Widget2.loadWorldList reads it: the length of the rest i32, the world count
	 * u16, then per world its id u16, flags i32, host and activity as cp1252 strings ended by 0,
	 * location u8 and population i16.
	 */
	static byte[] worldList(String host) {
		List<Integer> ids = new ArrayList<>();
		for (String id : setting("server.worlds", "1,2").split(",")) {
			ids.add(Integer.parseInt(id.trim()));
		}

		int flags = Integer.parseInt(setting("server.world.flags", "0"));
		String activity = setting("server.world.activity", "-");
		int location = Integer.parseInt(setting("server.world.location", "0"));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		PlaceholderCache.writeShort(body, ids.size());
		for (int id : ids) {
			PlaceholderCache.writeShort(body, id);
			PlaceholderCache.writeInt(body, flags);
			body.writeBytes(host.getBytes(PlaceholderCache.CP1252));
			body.write(0);
			body.writeBytes(activity.getBytes(PlaceholderCache.CP1252));
			body.write(0);
			body.write(location);
			PlaceholderCache.writeShort(body, 0);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PlaceholderCache.writeInt(out, body.size());
		out.writeBytes(body.toByteArray());
		return out.toByteArray();
	}
}
