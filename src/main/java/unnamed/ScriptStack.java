package unnamed;

import java.util.ArrayList;

/**
 * The state of the client-script interpreter: the int and string stacks with their scaled
 * pointers, the locals and call frames of the running script, the script arrays, and the messages
 * a script queues for the chat box.
 */
public class ScriptStack {

	/** Int stack; intStackSize is read as intStackSize * -1820696693. */
	static int[] intStack = new int[1000];
	static int intStackSize;

	/** String stack; stringStackSize is read as stringStackSize * -1383090467. */
	static String[] stringStack = new String[1000];
	static int stringStackSize;

	static int[] intLocals;
	static String[] stringLocals;

	/** Saved callers; frameDepth is read as frameDepth * 2015507753. Calls nest up to 50 deep. */
	static ScriptFrame[] frames = new ScriptFrame[50];
	static int frameDepth;

	/** Script arrays (ops 44 to 46), each up to 5000 ints; arraySizes holds their defined sizes. */
	static int[][] arrays = new int[5][5000];
	static int[] arraySizes = new int[5];
	/** The defined sizes of the script arrays, as the array ops read them. */
	static int[] arrayLengths = arraySizes;

	/** Messages queued by a script and added to the chat when it finishes. */
	static ArrayList queuedMessages = new ArrayList();
	/** Component ops a script queued (ops 1928 and 2928): slot, component id, child and item. */
	static ArrayList pending = new ArrayList();

	/** Set when a script changed an interface, so the open interfaces are flushed at its end. */
	static boolean interfaceDirty;
	static boolean busy;
	static boolean actionBlocked;
	static boolean actionRequested;

	/** Read as callDepth * -233294441. */
	static int callDepth;
	/** The type of the event the running script was started by. */
	static int currentEventType;
	/** Read as selectedChannelSlot * -1135002309. */
	static int selectedChannelSlot;

	/** Natural log of 2, for base-2 logarithms. */
	static double logBase = Math.log(2.0D);

	ScriptStack() {
	}

}
