/*
 * Queues outgoing packets and sends them over a Connection in batches. Enqueueing appends a
 * Packet, takes its length from the buffer's write position, rewinds that buffer and adds the
 * length to bufferedSize. Flushing copies queued packets into the output buffer until the next one
 * does not fit, recycles each copied packet, and writes the filled part as one chunk. The clearing
 * methods drop the queue and zero bufferedSize, while the connection field is replaced or shut
 * down by the setter and close methods.
 */
package unnamed;

import java.io.IOException;

public class PacketWriter {

	Connection connection;
	ByteBuffer2 buffer;
	LinkedNodeList queue;
	Token currentToken;
	/**
	 * Scaled running total of queued packet lengths; a flush does nothing unless its scaled value
	 * is positive.
	 */
	int bufferedSize;
	Token pendingToken;
	ByteBufferBlock inputBuffer;
	int packetSize;
	/**
	 * Reset to zero by each flush that writes, and by clearQueueAndIdle.
	 */
	int idleTicks;
	Token olderToken;
	boolean headerPending;
	int packetOpcode;
	Token previousToken;
	int lastOpcode;
	int secondLastOpcode;

	/**
	 * Unlike the other clearing methods, this one leaves bufferedSize unchanged and resets
	 * idleTicks instead.
	 */
	final void clearQueueAndIdle() {
		LinkedNodeList.clear(queue);
		idleTicks = 0;
	}

	// Copies queued packets into the buffer until it is full, then writes the buffer out.
	final void flush(byte guard) throws IOException {
		try {
			if (null != connection) {
				// guard must be negative, or IllegalStateException is thrown.
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (bufferedSize * -1354200105 > 0) {
					Packet packet;
					if (guard >= 0) {
						throw new IllegalStateException();
					}
					// Rewinding reuses the output buffer from its start for this batch; nothing is
					// carried over from an earlier flush.
					buffer.position = 0;
					while ((packet = (Packet) Opcode.poll(queue)) != null) {
						if (packet.length * 2066707877 > buffer.data.length
								- -1613605709 * buffer.position) {
							// A packet too large for the remaining space ends the batch without
							// being unlinked here, so it and the packets after it wait for a later
							// flush.
							break;
						}
						buffer.writeBytes(packet.buffer.data, 0, packet.length * 2066707877, -1923533529);
						// Subtracting each copied packet keeps bufferedSize equal to what is still
						// queued.
						bufferedSize -= -1616807197 * packet.length;
						packet.unlink();
						// After copying, the packet's buffer is released and the packet recycled,
						// so a caller must not use a packet once it has been queued.
						packet.buffer.release(1289603520);
						Packet.recycleInto(packet, -1589846155);
					}
					if (guard >= 0) {
						return;
					}
					// Only the bytes up to the write position are sent. For example, two queued
					// packets of 100 and 200 bytes go out as one 300-byte chunk.
					connection.writeChunk(buffer.data, 0, -1613605709 * buffer.position, (byte) 97);
					idleTicks = 0;
					return;
				}

			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ay(").append(')').toString());
		}
	}

	final void resetQueue() {
		LinkedNodeList.clear(queue);
		bufferedSize = 0;
	}

	final void emptyQueue() {
		LinkedNodeList.clear(queue);
		bufferedSize = 0;
	}

	final void clearQueue(int guard) {
		try {
			LinkedNodeList.clear(queue);
			bufferedSize = 0;
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ab(").append(')').toString());
		}
	}

	public final void queuePacket(Packet packet, int guard) {
		// guard is ignored. The caller writes the body first; the buffer's write position becomes
		// the packet length, and the position is rewound so a flush copies from byte 0.
		try {
			queue.add(packet);
			packet.length = -662109833 * packet.buffer.position;
			packet.buffer.position = 0;
			bufferedSize += -1616807197 * packet.length;
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.au(").append(')').toString());
		}
	}

	final void discardQueue() {
		LinkedNodeList.clear(queue);
		bufferedSize = 0;
	}

	final void dropQueue() {
		LinkedNodeList.clear(queue);
		bufferedSize = 0;
	}

	final void purgeQueue() {
		LinkedNodeList.clear(queue);
		bufferedSize = 0;
	}

	/**
	 * Static form of flush, without the guard check or the wrapping; flushPending repeats the same
	 * steps.
	 */
	public static void flushQueued(PacketWriter writer) throws IOException {
		if (null != writer.connection && writer.bufferedSize * -1354200105 > 0) {
			Packet packet;
			writer.buffer.position = 0;

			while ((packet = (Packet) Opcode.poll(writer.queue)) != null) {

				if (packet.length * 2066707877 > writer.buffer.data.length - -1613605709
						* writer.buffer.position) {
					break;
				}
				writer.buffer.writeBytes(packet.buffer.data, 0, packet.length * 2066707877, -1873213702);
				writer.bufferedSize -= -1616807197 * packet.length;
				packet.unlink();
				packet.buffer.release(612851572);
				Packet.recycleInto(packet, -445186596);
			}

			writer.connection.writeChunk(writer.buffer.data, 0, writer.buffer.position * -1613605709, (byte) 68);
			writer.idleTicks = 0;
		}
	}

	public static void flushPending(PacketWriter writer) throws IOException {
		if (null != writer.connection && -1354200105 * writer.bufferedSize > 0) {
			writer.buffer.position = 0;
			Packet packet = null;
			while (null != (packet = (Packet) Opcode.poll(writer.queue))) {

				if (packet.length * 2066707877 > writer.buffer.data.length - -1613605709
						* writer.buffer.position) {
					break;
				}
				writer.buffer.writeBytes(packet.buffer.data, 0, packet.length * 2066707877, -1993533178);
				writer.bufferedSize -= -1616807197 * packet.length;
				packet.unlink();
				packet.buffer.release(1406191408);
				Packet.recycleInto(packet, -694222831);
			}

			writer.connection.writeChunk(writer.buffer.data, 0, writer.buffer.position * -1613605709, (byte) 43);
			writer.idleTicks = 0;
		}
	}

	void clearConnection(int guard) {
		try {
			connection = null;
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ac(").append(')').toString());
		}
	}

	void bindConnection(Connection newConnection) {
		connection = newConnection;
	}

	void assignConnection(Connection newConnection) {
		connection = newConnection;
	}

	Connection activeConnection() {
		return connection;
	}

	/**
	 * Same steps as queuePacket without the wrapping; addPacket is identical.
	 */
	public final void enqueue(Packet packet) {
		queue.add(packet);
		packet.length = -662109833 * packet.buffer.position;
		packet.buffer.position = 0;
		bufferedSize += -1616807197 * packet.length;
	}

	void close(int guard) {
		try {
			// With a connection present, guard must exceed 1151573485. After shutdown the field is
			// null, so flushes do nothing until a new connection is set.
			if (connection != null) {
				if (guard <= 1151573485) {
					throw new IllegalStateException();
				}
				connection.shutdown(-2035369944);
				connection = null;
			}
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ah(").append(')').toString());
		}
	}

	void shutdown() {
		if (connection != null) {
			connection.shutdown(-1643433802);
			connection = null;
		}
	}

	void disconnect() {
		if (connection != null) {
			connection.shutdown(-1747067570);
			connection = null;
		}
	}

	Connection getConnection(int guard) {
		try {
			return connection;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ao(").append(')').toString());
		}
	}

	void closeConnection() {
		if (connection != null) {
			connection.shutdown(-586702523);
			connection = null;
		}
	}

	void useConnection(Connection newConnection) {
		connection = newConnection;
	}

	public final void addPacket(Packet packet) {
		queue.add(packet);
		packet.length = -662109833 * packet.buffer.position;
		packet.buffer.position = 0;
		bufferedSize += -1616807197 * packet.length;
	}

	void dropConnection() {
		connection = null;
	}

	void releaseConnection() {
		connection = null;
	}

	Connection currentConnection() {
		return connection;
	}

	void setConnection(Connection newConnection, int guard) {
		try {
			connection = newConnection;
			return;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ad(").append(')').toString());
		}
	}

	/**
	 * Points the holder at the job list and resets its cursor, so iteration starts over on the new
	 * list.
	 */
	public static void bindJob(Holder holder, LinkedNodeList job) {
		if (holder == null) {
			holder.next();
		}
		holder.list = job;
		holder.resetCursor();
	}

	/**
	 * Replaces the top entry of the script string stack in place and returns 1. For a script of
	 * type 11, it pops the string and pushes back script.transform of it. For any other type, the
	 * top becomes the empty string, and a guard of -1320802292 throws IllegalStateException.
	 */
	static int transformTopString(ScriptObject script, int guard) {
		try {
			if (11 == -1216312981 * script.type) {
				String value = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467];
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = script.transform(value, -757390104);
			} else {
				if (guard == -1320802292) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStack[-1383090467 * ScriptStack.stringStackSize - 1] = "";
			}

			return 1;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ee.ag(").append(')').toString());
		}
	}

	PacketWriter() {
		// The 5000-byte output buffer bounds how much a single flush can send, since each flush
		// stops at the first packet that does not fit.
		inputBuffer = new ByteBufferBlock(40000);
		queue = new LinkedNodeList();
		currentToken = null;
		buffer = new ByteBuffer2(5000);
		packetSize = 0;
		headerPending = true;
		packetOpcode = 0;
		idleTicks = 0;
		lastOpcode = 0;
		bufferedSize = 0;
	}

	static final int DEFAULT_STATE = 1;
	public static final int MAX_STATE = 3;
	public IsaacCipher cipher;
}
