/*
 * Holds an index and a pair of Tile3 references, and also carries three static helpers. The main
 * one sorts a Widget2 array in place by up to four keys, using a quicksort that takes the middle
 * element as pivot, partitions Hoare-style and then recurses on both halves. The other two return
 * a ValueType array in a fixed order and queue a slot-option packet for a channel member whose
 * rankIndex is -1.
 */
package unnamed;

public class SlotSorter {

	/**
	 * Stored multiplied by a fixed constant, so it is not the index passed in.
	 */
	public int index;

	public Tile3 left;

	public Tile3 right;

	public SlotSorter(int index, Tile3 left, Tile3 right) {
		this.index = 213105621 * index;
		this.left = left;
		this.right = right;
	}

	/**
	 * Sorts widgets[low..high] inclusive, reading sortKeys and sortOrders in step from entry 0;
	 * both need four entries whenever earlier keys can tie. Key 2 compares clientCode, key 1
	 * compares population, key 3 compares whether hasFlag1 is true, and any other key compares id.
	 * Order 1 sorts that key ascending and order 0 sorts it descending.
	 */
	static void quickSort(Widget2[] widgets, int low, int high, int[] sortKeys, int[] sortOrders, int dummy) {
		try {
			if (low < high) {
				if (dummy >= 65053418) {
					throw new IllegalStateException();
				}

				int left = low - 1;
				int right = high + 1;
				int middle = (high + low) / 2;
				// For low 0 and high 4 the pivot comes from index 2 and is swapped into index 0.
				// With the pivot at low, the first left scan stops at low, so the final right
				// lands in low..high-1 and both recursive ranges shrink.
				Widget2 pivot = widgets[middle];
				widgets[middle] = widgets[low];
				widgets[low] = pivot;

				while (left < right) {
					if (dummy >= 65053418) {
						throw new IllegalStateException();
					}

					// move the right edge down while its entry sorts after the pivot
					boolean scanning = true;
					do {
						right--;
						int keyIndex = 0;
						while (keyIndex < 4) {
							if (dummy >= 65053418) {
								return;
							}

							int value;
							int pivotValue;
							if (sortKeys[keyIndex] == 2) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								value = widgets[right].clientCode * -1062506993;
								pivotValue = pivot.clientCode * -1062506993;
							} else if (1 == sortKeys[keyIndex]) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								value = widgets[right].population * 604347655;
								pivotValue = pivot.population * 604347655;
								// A population of -1 becomes 2001 only under ascending order, so
								// -1 entries sort after any population below 2001 in both
								// directions; under descending order the raw -1 already sorts
								// last.
								if (value == -1) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									if (1 == sortOrders[keyIndex]) {
										if (dummy >= 65053418) {
											throw new IllegalStateException();
										}

										value = 2001;
									}
								}

								if (pivotValue == -1) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									if (1 == sortOrders[keyIndex]) {
										if (dummy >= 65053418) {
											throw new IllegalStateException();
										}

										pivotValue = 2001;
									}
								}
							} else if (sortKeys[keyIndex] == 3) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								boolean flagged;
								if (widgets[right].hasFlag1(2069861084)) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									flagged = true;
								} else {
									flagged = false;
								}

								value = flagged ? 1 : 0;
								flagged = pivot.hasFlag1(1684426702);
								pivotValue = flagged ? 1 : 0;
							} else {
								value = -590058237 * widgets[right].id;
								pivotValue = -590058237 * pivot.id;
							}

							// A tie at this key moves on to the next key. A tie on all four keys
							// means the entry equals the pivot, so the scan stops on it.
							if (pivotValue == value) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								if (3 == keyIndex) {
									if (dummy >= 65053418) {
										return;
									}

									scanning = false;
								}

								++keyIndex;
								continue;
							}

							if (1 == sortOrders[keyIndex]) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								if (value > pivotValue) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}
									break;
								}
							}

							if (0 == sortOrders[keyIndex]) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								if (value < pivotValue) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}
									break;
								}
							}

							// Reached when the differing key's order is neither 0 nor 1, or when
							// the entry sorts before the pivot; either way the right edge stops
							// here.
							scanning = false;
							break;
						}
					} while (scanning);

					// move the left edge up while its entry sorts before the pivot
					scanning = true;
					do {
						left++;
						int keyIndex = 0;
						while (keyIndex < 4) {
							if (dummy >= 65053418) {
								throw new IllegalStateException();
							}

							int value;
							int pivotValue;
							if (2 == sortKeys[keyIndex]) {
								if (dummy >= 65053418) {
									return;
								}

								value = widgets[left].clientCode * -1062506993;
								pivotValue = pivot.clientCode * -1062506993;
							} else if (sortKeys[keyIndex] == 1) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								value = widgets[left].population * 604347655;
								pivotValue = pivot.population * 604347655;
								if (value == -1) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									if (1 == sortOrders[keyIndex]) {
										if (dummy >= 65053418) {
											throw new IllegalStateException();
										}

										value = 2001;
									}
								}

								if (pivotValue == -1) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									if (sortOrders[keyIndex] == 1) {
										pivotValue = 2001;
									}
								}
							} else if (sortKeys[keyIndex] == 3) {
								boolean flagged;
								if (widgets[left].hasFlag1(462385088)) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									flagged = true;
								} else {
									flagged = false;
								}

								value = flagged ? 1 : 0;
								if (pivot.hasFlag1(1836612257)) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}

									flagged = true;
								} else {
									flagged = false;
								}

								pivotValue = flagged ? 1 : 0;
							} else {
								value = -590058237 * widgets[left].id;
								pivotValue = -590058237 * pivot.id;
							}

							if (pivotValue == value) {
								if (keyIndex == 3) {
									if (dummy >= 65053418) {
										return;
									}

									scanning = false;
								}

								++keyIndex;
								continue;
							}

							if (sortOrders[keyIndex] == 1) {
								if (dummy >= 65053418) {
									throw new IllegalStateException();
								}

								if (value < pivotValue) {
									if (dummy >= 65053418) {
										throw new IllegalStateException();
									}
									break;
								}
							}

							if (sortOrders[keyIndex] == 0) {
								if (dummy >= 65053418) {
									return;
								}

								if (value > pivotValue) {
									if (dummy >= 65053418) {
										return;
									}
									break;
								}
							}

							// Mirrors the right scan: the left edge stops on an entry that does
							// not sort before the pivot, or when the differing key's order is
							// neither 0 nor 1.
							scanning = false;
							break;
						}
					} while (scanning);

					if (dummy >= 65053418) {
						return;
					}

					// Entries are swapped only while the edges have not crossed; once they meet or
					// cross, right is the split point and the outer loop ends.
					if (left < right) {
						if (dummy >= 65053418) {
							throw new IllegalStateException();
						}

						Widget2 swapped = widgets[left];
						widgets[left] = widgets[right];
						widgets[right] = swapped;
					}
				}

				// Both recursive calls pass a value below 65053418, so the guard checks never fire
				// during recursion; the entry at right stays in the left half, as Hoare
				// partitioning requires.
				quickSort(widgets, low, right, sortKeys, sortOrders, -331312415);
				quickSort(widgets, 1 + right, high, sortKeys, sortOrders, 10007706);
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ln.au(" + ')');
		}
	}

	/**
	 * Builds a new nine-element array on every call, in the order written here, so index 0 is
	 * TYPE_27 and index 8 is TYPE_18, not in the order of the numbers in the names.
	 */
	static ValueType[] values(int dummy) {
		try {
			return new ValueType[]{ValueType.TYPE_27, ValueType.TYPE_14, ValueType.TYPE_21, ValueType.TYPE_19, ValueType.TYPE_32, ValueType.TYPE_20, ValueType.TYPE_15, ValueType.TYPE_16, ValueType.TYPE_18};
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ln.ab(" + ')');
		}
	}

	/**
	 * Sends nothing unless the channel at channelIndex exists, dummy is above 202759758, slot is
	 * at least 0 and below the channel's member count, and that member's rankIndex is -1.
	 */
	static final void sendSlotOption(int channelIndex, int slot, int dummy) {
		try {
			if (client.channels[channelIndex] != null) {
				if (slot >= 0) {
					if (dummy <= 202759758) {
						return;
					}

					if (slot < client.channels[channelIndex].countMembers((short) 21105)) {
						ClanMember member = (ClanMember) client.channels[channelIndex].members.get(slot);
						if (-1 != member.rankIndex) {
							if (dummy <= 202759758) {
								return;
							}

							return;
						}

						Packet packet = TextureSize.createEntry(PacketType.SLOT_OPTION, client.connection.cipher, (byte) 6);
						// The leading size byte counts 1 byte for the channel index and 2 for the
						// slot, plus the name's encoded length. A name of length 5 gives 9.
						packet.buffer.writeByte(3 + ByteBuffer2.stringSize(DisplayName.rawTextOf(member.username, -1609023679)), -1776994476);
						packet.buffer.writeByte(channelIndex, -1759798006);
						packet.buffer.writeShort(slot, (byte) -61);
						packet.buffer.writeCString(DisplayName.rawTextOf(member.username, -1001471091), (byte) -50);
						client.connection.queuePacket(packet, 1637326869);
						return;
					}

					if (dummy <= 202759758) {
						throw new IllegalStateException();
					}
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "ln.oy(" + ')');
		}
	}
}
