/*
 * Defines the outgoing packet types, each pairing an id with a payload size, both stored times
 * constants by the constructor. The static block builds TYPE_0 to TYPE_99, each with the id given
 * in its name. The fields after it give those same objects sender names and group option variants
 * into arrays. Packet.create reads a type's size to pick its buffer and writes the type's id
 * first. Two static helpers read input: one fills a byte array from a ReadWriteBuffer, the other
 * passes entries from a ByteBuffer2 to an Identifiable until it reads a zero id.
 */
package unnamed;

import java.io.IOException;

public class PacketType implements ValueTyped {

	public static final PacketType TYPE_0;
	public static final PacketType TYPE_12;
	public static final PacketType TYPE_1;
	public static final PacketType TYPE_2;
	public static final PacketType TYPE_62;
	public static final PacketType TYPE_4;
	public static final PacketType TYPE_5;
	public static final PacketType TYPE_43;
	public static final PacketType TYPE_88;
	/**
	 * Holds typeId times 406063605; Packet multiplies it by 852466269 before writing it as the
	 * packet's first byte.
	 */
	final int id;
	public static final PacketType TYPE_58;
	public static final PacketType TYPE_86;
	public static final PacketType TYPE_7;
	public static final PacketType TYPE_77;
	public static final PacketType TYPE_13;
	public static final PacketType TYPE_72;
	public static final PacketType TYPE_15;
	public static final PacketType TYPE_22;
	public static final PacketType TYPE_17;
	static final PacketType TYPE_18;
	static final PacketType TYPE_21;
	public static final PacketType TYPE_20;
	public static final PacketType TYPE_28;
	public static final PacketType TYPE_90;
	public static final PacketType TYPE_23;
	public static final PacketType TYPE_24;
	public static final PacketType TYPE_10;
	public static final PacketType TYPE_26;
	static final PacketType TYPE_27;
	public static final PacketType TYPE_11;
	public static final PacketType TYPE_29;
	public static final PacketType TYPE_30;
	public static final PacketType TYPE_49;
	public static final PacketType TYPE_32;
	public static final PacketType TYPE_14;
	public static final PacketType TYPE_34;
	public static final PacketType TYPE_35;
	public static final PacketType TYPE_36;
	public static final PacketType TYPE_16;
	public static final PacketType TYPE_38;
	public static final PacketType TYPE_39;
	public static final PacketType TYPE_40;
	public static final PacketType TYPE_41;
	public static final PacketType TYPE_42;
	public static final PacketType TYPE_67;
	public static final PacketType TYPE_31;
	public static final PacketType TYPE_45;
	public static final PacketType TYPE_46;
	public static final PacketType TYPE_47;
	public static final PacketType TYPE_60;
	public static final PacketType TYPE_50;
	public static final PacketType TYPE_51;
	public static final PacketType TYPE_52;
	public static final PacketType TYPE_53;
	public static final PacketType TYPE_54;
	public static final PacketType TYPE_55;
	public static final PacketType TYPE_56;
	public static final PacketType TYPE_57;
	public static final PacketType TYPE_59;
	public static final PacketType TYPE_61;
	public static final PacketType TYPE_8;
	public static final PacketType TYPE_63;
	public static final PacketType TYPE_64;
	public static final PacketType TYPE_65;
	public static final PacketType TYPE_66;
	public static final PacketType TYPE_68;
	public static final PacketType TYPE_69;
	public static final PacketType TYPE_70;
	public static final PacketType TYPE_71;
	public static final PacketType TYPE_73;
	public static final PacketType TYPE_74;
	public static final PacketType TYPE_75;
	static final PacketType TYPE_76;
	public static final PacketType TYPE_78;
	public static final PacketType TYPE_79;
	public static final PacketType TYPE_80;
	public static final PacketType TYPE_81;
	public static final PacketType TYPE_82;
	public static final PacketType TYPE_83;
	public static final PacketType TYPE_84;
	public static final PacketType TYPE_85;
	public static final PacketType TYPE_87;
	public static final PacketType TYPE_89;
	public static final PacketType TYPE_91;
	public static final PacketType TYPE_92;
	public static final PacketType TYPE_93;
	public static final PacketType TYPE_94;
	public static final PacketType TYPE_95;
	public static final PacketType TYPE_96;
	public static final PacketType TYPE_97;
	public static final PacketType TYPE_98;
	static final PacketType TYPE_99;
	public static final PacketType TYPE_9;
	/**
	 * Holds typeSize times -215269461; Packet multiplies it by 978338763 to get its own size
	 * field.
	 */
	final int size;
	public static final PacketType TYPE_25;
	public static final PacketType TYPE_33;
	public static final PacketType TYPE_37;
	public static final PacketType TYPE_44;
	public static final PacketType TYPE_48;
	public static final PacketType TYPE_3;
	public static final PacketType TYPE_19;
	public static final PacketType TYPE_6;

	public static void fillBuffer(ReadWriteBuffer buffer, byte[] bytes) throws IOException {
		if (buffer == null) {
			buffer.refillMain();
		} else {
			// Asks for exactly bytes.length bytes into the array from offset 0; an empty array
			// asks for none.
			buffer.readBytes(bytes, 0, bytes.length, -1864038784);
		}
	}

	public static void processEntries(Identifiable identifiable, ByteBuffer2 buffer) {
		if (identifiable == null) {
			identifiable.readHeader(buffer);
		}
		while (true) {
			// Each round reads an unsigned byte id. A 0 ends the list, and any other id goes with
			// the buffer to readEntry, which must consume that entry so the next read lands on the
			// following id. For example, ids 3, then 7, then 0 give readEntry 3 and 7 and then
			// return.
			int entryId = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if (entryId == 0) {
				return;
			}
			identifiable.readEntry(buffer, entryId, -1738945235);
		}
	}

	static {
		// These assignments must stay above the alias fields below: static initializers run in
		// textual order, so an alias declared before this block would copy null.
		TYPE_0 = new PacketType(0, 11);
		TYPE_1 = new PacketType(1, 15);
		TYPE_2 = new PacketType(2, 11);
		TYPE_3 = new PacketType(3, 2);
		TYPE_4 = new PacketType(4, 7);
		TYPE_5 = new PacketType(5, 8);
		TYPE_6 = new PacketType(6, 10);
		TYPE_7 = new PacketType(7, 7);
		TYPE_8 = new PacketType(8, 4);
		TYPE_9 = new PacketType(9, -1);
		TYPE_10 = new PacketType(10, 7);
		TYPE_11 = new PacketType(11, -2);
		TYPE_12 = new PacketType(12, -1);
		TYPE_13 = new PacketType(13, -1);
		TYPE_14 = new PacketType(14, 15);
		TYPE_15 = new PacketType(15, 3);
		TYPE_16 = new PacketType(16, 4);
		TYPE_17 = new PacketType(17, 9);
		TYPE_18 = new PacketType(18, 2);
		TYPE_19 = new PacketType(19, 3);
		TYPE_20 = new PacketType(20, 0);
		TYPE_21 = new PacketType(21, -1);
		TYPE_22 = new PacketType(22, -1);
		TYPE_23 = new PacketType(23, 3);
		TYPE_24 = new PacketType(24, 3);
		TYPE_25 = new PacketType(25, 8);
		TYPE_26 = new PacketType(26, -1);
		TYPE_27 = new PacketType(27, -1);
		TYPE_28 = new PacketType(28, 8);
		TYPE_29 = new PacketType(29, 7);
		TYPE_30 = new PacketType(30, 4);
		TYPE_31 = new PacketType(31, 4);
		TYPE_32 = new PacketType(32, 7);
		TYPE_33 = new PacketType(33, -1);
		TYPE_34 = new PacketType(34, 1);
		// At 26 bytes this is the largest fixed size in the table.
		TYPE_35 = new PacketType(35, 26);
		TYPE_36 = new PacketType(36, 3);
		TYPE_37 = new PacketType(37, 8);
		TYPE_38 = new PacketType(38, 3);
		TYPE_39 = new PacketType(39, -1);
		TYPE_40 = new PacketType(40, 7);
		TYPE_41 = new PacketType(41, 16);
		TYPE_42 = new PacketType(42, 7);
		TYPE_43 = new PacketType(43, 10);
		TYPE_44 = new PacketType(44, 8);
		TYPE_45 = new PacketType(45, 3);
		TYPE_46 = new PacketType(46, 0);
		TYPE_47 = new PacketType(47, 22);
		TYPE_48 = new PacketType(48, 8);
		TYPE_49 = new PacketType(49, -1);
		TYPE_50 = new PacketType(50, 15);
		TYPE_51 = new PacketType(51, 3);
		TYPE_52 = new PacketType(52, 3);
		TYPE_53 = new PacketType(53, -1);
		TYPE_54 = new PacketType(54, -1);
		TYPE_55 = new PacketType(55, 0);
		TYPE_56 = new PacketType(56, -1);
		TYPE_57 = new PacketType(57, 3);
		TYPE_58 = new PacketType(58, 6);
		TYPE_59 = new PacketType(59, 3);
		TYPE_60 = new PacketType(60, 7);
		TYPE_61 = new PacketType(61, 8);
		TYPE_62 = new PacketType(62, -2);
		TYPE_63 = new PacketType(63, -1);
		TYPE_64 = new PacketType(64, 4);
		TYPE_65 = new PacketType(65, 3);
		TYPE_66 = new PacketType(66, 11);
		TYPE_67 = new PacketType(67, -1);
		TYPE_68 = new PacketType(68, 2);
		TYPE_69 = new PacketType(69, 8);
		TYPE_70 = new PacketType(70, 7);
		TYPE_71 = new PacketType(71, -1);
		TYPE_72 = new PacketType(72, 15);
		TYPE_73 = new PacketType(73, 2);
		TYPE_74 = new PacketType(74, 6);
		TYPE_75 = new PacketType(75, 3);
		TYPE_76 = new PacketType(76, 7);
		TYPE_77 = new PacketType(77, 6);
		TYPE_78 = new PacketType(78, 0);
		TYPE_79 = new PacketType(79, -1);
		TYPE_80 = new PacketType(80, 1);
		TYPE_81 = new PacketType(81, -1);
		TYPE_82 = new PacketType(82, 5);
		TYPE_83 = new PacketType(83, -1);
		TYPE_84 = new PacketType(84, 16);
		TYPE_85 = new PacketType(85, -1);
		TYPE_86 = new PacketType(86, 7);
		TYPE_87 = new PacketType(87, 8);
		TYPE_88 = new PacketType(88, 11);
		TYPE_89 = new PacketType(89, -2);
		TYPE_90 = new PacketType(90, 2);
		TYPE_91 = new PacketType(91, -1);
		TYPE_92 = new PacketType(92, 1);
		TYPE_93 = new PacketType(93, 3);
		TYPE_94 = new PacketType(94, 1);
		TYPE_95 = new PacketType(95, -1);
		TYPE_96 = new PacketType(96, 0);
		TYPE_97 = new PacketType(97, 8);
		TYPE_98 = new PacketType(98, 4);
		TYPE_99 = new PacketType(99, 1);
	}

	// The names the senders use. Each stands for the type whose size matches what its sender
	// writes: a fixed byte count, or -1 (-2) where the sender writes a one-byte (two-byte) length
	// first. No type above has the 20 bytes of the appearance packet, so it gets id 100.
	public static final PacketType FREE_CAMERA_EXIT = TYPE_20;
	/** client.walkTo: x and y shorts, mode, the two offset bytes and the camera yaw short. */
	public static final PacketType MINIMAP_WALK = TYPE_17;
	/**
	 * TYPE_46 has size 0 like FREE_CAMERA_EXIT's TYPE_20, so its payload is empty.
	 */
	public static final PacketType FLAG_SYNC = TYPE_46;
	/**
	 * TYPE_3 carries 2 fixed bytes.
	 */
	public static final PacketType SET_OPTION = TYPE_3;
	/**
	 * Player options 1, 4, 6 and 7 are TYPE_15, TYPE_19, TYPE_23 and TYPE_24, each 3 fixed bytes.
	 */
	public static final PacketType PLAYER_OPTION_1 = TYPE_15;
	public static final PacketType PLAYER_OPTION_4 = TYPE_19;
	public static final PacketType PLAYER_OPTION_6 = TYPE_23;
	public static final PacketType PLAYER_OPTION_7 = TYPE_24;
	/**
	 * These four carry 4, 5, 8 and 10 fixed bytes in turn (TYPE_8, TYPE_82, TYPE_5, TYPE_6).
	 */
	public static final PacketType SUBMIT_NUMBER = TYPE_8;
	public static final PacketType WINDOW_STATUS = TYPE_82;
	public static final PacketType WINDOW_STATE = TYPE_5;
	public static final PacketType REQUEST = TYPE_6;
	/**
	 * Unlike the aliases this makes a new object, so it is not the same reference as any TYPE_
	 * constant.
	 */
	public static final PacketType UPDATE_APPEARANCE = new PacketType(100, 20);
	/**
	 * SUBMIT_NAME, SUBMIT_STRING and CHAT_MESSAGE are all size -1.
	 */
	public static final PacketType SUBMIT_NAME = TYPE_9;
	public static final PacketType SUBMIT_STRING = TYPE_12;
	public static final PacketType CHAT_MESSAGE = TYPE_13;
	/** ColorSums builds the same chat message layout as OptionData under this name. */
	public static final PacketType DEFAULT = CHAT_MESSAGE;
	/** client.sendPrivateMessage: the recipient's name, then the text as CHAT_MESSAGE codes it. */
	public static final PacketType MESSAGE_PRIVATE = TYPE_63;
	/** client.sendChatFilters: the public, private and trade chat modes. */
	public static final PacketType SET_CHAT_FILTERS = TYPE_65;
	/**
	 * These and the friend and ignore types below, through deleteFriend, are all size -1.
	 */
	public static final PacketType SLOT_OPTION = TYPE_21;
	public static final PacketType STRING_INPUT = TYPE_22;
	public static final PacketType SEND_MESSAGE = TYPE_26;
	public static final PacketType removeIgnore = TYPE_27;
	public static final PacketType addIgnore = TYPE_33;
	public static final PacketType removeFriend = TYPE_39;
	public static final PacketType addFriend = TYPE_49;
	public static final PacketType nameWithValue = TYPE_53;
	public static final PacketType deleteFriend = TYPE_54;
	/**
	 * TYPE_11 is one of three size -2 types, with TYPE_62 and TYPE_89.
	 */
	public static final PacketType SUBMIT_REPORT = TYPE_11;
	/**
	 * These three carry 3, 3 and 4 fixed bytes.
	 */
	public static final PacketType CLAN_KICK_MEMBER = TYPE_36;
	public static final PacketType CLAN_MEMBER_VALUE = TYPE_38;
	public static final PacketType CLAN_MEMBER_FLAG = TYPE_16;
	/**
	 * TYPE_56 is size -1.
	 */
	public static final PacketType FRIENDS_CHAT_JOIN = TYPE_56;
	// The menu entries of client.menuOptionPacket. Options 1 to 5 of a loc and of a ground item:
	// the id, the world x and y shorts and a mode byte; of an NPC: its index short and the mode.
	static final PacketType[] LOC_OPTIONS = {TYPE_4, TYPE_7, TYPE_10, TYPE_29, TYPE_32};
	/**
	 * Each array lists options 1 to 5 in order, so index i holds option i + 1. Loc and ground item
	 * entries are all 7 bytes (2 + 2 + 2 + 1).
	 */
	static final PacketType[] OBJ_OPTIONS = {TYPE_40, TYPE_42, TYPE_60, TYPE_70, TYPE_76};
	/**
	 * Each entry is 3 bytes: a 2-byte index plus the mode byte.
	 */
	static final PacketType[] NPC_OPTIONS = {TYPE_45, TYPE_51, TYPE_52, TYPE_57, TYPE_59};
	/** Examine: the loc, NPC or item id short. */
	public static final PacketType EXAMINE_LOC = TYPE_18;
	/**
	 * TYPE_68 and TYPE_73 are 2 bytes each, the same as TYPE_18.
	 */
	public static final PacketType EXAMINE_NPC = TYPE_68;
	public static final PacketType EXAMINE_OBJ = TYPE_73;
	/** The selected component's target on a loc or ground item, NPC or player: the option's fields, then the component int, its child and item shorts. */
	public static final PacketType LOC_TARGET = TYPE_1;
	/**
	 * OBJ_TARGET matches LOC_TARGET at 15 bytes: 7 option bytes plus 4 + 2 + 2. NPC_TARGET and
	 * PLAYER_TARGET are 11: 3 option bytes plus the same 8.
	 */
	public static final PacketType OBJ_TARGET = TYPE_14;
	public static final PacketType NPC_TARGET = TYPE_0;
	public static final PacketType PLAYER_TARGET = TYPE_2;
	/** The selected component's target on a component: each as the component int, child and item shorts. */
	public static final PacketType COMPONENT_TARGET = TYPE_41;
	/** A button component: its id int. */
	public static final PacketType COMPONENT_BUTTON = TYPE_30;
	/** A component option (HeapIterator.invokeAction): the component int, child and item shorts, option and sub-option bytes. */
	public static final PacketType COMPONENT_OPTION = TYPE_43;
	/** A continue button: the component int and its child short. */
	public static final PacketType RESUME_PAUSE = TYPE_58;
	/** A component dragged onto another (client.processDrag): each as the component int, child and item shorts. */
	public static final PacketType COMPONENT_DRAG = TYPE_84;

	/**
	 * Both arguments are stored times fixed constants rather than as given, so code reading id or
	 * size must apply the same factors Packet applies.
	 */
	PacketType(int typeId, int typeSize) {
		id = typeId * 406063605;
		size = typeSize * -215269461;
	}

}
