/*
 * Holds a body part's replacement colours and textures with two defaults, and answers the script
 * ops that read game state. The op handler pops its operands from ScriptStack, reads the client's
 * cycle, stats, run energy or weight or asks ItemContainerStore, and pushes exactly one int. It
 * returns 1 after that push and 2 for an op it does not handle, leaving the stack as it was.
 */
package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * A recolour and retexture set for one body part, and the interpreter's secondary component:
 * the one a script op acts on when its primary flag is clear (the primary one is
 * BezierMath.rootLayer).
 */
public class AltState implements ColorTextureOverride {

	/** The component script ops act on when not told to use the primary one. */
	static ScriptObject current;
	/** The area of the footer link on the title screen, for its hover and click. */
	static Rect hoverRect;

	short[] replacementColors;
	short[] replacementTextures;
	/** Read as valueZero * -1015609183. */
	int valueZero;
	/** Read as valueNonZero * 442884927. */
	int valueNonZero;

	AltState() {
	}

	/** valueZero for which 0, valueNonZero for any other. */
	int getDefault(int which) {
		return which == 0 ? this.valueZero * -1015609183 : this.valueNonZero * 442884927;
	}

	/**
	 * Ops 3300 to 3399: the clock, the inventories (ItemContainerStore) and the stats, as the
	 * server packets left them. The operands were pushed in the order given:
	 * <ul>
	 * <li>3300 pushes the game cycle;
	 * <li>3301 inventory and slot: pushes the item there, -1 for none; 3302 its quantity;
	 * 3303 inventory and item: pushes the quantity of the item in all its slots;
	 * <li>3304 stat: pushes its level, 3305 its base level, 3306 its experience;
	 * <li>3307 pushes the run energy, 3308 the weight carried.
	 * </ul>
	 * Any other op fails the script as an unknown op does.
	 */
	static int runScriptOp(int opcode, ClientScript script, boolean primary, byte guard) {
		int value;
		if (opcode == 3300) {
			value = client.cycle * -1782001115;
		} else if (opcode >= 3301 && opcode <= 3303) {
			// Operands come off in reverse of their push order, so the slot or item is popped
			// before the inventory.
			int second = ScriptStack.popInt();
			int inventory = ScriptStack.popInt();
			value = opcode == 3301 ? ItemContainerStore.getItemIdAt(inventory, second) : opcode == 3302 ? ItemContainerStore.getItemQuantityAt(inventory, second) : ItemContainerStore.sumQuantity(inventory, second);
		} else if (opcode >= 3304 && opcode <= 3306) {
			int stat = ScriptStack.popInt();
			// One pop serves all three ops; only the client array read at that stat index differs.
			value = (opcode == 3304 ? client.statValues : opcode == 3305 ? client.statBaseLevels : client.statExperience)[stat];
		} else if (opcode == 3307) {
			value = client.runEnergy * -1871839607;
		} else if (opcode == 3308) {
			value = client.weight * 2133180589;
		} else {
			// Nothing is popped or pushed for an op outside the handled set.
			return 2;
		}

		ScriptStack.pushInt(value);
		return 1;
	}
}
