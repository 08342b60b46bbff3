/*
 * Three unrelated pieces share the class: the bridgeHolder list, sendStatusUpdate, and
 * executeClientOpcode. sendStatusUpdate copies the saved brightness into the live scene.
 * executeClientOpcode takes chat-history and chat-sending ops off the script stack, returning 1
 * for a handled op and 2 for any other.
 */
package unnamed;

/**
 * Holds the list of pending checks that a new connection starts empty (RegionState.resetState),
 * the status step the scene-setting changes take before the preferences are saved, and the
 * handler of script ops 4300 to 5099.
 */
public class ReflectionBridge {

	static LinkedNodeList bridgeHolder = new LinkedNodeList();

	/**
	 * Run after the scene setting of the preferences changes and before they are written: the
	 * top-level view, made with the setting (Language.advanceLoading), takes the new value.
	 */
	static void sendStatusUpdate(int guard) {
		// With no scene the call does nothing.
		if (CharUtil.topLevelScene != null) {
			CharUtil.topLevelScene.brightness = ClientPreferences.getSceneBrightnessOf(WorldMapElement.iconCache, (short) 21281);
		}
	}

	/**
	 * Script ops 4300 to 5099. The chat history (ChatControl.sendChatMessage keeps each type's
	 * lines, NodeRegistry and StringShortSorter.findMessage find them by id), each line by its id:
	 * <ul>
	 * <li>4300 pops a chat type, pushes how many lines of it are kept;
	 * <li>4301 pops a type and an index (0 the newest), pushes the id of that line, -1 for none;
	 * <li>4302 pops an id, pushes the line's type and cycle, then its name, sender and text (-1,
	 * 0 and empty strings for no line);
	 * <li>4303 pops an id, pushes the id of the line added before it, 4304 after it, -1 for none;
	 * <li>4305 pops an id, pushes 1 when the line's name is on the ignore list, else 0;
	 * <li>4306 sends a public chat line (OptionData.createMessagePacket): pops its type and the
	 * extra value its type carries, and the text;
	 * <li>4307 pushes the public, private and trade chat modes (client.publicChatMode,
	 * privateChatMode, tradeChatMode: 0 on, 1 friends, 2 off); 4308 pops the three and sends them
	 * (client.sendChatFilters), which the server's filter settings then set;
	 * <li>4309 sends a private message (client.sendPrivateMessage): pops the name and the text.
	 * </ul>
	 * Any other op fails the script as an unknown op does.
	 */
	static int executeClientOpcode(int opcode, ClientScript script, boolean flag, byte guard) {
		if (opcode == 4300) {
			ScriptStack.pushInt(NodeRegistry.getGroupSize(ScriptStack.popInt()));
		} else if (opcode == 4301) {
			// Arguments come off the stack last-pushed first, so each op pops its final argument
			// before the earlier ones: here the index, then the chat type.
			int index = ScriptStack.popInt();
			ChatMessage2 line = NodeRegistry.getEntryInGroup(ScriptStack.popInt(), index);
			ScriptStack.pushInt(line == null ? -1 : line.getId());
		} else if (opcode == 4302) {
			ChatMessage2 line = StringShortSorter.findMessage(ScriptStack.popInt(), 0);
			ScriptStack.pushInt(line == null ? -1 : line.getTypeId());
			ScriptStack.pushInt(line == null ? 0 : line.cycle * 1580758565);
			// Each string falls back to empty when the line or that field is missing, so three
			// strings are always pushed.
			ScriptStack.pushString(line == null || line.getName() == null ? "" : line.getName());
			ScriptStack.pushString(line == null || line.getSender() == null ? "" : line.getSender());
			ScriptStack.pushString(line == null || line.getValue() == null ? "" : line.getValue());
		} else if (opcode == 4303) {
			ScriptStack.pushInt(NodeRegistry.getParentId(ScriptStack.popInt()));
		} else if (opcode == 4304) {
			ScriptStack.pushInt(NodeRegistry.getLinkedId(ScriptStack.popInt()));
		} else if (opcode == 4305) {
			ChatMessage2 line = StringShortSorter.findMessage(ScriptStack.popInt(), 0);
			// A missing line pushes 0, the same as a line that is not muted.
			ScriptStack.pushInt(line != null && line.isMuted() ? 1 : 0);
		} else if (opcode == 4306) {
			// The extra value is popped first and the text last, so scripts push text, type and
			// extra in that order.
			int extra = ScriptStack.popInt();
			int type = ScriptStack.popInt();
			client.connection.queuePacket(OptionData.createMessagePacket(type, ScriptStack.popString(), null, extra, (byte) 0), 0);
		} else if (opcode == 4307) {
			// Only the public mode is stored scaled; the private and trade modes are pushed as
			// stored.
			ScriptStack.pushInt(client.publicChatMode * -1671808859);
			ScriptStack.pushInt(client.privateChatMode);
			ScriptStack.pushInt(client.tradeChatMode);
		} else if (opcode == 4308) {
			// Trade is popped first, then private, then public, so scripts push them in the same
			// order as 4307.
			int trade = ScriptStack.popInt();
			int privateMode = ScriptStack.popInt();
			client.sendChatFilters(ScriptStack.popInt(), privateMode, trade);
		} else if (opcode == 4309) {
			// The text was pushed after the name, so it comes off first.
			String text = ScriptStack.popString();
			client.sendPrivateMessage(ScriptStack.popString(), text);
		} else {
			return 2;
		}

		return 1;
	}
}
