/*
 * Holds one block of bytes, either in native memory through sun.misc.Unsafe or, when Unsafe cannot
 * be obtained, in a direct ByteBuffer. setData and getBlock choose the store according to whether
 * UNSAFE is non-null. With Unsafe, the block lives at address with length size and must be freed
 * by release before the next setData. The header, key, footer and trailer setters all replace the
 * single buffer field, so the last call decides what the getters return. The class also carries
 * static helpers for a text editor, friend state and script distances.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class UnsafeBuffer extends ByteBlock {

	public int size;
	/**
	 * Computed once when the class loads; null means every instance uses the direct ByteBuffer
	 * path.
	 */
	public static final Unsafe UNSAFE = getUnsafe();

	ByteBuffer buffer;

	/**
	 * Native address of the block, or 0 when none is held.
	 */
	public long address;

	@Override
	void setHeader(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(bytes);
	}

	UnsafeBuffer() {
	}

	static {
		if (UNSAFE == null) {
			client.logger.info("unable to find Unsafe, using direct buffer");
		}
	}

	static final int HEADER_SIZE = 72;

	public static Unsafe getUnsafe() {
		try {
			// theUnsafe is read by reflection because Unsafe.getUnsafe rejects ordinary callers.
			// The type, static and final checks return null for any other shape.
			Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			if (!field.getType().equals(sun.misc.Unsafe.class)) {
				return null;
			} else {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
					field.setAccessible(true);
					return (sun.misc.Unsafe) field.get(null);
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	byte[] getHeader() {
		byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	public void release() {
		if (UNSAFE != null) {
			UNSAFE.freeMemory(this.address);
			// Zeroing address and size lets the next setData pass its assertion.
			this.address = 0L;
			this.size = 0;
		}

	}

	public static boolean tryAdvance(TextEditor editor, int value) {
		if (editor == null) {
			return editor.hasMultipleLines();
		} else {
			// maxLength is stored in scaled form, and the listener is notified only when
			// updateScroll returns true.
			editor.maxLength = -2002814513 * value;
			if (editor.updateScroll(74170315)) {
				editor.notifyListener((byte) 83);
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	byte[] getKey() {
		byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] getBlock(int b) {
		if (UNSAFE != null) {
			byte[] bytes = new byte[this.size];
			// Copies size bytes from native memory into the array, starting at the array's base
			// data offset.
			UNSAFE.copyMemory(null, this.address, bytes, (long) Unsafe.ARRAY_BYTE_BASE_OFFSET, (long) this.size);
			return bytes;
		} else {
			byte[] bytes = new byte[this.buffer.capacity()];
			this.buffer.position(0);
			this.buffer.get(bytes);
			return bytes;
		}
	}

	@Override
	void setData(byte[] bytes, int b) {
		if (UNSAFE != null) {
			// Any block already held must be released before new data is stored here.
			assert this.address == 0L;

			long allocated = UNSAFE.allocateMemory((long) bytes.length);
			UNSAFE.copyMemory(bytes, (long) Unsafe.ARRAY_BYTE_BASE_OFFSET, null, allocated, (long) bytes.length);
			this.address = allocated;
			this.size = bytes.length;
		} else {
			this.buffer = ByteBuffer.allocateDirect(bytes.length);
			this.buffer.position(0);
			this.buffer.put(bytes);
		}
	}

	@Override
	byte[] getData() {
		byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	void setKey(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(bytes);
	}

	@Override
	void setFooter(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(bytes);
	}

	@Override
	void setTrailer(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(bytes);
	}

	/**
	 * Whether the player is a friend: a state still in FIRST is looked up once, then compared with SECOND.
	 */
	public static boolean isDone(ActorState component) {
		if (component.friendState == Sentinel.FIRST) {
			component.lookUpFriendState(-283549863);
		}

		return component.friendState == Sentinel.SECOND;
	}

	public void writeBytes(byte[] bytes) {
		this.setData(bytes, -426944211);
	}

	/**
	 * Sets distances[id] to Integer.MAX_VALUE, creating distances with the same length as nodes on
	 * first use. A null nodes array throws. When distances is null and b is -2048819015, the
	 * method returns without any change.
	 */
	final static void markUnreachable(ScriptObject script, int id, int b) {
		try {
			if (null == script.nodes) {
				if (b == -2048819015) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			if (null == script.distances) {
				if (b == -2048819015) {
					return;
				}

				script.distances = new int[script.nodes.length];
			}

			// id must lie within nodes.length, the length distances is given.
			script.distances[id] = Integer.MAX_VALUE;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("oy.ax(").append(')').toString());
		}
	}
}
