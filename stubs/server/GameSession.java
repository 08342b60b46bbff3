// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The game connection after a good login, handed over by LoginService: the place where the game
 * packets are to be served. Each packet's opcode is offset by the next key of its direction's
 * stream (readCipher for the client's packets, writeCipher for this server's).
 */
final class GameSession {

	final Socket socket;

	final DataInputStream in;

	final OutputStream out;

	/** Keys of the client's packets: seeded with the four login seeds. */
	final Isaac readCipher;

	/** Keys of this server's packets: seeded with each login seed plus 50. */
	final Isaac writeCipher;

	final String name;

	final int playerIndex;

	/** The player's tile as the login reply placed it. */
	final int x;

	final int y;

	final int plane;

	GameSession(Socket socket, DataInputStream in, OutputStream out, Isaac readCipher, Isaac writeCipher, String name, int playerIndex, int x, int y, int plane) {
		this.socket = socket;
		this.in = in;
		this.out = out;
		this.readCipher = readCipher;
		this.writeCipher = writeCipher;
		this.name = name;
		this.playerIndex = playerIndex;
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/**
	 * Starts the session. No game packet is served yet: this only keeps the connection open,
	 * dropping what the client sends, until the client closes it.
	 */
	void start() throws IOException {
		try {
			while (this.in.read() >= 0) {
			}
		} finally {
			this.socket.close();
			StandInServer.log("game " + this.socket.getRemoteSocketAddress() + ": " + this.name + " left");
		}
	}
}
