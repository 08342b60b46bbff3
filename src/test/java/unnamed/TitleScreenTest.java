/*
 * Serves a world list over a loopback HttpServer and loads it the way the world button does, then
 * drives the title screen's list by clicking at given coordinates. The tests check the list order
 * that SceneData.codecs ends up in, and, after a pick, the host and world the client will connect
 * to.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The world select of the title screen: the world list comes over HTTP, its columns sort it and
 * a world picked from it is the one the client connects to.
 */
class TitleScreenTest {

	/**
	 * The world list: its size, the count, then each world's id, flags, host, activity, location
	 * and population.
	 */
	static byte[] worldList(Object[]... worlds) {
		ByteBuffer2 b = new ByteBuffer2(new byte[200]);
		b.writeInt(0, 0);
		b.writeShort(worlds.length, (byte) 0);
		for (Object[] world : worlds) {
			b.writeShort((Integer) world[0], (byte) 0);
			b.writeInt(0, 0);
			b.writeCString((String) world[1], (byte) -1);
			b.writeCString("-", (byte) -1);
			b.writeByte(0);
			b.writeShort((Integer) world[2], (byte) 0);
		}

		return Arrays.copyOf(b.data, b.position * -1613605709);
	}

	/**
	 * Serves the list as the world-list address gives it, asks for it as the world button does and
	 * waits until the client has opened it.
	 */
	static void loadWorlds(byte[] list) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/worlds", exchange -> {
			exchange.sendResponseHeaders(200, list.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(list);
			}
		});
		server.start();
		try {
			MapUtils.urlLoader = new HttpFetcher(false, 229);
			AbstractNodeStore.lastText = "http://localhost:" + server.getAddress().getPort() + "/worlds";
			Widget2.category = null;
			LoginScreen.worldListOpen = false;
			Widget2.loadWorldList();
			// The client is polled every 10 ms for at most ten seconds, until it reports the list
			// open.
			long end = System.currentTimeMillis() + 10000;
			while (!LoginScreen.worldListOpen && System.currentTimeMillis() < end) {
				Thread.sleep(10);
				client.openWorldList();
			}
		} finally {
			// The server is stopped even if loading fails.
			server.stop(0);
		}
	}

	/** A left click at (x, y) on the open world list. */
	static void click(int x, int y) {
		LoginScreen.worldListOpen = true;
		GlobalState.clickButton = Harness.stored(1, -2120550541);
		GlobalState.cursorX = Harness.stored(x, 490628893);
		GlobalState.cursorY = Harness.stored(y, 1579353789);
		TileMaskSet.handleLoginInput(null, null, null, 0);
	}

	static int[] ids() {
		// Ids are read in list order, so the asserts check the sort.
		return Arrays.stream(SceneData.codecs).mapToInt(world -> world.id * -590058237).toArray();
	}

	@Test
	void aWorldPickedFromTheListIsTheOneConnectedTo() throws Exception {
		Harness.client();
		client.keyboard = new InputBuffer();
		client.serverType = Harness.stored(1, -1636244539);
		// Listed in the first order, by id.
		Widget2.column = new int[] {0, 1, 2, 3};
		Widget2.ascending = new int[] {1, 1, 1, 1};
		loadWorlds(worldList(new Object[] {302, "w302.localhost", 800}, new Object[] {301, "w301.localhost", 12}));
		assertArrayEquals(new int[] {301, 302}, ids());

		// Index 1 is the second row after sorting, which is world 302.
		LoginScreen.hoveredIndex = Harness.stored(1, -2070413495);
		click(300, 300);
		assertFalse(LoginScreen.worldListOpen);
		assertEquals("w302.localhost", HttpResponse.defaultBody);
		assertEquals(302, client.currentWorld * -1986114405);
		// A world of its own: 40000 and 50000 plus its id.
		assertEquals(40302, SpriteLoader.loadCount * 695303335);
		assertEquals(50302, BoundingBox.instanceCount * -830604617);
	}

	@Test
	void thePopulationColumnSortsBothWaysWithOfflineWorldsLast() throws Exception {
		Harness.client();
		client.keyboard = new InputBuffer();
		loadWorlds(worldList(new Object[] {301, "a", 12}, new Object[] {302, "b", 800}, new Object[] {303, "c", -1},
				new Object[] {304, "d", 5}));
		LoginScreen.offsetX = 0;
		LoginScreen.hoveredIndex = Harness.stored(-1, -2070413495);
		// The population column's arrows: up (ascending) then down.
		click(390 + 20, 10);
		// Ascending by population gives 5, 12, 800, with the offline world (-1) still last.
		// Descending at x 395 gives 800, 12, 5, again with it last.
		assertArrayEquals(new int[] {304, 301, 302, 303}, ids());
		click(390 + 5, 10);
		assertArrayEquals(new int[] {302, 301, 304, 303}, ids());
		assertTrue(LoginScreen.worldListOpen);
	}
}
