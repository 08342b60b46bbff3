/*
 * Runs the client's login as a step machine polled once per cycle. process advances
 * client.loginStep through opening a socket, sending the service byte and reading the server seed.
 * It then sends the block built by sendLogin and reads the reply code, size and body, after which
 * enterGame keys both directions and hands the connection to client.connection. Every failure goes
 * through fail, which resets the step before reporting a code. The whole login shares one timeout,
 * counted on client.loginTicks.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * The login. Its static part chooses, before the client goes to game state 20, whether the login
 * is made with the host's access token (true) or with the username and password (false). An
 * instance, client.loginHandler, runs the login connection in game states 20, 40, 45 and 50:
 * client.loginStep is its step, client.loginTicks the cycles since the state began.
 */
public class LoginConnection {

	/**
	 * Read by sendLogin to pick the login kind, and by enterGame to skip remembering the username.
	 */
	static boolean tokenLogin;

	/** First byte of a login connection; the update service's frames start with 0 to 4. */
	static final int SERVICE = 14;
	static final int TYPE_LOGIN = 16;
	static final int TYPE_RECONNECT = 18;
	/** The server must answer within 30 seconds of 20 ms cycles. */
	static final int TIMEOUT = 1500;

	/**
	 * The pending socket open: status 1 means the Socket is in result, status 2 that opening
	 * failed, and any other status keeps step 1 waiting.
	 */
	Cache2 socketTask;
	Connection connection;
	/**
	 * Made in sendLogin and needed again by enterGame to key both ciphers, so they must survive
	 * from step 2 to step 5.
	 */
	int[] seeds;
	int replyLength;

	static void reset(boolean tokenLogin, int guard) {
		LoginConnection.tokenLogin = tokenLogin;
	}

	/** A login state (20, 40, 45 or 50) begins: the login starts from its first step. Guard ignored. */
	void onStateChange(int state, byte guard) {
		reset(0);
	}

	/** Drops a login in progress and its half-open connection. The guard is ignored. */
	void reset(int guard) {
		if (connection != null) {
			connection.shutdown(0);
			connection = null;
		}
		socketTask = null;
		client.loginStep = 0;
	}

	/**
	 * One cycle of the login. The connection, numbers big-endian, strings CP-1252 ended by 0:
	 * <pre>
	 * client: [14]
	 * server: [0][server seed i64]
	 * client: [16, or 18 when reconnecting in state 40 or 45][size u16][size bytes:
	 *           [length u16][RSA (CodecUtils.rsaExponent, modulus()) of: [1][four ISAAC seeds i32]
	 *             [server seed i64][authenticator code i32, -1 for none][trust device u8][password]]
	 *           [XTEA keyed by the seeds, over its whole 8-byte blocks, of: [kind u8: 0 password,
	 *             1 access token][username or token][date of birth i32: AccountInfo.dobDays in
	 *             state 50, else -1]]]
	 * server: [reply code u8], and for code 2 (success) [size u16][size bytes: [membership u8]
	 *           [session id i32][local player index u16][the player positions
	 *           PlayerSyncDecoder.readPlayerInit reads]]
	 * </pre>
	 * Another code goes to FriendEntry.dispatchCommand, as do -3 when the socket cannot be opened,
	 * -2 when the server does not answer in time and -1 when the connection fails. After code 2
	 * the client keys its packets with ISAAC seeded by the seeds, the server its packets with
	 * each seed plus 50, and the client goes to state 25 with the connection on client.connection.
	 */
	void process() {
		// The timeout spans all steps together, not each one, since loginTicks is not reset
		// between steps here.
		if (++client.loginTicks > TIMEOUT) {
			fail(-2);
			return;
		}
		try {
			int step = client.loginStep;
			if (step == 0) {
				client.connection.close(1746406157);
				socketTask = CameraUtil.cameraState.queueSocket(HttpResponse.defaultBody, SpriteLoader.loadCount * 695303335);
				client.loginStep = 1;
			} else if (step == 1 && socketTask.status == 2) {
				fail(-3);
			} else if (step == 1 && socketTask.status == 1) {
				connection = Connection.create((Socket) socketTask.result, 40000, 5000);
				socketTask = null;
				connection.writeChunk(new byte[] { SERVICE }, 0, 1, (byte) 0);
				client.loginStep = 2;
			} else if (step == 2 && connection.isReady(9, (short) 0)) {
				// read always fills the start of one shared buffer, so each value must be taken
				// before the next read.
				ByteBufferBlock in = read(9);
				int status = in.readUnsignedByte();
				if (status != 0) {
					fail(status);
					return;
				}
				sendLogin(in.readLong(0));
				client.loginStep = 3;
			} else if (step == 3 && connection.isReady(1, (short) 0)) {
				int code = read(1).readUnsignedByte();
				if (code != 2) {
					fail(code);
					return;
				}
				client.loginStep = 4;
			} else if (step == 4 && connection.isReady(2, (short) 0)) {
				replyLength = read(2).readShortG();
				client.loginStep = 5;
			} else if (step == 5 && connection.isReady(replyLength, (short) 0)) {
				// Step 5 has no next step; enterGame moves the game state on.
				enterGame(read(replyLength));
			}
		} catch (IOException e) {
			fail(-1);
		}
	}

	/** Sends the login block described at process. */
	void sendLogin(long serverSeed) throws IOException {
		int state = client.gameState * 1764426343;
		// Fresh seeds on every attempt, so a retried login never reuses the keys of a failed one.
		SecureRandom random = new SecureRandom();
		seeds = new int[4];
		ByteBuffer2 rsa = new ByteBuffer2(200);
		rsa.writeByte(1);
		for (int i = 0; i < 4; i++) {
			seeds[i] = random.nextInt();
			rsa.writeInt(seeds[i], 0);
		}
		rsa.writeLong(serverSeed);
		// The authenticator code goes out only while LoginFlow.waiting is set; this method clears
		// the flag at its end, so a retry sends -1 unless a code is taken again.
		rsa.writeInt(LoginFlow.waiting ? LoginScreen.authenticatorCode * -964837581 : -1, 0);
		rsa.writeByte(LoginScreen.trustDevice ? 1 : 0);
		rsa.writeCString(tokenLogin ? "" : LoginScreen.password, (byte) -1);
		rsa.encryptRsa(CodecUtils.rsaExponent, modulus(), (byte) 0);

		ByteBuffer2 out = new ByteBuffer2(5000);
		out.writeByte(state == 40 || state == 45 ? TYPE_RECONNECT : TYPE_LOGIN);
		// A zero size is written first and filled in at the end, once the length is known.
		out.writeShort(0, (byte) 0);
		out.writeBytes(rsa.data, 0, rsa.position * -1613605709, Integer.MIN_VALUE);
		int xteaStart = out.position * -1613605709;
		out.writeByte(tokenLogin ? 1 : 0);
		out.writeCString(tokenLogin ? ClientEnvironment.accessToken : LoginScreen.username, (byte) -1);
		out.writeInt(state == 50 ? AccountInfo.dobDays * 637004629 : -1, 0);
		out.encryptXteaRange(seeds, xteaStart, out.position * -1613605709, Integer.MIN_VALUE);
		// The size excludes the type byte and the size field itself: 100 bytes written give a size
		// of 97.
		out.writeShortAt(out.position * -1613605709 - 3, Integer.MAX_VALUE);
		connection.writeChunk(out.data, 0, out.position * -1613605709, (byte) 0);
		LoginFlow.setWaiting(false, 0);
	}

	/**
	 * Takes the success reply: keys the ciphers, places the players, points the camera at the local
	 * player and hands the connection on.
	 * With the remember box ticked, the name typed is kept in the preferences file.
	 */
	void enterGame(ByteBufferBlock in) {
		client.membership = in.readUnsignedByte() * -1612776835;
		client.sessionId = in.readInt((byte) 0) * 831794793;
		client.localPlayerIndex = in.readShortG() * -427630327;
		client.focusIndex = client.localPlayerIndex * 1816591673 * -1554871991;
		ArchiveCache.fontLoader = Level.ZERO;
		client.playerList = new PlayerSyncDecoder();
		PlayerSyncDecoder.readPlayerInit(client.playerList, in);
		int[] inSeeds = new int[4];
		for (int i = 0; i < 4; i++) {
			// The server keys its side with each seed plus 50, so the inbound cipher must use the
			// same values.
			inSeeds[i] = seeds[i] + 50;
		}
		client.connection.cipher = new IsaacCipher(seeds);
		in.setKeysChecked(inSeeds, (byte) 0);
		in.position = 0;
		client.connection.setConnection(connection, 0);
		// Cleared after the hand-over so that a later reset cannot shut down the connection the
		// game now uses.
		connection = null;
		// The session starts clean: no interfaces, menu, variables or queued packets of the last one.
		RegionState.resetState((byte) 0);
		if (client.rememberUsername && !tokenLogin) {
			ClientPreferences.assignRememberedUsername(ClientSettings.current, LoginScreen.username, 1652280217);
		}
		GameStateHandler.changeState(25, (short) 0);
	}

	/** Reads count bytes, known to be there, into the start of the inbound packet buffer. */
	ByteBufferBlock read(int count) throws IOException {
		ByteBufferBlock in = client.connection.inputBuffer;
		connection.readChunk(in.data, 0, count, (byte) 0);
		in.position = 0;
		return in;
	}

	void fail(int code) {
		// Resets first, so the step is back at 0 whatever dispatchCommand does with the code.
		reset(0);
		FriendEntry.dispatchCommand(code, 0);
	}

	/** The RSA modulus: the hex applet parameter rsamodulus where the host gives one, else its own. */
	static BigInteger modulus() {
		String hex = ParallelArrays.clientRef.getParameter("rsamodulus");
		return hex == null ? CodecUtils.rsaModulus : new BigInteger(hex, 16);
	}
}
