/*
 * Decodes a stream of name records from a byte buffer into a keyed collection of IndexedEntry
 * nodes, capped at 400 entries. Each decoder loops from the buffer's current position up to end
 * and reads one opcode byte per record. Opcode 4 carries a name that is handed to the social
 * manager's removeIgnoreAndSend. Any other opcode carries a current name, a previous name and one
 * further string, and then updates, merges or creates an entry. The factory overrides return
 * IndexedEntry objects or arrays, which lets the decoders cast lookups to IndexedEntry, and a
 * separate static helper fills a FireEffect's pixel buffer according to a progress value.
 */
package unnamed;

public class ScriptDecoder extends NodeCollection {

	/**
	 * Passed to every DisplayName the decoders build, so all names read into this collection share
	 * the same owner.
	 */
	final ResultKind owner;

	/**
	 * Consumes records until the position reaches end or a read throws. A record whose name has no
	 * raw text throws IllegalStateException, and records decoded before it stay applied, so the
	 * caller must make sure end lies within the buffer.
	 */
	public void decodeOpsA(ByteBuffer2 buffer, int end) {
		// The position field is read through a fixed multiplier before it is compared with end;
		// every record loop in this class uses the same expression.
		while(buffer.position * -1613605709 < end) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(4 == opcode) {
				// Opcode 4 carries a single name and leaves the entries untouched; the name must
				// have raw text or the record is rejected.
				DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				if(!DisplayName.hasRawOf(name, 272352005)) {
					throw new IllegalStateException();
				}

				ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, -71053031), false, -1382086035);
			} else {
				// Bit 0 of any other opcode marks a rename, so opcode 1 or 5 triggers the
				// previous-name lookup while 0 or 2 does not.
				boolean isRename = (opcode & 1) != 0;
				DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				// The third string is read only to move the buffer past it; its value is
				// discarded.
				buffer.readCStringRaw(1956675142);
				if(!DisplayName.hasRawOf(currentName, 272352005)) {
					throw new IllegalStateException();
				}

				// The lookup by the new name runs first, so an entry already stored under that
				// name wins over one stored under the old name.
				IndexedEntry entry = (IndexedEntry)this.getByName(currentName, -1568847448);
				if(isRename) {
					IndexedEntry previous = (IndexedEntry)this.getByName(previousName, -1302812365);
					// If the two names map to different entries, the old-name entry is removed as
					// a duplicate and the new-name entry is kept. If only the old name matches,
					// that entry is reused so it is renamed rather than recreated.
					if(null != previous && previous != entry) {
						if(null != entry) {
							this.removeNode(previous, -1101766860);
						} else {
							entry = previous;
						}
					}
				}

				// An unmatched name creates an entry only while fewer than 400 are held; once 400
				// are held the record is dropped with no error. The new entry's index comes from
				// the size read before insertion, so with 3 entries it gets the value derived from
				// 3.
				if(null != entry) {
					update(this, entry, currentName, previousName, -1691585838);
				} else if(NodeCollection.sizeOf(this, (byte) 87) < 400) {
					int size = NodeCollection.sizeOf(this, (byte) 0);
					((IndexedEntry)this.createAndRegister(currentName, previousName, 1076723897)).index = -535481023 * size;
				}
			}
		}

	}

	/**
	 * Every factory override in this class returns IndexedEntry instances or IndexedEntry arrays,
	 * which the decoders rely on when they cast the results of getByName and createAndRegister.
	 */
	@Override
	Node2 createEntry(int check) {
		try {
			return new IndexedEntry();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "so.ab(" + ')');
		}
	}

	/**
	 * Applies the same record steps as decodeOpsA and differs only in the extra int arguments
	 * passed to the helpers.
	 */
	public void decodeOpsB(ByteBuffer2 buffer, int end) {
		while(buffer.position * -1613605709 < end) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(4 == opcode) {
				DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				if(!DisplayName.hasRawOf(name, 272352005)) {
					throw new IllegalStateException();
				}

				ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, 1046863068), false, -2035544994);
			} else {
				boolean isRename = (opcode & 1) != 0;
				DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				buffer.readCStringRaw(1956675142);
				if(!DisplayName.hasRawOf(currentName, 272352005)) {
					throw new IllegalStateException();
				}

				IndexedEntry entry = (IndexedEntry)this.getByName(currentName, -1590026221);
				if(isRename) {
					IndexedEntry previous = (IndexedEntry)this.getByName(previousName, -2137329211);
					if(null != previous && previous != entry) {
						if(null != entry) {
							this.removeNode(previous, -538353370);
						} else {
							entry = previous;
						}
					}
				}

				if(null != entry) {
					update(this, entry, currentName, previousName, 495811907);
				} else if(NodeCollection.sizeOf(this, (byte) 29) < 400) {
					int size = NodeCollection.sizeOf(this, (byte) -81);
					((IndexedEntry)this.createAndRegister(currentName, previousName, -1120029758)).index = size * -535481023;
				}
			}
		}

	}

	/**
	 * Same record handling as decodeOpsA, but gated by check and with any RuntimeException
	 * rethrown through ClientScript.
	 */
	public void decodeOpsC(ByteBuffer2 buffer, int end, int check) {
		try {
			while(buffer.position * -1613605709 < end) {
				// Once check reaches the threshold, the loop throws before it reads the next
				// opcode. Inside a record the same test either breaks out or throws, so part of
				// that record may already have been consumed.
				if(check >= 2021995437)
					throw new IllegalStateException();
				int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
				if(4 == opcode) {
					if(check >= 2021995437)
						break;
					DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
					if(!DisplayName.hasRawOf(name, 272352005)) {
						if(check >= 2021995437)
							break;
						throw new IllegalStateException();
					}

					ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, 1333527398), false, -1707113164);
				} else {
					boolean renameFlag;
					if((opcode & 1) != 0) {
						if(check >= 2021995437)
							break;
						renameFlag = true;
					} else {
						renameFlag = false;
					}

					boolean isRename = renameFlag;
					DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
					DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
					buffer.readCStringRaw(1956675142);
					if(!DisplayName.hasRawOf(currentName, 272352005)) {
						if(check < 2021995437)
							throw new IllegalStateException();
						throw new IllegalStateException();
					}

					IndexedEntry entry = (IndexedEntry)this.getByName(currentName, -1707814243);
					if(isRename) {
						if(check >= 2021995437)
							throw new IllegalStateException();
						IndexedEntry previous = (IndexedEntry)this.getByName(previousName, -1015887143);
						if(null != previous && previous != entry) {
							if(check >= 2021995437)
								throw new IllegalStateException();
							if(null != entry) {
								if(check >= 2021995437) {
									throw new IllegalStateException();
								}

								this.removeNode(previous, 29452557);
							} else {
								entry = previous;
							}
						}
					}

					if(null != entry) {
						if(check >= 2021995437) {
							throw new IllegalStateException();
						}

						update(this, entry, currentName, previousName, 1764443429);
					} else if(NodeCollection.sizeOf(this, (byte) -1) < 400) {
						if(check >= 2021995437) {
							throw new IllegalStateException();
						}

						int size = NodeCollection.sizeOf(this, (byte) 51);
						((IndexedEntry)this.createAndRegister(currentName, previousName, 1217103148)).index = -535481023 * size;
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "so.au(" + ')');
		}
	}

	@Override
	Node2[] createNodeArray(int size) {
		return new IndexedEntry[size];
	}

	/**
	 * Passes 400 to the parent, the same limit each decoder checks before it creates an entry. The
	 * owner is set here because every DisplayName built during decoding uses it.
	 */
	public ScriptDecoder(ResultKind owner) {
		super(400);
		this.owner = owner;
	}

	/**
	 * Static form of the record loop that works on the given decoder instead of this; its record
	 * handling matches decodeOpsA.
	 */
	public static void decodeOpsStatic(ScriptDecoder decoder, ByteBuffer2 buffer, int end) {
		if(decoder == null) {
			decoder.allocateArray(end, end);
		}
		while(buffer.position * -1613605709 < end) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(4 == opcode) {
				DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), decoder.owner);
				if(!DisplayName.hasRawOf(name, 272352005)) {
					throw new IllegalStateException();
				}

				ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, -1668520474), false, -1241966935);
			} else {
				boolean isRename = (opcode & 1) != 0;
				DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), decoder.owner);
				DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), decoder.owner);
				buffer.readCStringRaw(1956675142);
				if(!DisplayName.hasRawOf(currentName, 272352005)) {
					throw new IllegalStateException();
				}

				IndexedEntry entry = (IndexedEntry)decoder.getByName(currentName, -2016499720);
				if(isRename) {
					IndexedEntry previous = (IndexedEntry)decoder.getByName(previousName, -1142127268);
					if(null != previous && previous != entry) {
						if(null != entry) {
							decoder.removeNode(previous, 660328359);
						} else {
							entry = previous;
						}
					}
				}

				if(null != entry) {
					update(decoder, entry, currentName, previousName, 1761091719);
				} else if(NodeCollection.sizeOf(decoder, (byte) 28) < 400) {
					int size = NodeCollection.sizeOf(decoder, (byte) 13);
					((IndexedEntry)decoder.createAndRegister(currentName, previousName, -1409423544)).index = size * -535481023;
				}
			}
		}

	}

	@Override
	Node2[] allocateArray(int size, int check) {
		try {
			return new IndexedEntry[size];
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "so.ay(" + ')');
		}
	}

	/**
	 * Fills effect.pixelBuffer in three progress bands. Above 768 it calls blendColor with
	 * paletteLow, target and weight 1024 - progress, so 900 gives 124. From 257 to 768 it copies
	 * target unchanged. At 256 or below it calls blendColor with target, paletteLow and weight 256
	 * - progress, so 100 gives 156. Both target and paletteLow need at least as many entries as
	 * pixelBuffer.
	 */
	public static void interpolateTable(FireEffect effect, int progress, int[] target) {
		int length = effect.pixelBuffer.length;

		for(int i = 0; i < length; ++i) {
			if(progress > 768) {
				effect.pixelBuffer[i] = effect.blendColor(effect.paletteLow[i], target[i], 1024 - progress, -668275210);
			} else if(progress > 256) {
				effect.pixelBuffer[i] = target[i];
			} else {
				effect.pixelBuffer[i] = effect.blendColor(target[i], effect.paletteLow[i], 256 - progress, -668275210);
			}
		}

	}

	@Override
	Node2 createTemplate() {
		return new IndexedEntry();
	}

	@Override
	Node2 createPlaceholder() {
		return new IndexedEntry();
	}

	/**
	 * Repeats decodeOpsA's record handling unchanged apart from the helper arguments.
	 */
	public void decodeOpsD(ByteBuffer2 buffer, int end) {
		while(buffer.position * -1613605709 < end) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(4 == opcode) {
				DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				if(!DisplayName.hasRawOf(name, 272352005)) {
					throw new IllegalStateException();
				}

				ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, -1742210328), false, -1369960184);
			} else {
				boolean isRename = (opcode & 1) != 0;
				DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				buffer.readCStringRaw(1956675142);
				if(!DisplayName.hasRawOf(currentName, 272352005)) {
					throw new IllegalStateException();
				}

				IndexedEntry entry = (IndexedEntry)this.getByName(currentName, -953346249);
				if(isRename) {
					IndexedEntry previous = (IndexedEntry)this.getByName(previousName, -767537439);
					if(null != previous && previous != entry) {
						if(null != entry) {
							this.removeNode(previous, -1818258220);
						} else {
							entry = previous;
						}
					}
				}

				if(null != entry) {
					update(this, entry, currentName, previousName, -1585041543);
				} else if(NodeCollection.sizeOf(this, (byte) -19) < 400) {
					int size = NodeCollection.sizeOf(this, (byte) 114);
					((IndexedEntry)this.createAndRegister(currentName, previousName, -1558982974)).index = size * -535481023;
				}
			}
		}

	}

	/**
	 * Repeats decodeOpsA's record handling unchanged apart from the helper arguments.
	 */
	public void decodeOpsE(ByteBuffer2 buffer, int end) {
		while(buffer.position * -1613605709 < end) {
			int opcode = ByteBuffer2.readUnsignedByteIw(buffer, (byte) 1);
			if(4 == opcode) {
				DisplayName name = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				if(!DisplayName.hasRawOf(name, 272352005)) {
					throw new IllegalStateException();
				}

				ArchiveCache.socialManager.removeIgnoreAndSend(DisplayName.rawTextOf(name, -406773959), false, -1564848286);
			} else {
				boolean isRename = (opcode & 1) != 0;
				DisplayName currentName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				DisplayName previousName = new DisplayName(buffer.readCStringRaw(1956675142), this.owner);
				buffer.readCStringRaw(1956675142);
				if(!DisplayName.hasRawOf(currentName, 272352005)) {
					throw new IllegalStateException();
				}

				IndexedEntry entry = (IndexedEntry)this.getByName(currentName, -1875372086);
				if(isRename) {
					IndexedEntry previous = (IndexedEntry)this.getByName(previousName, -1513578118);
					if(null != previous && previous != entry) {
						if(null != entry) {
							this.removeNode(previous, -88859698);
						} else {
							entry = previous;
						}
					}
				}

				if(null != entry) {
					update(this, entry, currentName, previousName, -906171533);
				} else if(NodeCollection.sizeOf(this, (byte) 88) < 400) {
					int size = NodeCollection.sizeOf(this, (byte) 33);
					((IndexedEntry)this.createAndRegister(currentName, previousName, -1091555979)).index = size * -535481023;
				}
			}
		}

	}

	@Override
	Node2[] createArray(int size) {
		return new IndexedEntry[size];
	}

	public static final int MAX_OPS = 100;
	static final int MIN_OPS = 1;
	/**
	 * Equals the literal 400 used above for the parent capacity and for the entry-creation limit.
	 */
	static final int DEFAULT_SIZE = 400;
}
