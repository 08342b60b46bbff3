/*
 * A BaseState message that carries an optional long key and a member name read from a ByteBuffer2.
 * All three write paths hand both to BufferWriter.addMember. The file also holds static helpers:
 * one registers the focus position of the top-level scene with a shared registry, one decides
 * whether a menu opcode passes the scene's action flags, and one forwards a chat message.
 */
package unnamed;

/**
 * Holds a member's name and a long key; the key keeps its initial value unless a read replaces
 * it.
 */
public class StringVarMessage extends BaseState {
	
	public static final int VERSION2 = 99;
	
	final NodeGroup nodeGroup;
	
	long key = 7904592338099352361L;
	
	static final int LENGTH_LIMIT = 256;
	
	static final int TYPE_ID = 8;
	
	String memberName;
	
	StringVarMessage(NodeGroup group) {
		super();
		this.nodeGroup = group;
		this.memberName = null;
	}
	
	@Override
	void readValue(ByteBuffer2 buffer) {
		// a leading 255 means no key follows
		int marker = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
		if (marker != 255) {
			// Any other marker belongs to the key. The position is adjusted before the long is
			// read, so that byte is read again as part of it.
			buffer.position -= 1914468987;
			this.key = buffer.readLong(1382730705) * -7904592338099352361L;
		}
		this.memberName = buffer.readStringValue(-1629141302);
	}
	
	/**
	 * Makes the same reads as readValue, but throws once a key is present unless check is 25.
	 */
	@Override
	void decode(ByteBuffer2 buffer, byte check) {
		try {
			int marker = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
			if (marker != 255) {
				if (check != 25) {
					throw new IllegalStateException();
				}
				buffer.position -= 1914468987;
				this.key = buffer.readLong(1502011312) * -7904592338099352361L;
			}
			this.memberName = buffer.readStringValue(-1493228137);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fm.ab(" + ')');
		}
	}
	
	@Override
	void apply(BufferWriter writer, int check) {
		try {
			writer.addMember(569762769106855655L * this.key, this.memberName, 0, (byte) 110);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fm.ay(" + ')');
		}
	}
	
	@Override
	void writeDefault(BufferWriter writer) {
		// All three writers send the same key and name and differ only in the last argument.
		writer.addMember(569762769106855655L * this.key, this.memberName, 0, (byte) 21);
	}
	
	@Override
	void writeValue(BufferWriter writer) {
		writer.addMember(569762769106855655L * this.key, this.memberName, 0, (byte) 109);
	}
	
	/**
	 * Passes the plane and a tile position to the registry, then flushes. Each focus coordinate,
	 * after its multiplier, is shifted right by 7 and added to the scene base, so a focus of 1280
	 * with base 3200 gives 3210. A check of 3857 or more returns without registering.
	 */
	static void sendWidgetPacket(short check) {
		try {
			if (null != ObjectPair.registry) {
				if (check >= 3857) {
					return;
				}
				ObjectPair.registry.register(ObjectDefinition4.topLevelScene.plane * -2066943567, (-1152309379 * client.focusX >> 7) + -1427471673 * ObjectDefinition4.topLevelScene.baseX, 1397534037 * ObjectDefinition4.topLevelScene.baseY + (89923467 * client.focusZ >> 7), false, 1175265225);
				ObjectPair.registry.flush(-519019233);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fm.ia(" + ')');
		}
	}
	
	static boolean checkMenuAction(int index, int opcode, byte check) {
		try {
			// Opcodes of 2000 and above are folded down, so 2003 is checked exactly like 3.
			if (opcode >= 2000) {
				opcode -= 2000;
			}
			ActionFlags flags = client.scenes.getFlags(index, -2041701883);
			// every opcode path requires the expected check value
			if (check != 15) {
				throw new IllegalStateException();
			}
			boolean isNone = -1 == index;
			boolean isLocal = client.currentSceneId * 999219323 == index;
			boolean inFirstGroup = true;
			// The groups are 1 to 6 plus 1001, then 16 to 22, then 7 to 13, then 14, 15 and 44 to
			// 51. Each group has its own flag test, fed with isNone (index -1) and isLocal (index
			// equals the current scene). A failed test returns false, and an opcode outside every
			// group falls through to true.
			if (opcode != 1 && 2 != opcode && (opcode < 3 || opcode > 6) && 1001 != opcode) {
				inFirstGroup = false;
			}
			if (inFirstGroup && !flags.matchesMaskAInt(true, isNone, isLocal, 1349967394)) {
				return false;
			} else {
				boolean inSecondGroup = opcode == 16 || 17 == opcode || opcode >= 18 && opcode <= 22;
				if (inSecondGroup && !flags.matchesMaskB(true, isNone, isLocal, (byte) -30)) {
					return false;
				} else {
					boolean inThirdGroup = 7 == opcode || 8 == opcode || opcode >= 9 && opcode <= 13;
					if (inThirdGroup && !flags.matchesMaskC(true, isNone, isLocal, 320123392)) {
						return false;
					} else {
						boolean inFourthGroup = 14 == opcode || 15 == opcode || opcode >= 44 && opcode <= 51;
						if (inFourthGroup && !ActionFlags.isFlagSet(flags, true, isNone, isLocal, 1795846943)) {
							return false;
						} else if (1002 == opcode && !flags.matchesMaskAShort(true, isNone, isLocal, 837920734)) {
							return false;
						} else if (opcode == 1004 && !flags.matchesMaskBShort(true, isNone, isLocal, 401813950)) {
							return false;
						} else {
							// Only 1003 can still fail here, and every other opcode that reaches
							// this point is allowed.
							return opcode == 1003 && !flags.matchesMaskCShort(true, isNone, isLocal, (byte) 70) ? false : true;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fm.ld(" + ')');
		}
	}
	
	static void addChatMessage(int type, String sender, String text, byte check) {
		try {
			// Passes null as the fourth argument to ChatControl.sendChatMessage.
			ChatControl.sendChatMessage(type, sender, text, null, -496590432);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "fm.ab(" + ')');
		}
	}
}
