/*
 * Walks a NodeCache's entries by index and, in a static method, runs a group of script opcodes
 * against shared client state. next and its four twins first advance the scaled position. They
 * derive the index from the new scaled value minus one, then return the owner's table entry or, if
 * none, owner.loadEntry's result. hasNext and its twins compare the scaled position with
 * owner.getCapacity, and each mutator throws UnsupportedOperationException. executeScriptOp takes
 * arguments from and writes results to the shared ScriptStack arrays.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator2 implements Iterator {

	/**
	 * The cache whose table is probed and whose loadEntry and getCapacity drive the walk.
	 */
	final NodeCache owner;

	/**
	 * Stored scrambled; multiplied by a constant when read.
	 */
	int position;

	public void rejectAdd() {
		throw new UnsupportedOperationException();
	}

	public void rejectClear() {
		throw new UnsupportedOperationException();
	}

	public void rejectSet() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object next() {
		try {
			// The increment happens before the index is computed, so position has already moved if
			// the lookup or load throws.
			int index = (this.position += 228951435) * 2055207459 - 1;
			GameStateHandler cached = (GameStateHandler) MemoryCache.getStatic(this.owner.table, index);
			// Only a non-null table hit skips loadEntry; whatever loadEntry returns is passed on
			// unchanged.
			return cached != null ? cached : this.owner.loadEntry(index, (short) 8656);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vk.next(" + ')');
		}
	}

	/**
	 * Same lookup as next without the exception wrapping; nextAlt, nextAltTwo and nextAltThree
	 * differ only in the constant given to loadEntry.
	 */
	public Object nextUnchecked() {
		int index = (this.position += 228951435) * 2055207459 - 1;
		GameStateHandler cached = (GameStateHandler) MemoryCache.getStatic(this.owner.table, index);
		return cached != null ? cached : this.owner.loadEntry(index, (short) (31715 - 472));
	}

	public Object nextAlt() {
		int index = (this.position += 228951435) * 2055207459 - 1;
		GameStateHandler cached = (GameStateHandler) MemoryCache.getStatic(this.owner.table, index);
		return cached != null ? cached : this.owner.loadEntry(index, (short) (24046 - 13735));
	}

	public void rejectRemove() {
		throw new UnsupportedOperationException();
	}

	public Object nextAltTwo() {
		int index = (this.position += 228951435) * 2055207459 - 1;
		GameStateHandler cached = (GameStateHandler) MemoryCache.getStatic(this.owner.table, index);
		return cached != null ? cached : this.owner.loadEntry(index, (short) (14896 + 1794));
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vk.remove(" + ')');
		}
	}

	public Object nextAltThree() {
		int index = (this.position += 228951435) * 2055207459 - 1;
		GameStateHandler cached = (GameStateHandler) MemoryCache.getStatic(this.owner.table, index);
		return cached != null ? cached : this.owner.loadEntry(index, (short) (21115 - 2200));
	}

	/**
	 * Same test as hasNext without the wrapping; hasMore is identical.
	 */
	public boolean hasRemaining() {
		return this.position * 2055207459 < this.owner.getCapacity(1017752224);
	}

	public boolean hasMore() {
		return this.position * 2055207459 < this.owner.getCapacity(972535305);
	}

	@Override
	public boolean hasNext() {
		try {
			return this.position * 2055207459 < this.owner.getCapacity(1566810163);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "vk.hasNext(" + ')');
		}
	}

	/**
	 * position starts at 0, whose scaled value is 0, so hasNext is false from the start when the
	 * owner's capacity is 0 or less.
	 */
	NodeIterator2(NodeCache owner) {
		this.owner = owner;
	}

	/**
	 * Handles a set of opcodes between 3903 and 3926, plus 3939, returning 1 when handled and 2
	 * otherwise. Most branches throw IllegalStateException when guard is zero or more, so they run
	 * only with a negative guard. 3905, 3910, 3921 and 3923 never check it, and 3918 and 3939
	 * check it only on one path. Opcodes 3903 to 3913 read client.slots, 3914 to 3918 sort
	 * BoundingBox.cache, and 3919 to 3926 read its items.
	 */
	static int executeScriptOp(int opcode, ClientScript script, boolean flag, byte guard) {
		try {
			if (opcode == 3903) {
				if(guard >= 0) throw new IllegalStateException();
				// The counter moves by one constant and its scaled value indexes the argument. The
				// next line moves it by the opposite constant, so the counter ends where it began
				// and the result goes just below its scaled value.
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// The script value indexes client.slots directly, so an id outside the array
				// throws and is rethrown wrapped.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.slots[slotId].getLevel(-543272797);
				return 1;
			} else if (opcode == 3904) {
				if(guard >= 0) throw new IllegalStateException();
				int slotIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Each slot field is multiplied by a constant before it is written as the result,
				// the same way position is read in the iterator.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.slots[slotIndex].id * 1520836929;
				return 1;
			} else if (opcode == 3905) {
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1156688627 * client.slots[slotId].offsetX;
				return 1;
			} else if (opcode == 3906) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1463224135 * client.slots[slotId].offsetY;
				return 1;
			} else if (opcode == 3907) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = client.slots[slotId].layer * 1566894201;
				return 1;
			} else if (3908 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1316645795 * client.slots[slotId].depth;
				return 1;
			} else if (opcode == 3910) {
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Writes 1 only when readMode gives 0; 3911, 3912 and 3913 do the same for modes
				// 2, 5 and 1.
				int slotType = client.slots[slotId].readMode((byte) -68);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = slotType == 0 ? 1 : 0;
				return 1;
			} else if (3911 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				int slotType = client.slots[slotId].readMode((byte) -76);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = slotType == 2 ? 1 : 0;
				return 1;
			} else if (opcode == 3912) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				int slotType = client.slots[slotId].readMode((byte) -23);
				int[] intStack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int result;
				if (5 == slotType) {
					if(guard >= 0) throw new IllegalStateException();
					result = 1;
				} else {
					result = 0;
				}
				intStack[index] = result;
				return 1;
			} else if (3913 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int slotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				int slotType = client.slots[slotId].readMode((byte) -50);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1 == slotType ? 1 : 0;
				return 1;
			} else if (opcode == 3914) {
				if(guard >= 0) throw new IllegalStateException();
				boolean value;
				// Only an argument of exactly 1 counts as true; 0, 2 or any other value is false.
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1) {
					if(guard >= 0) throw new IllegalStateException();
					value = true;
				} else {
					value = false;
				}
				// With no cache the counter still moves and nothing is sorted; 3915, 3917 and 3918
				// follow the same pattern with their own comparators.
				if (BoundingBox.cache != null) {
					if(guard >= 0) throw new IllegalStateException();
					BoundingBox.cache.sortChecked(SortedRecordList.thirdComparator, value, 109677195);
				}

				return 1;
			} else if (opcode == 3915) {
				if(guard >= 0) throw new IllegalStateException();
				boolean value;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1) {
					if(guard >= 0) throw new IllegalStateException();
					value = true;
				} else {
					value = false;
				}
				if (null != BoundingBox.cache) {
					if(guard >= 0) throw new IllegalStateException();
					BoundingBox.cache.sortChecked(SortedRecordList.secondComparator, value, -556010122);
				}

				return 1;
			} else if (3916 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				// Moves the counter by a different constant and reads two adjacent slots: the
				// first flag goes to sortChecked, the second to the comparator's descending field.
				ScriptStack.intStackSize -= 484024390;
				boolean value;
				if (ScriptStack.intStack[ScriptStack.intStackSize * -1820696693] == 1) {
					if(guard >= 0) throw new IllegalStateException();
					value = true;
				} else {
					value = false;
				}
				boolean descending;
				if (ScriptStack.intStack[ScriptStack.intStackSize * -1820696693 + 1] == 1) {
					if(guard >= 0) throw new IllegalStateException();
					descending = true;
				} else {
					descending = false;
				}
				if (null != BoundingBox.cache) {
					if(guard >= 0) throw new IllegalStateException();
					// descending is set on the shared client.customComparator before sorting, so
					// it stays set for any later use of that comparator.
					client.customComparator.descending = descending;
					BoundingBox.cache.sortChecked(client.customComparator, value, 411709807);
				}

				return 1;
			} else if (opcode == 3917) {
				if(guard >= 0) throw new IllegalStateException();
				boolean value = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1;
				if (BoundingBox.cache != null) {
					if(guard >= 0) throw new IllegalStateException();
					BoundingBox.cache.sortChecked(SortedRecordList.defaultComparator, value, 59965909);
				}

				return 1;
			} else if (3918 == opcode) {
				boolean value;
				if (ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693] == 1) {
					if(guard >= 0) throw new IllegalStateException();
					value = true;
				} else {
					value = false;
				}
				if (BoundingBox.cache != null) {
					if(guard >= 0) throw new IllegalStateException();
					BoundingBox.cache.sortChecked(SortedRecordList.fourthComparator, value, -337351149);
				}

				return 1;
			} else if (3919 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				// Writes the item count, or 0 when there is no cache, without reading an argument
				// first.
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = BoundingBox.cache == null ? 0 : BoundingBox.cache.items.size();
				return 1;
			} else if (3920 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				// Opcodes 3920 to 3926 each take an index into the cache's items and cast that
				// item to ServerMessage.
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 2123878981 * message.sequence;
				return 1;
			} else if (opcode == 3921) {
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				// Here the int counter moves only once, and the name goes to the string stack at
				// its adjusted scaled size minus one.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = ServerMessage.getNameOf(message, 658600093);
				return 1;
			} else if (3922 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = ServerMessage.getTitleOf(message, (byte) 2);
				return 1;
			} else if (opcode == 3923) {
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				// Elapsed milliseconds are the synced time minus two scaled stored values,
				// lastTime and the message's timestamp.
				long diff = (WidgetData.getSyncedTime((byte) 4) - (-968234157201228495L) * IntSetting2.lastTime - 5981176878284844195L * message.timestamp);
				// Splits diff into hours, minutes and seconds by successive remainders; for a diff
				// of 3725000 this gives hours 1, minutes 2 and seconds 5.
				int hours = (int) (diff / 3600000L);
				int minutes = (int) ((diff - 3600000 * hours) / 60000L);
				int seconds = (int) ((diff - hours * 3600000 - 60000 * minutes) / 1000L);
				// Minutes and seconds are written as two digits each and hours without padding, so
				// the example gives 1:02:05.
				String date = hours + ":" + (minutes / 10) + (minutes % 10) + ":" + (seconds / 10) + (seconds % 10);
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1731449205) * -1383090467 - 1] = date;
				return 1;
			} else if (opcode == 3924) {
				if(guard >= 0) throw new IllegalStateException();
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = -1463224135 * message.display.offsetY;
				return 1;
			} else if (opcode == 3925) {
				if(guard >= 0) throw new IllegalStateException();
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = message.display.offsetX * 1156688627;
				return 1;
			} else if (3926 == opcode) {
				if(guard >= 0) throw new IllegalStateException();
				int messageIndex = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				ServerMessage message = (ServerMessage) BoundingBox.cache.items.get(messageIndex);
				ScriptStack.intStack[(ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1] = 1520836929 * message.display.id;
				return 1;
			} else if (opcode == 3939) {
				int spotId = ScriptStack.intStack[(ScriptStack.intStackSize -= -1905471453) * -1820696693];
				int[] intStack = ScriptStack.intStack;
				int index = (ScriptStack.intStackSize -= 1905471453) * -1820696693 - 1;
				int result;
				// Loads the definition for spotId and writes 1 when it is tradeable, otherwise 0.
				if (SpotType.loadDefinition(spotId, -2017878162).tradeable) {
					if(guard >= 0) throw new IllegalStateException();
					result = 1;
				} else {
					result = 0;
				}
				intStack[index] = result;
				return 1;
			} else {
				// Unhandled opcodes, including 3909 and 3927 to 3938, return 2 without touching
				// either stack.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from a branch, such as a bad index, is rethrown wrapped with a
			// fixed label.
			throw ClientScript.wrapException(e, "vk.bg(" + ')');
		}
	}
}
