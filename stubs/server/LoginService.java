// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One login connection, speaking what the client's LoginConnection writes and reads (the layout
 * is written out at LoginConnection.process). A login of the right shape is answered by the plain
 * rules of reply; a good one with code 2, the player's index and place, and the connection goes on
 * as a GameSession.
 *
 * <p>Settings, as system properties:
 * <ul>
 * <li>server.rsa.modulus and server.rsa.exponent (hex): the key pair of this stand-in, whose
 * modulus the launcher hands the client (client.rsa.modulus); the default is a pair made for it;</li>
 * <li>server.spawn (3200,3200,0): the x, y and plane the player is placed at;</li>
 * <li>server.members (1): the membership byte of the reply;</li>
 * <li>server.authenticator (none): the code every login must give, as from an authenticator;</li>
 * <li>server.dob (false): whether every login must give a date of birth.</li>
 * </ul>
 */
final class LoginService {

	/** The first byte of a login connection; the update service's are 0 to 4. */
	static final int SERVICE = 14;

	static final int TYPE_LOGIN = 16;

	static final int TYPE_RECONNECT = 18;

	static final String MODULUS = ""
			+ "a34d4d090399aa00d9cf978cc53fcd717a7b77a7bd3e75ae46c82f166339bb1e"
			+ "f2f9e1a26ac19d5892e9f7b06ab3183aab0f231225e51518d26c6e513ab4b2fb"
			+ "f783e3c279df5c6db07ce37f89375781e22b83fa27616eba4cce9b574fedb429"
			+ "f8365d61ea5bb8976a442759bec7c27c8fe27fc74354943d2f3e4fc8f0b87bf7";

	static final String PRIVATE_EXPONENT = ""
			+ "2b17a4f271fec4bbc0be651182a399850e7b325213403e31a500025cf8062df8"
			+ "b6c975df3428af6ac629f3709c57725758f87f9ab4614535eda12b634808930a"
			+ "3a5b00c759a547460e4997c4f8ac9d548e3faaac243c37f9af3f3f6d6a3ea0bc"
			+ "ded4af56a1dfb23fbdd44cc752f5bfdc4c2fbf01111389bf0f3a6b1d1cec99f1";

	private static int logins;

	/** The names that have logged in, in lower case, with the password of their first login. */
	private static final Map<String, String> passwords = new HashMap<>();

	/** The names of the players in game, in lower case. */
	private static final Set<String> inGame = new HashSet<>();

	private final Socket socket;

	private final DataInputStream in;

	LoginService(Socket socket, DataInputStream in) {
		this.socket = socket;
		this.in = in;
	}

	void run() throws IOException {
		DataOutputStream out = new DataOutputStream(this.socket.getOutputStream());
		SecureRandom random = new SecureRandom();
		long serverSeed = random.nextLong();
		out.writeByte(0);
		out.writeLong(serverSeed);
		out.flush();

		int type = this.in.readUnsignedByte();
		byte[] block = new byte[this.in.readUnsignedShort()];
		this.in.readFully(block);
		int[] seeds = new int[4];
		String name;
		int code;
		try {
			ByteBuffer body = ByteBuffer.wrap(block);
			byte[] rsa = new byte[body.getShort() & 0xffff];
			body.get(rsa);
			BigInteger modulus = new BigInteger(StandInServer.setting("server.rsa.modulus", MODULUS), 16);
			BigInteger exponent = new BigInteger(StandInServer.setting("server.rsa.exponent", PRIVATE_EXPONENT), 16);
			ByteBuffer secret = ByteBuffer.wrap(new BigInteger(rsa).modPow(exponent, modulus).toByteArray());
			int magic = secret.get();
			for (int i = 0; i < 4; i++) {
				seeds[i] = secret.getInt();
			}

			long seed = secret.getLong();
			int authenticator = secret.getInt(); // -1 for none
			secret.get(); // trust this device
			String password = string(secret);
			byte[] rest = new byte[body.remaining()];
			body.get(rest);
			decipher(rest, seeds);
			ByteBuffer login = ByteBuffer.wrap(rest);
			boolean token = login.get() == 1;
			name = string(login);
			int dateOfBirth = login.getInt(); // -1 for none
			boolean shaped = magic == 1 && seed == serverSeed && (type == TYPE_LOGIN || type == TYPE_RECONNECT);
			code = !shaped ? 10 : reply(name, token, password, authenticator, dateOfBirth);
		} catch (RuntimeException e) {
			name = "";
			code = 10;
		}

		log((type == TYPE_RECONNECT ? "reconnect" : "login") + " of '" + name + "': code " + code);
		out.writeByte(code);
		if (code != 2) {
			out.flush();
			this.socket.close();
			return;
		}

		try {
			enter(out, random, seeds, name);
		} finally {
			synchronized (LoginService.class) {
				inGame.remove(name.toLowerCase());
			}
		}
	}

	/** Answers a good login with the player's index and place and runs its GameSession. */
	private void enter(DataOutputStream out, SecureRandom random, int[] seeds, String name) throws IOException {
		int index;
		synchronized (LoginService.class) {
			index = 1 + logins++ % 2047;
		}

		int[] spawn = spawn();
		int x = spawn[0];
		int y = spawn[1];
		int plane = spawn[2];
		byte[] positions = positions(index, x, y, plane);
		out.writeShort(7 + positions.length);
		out.writeByte(Integer.parseInt(StandInServer.setting("server.members", "1")));
		out.writeInt(random.nextInt());
		out.writeShort(index);
		out.write(positions);
		out.flush();

		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; i++) {
			serverSeeds[i] = seeds[i] + 50;
		}

		new GameSession(this.socket, this.in, out, new Isaac(seeds), new Isaac(serverSeeds), name, index, x, y, plane).start();
	}

	/**
	 * The reply code to a login of the right shape: 3 for an empty name or password, or for a
	 * password other than the one the name first logged in with; 5 while the name is in game; with
	 * server.authenticator set, 56 when no code comes and 57 for another one; with server.dob true,
	 * 61 when no date of birth comes; else 2, the name is in game and, if new, known from then on
	 * with its password. Names are told apart without case; a token login gives no password.
	 */
	static synchronized int reply(String name, boolean token, String password, int authenticator, int dateOfBirth) {
		String key = name.toLowerCase();
		String known = passwords.get(key);
		String code = StandInServer.setting("server.authenticator", "");
		if (name.isEmpty() || !token && (password.isEmpty() || known != null && !known.equals(password))) {
			return 3;
		} else if (inGame.contains(key)) {
			return 5;
		} else if (!code.isEmpty() && authenticator == -1) {
			return 56;
		} else if (!code.isEmpty() && authenticator != Integer.parseInt(code)) {
			return 57;
		} else if (Boolean.parseBoolean(StandInServer.setting("server.dob", "false")) && dateOfBirth == -1) {
			return 61;
		}

		if (!token) {
			passwords.putIfAbsent(key, password);
		}

		inGame.add(key);
		return 2;
	}

	/** The spawn tile setting as x, y and plane; PlaceholderContent serves the map regions around it. */
	static int[] spawn() {
		String[] spawn = StandInServer.setting("server.spawn", "3200,3200,0").split(",");
		return new int[] { Integer.parseInt(spawn[0].trim()), Integer.parseInt(spawn[1].trim()), Integer.parseInt(spawn[2].trim()) };
	}

	/**
	 * The player positions as PlayerSyncDecoder.readPlayerInit reads them, most significant bit
	 * first: the player's own as plane, x and y in 2, 14 and 14 bits, then 18 bits for every other
	 * index from 1 to 2047 (plane and region x and y in 2, 8 and 8), all 0 here.
	 */
	static byte[] positions(int index, int x, int y, int plane) {
		byte[] bits = new byte[(30 + 2046 * 18 + 7) / 8];
		int position = 0;
		int value = plane << 28 | x << 14 | y;
		for (int bit = 29; bit >= 0; bit--, position++) {
			if ((value >>> bit & 1) != 0) {
				bits[position >> 3] |= (byte) (0x80 >>> (position & 7));
			}
		}

		return bits;
	}

	/** A CP-1252 string ended by 0. */
	static String string(ByteBuffer buffer) {
		int start = buffer.position();
		while (buffer.get() != 0) {
		}

		return new String(buffer.array(), start, buffer.position() - start - 1, PlaceholderCache.CP1252);
	}

	/** XTEA decryption of the whole 8-byte blocks, in place. */
	static void decipher(byte[] data, int[] keys) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int block = 0; block + 8 <= data.length; block += 8) {
			int v0 = buffer.getInt(block);
			int v1 = buffer.getInt(block + 4);
			int sum = 0x9e3779b9 * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}

			buffer.putInt(block, v0);
			buffer.putInt(block + 4, v1);
		}
	}

	private void log(String text) {
		StandInServer.log("login " + this.socket.getRemoteSocketAddress() + ": " + text);
	}
}
