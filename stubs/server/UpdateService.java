// Stand-in for the game's server, which cannot be had here: part of a plain server for this machine.
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayDeque;

/**
 * One update-service connection, speaking what ResourceLoader4 writes and reads.
 *
 * <p>The client writes 4-byte frames: [0][archive u8][group u16] asks for a file, [1][...] asks
 * for it ahead of the others, [2][0 0 0] and [3][0 0 0] tell whether it is logged in, and
 * [4][key][0 0] sets the key every byte sent after it is XORed with. It writes nothing before its
 * first frame.
 *
 * <p>Each file goes back as archive u8, group u16 and the container (whose first five bytes are
 * the compression u8 and length i32 the client reads as the rest of its header), cut into 512-byte
 * blocks: the first holds the 8 header bytes and 504 more, each later one starts with 0xFF and
 * holds up to 511 more.
 */
final class UpdateService implements Runnable {

	static final int BLOCK = 512;

	private final Socket socket;

	private final DataInputStream in;

	private final PlaceholderCache cache;

	private final boolean trace;

	private final ArrayDeque<Integer> urgent = new ArrayDeque<>();

	private final ArrayDeque<Integer> queued = new ArrayDeque<>();

	private boolean closed;

	private byte xorKey;

	private final int firstOpcode;

	/** firstOpcode is the first byte of the connection, already read to tell the service. */
	UpdateService(Socket socket, DataInputStream in, int firstOpcode, PlaceholderCache cache, boolean trace) {
		this.socket = socket;
		this.in = in;
		this.firstOpcode = firstOpcode;
		this.cache = cache;
		this.trace = trace;
	}

	static boolean isUpdateOpcode(int opcode) {
		return opcode >= 0 && opcode <= 4;
	}

	@Override
	public void run() {
		Thread writer = new Thread(this::writeReplies, "update-writer " + this.socket.getRemoteSocketAddress());
		writer.setDaemon(true);
		writer.start();
		try {
			int opcode = this.firstOpcode;
			while (true) {
				int a = this.in.readUnsignedByte();
				int b = this.in.readUnsignedShort();
				if (!frame(opcode, a, b)) {
					break;
				}

				opcode = this.in.read();
				if (opcode < 0) {
					break;
				}
			}
		} catch (EOFException e) {
		} catch (IOException e) {
			log("read failed: " + e);
		} finally {
			close();
		}
	}

	private synchronized boolean frame(int opcode, int a, int b) {
		switch (opcode) {
			case 0:
				this.queued.addLast(a << 16 | b);
				break;
			case 1:
				this.urgent.addLast(a << 16 | b);
				break;
			case 2:
			case 3:
				if (this.trace) {
					log(opcode == 2 ? "client logged in" : "client logged out");
				}
				break;
			case 4:
				this.xorKey = (byte) a;
				break;
			default:
				log("unknown frame " + opcode + ", closing");
				return false;
		}

		notifyAll();
		return true;
	}

	private synchronized int next() throws InterruptedException {
		while (!this.closed && this.urgent.isEmpty() && this.queued.isEmpty()) {
			wait();
		}

		if (this.closed) {
			return -1;
		}

		return this.urgent.isEmpty() ? this.queued.removeFirst() : this.urgent.removeFirst();
	}

	private void writeReplies() {
		try {
			OutputStream out = this.socket.getOutputStream();
			for (int key = next(); key >= 0; key = next()) {
				int archive = key >>> 16;
				int group = key & 0xffff;
				byte[] container = this.cache.find(archive, group);
				if (container == null) {
					// The client waits for it until its 30 s timeout, then reconnects.
					log("no file " + archive + "," + group);
					continue;
				}

				if (this.trace) {
					log("file " + archive + "," + group + " (" + container.length + " bytes)");
				}

				out.write(reply(archive, group, container));
				out.flush();
			}
		} catch (IOException e) {
			log("write failed: " + e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			close();
		}
	}

	private byte[] reply(int archive, int group, byte[] container) {
		int total = 3 + container.length;
		byte[] out = new byte[total + continuationCount(total)];
		int o = 0;
		for (int i = 0; i < total; i++) {
			if (i >= BLOCK && (i - BLOCK) % (BLOCK - 1) == 0) {
				out[o++] = (byte) 0xff;
			}

			int value = i == 0 ? archive : i == 1 ? group >>> 8 : i == 2 ? group : container[i - 3];
			out[o++] = (byte) value;
		}

		byte key;
		synchronized (this) {
			key = this.xorKey;
		}

		if (key != 0) {
			for (int i = 0; i < out.length; i++) {
				out[i] ^= key;
			}
		}

		return out;
	}

	/** The 0xFF bytes that start the blocks after the first. */
	static int continuationCount(int total) {
		return total <= BLOCK ? 0 : (total - BLOCK + BLOCK - 2) / (BLOCK - 1);
	}

	private synchronized void close() {
		if (!this.closed) {
			this.closed = true;
			notifyAll();
			try {
				this.socket.close();
			} catch (IOException e) {
			}

			log("closed");
		}
	}

	private void log(String text) {
		StandInServer.log("update " + this.socket.getRemoteSocketAddress() + ": " + text);
	}
}
