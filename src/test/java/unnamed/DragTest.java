/*
 * Drives the client's own game cycle, through Harness.cycle, over an interface group 7 built in
 * memory, and checks what a press, a hold and a release on an inventory slot send and leave
 * behind. setUp rebuilds the group before every test, puts it in the interface pool as loaded and
 * makes it the root interface. closeTheGroup sets the root back to -1, so the group is not drawn
 * in later tests. The tests read queued packets through MenuTest.sent and the drag state from the
 * client's fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Dragging a component as the game cycle does it: a press on a component whose flags give it a
 * drag parent starts a drag, which moves it once the mouse has left the dead zone after the dead
 * time, and a release drops it on the component under the mouse that takes drops, or, inside
 * the dead zone, clicks it.
 */
class DragTest {

	/** Group 7: a root layer, an inventory layer at (100, 100) and three slots in it 46 pixels apart. */
	ScriptObject[] group = new ScriptObject[5];

	/** Ops 1, dragged within the parent (depth 1), taken drops on. */
	static final int SLOT = 1 << 1 | 1 << 17 | 1 << 22;

	@BeforeEach
	void setUp() {
		Harness.inGame();
		// The canvas width and SwapSongTask.lastSwapCount are set to the root layer's 765 by 503
		// size.
		client.canvasWidth = Harness.stored(765, 107929487);
		SwapSongTask.lastSwapCount = Harness.stored(503, 2099695683);
		client.menuOpen = false;
		client.draggedWidget = null;
		// The menu is emptied so that the first press lands on the slot's own entry and not on one
		// left over from an earlier test.
		client.clearMenu(0);
		group[0] = component(0, 0, -1, 0, 0, 765, 503, 0, -1);
		group[1] = component(1, 0, 0, 100, 100, 140, 32, 0, -1);
		for (int i = 0; i < 3; i++) {
			// Slot i sits at 46 * i inside the layer at (100, 100). Slot 2 covers x 100 to 136,
			// slot 3 covers 146 to 182 and slot 4 covers 192 to 228, all at y 100 to 132. Slot 4
			// (i == 2) is given bits 1 and 17 but not bit 22, so it is the one slot that takes no
			// drops. Item ids run 101 to 103.
			group[2 + i] = component(2 + i, 5, 1, 46 * i, 0, 36, 32, i == 2 ? 1 << 1 | 1 << 17 : SLOT, 101 + i);
			group[2 + i].actions = new String[] {"Eat"};
			group[2 + i].hasActions = true;
		}
		// The array is 8 long so that index 7 exists; the null groups count as not loaded.
		ScriptObject[][] groups = new ScriptObject[8][];
		groups[7] = group;
		Harness.interfaces(null, groups);
		client.rootInterfaceId = Harness.stored(7, 2020975375);
		// The slot is cleared so that the drag-complete test sees the target id only when its
		// script writes it.
		ScriptStack.intStack[0] = 0;
	}

	@AfterEach
	void closeTheGroup() {
		client.rootInterfaceId = Harness.stored(-1, 2020975375);
	}

	static ScriptObject component(int child, int type, int parent, int x, int y, int width, int height, int flags, int item) {
		ScriptObject component = new ScriptObject();
		// The group goes in the high 16 bits and the child in the low 16, so slot 3 gets 7 << 16 |
		// 3 = 458755.
		component.id = Harness.stored(7 << 16 | child, -1224523095);
		// The root layer has parent -1; every other component's parent is a full id in group 7.
		component.parentId = Harness.stored(parent == -1 ? -1 : 7 << 16 | parent, 1669067037);
		component.childIndex = Harness.stored(-1, -437855421);
		component.type = Harness.stored(type, -1216312981);
		component.x = Harness.stored(x, -1890357515);
		component.y = Harness.stored(y, -2025199791);
		component.width = Harness.stored(width, 779142065);
		component.height = Harness.stored(height, 1836304183);
		component.flagsBase = Harness.stored(flags, 1468723839);
		component.itemId = Harness.stored(item, 1248876623);
		component.targetName = "";
		component.newFormat = true;
		return component;
	}

	/** Presses at (x, y), moves the mouse to (toX, toY) for cycles cycles held, and lets go there. */
	static void drag(int x, int y, int toX, int toY, int cycles) {
		// The button is pressed only in the first cycle. It is then held, not pressed, for cycles
		// cycles, and the last cycle has it up.
		Harness.cycle(x, y, 1, 1);
		for (int i = 0; i < cycles; i++) {
			Harness.cycle(toX, toY, 1, 0);
		}
		Harness.cycle(toX, toY, 0, 0);
	}

	@Test
	void aSlotDraggedOntoAnotherIsSentAsAMoveAndItsDragCompleteEventGetsTheTarget() {
		// Its drag-complete script has one int local, the drag target's id (op 33, return).
		byte[] script = ScriptsTest.script(33, 0, 21, 0);
		script[script.length - 6] = 1;
		ClientScript.cache.put(SoundCodec.decodeScript(script, 1292658012), 9200);
		// The listener names the script that was just put in ClientScript.cache under 9200, so the
		// runner finds it there and not in an archive.
		group[2].onDragCompleteListener = new Object[] {9200, -2147483642};

		// (118, 116) falls inside slot 2, so this press starts the drag with that slot as the
		// dragged widget.
		Harness.cycle(118, 116, 1, 1);
		assertSame(group[2], client.draggedWidget);
		assertEquals(List.of(), MenuTest.sent());
		for (int i = 0; i < 6; i++) {
			// (164, 117) is inside slot 3, 46 pixels from the press, which is well outside the
			// dead zone. Six held cycles are enough to pass the dead time, where the second test's
			// two cycles are not.
			Harness.cycle(164, 117, 1, 0);
		}
		// It moves with the mouse (SwapSongTask), within the inventory layer.
		assertTrue(client.dragActive && client.dragMoved);
		Harness.cycle(164, 117, 0, 0);

		assertNull(client.draggedWidget);
		assertFalse(client.dragMoved);
		List<int[]> sent = MenuTest.sent();
		assertEquals(1, sent.size());
		// Each component is sent as its id in four bytes (0, 7, 0, 2 is 7 << 16 | 2), then 255,
		// 255 for its child index of -1, then its item id in two bytes. The dragged slot comes
		// first and the target second.
		assertArrayEquals(new int[] {PacketType.COMPONENT_DRAG.id * 852466269, 0, 7, 0, 2, 255, 255, 0, 101, 0, 7, 0, 3, 255, 255, 0, 102},
				sent.get(0));
		// 7 << 16 | 3 is slot 3's id, which the drag-complete script read as its one int local.
		assertEquals(7 << 16 | 3, ScriptStack.intStack[0]);
	}

	@Test
	void aReleaseInsideTheDeadZoneIsAClickOnThePressedEntryAndOneOutsideItBeforeTheDeadTimeNothing() {
		// 3 pixels away for 6 cycles: op 1, "Eat", of slot 2.
		drag(118, 116, 121, 116, 6);
		List<int[]> sent = MenuTest.sent();
		assertEquals(1, sent.size());
		assertArrayEquals(new int[] {PacketType.COMPONENT_OPTION.id * 852466269, 0, 7, 0, 2, 255, 255, 0, 101, 1, 0}, sent.get(0));
		// On slot 3 for 2 cycles: neither a click nor a drop.
		drag(118, 116, 164, 116, 2);
		assertNull(client.draggedWidget);
		assertEquals(1, MenuTest.sent().size());
	}

	@Test
	void aDropGoesOnlyToAComponentThatTakesDrops() {
		// Slot 4 takes none; the drag ends with nothing sent.
		drag(118, 116, 210, 116, 6);
		assertNull(client.draggedWidget);
		assertEquals(List.of(), MenuTest.sent());
	}
}
