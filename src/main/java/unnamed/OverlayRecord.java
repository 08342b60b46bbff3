/*
 * Holds four integer fields read from a byte buffer and written back through a BufferWriter, plus
 * static helpers that load archive data and run the friend, ignore and chat-channel opcodes of the
 * client script interpreter. decode and readRecord fill slot, value, startBit and endBit in one
 * fixed order, each stored multiplied by its own factor. writeCompact, apply and writeFull
 * multiply them by a second set of factors and hand them to setMemberBits. runScriptOp takes its
 * arguments from the shared ScriptStack int and string arrays and writes its results back there,
 * acting on ArchiveCache.socialManager's friend and ignore lists and on
 * BackgroundLoader.sharedState. readRecord, writeCompact and writeFull let exceptions through as
 * thrown, while the other methods pass any RuntimeException through ClientScript.wrapException
 * with a label.
 */
package unnamed;

public class OverlayRecord extends BaseState {

	static final int TYPE_ID = 14;

	/**
	 * Set once by the constructor and final, so a record stays tied to the NodeGroup it was built
	 * with for its whole life.
	 */
	final NodeGroup nodeGroup;
	/**
	 * This is the negative of the factor applied when slot is assigned. It is the same value an
	 * assignment from a read of -1 would produce.
	 */
	int slot = -638897039;
	/**
	 * Holds the int read in decode times -412744677, while every write path multiplies it by
	 * 883963411 before handing it on. A change to either factor must be made in all the places
	 * that use it: both read methods and all three write methods.
	 */
	int value;
	/**
	 * Filled from the first of the two byte reads, times -1218450111; the write paths multiply it
	 * by 1791730369.
	 */
	int startBit;
	/**
	 * Filled from the second byte read, times 728117389; the write paths multiply it by
	 * -554233275.
	 */
	int endBit;

	/**
	 * Only the group reference is set here, so slot keeps its initial value and value, startBit
	 * and endBit stay 0 until decode or readRecord runs.
	 */
	OverlayRecord(NodeGroup nodeGroup) {
		this.nodeGroup = nodeGroup;
	}

	@Override
	void decode(ByteBuffer2 b, byte flag) {
		// Reads a short, then an int, then two bytes through the static helper, and the four
		// fields are assigned in that same order, so reordering these lines changes which stream
		// bytes land in which field.
		try {
			slot = b.readUnsignedShort(-1067114223) * 638897039;
			value = b.readInt((byte) 26) * -412744677;
			startBit = ByteBuffer2.readUnsignedByteIw(b, (byte) 1) * -1218450111;
			endBit = ByteBuffer2.readUnsignedByteIw(b, (byte) 1) * 728117389;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fo.ab(" + ')');
		}
	}

	/**
	 * Reads entry index from the archive and builds a BitmapGroup from the returned bytes.
	 */
	static BitmapGroup loadArchiveEntry(Archive archive, int index, int doLog) {
		try {
			byte[] data = archive.readFile(index, 1463521797);
			// When the archive returns null, doLog decides the outcome: at or below 1989619440 an
			// IllegalStateException is thrown, and the catch below wraps it; above that, null is
			// returned. For example, doLog 0 throws and doLog 2000000000 returns null, so callers
			// passing a large doLog must handle a null result.
			if (null == data) {
				if (doLog <= 1989619440) {
					throw new IllegalStateException();
				}
				return null;
			}
			return new BitmapGroup(data);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fo.ab(" + ')');
		}
	}

	/**
	 * Same reads, order and factors as decode, but without the wrapping catch. Keep the two
	 * in step, or the same bytes will decode to different fields.
	 */
	@Override
	void readRecord(ByteBuffer2 packetbuffer) {
		// Unlike decode, a RuntimeException from these reads reaches the caller unwrapped.
		slot = packetbuffer.readUnsignedShort(-1240505467) * 638897039;
		value = packetbuffer.readInt((byte) -9) * -412744677;
		startBit = ByteBuffer2.readUnsignedByteIw(packetbuffer, (byte) 1) * -1218450111;
		endBit = ByteBuffer2.readUnsignedByteIw(packetbuffer, (byte) 1) * 728117389;
	}

	// Handles the friend, ignore and chat-channel script opcodes; returns 2 when the opcode is not handled here.
	static int runScriptOp(int opcode, ClientScript script, boolean bool, int securityLevel) {
		// Each handled opcode returns 1 once it has taken its arguments and written its results.
		// On the int stack an argument is taken by subtracting -1905471453 from the stored size
		// and reading at the scaled size, and a result is written by subtracting 1905471453 and
		// storing at the scaled size minus one. The string stack uses += and -= of 1731449205 the
		// other way round. The two forms move the stored size in opposite directions, so each
		// opcode must use the reading form for what it takes and the writing form for what it
		// gives.
		try {
			if (opcode == 3600) {
				// Each securityLevel check throws IllegalStateException once securityLevel reaches
				// 2097151, so callers must pass a smaller value for the guarded opcodes to do
				// their work.
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// The friend count has two sentinels. When state times 588823707 is 0 the result
				// is -2, and when it is 1 the result is -1. Otherwise the result is the friend
				// list size, for example 5 with five entries.
				if (0 == ArchiveCache.socialManager.state * 588823707) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -2;
				} else if (1 == ArchiveCache.socialManager.state * 588823707) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = NodeCollection.sizeOf(
							ArchiveCache.socialManager.friendList, (byte) -75);
				}
				return 1;
			}
			if (opcode == 3601) {
				// The index is taken before the readiness test, so it leaves the stack whatever
				// the outcome, which keeps the stack balanced on both paths.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// An entry is returned only when the manager is ready and 0 <= index < list size.
				// An index of -1, or one equal to the size, falls through to the empty pair below.
				if (ArchiveCache.socialManager.isReady(-1140386909)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index >= 0) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						if (index < NodeCollection.sizeOf(ArchiveCache.socialManager.friendList,
								(byte) -11)) {
							if (securityLevel >= 2097151) {
								throw new IllegalStateException();
							}
							// The entry is cast to FriendEntry. Name is written first and note
							// second, the same order the fallback keeps.
							FriendEntry entries = (FriendEntry) ArchiveCache.socialManager.friendList
									.getAt(index, (byte) 43);
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
									* -1383090467 - 1] = entries.getName(-2088624849);
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
									* -1383090467 - 1] = entries.getNote(-211071896);
							return 1;
						}
					}
				}
				// Two empty strings keep the result count at two, matching the success path, so
				// the calling script reads the same number of values either way.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				return 1;
			}
			if (3602 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// The world of the friend at index, times 504337945, is written as a single
				// result. 0 covers a manager that is not ready and an index outside 0 to size - 1.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (ArchiveCache.socialManager.isReady(209461592)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index >= 0) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						if (index < NodeCollection.sizeOf(ArchiveCache.socialManager.friendList,
								(byte) 92)) {
							if (securityLevel >= 2097151) {
								throw new IllegalStateException();
							}
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
									* -1820696693 - 1] = ((PlayerInfo) ArchiveCache.socialManager
											.friendList.getAt(index, (byte) -62)).world
											* 504337945;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				return 1;
			}
			if (opcode == 3603) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// The same guards as 3602, with both bounds folded into one && test; the result is
				// the friend's level times -1034335627, or 0.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (ArchiveCache.socialManager.isReady(2128065848)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index >= 0 && index < NodeCollection.sizeOf(ArchiveCache.socialManager.friendList,
							(byte) -1)) {
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
								- 1] = ((PlayerInfo) ArchiveCache.socialManager.friendList
										.getAt(index, (byte) 30)).level * -1034335627;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				return 1;
			}
			if (opcode == 3604) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Takes one string and one int. They come from separate arrays, so the order in
				// which the two are taken does not matter. Both go to sendFriendPacketCl, and no
				// result is written.
				SocialManager.sendFriendPacketCl(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467],
						ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
								* -1820696693]);
				return 1;
			}
			if (opcode == 3605) {
				// Opcodes 3605 to 3608 each take one name and write no result: 3605 adds a friend,
				// 3606 removes a friend and sends, 3607 requests an ignore add, and 3608 removes
				// an ignore and sends.
				String string = (ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467]);
				ArchiveCache.socialManager.addFriendByName(string, (byte) -79);
				return 1;
			}
			if (opcode == 3606) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				String string = (ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467]);
				SocialManager.removeFriendAndSendStatic(ArchiveCache.socialManager, string, -1498775474);
				return 1;
			}
			if (opcode == 3607) {
				String string = (ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467]);
				ArchiveCache.socialManager.requestAddIgnore(string, -1135183247);
				return 1;
			}
			if (opcode == 3608) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				String string = (ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
						* -1383090467]);
				ArchiveCache.socialManager.removeIgnoreAndSend(string, true, -1730296316);
				return 1;
			}
			if (opcode == 3609) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// The name goes through stripTagPrefix before it is wrapped in a DisplayName with
				// EntryComparator2.activeWidget. isFriendEntry's boolean then becomes 1 or 0.
				String string = TimeUtil.stripTagPrefix(
						(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
								* -1383090467]),
						1618654549);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
						- 1] = (ArchiveCache.socialManager.isFriendEntry(
								new DisplayName(string,
										EntryComparator2.activeWidget),
								false, -1206153010) ? 1 : 0);
				return 1;
			}
			if (3611 == opcode) {
				// From here to 3627, each opcode that reads BackgroundLoader.sharedState writes an
				// empty string or 0 when it is null, so the number of results never depends on
				// whether channel state exists.
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
							- 1] = BackgroundLoader.sharedState.chatName;
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
							- 1] = "";
				}
				return 1;
			}
			if (opcode == 3612) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (BackgroundLoader.sharedState != null) {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = (NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 2));
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = 0;
				}
				return 1;
			}
			if (opcode == 3613) {
				// The member at index is converted by Node2.toDisplayName and then by
				// DisplayName.rawTextOf before it is written as the single string result.
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (BackgroundLoader.sharedState != null) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index < NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) -26)) {
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
								* -1383090467 - 1] = (DisplayName.rawTextOf(
										Node2.toDisplayName(BackgroundLoader.sharedState.getAt(index,
												(byte) 22), 1381364065), -1052083453));
						return 1;
					}
				}
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				return 1;
			}
			if (opcode == 3614) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// The && means a null sharedState never reaches sizeOf. The member's world comes
				// from getWorldIndex, not from a scaled field as in 3602.
				if (BackgroundLoader.sharedState != null
						&& index < NodeCollection.sizeOf(BackgroundLoader.sharedState,
								(byte) 28)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = ((PlayerInfo) BackgroundLoader.sharedState.getAt(index,
									(byte) -57)).getWorldIndex(-1742868420);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = 0;
				}
				return 1;
			}
			if (opcode == 3615) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (null != BackgroundLoader.sharedState
						&& index < NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 57)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = ((PlayerInfo) BackgroundLoader.sharedState.getAt(index,
									(byte) 84)).level * -1034335627;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = 0;
				}
				return 1;
			}
			if (3616 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// kickRank is cast to int; with no channel state the result is 0.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (BackgroundLoader.sharedState != null ? (int) BackgroundLoader.sharedState.kickRank : 0);
				return 1;
			}
			if (3617 == opcode) {
				// Opcodes 3617, 3619 and 3620 write no result: the first two take one string, and
				// 3620 takes nothing.
				ClientUtil.sendMessage(
						(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
								* -1383090467]),
						(byte) 18);
				return 1;
			}
			if (opcode == 3618) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// myRank is written times -69399461, or 0 when there is no channel state.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = (BackgroundLoader.sharedState != null ? BackgroundLoader.sharedState.myRank * -69399461 : 0);
				return 1;
			}
			if (3619 == opcode) {
				InputBuffer.sendChatMessage(
						(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
								* -1383090467]),
						328602059);
				return 1;
			}
			if (3620 == opcode) {
				CursorUtil.reset((byte) 85);
				return 1;
			}
			if (opcode == 3621) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Unlike 3600 there is only one sentinel: -1 when the manager is not ready,
				// otherwise the ignore list size.
				if (!ArchiveCache.socialManager.isReady(78227305)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
							- 1] = (NodeCollection.sizeOf(ArchiveCache.socialManager.ignoreList,
									(byte) -59));
				}
				return 1;
			}
			if (3622 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (ArchiveCache.socialManager.isReady(1532357262)) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index >= 0) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						if (index < NodeCollection.sizeOf(ArchiveCache.socialManager.ignoreList,
								(byte) -93)) {
							if (securityLevel >= 2097151) {
								throw new IllegalStateException();
							}
							// The same bounds and result shape as 3601, but the entry is cast to
							// IndexedEntry and read from the ignore list.
							IndexedEntry indexedentry = (IndexedEntry) ArchiveCache.socialManager.ignoreList
									.getAt(index, (byte) 35);
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
									* -1383090467 - 1] = (indexedentry.getName(-2043701554));
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
									* -1383090467 - 1] = (indexedentry.getNote(-728430909));
							return 1;
						}
					}
				}
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				return 1;
			}
			if (opcode == 3623) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				String string = TimeUtil.stripTagPrefix(
						(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1731449205)
								* -1383090467]),
						860144675);
				// The same name handling as 3609, but the test is isIgnored, and its boolean
				// becomes 1 or 0.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
						- 1] = (ArchiveCache.socialManager.isIgnored(
								new DisplayName(string,
										EntryComparator2.activeWidget),
								1996199911) ? 1 : 0);
				return 1;
			}
			if (3624 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index < NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) -47)) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						// Writes 1 only when the display name of the member at index equals the
						// one held by BezierMath.activeCamera, compared with equals; every other
						// case falls through to 0.
						if (Node2
								.toDisplayName(BackgroundLoader.sharedState.getAt(index,
										(byte) -52), -1167629728)
								.equals(BezierMath.activeCamera.displayName)) {
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
									* -1820696693 - 1] = 1;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				return 1;
			}
			if (opcode == 3625) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					// Both the channel state and its owner must be non-null; if either is null the
					// result is an empty string.
					if (BackgroundLoader.sharedState.owner != null) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205)
								* -1383090467 - 1] = (BackgroundLoader.sharedState.owner);
						return 1;
					}
				}
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467
						- 1] = "";
				return 1;
			}
			if (opcode == 3626) {
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (BackgroundLoader.sharedState != null) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					if (index < NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) -28)) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						// The member is cast to ChatMemberEntry, and 1 is written only when
						// isFriend is true.
						if (((ChatMemberEntry) BackgroundLoader.sharedState.getAt(index,
								(byte) 90)).isFriend((byte) -121)) {
							if (securityLevel >= 2097151) {
								throw new IllegalStateException();
							}
							ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453)
									* -1820696693 - 1] = 1;
							return 1;
						}
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				return 1;
			}
			if (3627 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				int index = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					// The && lets getAt run only when index is below the size. The ternary yields
					// the same boolean as the isIgnored call.
					if (index < NodeCollection.sizeOf(BackgroundLoader.sharedState, (byte) 64)
							&& (ChatMemberEntry.isIgnored(
									((ChatMemberEntry) BackgroundLoader.sharedState.getAt(index,
											(byte) 49)),
									1433126610)
											? true : false)) {
						if (securityLevel >= 2097151) {
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693
								- 1] = 1;
						return 1;
					}
				}
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 0;
				return 1;
			}
			if (opcode == 3628) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Opcodes 3628 to 3639 manage the friend list's order: 3628 clears the comparator,
				// 3629 to 3638 each install one comparator, and 3639 calls sortElements. 3656 also
				// sets a friend-list comparator.
				ArchiveCache.socialManager.friendList.clearComparator(-2088032740);
				return 1;
			}
			if (3629 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Only an argument of exactly 1 gives true; 0, 2 or -1 all give false. The flag is
				// handed to the comparator's constructor.
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new SortComparator2(sortFlag), (short) -15407);
				return 1;
			}
			if (3630 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new DirectionalComparator2(sortFlag), (short) -3054);
				return 1;
			}
			if (opcode == 3631) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new EntryComparator(sortFlag), (short) 20497);
				return 1;
			}
			if (3632 == opcode) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				// Here the securityLevel check runs after the argument is taken, and only when the
				// flag is true, so a false flag proceeds at any securityLevel.
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				ArchiveCache.socialManager.friendList.setComparator(new IdComparator(sortFlag), (short) 26833);
				return 1;
			}
			if (3633 == opcode) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new NullSafeComparator(sortFlag), (short) -2934);
				return 1;
			}
			if (opcode == 3634) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new GroupComparator(sortFlag), (short) 19321);
				return 1;
			}
			if (3635 == opcode) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new DirectionalComparator(sortFlag), (short) 3030);
				return 1;
			}
			if (opcode == 3636) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new SceneComparator(sortFlag), (short) -10608);
				return 1;
			}
			if (3637 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new ObjectOrderComparator(sortFlag), (short) -999);
				return 1;
			}
			if (3638 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.friendList.setComparator(new SimpleComparator(sortFlag), (short) -5542);
				return 1;
			}
			if (3639 == opcode) {
				ArchiveCache.socialManager.friendList.sortElements(2101530855);
				return 1;
			}
			if (3640 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Opcodes 3640 to 3643 do the same for the ignore list: clear, install one of two
				// comparators, then sort.
				ArchiveCache.socialManager.ignoreList.clearComparator(-2088032740);
				return 1;
			}
			if (opcode == 3641) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				ArchiveCache.socialManager.ignoreList.setComparator(new SortComparator2(sortFlag), (short) 14936);
				return 1;
			}
			if (opcode == 3642) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				ArchiveCache.socialManager.ignoreList.setComparator(new DirectionalComparator2(sortFlag), (short) -598);
				return 1;
			}
			if (3643 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				ArchiveCache.socialManager.ignoreList.sortElements(2043170202);
				return 1;
			}
			if (3644 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// Opcodes 3644 to 3655 mirror the friend-list group on the channel state. When
				// sharedState is null they change nothing, apart from taking their argument.
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.clearComparator(-2088032740);
				}
				return 1;
			}
			if (3645 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// The flag is taken before the null test, so it leaves the stack even when there
				// is no channel state to receive the comparator.
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new SortComparator2(sortFlag), (short) 16912);
				}
				return 1;
			}
			if (3646 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					BackgroundLoader.sharedState.setComparator(new DirectionalComparator2(sortFlag), (short) 13924);
				}
				return 1;
			}
			if (3647 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new EntryComparator(sortFlag), (short) -1496);
				}
				return 1;
			}
			if (opcode == 3648) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new IdComparator(sortFlag), (short) 25799);
				}
				return 1;
			}
			if (3649 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new NullSafeComparator(sortFlag), (short) -12159);
				}
				return 1;
			}
			if (opcode == 3650) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new GroupComparator(sortFlag), (short) 6856);
				}
				return 1;
			}
			if (3651 == opcode) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (null != BackgroundLoader.sharedState) {
					BackgroundLoader.sharedState.setComparator(new DirectionalComparator(sortFlag), (short) -5617);
				}
				return 1;
			}
			if (opcode == 3652) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new SceneComparator(sortFlag), (short) -4178);
				}
				return 1;
			}
			if (opcode == 3653) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new ObjectOrderComparator(sortFlag), (short) 7305);
				}
				return 1;
			}
			if (opcode == 3654) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (BackgroundLoader.sharedState != null) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.setComparator(new SimpleComparator(sortFlag), (short) -2626);
				}
				return 1;
			}
			if (opcode == 3655) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				if (BackgroundLoader.sharedState != null) {
					if (securityLevel >= 2097151) {
						throw new IllegalStateException();
					}
					BackgroundLoader.sharedState.sortElements(2065342334);
				}
				return 1;
			}
			if (opcode == 3656) {
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (sortFlag && securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				// ItemComparator is set on the friend list here and on the channel state by 3657.
				// These two opcodes sit outside the ranges above.
				ArchiveCache.socialManager.friendList.setComparator(new ItemComparator(sortFlag), (short) 19397);
				return 1;
			}
			if (3657 == opcode) {
				if (securityLevel >= 2097151) {
					throw new IllegalStateException();
				}
				boolean sortFlag = (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453)
						* -1820696693]) == 1;
				if (null != BackgroundLoader.sharedState) {
					BackgroundLoader.sharedState.setComparator(new ItemComparator(sortFlag), (short) 4280);
				}
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException leaves through wrapException, including the securityLevel
			// IllegalStateException and a ClassCastException if a list entry has a different type.
			throw ClientScript.wrapException(runtimeexception, "fo.bz(" + ')');
		}
	}

	/**
	 * Uses the same factors and final argument as apply and writeFull.
	 */
	@Override
	void writeCompact(BufferWriter b) {
		// Unlike apply, a RuntimeException from setMemberBits reaches the caller unwrapped.
		b.setMemberBits(slot * 1049490287, value * 883963411, startBit * 1791730369,
				endBit * -554233275, 1927203801);
	}

	/** Hands the config archive to the overlay definitions. */
	public static void preload(Archive archive, int archiveGroup) {
		try {
			// Only the reference is stored; nothing is read from the archive here.
			OverlayDefinition.archive = archive;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fo.ab(" + ')');
		}
	}

	@Override
	void apply(BufferWriter b, int count) {
		try {
			// Makes the same call as writeCompact and writeFull; the only difference is that a
			// RuntimeException leaves through wrapException.
			b.setMemberBits(slot * 1049490287, value * 883963411, startBit * 1791730369,
					endBit * -554233275, 1927203801);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fo.ay(" + ')');
		}
	}

	static LevelType[] getModes(int modeCount) {
		try {
			// A new array is built on each call, so a caller may change its copy without affecting
			// later calls.
			return (new LevelType[] { LevelType.MAX, LevelType.LOW, LevelType.NONE,
					LevelType.MEDIUM, LevelType.HIGH });
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "fo.ad(" + ')');
		}
	}

	@Override
	void writeFull(BufferWriter s) {
		// If neither decode nor readRecord has run, value, startBit and endBit are still 0, so 0
		// is passed for those three, while slot passes its scaled initial value.
		s.setMemberBits(slot * 1049490287, value * 883963411, startBit * 1791730369,
				endBit * -554233275, 1927203801);
	}
}
