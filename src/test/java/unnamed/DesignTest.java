/*
 * Builds a design screen of four buttons, picks each one through a menu entry of type 24, and
 * checks the look after every pick and the packets sent. The kit cache and kit count are filled
 * first so that stepping the head can find a next kit. applyContentType is called on a gender
 * button before and after the picks to show its sprite following the chosen gender. MenuTest.enter
 * sets up the client and MenuTest.sent collects what was queued.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The character design: the design screen's buttons (menu type 24) step a part's kit and a
 * colour, pick the gender, which the gender buttons' sprites show, and send the look.
 */
class DesignTest {

	/** A kit of the part, 7 more for a female's. */
	static ObjectDefinition kit(int part) {
		ObjectDefinition kit = new ObjectDefinition();
		// Harness.stored puts the part into the field's stored form.
		kit.idHash = Harness.stored(part, 528326695);
		return kit;
	}

	@Test
	void theButtonsStepAKitAndAColourPickTheGenderAndAcceptSendsTheLook() {
		MenuTest.enter();
		// Kits 0 and 1 of the male head (part 0), kit 2 of the female head.
		ObjectDefinition.cache = new LruCache(64);
		ObjectDefinition.cache.put(kit(0), 0);
		ObjectDefinition.cache.put(kit(0), 1);
		ObjectDefinition.cache.put(kit(7), 2);
		// Three kits, so stepping searches ids 0 to 2.
		ObjectDefinition.instanceCount = Harness.stored(3, 1282647929);
		client.playerLook.setEquipment(null, null, new int[5], 0, -1, 2113367265);
		ScriptObject female = new ScriptObject();
		female.contentType = Harness.stored(325, -1996250445);
		female.spriteId = Harness.stored(20, 764275677);
		female.altModelId = Harness.stored(21, -1205603557);
		client.savedPrimaryValue = Harness.stored(-1, 553242317);
		ItemComparator.applyContentType(female, 0);
		// While the look is male, the female button keeps its first sprite, 20.
		assertEquals(20, female.spriteId * 764275677);

		// Next head (301), next hair colour (315), female (325), Accept (326).
		int[] contentTypes = {301, 315, 325, 326};
		ScriptObject[] buttons = new ScriptObject[contentTypes.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new ScriptObject();
			buttons[i].contentType = Harness.stored(contentTypes[i], -1996250445);
		}

		Harness.interfaces(null, null, buttons);
		// Slot values are 256 plus the kit id: kit 1 gives 257 and the female kit 2 gives 258.
		int[][] looks = {{0, 257, 0}, {0, 257, 1}, {1, 258, 1}};
		for (int i = 0; i < buttons.length; i++) {
			// The packed argument puts 1 in the high 16 bits and the button's index in the low 16
			// bits.
			MenuTest.pick(client.menu.addEntry("Select", "", 24, 0, -1, 1 << 16 | i, -1, false, -1, (byte) 0));
			if (i < looks.length) {
				// The gender, the head's slot (8) and the hair colour.
				assertArrayEquals(looks[i], new int[] {client.playerLook.gender * 2066588403, client.playerLook.equipmentIds[8], client.playerLook.colors[0]});
			}
		}

		ItemComparator.applyContentType(female, 0);
		// Once the look is female, the button shows its other sprite, 21.
		assertEquals(21, female.spriteId * 764275677);
		// The steps go to the server as button ops; the look goes as the gender, each part's kit
		// (65535 for none) and each colour.
		List<int[]> sent = MenuTest.sent();
		assertEquals(4, sent.size());
		// After the opcode come gender 1, then seven parts of two bytes each (head kit 2, then
		// 65535 for the six empty parts), then five colours, with hair colour 1 first.
		assertArrayEquals(new int[] {PacketType.UPDATE_APPEARANCE.id * 852466269, 1, 0, 2, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 1, 0, 0, 0, 0},
				sent.get(3));
	}
}
