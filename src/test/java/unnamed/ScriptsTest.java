/*
 * Builds client script files byte by byte, decodes each with SoundCodec.decodeScript into
 * ClientScript.cache under an id, and runs it through PlayerList.runScript by an InputEvent whose
 * only argument is that id. The tests then read what the run left behind: the int stack, the
 * errors Harness.errors collects, the events queued on client.scriptEventQueue, or the pixels a
 * component draws. Tests that need a live client call Harness.client first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Client scripts: decoded from their cache file, looked up by id and run by the interpreter,
 * which hands opcodes of 100 and more to the handler of their range.
 */
class ScriptsTest {

	/**
	 * A script file: its name, each opcode as u16 with its operand (a string for opcode 3, a u8
	 * from 100 on and for return, else an i32), then the count, argument and local counts (all 0)
	 * and no switch tables.
	 */
	static byte[] script(Object... ops) {
		ByteBuffer2 b = new ByteBuffer2(new byte[1024]);
		// The name comes first; this single zero byte makes it an empty C string.
		b.writeByte(0);
		for (int i = 0; i < ops.length; i += 2) {
			int op = (Integer) ops[i];
			b.writeShort(op, (byte) 0);
			// Each operand width must match what the decoder reads for that opcode. A wrong width
			// shifts every later op out of place.
			if (op == 3) {
				b.writeCString((String) ops[i + 1], (byte) 0);
			} else if (op >= 100 || op == 21) {
				b.writeByte((Integer) ops[i + 1]);
			} else {
				b.writeInt((Integer) ops[i + 1], 0);
			}
		}

		// One op per pair of arguments, so eight arguments give a count of 4.
		b.writeInt(ops.length / 2, 0);
		// These eight zero bytes hold counts that callers may patch: ServerStateTest sets the
		// bytes 6 and 4 from the end to give a script one int and one string local.
		b.writeLong(0);
		b.writeByte(0);
		b.writeShort(1, (byte) 0);
		// Only the written bytes are kept, so the decoder finds the trailer at the true end of the
		// file.
		return Arrays.copyOf(b.data, b.position * -1613605709);
	}

	/**
	 * Decodes the file as the script of id, as the cache lookup does, and runs it by an event.
	 */
	static void run(int id, byte[] file) {
		// The script must be stored before the run, because runScript looks it up by the id
		// carried in the event.
		ClientScript.cache.put(SoundCodec.decodeScript(file, 1292658012), id);
		InputEvent event = new InputEvent();
		event.args = new Object[] {id};
		PlayerList.runScript(event, 500000, 0, 0);
	}

	/** The id of the next script run by its ops alone: each is new, as the cache keeps the first script stored under an id. */
	static int nextId = 9500;

	/** Runs the script of the ops, as script takes them, under a new id. */
	static void run(Object... ops) {
		// The post-increment gives each call its own id, so an earlier script under the same id is
		// never run in its place.
		run(nextId++, script(ops));
	}

	@Test
	void aScriptAddsTwoNumbersAndReturns() {
		// push 5, push 7, add (4000, the integer range), return.
		run(9001, script(0, 5, 0, 7, 4000, 0, 21, 0));
		assertEquals(1, ScriptStack.intStackSize * -1820696693);
		assertEquals(12, ScriptStack.intStack[0]);
	}

	@Test
	void aScriptThatNeverEndsIsStoppedAtTheOpLimit() {
		// A jump onto itself.
		Harness.client();
		// A self-jump would loop forever; the preemptive timeout turns that into a failure instead
		// of a hung build.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run(9002, script(6, -1)));
		// The recorded error names the op that was running when the limit hit, here the jump.
		assertEquals(List.of(" 6"), Harness.errors);
	}

	/**
	 * A script that queues its layer's handler, itself, again (op 1927) runs, event after event, one
	 * call deeper each time, as the queued event carries its depth, until at depth 10 the op fails.
	 */
	@Test
	void aScriptThatQueuesItselfStopsTenCallsDeep() {
		Harness.client();
		// Events left over from earlier tests would otherwise inflate the run count.
		client.scriptEventQueue.clearNodes();
		BezierMath.rootLayer = new ScriptObject();
		BezierMath.rootLayer.handler = new Object[] {9003};
		// Op 1927 with operand 1 (the root layer), then return.
		run(9003, script(1927, 1, 21, 0));
		int runs = 1;
		// The first direct run counts as 1, and each queued event adds one more. Ten queued calls
		// followed by the failing op give 11. The cap of 20 stops the loop if the depth limit
		// never takes effect.
		for (InputEvent event = (InputEvent) NodeDeque.takeFirst(client.scriptEventQueue); event != null && runs < 20; runs++) {
			event.unlink();
			SpeedSmoother.runScriptEvent(event, 0);
			event = (InputEvent) NodeDeque.takeFirst(client.scriptEventQueue);
		}

		assertEquals(11, runs);
		assertEquals(List.of(" 1927"), Harness.errors);
	}

	/**
	 * A sprite component turned an eighth of a turn (8192 of 65536): its sprite, a bar 21 pixels
	 * wide and 3 high, is drawn along the diagonal through the component's centre.
	 */
	@Test
	void aTurnedSpriteComponentDrawsItsSpriteTurned() {
		int[] bar = new int[21 * 3];
		Arrays.fill(bar, 0xff0000);
		Harness.interfaces(null);
		// The bitmap is stored under 4321, the id spriteId names below.
		CharUtil.pool.largeCache.put(new Bitmap(bar, 21, 3), 4321);
		ScriptObject sprite = new ScriptObject();
		sprite.type = Harness.stored(5, -1216312981);
		sprite.newFormat = true;
		sprite.itemId = Harness.stored(-1, 1248876623);
		sprite.spriteId = Harness.stored(4321, 764275677);
		sprite.spriteAngle = Harness.stored(8192, 1842844301);
		sprite.width = Harness.stored(21, 779142065);
		sprite.height = Harness.stored(21, 1836304183);
		sprite.parentId = Harness.stored(-1, 1669067037);
		int[] pixels = new int[21 * 21];
		// The 21 by 21 target matches the component's size, so its centre is pixel (10, 10).
		Graphics2.setTarget(pixels, 21, 21, null);
		client.redrawAll = true;
		SwapSongTask.drawWidgets(new ScriptObject[] {sprite}, -1, 0, 0, 21, 21, 0, 0, 0, Integer.MIN_VALUE);
		// Up right and down left of the centre, but not at the end of the unturned bar.
		assertEquals(0xff0000, pixels[15 + 5 * 21] & 0xffffff);
		assertEquals(0xff0000, pixels[5 + 15 * 21] & 0xffffff);
		// Point (18, 10) lies on the middle row, inside the bar as it would lie unturned, so a
		// blank pixel shows the turn took effect.
		assertEquals(0, pixels[18 + 10 * 21]);
	}
}
