/*
 * Drives the login form through typed keys and TileMaskSet.handleLoginInput, then the login over a
 * real local socket with client.loginHandler.process, and checks the reply-code handling through
 * FriendEntry.dispatchCommand. openLoginForm resets the client and the form fields before each
 * test. The first test plays the server's side on another thread and returns the login block it
 * received, so that the block's XTEA part can be decrypted with the seeds the handler used.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The login form takes the username and password as typed, and its submit logs in over the game
 * connection; the reply codes show their messages.
 */
class LoginTest {

	/**
	 * Keys typed, Enter for a line break, handed on as the end of a cycle hands them on.
	 */
	static void type(String keys) {
		for (char c : keys.toCharArray()) {
			if (c == '\n') {
				// As the method's comment says, Enter goes as key 84 through onKeyDown; every
				// other character goes through onCharTyped.
				client.keyboard.onKeyDown(84, 0);
			} else {
				client.keyboard.onCharTyped(c, 0);
			}
		}

		// Without resetQueue, the typed keys would stay queued and handleLoginInput would not see
		// them.
		client.keyboard.resetQueue(0);
	}

	/**
	 * The login form, on screen 2 of the title in game state 10, its art loaded, with no click.
	 */
	static void openLoginForm() {
		// Every test starts from a fresh client instance, so no state carries over from an earlier
		// test.
		Harness.client();
		client.keyboard = new InputBuffer();
		client.gameState = Harness.stored(10, 1764426343);
		LoginScreen.titleLoaded = true;
		LoginScreen.worldListOpen = false;
		LoginScreen.loginIndex = Harness.stored(2, 1154302603);
		LoginScreen.focusedField = 0;
		LoginScreen.username = LoginScreen.password = "";
		LoginScreen.response1 = LoginScreen.response2 = LoginScreen.response3 = "";
		GlobalState.clickButton = 0;
	}

	@Test
	void theFormLogsInAndAGoodReplyEntersTheGame() throws Exception {
		openLoginForm();
		// The name is typed, Enter moves the focus to the password, and then the password is
		// typed.
		type("Alice\npw");
		TileMaskSet.handleLoginInput(null, null, null, 0);
		// Enter in the password field submits the form, which moves the game state to 20
		// (connecting).
		type("\n");
		TileMaskSet.handleLoginInput(null, null, null, 0);
		assertEquals(20, client.gameState * 1764426343);

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			HttpResponse.defaultBody = "localhost";
			// The port is stored in SpriteLoader.loadCount, next to the host set in
			// HttpResponse.defaultBody, so that the login connects to this server.
			SpriteLoader.loadCount = Harness.stored(server.getLocalPort(), 695303335);
			CameraUtil.cameraState = new RequestQueue();
			ObjectDefinition4.topLevelScene = CharUtil.topLevelScene = new Scene(-1, 104, 104, 0, ToggleMode.FIRST);
			client.socialState = ArchiveCache.socialManager = new SocialManager(EntryComparator2.activeWidget);
			// The server: a seed, then the reply to the login block, code 2 with the player 7.
			CompletableFuture<byte[]> block = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					// The first exchange is byte 14, answered with 0 and an 8-byte seed. The
					// client then sends 16 and a block led by its unsigned 16-bit length.
					assertEquals(14, in.read());
					out.write(0);
					out.writeLong(0x1122334455667788L);
					assertEquals(16, in.read());
					byte[] login = new byte[in.readUnsignedShort()];
					in.readFully(login);
					out.write(2);
					// 4615 is the length of what follows: the 7 bytes and the 4608 zero bytes.
					out.writeShort(4615);
					out.write(new byte[] {1, 0, 0, 0, 9, 0, 7});
					out.write(new byte[4608]);
					return login;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// What the last session left open: the top-level interface and one inside it.
			Harness.interfaces(new ResourceLoader2(null, null, new ResourceLoader4(), 12, false, true, false, false, false), null, new ScriptObject[] {new ScriptObject()}, null);
			client.rootInterfaceId = Harness.stored(1, 2020975375);
			client.openInterfaces = new NodeHashTable2(8);
			// A sub-interface of group 2 is opened in component 0 of group 1, so that the login's
			// clearing of open interfaces has something to remove.
			client.openSubInterface(1 << 16, 2, 0);
			// The game state takes no art from the title to release.
			LoginScreen.titleLoaded = false;
			// process is called every 5 ms until the state leaves 20 or 10 seconds have passed.
			for (long end = System.currentTimeMillis() + 10000; client.gameState * 1764426343 == 20 && System.currentTimeMillis() < end;) {
				client.loginHandler.process();
				Thread.sleep(5);
			}

			assertEquals(25, client.gameState * 1764426343);
			assertEquals(7, client.localPlayerIndex * 1816591673);
			// A good login clears the root interface and every open sub-interface.
			assertEquals(-1, client.rootInterfaceId * 2020975375);
			assertEquals(0, client.openInterfaces.countEntries());
			int[] seeds = client.loginHandler.seeds;
			// The session starts with the window's state, its opcode keyed by the ISAAC stream of the seeds.
			Packet windowState = (Packet) client.connection.queue.advance(null);
			// The first byte queued is the window-state id plus the first key of an ISAAC stream
			// seeded the same way, which shows that the connection's cipher uses those seeds.
			assertEquals((byte) (PacketType.WINDOW_STATE.id * 852466269 + IsaacCipher.nextKey(new IsaacCipher(seeds), (short) 0)), windowState.buffer.data[0]);
			// After the RSA block, the XTEA part: kind 0 (password), the username as typed.
			byte[] login = block.get(5, TimeUnit.SECONDS);
			ByteBuffer2 rsa = new ByteBuffer2(login);
			// The block starts with the RSA part's 16-bit length, so the XTEA part begins 2 bytes
			// plus that length in.
			int xtea = 2 + rsa.readUnsignedShort();
			ByteBuffer2 tail = new ByteBuffer2(Arrays.copyOfRange(login, xtea, xtea + 8));
			// The position is set to the end of the one 8-byte block copied, which is the part to
			// decrypt.
			tail.position = Harness.stored(8, -1613605709);
			tail.decryptXtea(seeds, Integer.MIN_VALUE);
			// The decrypted bytes are kind 0, the name's bytes and a terminating 0.
			assertArrayEquals(new byte[] {0, 'A', 'l', 'i', 'c', 'e', 0}, Arrays.copyOf(tail.data, 7));
		}
	}

	@Test
	void fieldsTakeAllowedCharactersUpToTheirLengthsAndAnEmptyNameIsRefused() {
		openLoginForm();
		// With 318 characters in place, the name can take 2 more before it stops at 320.
		LoginScreen.username = "a".repeat(318);
		// A character outside the allowed ones is dropped; the name stops at 320.
		type("\u00e9bcd\n" + "p".repeat(25));
		TileMaskSet.handleLoginInput(null, null, null, 0);
		assertEquals("a".repeat(318) + "bc", LoginScreen.username);
		assertEquals("p".repeat(20), LoginScreen.password);

		// A name of spaces only is refused, so the state stays 10 and the missing-name message is
		// shown.
		LoginScreen.username = "   ";
		type("\n");
		TileMaskSet.handleLoginInput(null, null, null, 0);
		assertEquals(10, client.gameState * 1764426343);
		assertEquals(ActionConstants.usernameMissingLine2, LoginScreen.response2);
	}

	@Test
	void replyCodesShowTheirScreenOrMessageBackOnTheTitle() {
		openLoginForm();
		WorldMapElement.iconCache = new ClientPreferences();
		// The code, the state and screen it leads to, and the footer link it sets (0 for none).
		int[][] cases = {{3, 10, 3, 1}, {-3, 10, 2, 0}, {56, 11, 4, 0}, {5, 10, 2, 2}, {61, 10, 7, 0}, {99, 10, 2, 0}};
		String[][] lines = {{"", "", ""},
				{ActionConstants.responseMinus3Line1, ActionConstants.responseMinus3Line2, ActionConstants.responseMinus3Line3},
				{ActionConstants.response56Line1, ActionConstants.response56Line2, ActionConstants.response56Line3},
				{ActionConstants.response5Line1, ActionConstants.response5Line2, ActionConstants.response5Line3},
				{"", "Please enter your date of birth (DD/MM/YYYY)", ""},
				{ActionConstants.defaultResponseLine1, ActionConstants.defaultResponseLine2, ActionConstants.defaultResponseLine3}};
		for (int i = 0; i < cases.length; i++) {
			// The link is reset before each case, so a value left by the case before cannot pass
			// the check.
			LoginScreen.messageLinkType = 0;
			// Connecting from the login form, whose lines show until a reply changes them.
			LoginScreen.loginIndex = Harness.stored(2, 1154302603);
			// Each case starts from state 20 on screen 2, as a connection from the form would.
			client.gameState = Harness.stored(20, 1764426343);
			FriendEntry.dispatchCommand(cases[i][0], 0);
			assertEquals(cases[i][1], client.gameState * 1764426343, "state for " + cases[i][0]);
			assertEquals(cases[i][2], LoginScreen.loginIndex * 1154302603, "screen for " + cases[i][0]);
			assertArrayEquals(lines[i], new String[] {LoginScreen.response1, LoginScreen.response2, LoginScreen.response3});
			assertEquals(cases[i][3], LoginScreen.messageLinkType * -1971964937, "link for " + cases[i][0]);
		}
	}
}
