/*
 * Holds one option's scaled integer fields, a names array and a flags bitmask, with accessors that
 * bounds-check the names and test flag bits. Name lookups return null or false when the array is
 * absent or the slot is out of range. Flag tests treat any bit outside 0 to 4 as set. The static
 * createMessagePacket builds a chat message packet. It writes a length placeholder and the type,
 * strips at most one format prefix and then at most one effect prefix from the text, writes their
 * codes, any colour bytes, the text and an optional extra byte, and finally writes the payload
 * length.
 */
package unnamed;

public final class OptionData extends LinkNode2 {

	int index;
	static boolean initialized;
	int baseValue;
	int widthValue;
	int heightValue;
	int xPosition;
	int yPosition;
	int zPosition;
	int depthValue;
	String[] names;
	int typeId;
	int actionId;
	public static final int MAX_ACTIONS = 98;
	int state;
	/**
	 * Starts in scaled form; the flag tests recover the bits by multiplying by another constant.
	 */
	int flags = -1302932619;
	static ResourceLoader2 sprites;
	int sizeValue;
	static final int FLAG_COUNT = 3;
	int extraValue;
	/** Id of the loc a pending change puts on the tile (-1 removes it). */
	int id;
	/** Animation the changed loc plays (LOC_ANIM); -1 for its definition's own. */
	int animationId;
	public static final int MIN_LEVEL = 103;

	OptionData() {
		state = 0;
		baseValue = -1594714695;
	}

	/**
	 * Stores newFlags scaled; check is not read.
	 */
	void setFlags(int newFlags, byte check) {
		try {
			flags = -596219413 * newFlags;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.ab(").append(')').toString());
		}
	}

	/**
	 * Bits below 0 or above 4 return true without reading flags. For an in-range bit, a check of
	 * 1367327908 or less throws. Example: bit 2 is set when the unscaled flags have the value 4 in
	 * them.
	 */
	boolean isFlagEnabled(int bit, int check) {
		try {
			if (bit >= 0) {
				if (check <= 1367327908) {
					throw new IllegalStateException();
				}
				if (bit <= 4) {
					if (check <= 1367327908) {
						throw new IllegalStateException();
					}
					boolean set;
					if (0 != (-449743165 * flags & 1 << bit)) {
						if (check <= 1367327908) {
							throw new IllegalStateException();
						}
						set = true;
					} else {
						set = false;
					}
					return set;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.au(").append(')').toString());
		}
	}

	/**
	 * Same test as isFlagEnabled, without the check argument.
	 */
	boolean isFlagSet(int bit) {
		return bit >= 0 && bit <= 4 ? 0 != (-449743165 * flags & 1 << bit) : true;
	}

	/**
	 * Same test again.
	 */
	boolean isFlagSetInRange(int bit) {
		return bit >= 0 && bit <= 4 ? 0 != (-449743165 * flags & 1 << bit) : true;
	}

	/**
	 * False when names is null, the slot is out of range, or the entry is null.
	 */
	boolean hasNameAt(int slot) {
		return null != names && slot >= 0 && slot < names.length && names[slot] != null;
	}

	/**
	 * Once names is non-null, any check other than 1720560334 throws before the slot is tested.
	 */
	boolean hasStringAt(int slot, int check) {
		try {
			if (null != names) {
				if (check != 1720560334) {
					throw new IllegalStateException();
				}
				if (slot >= 0) {
					if (check != 1720560334) {
						throw new IllegalStateException();
					}
					if (slot < names.length) {
						if (check != 1720560334) {
							throw new IllegalStateException();
						}
						if (names[slot] != null) {
							if (check != 1720560334) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.ad(").append(')').toString());
		}
	}

	/**
	 * Returns null both for an out-of-range slot and for a null entry.
	 */
	public static String getOptionName(OptionData option, int slot) {
		return null != option.names && slot >= 0 && slot < option.names.length ? option.names[slot] : null;
	}

	String getStringAt(int slot) {
		return null != names && slot >= 0 && slot < names.length ? names[slot] : null;
	}

	/**
	 * Once names is non-null, any check other than 22050 throws.
	 */
	String getNameAt(int slot, short check) {
		try {
			if (null != names) {
				if (check != 22050) {
					throw new IllegalStateException();
				}
				if (slot >= 0) {
					if (check != 22050) {
						throw new IllegalStateException();
					}
					if (slot < names.length) {
						if (check != 22050) {
							throw new IllegalStateException();
						}
						return names[slot];
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.ah(").append(')').toString());
		}
	}

	static boolean isEnabled(ScriptObject script, int unused) {
		try {
			return script.enabled;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.oq(").append(')').toString());
		}
	}

	/**
	 * Prefix tests run on a lowercase copy, so they ignore case, but each substring is cut from
	 * the original text, which keeps the case of the rest. The first matching format prefix wins.
	 * The effect prefix is then tested on the shortened text. A check of 8 or more throws on most
	 * matched branches, but not on format prefixes 4 and 5.
	 */
	public static Packet createMessagePacket(int type, String value, Language language, int extra, byte check) {
		try {
			Packet packet = TextureSize.createEntry(PacketType.CHAT_MESSAGE, client.connection.cipher, (byte) 85);
			// placeholder for the payload length, filled in at the end
			packet.buffer.writeByteRaw(0, -846522030);
			// Taken after the placeholder, so the length written at the end counts only the bytes
			// that follow it.
			int startPosition = packet.buffer.position * -1613605709;
			packet.buffer.writeByteRaw(type, -1520849736);
			String lower = value.toLowerCase();
			int formatType = 0;
			byte[] colorBytes = null;
			if (lower.startsWith(ActionConstants.formatPrefix0)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 0;
				value = value.substring(ActionConstants.formatPrefix0.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix1)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 1;
				value = value.substring(ActionConstants.formatPrefix1.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix2)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 2;
				value = value.substring(ActionConstants.formatPrefix2.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix3)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 3;
				value = value.substring(ActionConstants.formatPrefix3.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix4)) {
				formatType = 4;
				value = value.substring(ActionConstants.formatPrefix4.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix5)) {
				formatType = 5;
				value = value.substring(ActionConstants.formatPrefix5.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix6)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 6;
				value = value.substring(ActionConstants.formatPrefix6.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix7)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 7;
				value = value.substring(ActionConstants.formatPrefix7.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix8)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 8;
				value = value.substring(ActionConstants.formatPrefix8.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix9)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 9;
				value = value.substring(ActionConstants.formatPrefix9.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix10)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 10;
				value = value.substring(ActionConstants.formatPrefix10.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix11)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 11;
				value = value.substring(ActionConstants.formatPrefix11.length());
			} else if (lower.startsWith(ActionConstants.formatPrefix12)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				formatType = 12;
				value = value.substring(ActionConstants.formatPrefix12.length());
			} else if (lower.startsWith(ActionConstants.patternPrefix)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				// Parses the whole lowercase string, not the shortened text. For n colour bytes
				// the format code is 12 + n; for example, 2 bytes give 14, and the cut skips the
				// prefix plus 3 characters.
				colorBytes = ChatMode.parseColonHex(lower, -1537993280);
				if (colorBytes != null) {
					if (check >= 8) {
						throw new IllegalStateException();
					}
					formatType = 12 + colorBytes.length;
					value = value.substring(ActionConstants.patternPrefix.length() + colorBytes.length + 1);
				}
			}
			int prefixType = 0;
			String lowerRest = value.toLowerCase();
			if (lowerRest.startsWith(ActionConstants.effectPrefix1)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				prefixType = 1;
				value = value.substring(ActionConstants.effectPrefix1.length());
			} else if (lowerRest.startsWith(ActionConstants.effectPrefix2)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				prefixType = 2;
				value = value.substring(ActionConstants.effectPrefix2.length());
			} else if (lowerRest.startsWith(ActionConstants.effectPrefix3)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				prefixType = 3;
				value = value.substring(ActionConstants.effectPrefix3.length());
			} else if (lowerRest.startsWith(ActionConstants.effectPrefix4)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				prefixType = 4;
				value = value.substring(ActionConstants.effectPrefix4.length());
			} else if (lowerRest.startsWith(ActionConstants.effectPrefix5)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				prefixType = 5;
				value = value.substring(ActionConstants.effectPrefix5.length());
			}
			packet.buffer.writeByteRaw(formatType, -944594488);
			packet.buffer.writeByteRaw(prefixType, -1097919430);
			if (colorBytes != null) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				for(int i = 0; i < colorBytes.length; ++i) {
					if (check >= 8) {
						throw new IllegalStateException();
					}
					packet.buffer.writeByteRaw(colorBytes[i], -913349589);
				}
			}

			ViewCuller.writeCp1252String(packet.buffer, value, -99731959);
			// The extra byte is written only for the type returned by Opcode.THREE.
			if (type == Opcode.THREE.readByte((byte) 32)) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				packet.buffer.writeByteRaw(extra, -1133535266);
			}

			// Passes the number of payload bytes written since startPosition.
			packet.buffer.writeByteChecked2(packet.buffer.position * -1613605709 - startPosition, -771847317);
			return packet;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.ab(").append(')').toString());
		}
	}

	/**
	 * Returns baseValue unscaled; the constructor sets its starting value.
	 */
	public int getIndex() {
		return baseValue * 1970478967;
	}

	public static int getCapacity(NodeCollection collection) {
		return collection.count * -196136607;
	}

	public static String getOptionAt(OptionData option, int slot) {
		return null != option.names && slot >= 0 && slot < option.names.length ? option.names[slot] : null;
	}

	public static String getNameFromOption(OptionData option, int slot) {
		return null != option.names && slot >= 0 && slot < option.names.length ? option.names[slot] : null;
	}

	/**
	 * Stores newState scaled.
	 */
	public void setState(int newState) {
		state = newState * -2074587543;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show through; check is not read.
	 */
	void assignNames(String[] names, byte check) {
		try {
			this.names = names;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("dv.ay(").append(')').toString());
		}
	}

	void setNames(String[] names) {
		this.names = names;
	}
}
