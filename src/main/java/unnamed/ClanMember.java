/*
 * Represents one member of a clan channel for the RuneLite ClanChannelMember API. It holds a rank
 * byte, a scaled world value and a display name, which ClanMemberSerializer fills in when it
 * applies an update. The class also carries two static helpers that share no state with members.
 * drawMinimapMarker rotates an offset by the camera yaw and draws a sprite on the minimap.
 * runIntOperation executes the integer opcodes in the 4000 to 4036 range against the shared
 * ScriptStack: it reads operands from the top of the int or string stack and writes one int result
 * back.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

public class ClanMember implements ClanChannelMember {

	/**
	 * Masks a long down to its low 32 bits; for example -1L & UINT_MASK gives 4294967295 rather
	 * than -1.
	 */
	static final long UINT_MASK = 4294967295L;

	/**
	 * Stored in scaled form: getWorld multiplies it by a fixed constant before returning it, and
	 * ClanMemberSerializer writes its count multiplied by another constant. Any new writer has to
	 * follow the same scaling, or getWorld returns a wrong number.
	 */
	public int world;

	static final int LIMIT = 3;

	/**
	 * Raw rank byte, copied from the serializer's flag; getRank maps it to a ClanRank.
	 */
	public byte rankIndex;

	public static final int MAX_SIZE = 512;

	/**
	 * May be null, in which case getName returns null.
	 */
	public DisplayName username;

	static final int SEED = 1076101438;

	static CacheLoader2[] widgets;

	static int count;

	/**
	 * When runIntOperation receives this value as its check argument, most of its branches throw
	 * IllegalStateException instead of computing a result, and the method's catch then wraps that
	 * exception.
	 */
	public static final int FLAG = 84;

	/**
	 * Keeps the low seven bits of a value; for example 0xFF & BYTE_MASK is 127.
	 */
	public static final int BYTE_MASK = 127;

	@Override
	public int compareTo(Nameable other) {
		// Orders members by getName using String.compareTo, which is case-sensitive; if either
		// name is null the call throws NullPointerException.
		return getName().compareTo(other.getName());
	}

	public byte getRankIndex() {
		return rankIndex;
	}

	@Override
	public int getWorld() {
		// Returns the stored field times a fixed constant, not the raw field, so read the world
		// through this method rather than through the field.
		return world * -2016762539;
	}

	@Override
	public ClanRank getRank() {
		// Passes the unchanged rank byte to client.toClanRank, which does the byte-to-rank
		// mapping.
		return client.toClanRank(getRankIndex());
	}

	ClanMember() {
	}

	@Override
	public String getName() {
		DisplayName displayName = getUsername();
		if (displayName == null) {
			return null;
		} else {
			String original = displayName.getOriginal();
			return original == null ? null : original.replace('\u00a0', ' ');
		}
	}

	public DisplayName getUsername() {
		return this.username;
	}

	@Override
	public String getPrevName() {
		// Previous names are not tracked here; this always returns null.
		return null;
	}

	/**
	 * Draws a marker sprite at an offset from the minimap centre, rotated with the camera; x and y
	 * give the drawing position, and mask supplies the size and the row spans. Nothing is drawn
	 * for a null sprite or for an offset farther than 80 units, and the outer catch swallows any
	 * exception.
	 */
	static final void drawMinimapMarker(int x, int y, int offsetX, int offsetY, Bitmap sprite, RowSpan mask, int opaque) {
		try {
			int guard = -1355685941;
			try {
				if (sprite != null) {
					// Masks the scaled camera yaw to 0..2047 so that it can be used directly as
					// the index into the sine and cosine tables.
					int angle = client.cameraYaw * -1225851743 & 0x7ff;
					int distanceSq = offsetX * offsetX + offsetY * offsetY;
					// Compares the squared distance against 80 squared, which avoids a square
					// root; for example an offset of (60, 60) gives 7200 and draws nothing, while
					// (30, 40) gives 2500.
					if (distanceSq <= 6400) {
						int sin = RenderPipeline.sinTable[angle];
						int cos = RenderPipeline.cosTable[angle];
						// Rotates the offset by the yaw using the table values, then shifts the
						// products right by 16 bits; rotatedY is later subtracted from the y
						// position, so a positive value moves the sprite up.
						int rotatedX = offsetY * sin + offsetX * cos >> 16;
						int rotatedY = offsetY * cos - offsetX * sin >> 16;
						// Offsets beyond 50 units (squared distance above 2500) go through
						// drawClipped, which is given the mask's row starts and lengths. Nearer
						// offsets take the drawWidget path, including (30, 40), which sits at
						// exactly 2500.
						if (distanceSq > 2500) {
							if (guard < 65536) {
								// The first two arguments put the sprite's centre at half the
								// mask's scaled origin plus the rotated offset, relative to the
								// mask; x, y and the mask's dimensions are passed separately.
								sprite.drawClipped(rotatedX + -90957949 * mask.originX / 2 - sprite.width / 2, -1029185231 * mask.originY / 2 - rotatedY - sprite.height / 2, x, y, mask.originX * -90957949, mask.originY * -1029185231, mask.rowStarts, mask.rowLengths);
							}
						} else {
							// Here x and y are added in directly, so the same centring is computed
							// in absolute coordinates.
							MenuEntryImpl.drawWidget(sprite, x + mask.originX * -90957949 / 2 + rotatedX - sprite.width / 2, y + -1029185231 * mask.originY / 2 - rotatedY - sprite.height / 2);
						}

					}
				}
			} catch (RuntimeException e) {
				// Attaches a location tag through ClientScript.wrapException before rethrowing.
				throw ClientScript.wrapException(e, new StringBuilder().append("fi.nf(").append(')').toString());
			}
		} catch (Exception e) {
			// drawing errors are ignored
		}
	}

	// returns 1 when the opcode was handled, 2 when it is not an integer operation
	static int runIntOperation(int opcode, ClientScript script, boolean secondary, byte check) {
		// Each handled opcode reads its operands from ScriptStack.intStack, or from stringStack
		// for 4036, at the position derived from the scaled intStackSize, then adjusts
		// intStackSize and stores one int at the slot just below the new top. Stack size and
		// contents are shared static state, so operands must already be pushed in order, left
		// first. Most branches throw IllegalStateException when check equals FLAG; 4033 and 4034
		// never test it, and 4010 tests it only when the bit is set. Any RuntimeException,
		// including division by zero, leaves wrapped by the final catch.
		try {
			if (opcode == 4000) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					// Operands sit in consecutive slots with left below right; for example, left 3
					// and right 4 yield 7. The same read, adjust and write pattern recurs in the
					// two-operand branches below.
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left + right;
					return 1;
				}
			} else if (opcode == 4001) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
					// Subtracts right from left; for example 10 and 3 give 7. Overflow wraps as in
					// ordinary int arithmetic.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left - right;
					return 1;
				}
			} else if (4002 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					// Overflow wraps silently; for example 65536 * 65536 gives 0.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = right * left;
					return 1;
				}
			} else if (4003 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					// Integer division truncates toward zero; for example -7 and 2 give -3. A zero
					// right operand throws ArithmeticException.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left / right;
					return 1;
				}
			} else if (opcode == 4004) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					int bound = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Takes one operand and yields a value in [0, bound); for example bound 6
					// gives 0..5. Bound 0 always gives 0, and bound -5 gives -4..0.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) (Math.random() * (double) bound);
					return 1;
				}
			} else if (opcode == 4005) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					int bound = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
					// Scales by bound + 1, so the bound itself is included; for example bound 6
					// gives 0..6.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) (Math.random() * (double) (bound + 1));
					return 1;
				}
			} else if (opcode == 4006) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= -937422673;
					int fromStart = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int fromEnd = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					int toStart = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 2];
					int toEnd = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 3];
					int value = ScriptStack.intStack[4 + -1820696693 * ScriptStack.intStackSize];
					// Reads five operands and maps value from toStart..toEnd onto
					// fromStart..fromEnd using integer division. For example 0, 100, 0, 10 and
					// value 5 give 100 * 5 / 10 + 0 = 50. Equal toStart and toEnd cause a division
					// by zero.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (fromEnd - fromStart) * (value - toStart) / (toEnd - toStart) + fromStart;
					return 1;
				}
			} else if (opcode == 4007) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int right = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
					// Adds right percent of left, truncated; for example left 200 and right 15
					// give 200 + 3000 / 100 = 230.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left + left * right / 100;
					return 1;
				}
			} else if (opcode == 4008) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					// Sets bit right of left; for example 4 and 0 give 5. Java uses only the low
					// five bits of the shift count, so right 33 sets bit 1.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left | 1 << right;
					return 1;
				}
			} else if (opcode == 4009) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int right = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
					// -1 - (1 << right) equals ~(1 << right), so this clears bit right; for
					// example 7 and 1 give 5.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left & -1 - (1 << right);
					return 1;
				}
			} else if (opcode == 4010) {
				ScriptStack.intStackSize -= 484024390;
				int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
				int right = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
				int[] intStack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int result;
				// Yields 1 when bit right of left is set and 0 otherwise; for example 5 and 2 give
				// 1.
				if ((left & 1 << right) != 0) {
					if (check == FLAG) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				intStack[index] = result;
				return 1;
			} else if (4011 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int right = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
					// The Java remainder takes the sign of left; for example -7 and 3 give -1. A
					// zero right throws ArithmeticException.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left % right;
					return 1;
				}
			} else if (opcode == 4012) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int base = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int exponent = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					// A zero base yields 0 for every exponent, including 0, where Math.pow would
					// give 1. Results beyond the int range saturate in the cast. For example 2 and
					// 10 give 1024.
					if (base == 0) {
						if (check == FLAG) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
					} else {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) Math.pow((double) base, (double) exponent);
					}

					return 1;
				}
			} else if (4013 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int value = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int root = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
					// A zero value yields 0 before root is examined, so root 0 reaches the
					// Integer.MAX_VALUE case only for a non-zero value.
					if (0 == value) {
						if (check == FLAG) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
					} else {
						switch(root) {
						case 0:
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = Integer.MAX_VALUE;
							break;
						case 1:
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = value;
							break;
						case 2:
							// Truncated square root; for example 10 gives 3. A negative value
							// gives NaN, which the int cast turns into 0.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) Math.sqrt((double) value);
							break;
						case 3:
							// Math.cbrt keeps the sign; for example -27 gives -3.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) Math.cbrt((double) value);
							break;
						case 4:
							// Takes the fourth root as two square roots; for example 81 gives 3.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) Math.sqrt(Math.sqrt((double) value));
							break;
						default:
							// Other roots, including negative ones, use value to the power 1.0 /
							// root, truncated toward zero by the cast.
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) Math.pow((double) value, 1.0D / (double) root);
						}
					}

					return 1;
				}
			} else if (4014 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left & right;
					return 1;
				}
			} else if (opcode == 4015) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left | right;
					return 1;
				}
			} else if (opcode == 4016) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[1 + ScriptStack.intStackSize * -1820696693];
					// Keeps the smaller operand; for example 3 and 8 give 3.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left < right ? (check == FLAG ? left : left) : (check == FLAG ? right : right);
					return 1;
				}
			} else if (opcode == 4017) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int right = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					// Keeps the larger operand; for example 3 and 8 give 8.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left > right ? (check == FLAG ? left : left) : (check == FLAG ? right : right);
					return 1;
				}
			} else if (4018 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= -1421447063;
					long value = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					long divisor = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					long multiplier = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 2];
					// Widens the three operands to long so that multiplier * value cannot overflow
					// before the division. For example value 1000000, divisor 3 and multiplier
					// 5000 give 5000000000 / 3 = 1666666666. A zero divisor throws, and a quotient
					// beyond the int range is cut by the cast.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (int) (multiplier * value / divisor);
					return 1;
				}
			} else if (4025 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					// Takes one operand and replaces it with the count that BitUtil.bitCount
					// returns.
					int bits = BitUtil.bitCount(ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693], -640237108);
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = bits;
					return 1;
				}
			} else if (4026 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 484024390;
					int left = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int right = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					// Flips bit right; for example 5 and 0 give 4.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = left ^ 1 << right;
					return 1;
				}
			} else if (opcode == 4027) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= -1421447063;
					int value = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int startBit = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
					int endBit = ScriptStack.intStack[2 + ScriptStack.intStackSize * -1820696693];
					// Takes three operands in the order value, startBit, endBit; packBits ORs the
					// result of BitMask.lowBitMask(endBit - startBit + 1), shifted to startBit,
					// into value.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = ClientUtil2.packBits(value, startBit, endBit, (byte) 19);
					return 1;
				}
			} else if (opcode == 4028) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= -1421447063;
					int value = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int startBit = ScriptStack.intStack[1 + -1820696693 * ScriptStack.intStackSize];
					int endBit = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 2];
					// Passes the same three operands, in the same order, to
					// CollisionMap2.clearBits.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = CollisionMap2.clearBits(value, startBit, endBit, -556400158);
					return 1;
				}
			} else if (opcode == 4029) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= -1421447063;
					int value = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693];
					int startBit = ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1];
					int shift = 31 - ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 2];
					// Extracts bits startBit..endBit as an unsigned field: the left shift drops
					// the bits above endBit, and the unsigned right shift drops the bits below
					// startBit. For example value 108 (binary 1101100) with 2 and 4 gives binary
					// 011, which is 3.
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = value << shift >>> startBit + shift;
					return 1;
				}
			} else if (4030 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStackSize -= 968048780;
					int value = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize];
					int bits = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1];
					int startBit = ScriptStack.intStack[2 + -1820696693 * ScriptStack.intStackSize];
					int endBit = ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 3];
					// Takes four operands; it clears startBit..endBit of value, then ORs bits back
					// in at startBit.
					int cleared = CollisionMap2.clearBits(value, startBit, endBit, 897666130);
					int mask = BitMask.lowBitMask(1 + (endBit - startBit), (byte) 4);
					int clamped = bits;
					// A bits value greater than the mask from BitMask.lowBitMask(endBit - startBit
					// + 1) is replaced by that mask rather than truncated.
					if (bits > mask) {
						if (check == FLAG) {
							throw new IllegalStateException();
						}

						clamped = mask;
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = cleared | clamped << startBit;
					return 1;
				}
			} else if (4032 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					// Works in place on the top slot and leaves intStackSize unchanged.
					ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1] = SecureRandomLoader.lookupTableValue(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1], 2044301074);
					return 1;
				}
			} else if (4033 == opcode) {
				// Also works in place, replacing the top value with TrigTable.cosLookup of it.
				ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1] = TrigTable.cosLookup(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1]);
				return 1;
			} else if (opcode == 4034) {
				ScriptStack.intStackSize -= 484024390;
				// Passes two operands to TrigTable.atan2Angle in stack order and stores its one
				// result.
				int mixed = TrigTable.atan2Angle(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693], ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize + 1]);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = mixed;
				return 1;
			} else if (4035 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					// Absolute value in place; Integer.MIN_VALUE stays negative because its
					// magnitude does not fit in an int.
					ScriptStack.intStack[-1820696693 * ScriptStack.intStackSize - 1] = Math.abs(ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 - 1]);
					return 1;
				}
			} else if (4036 == opcode) {
				if (check == FLAG) {
					throw new IllegalStateException();
				} else {
					// Takes one string from the string stack and puts an int result on the int
					// stack. The result is -1 unless TextUtil2.isValidInt accepts the string, so
					// the string "-1" and an invalid string give the same result.
					String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205) * -1383090467];
					int parsed = -1;
					if (TextUtil2.isValidInt(text)) {
						if (check == FLAG) {
							throw new IllegalStateException();
						}

						parsed = MapUtils.parseInt(text, -2069446188);
					}

					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = parsed;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			// This wrapping also covers the IllegalStateException thrown by the check tests.
			throw ClientScript.wrapException(e, new StringBuilder().append("fi.bv(").append(')').toString());
		}
	}

}
