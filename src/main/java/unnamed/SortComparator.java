package unnamed;

import java.util.Comparator;

public class SortComparator implements Comparator {

	/** Placeholder values: the colour each slot replaces, paired with MidiSynthesizer.replacementColors. */
	public static short[] tableData = new short[5];
	
	public static final int MAX_LEVEL = 10;
	
	static final int SORT_MODE = 2;

	static int sortCounter;

	boolean reversed;

	public static boolean equalsStatic(SortComparator comparator, Object other) {
		if(comparator == null) {
			comparator.compare(other, other);
		}

		return comparator.equals(other);
	}

	public static int compareByIndex(SortComparator comparator, ServerMessage first, ServerMessage second) {
		if(comparator == null) {
			return comparator.compareNodes(first, first);
		} else if(2123878981 * second.sequence == 2123878981 * first.sequence) {
			return 0;
		} else {
			if(comparator.reversed) {
				if(2123878981 * first.sequence == -1986114405 * client.currentWorld) {
					return -1;
				}

				if(2123878981 * second.sequence == -1986114405 * client.currentWorld) {
					return 1;
				}
			}

			return first.sequence * 2123878981 < second.sequence * 2123878981 ? -1 : 1;
		}
	}

	static char foldLatinChar(char c, byte check) {
		try {
			if(c == 198) {
				return 69;
			} else if(c == 230) {
				if(check != 0) {
					throw new IllegalStateException();
				} else {
					return 101;
				}
			} else if(223 == c) {
				if(check != 0) {
					throw new IllegalStateException();
				} else {
					return 115;
				}
			} else if(c == 338) {
				if(check != 0) {
					throw new IllegalStateException();
				} else {
					return 69;
				}
			} else if(c == 339) {
				return 101;
			} else {
				return '\u0000';
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cu.au(" + ')');
		}
	}

	SortComparator() {
	}

	public static void setArguments(OptionData options, String[] names) {
		if(options == null) {
			options.getIndex();
		}

		options.names = names;
	}

	/** compareMessages with its guard given as an int. */
	int compare(ServerMessage first, ServerMessage second, int guard) {
		return this.compareMessages(first, second, (byte) -4);
	}

	public int compareObjects(Object left, Object right) {
		return this.compare(left, right);
	}

	@Override
	public int compare(Object left, Object right) {
		try {
			ServerMessage first = (ServerMessage)left;
			ServerMessage second = (ServerMessage)right;
			return this.compareMessages(first, second, (byte)-4);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cu.compare(" + ')');
		}
	}

	int compareMessages(ServerMessage first, ServerMessage second, byte check) {
		try {
			if(2123878981 * second.sequence == 2123878981 * first.sequence) {
				return 0;
			} else {
				if(this.reversed) {
					if(2123878981 * first.sequence == -1986114405 * client.currentWorld) {
						if(check >= 2) {
							throw new IllegalStateException();
						}

						return -1;
					}

					if(2123878981 * second.sequence == -1986114405 * client.currentWorld) {
						if(check >= 2) {
							throw new IllegalStateException();
						}

						return 1;
					}
				}

				int result;
				if(first.sequence * 2123878981 < second.sequence * 2123878981) {
					if(check >= 2) {
						throw new IllegalStateException();
					}

					result = -1;
				} else {
					result = 1;
				}

				return result;
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cu.ab(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "cu.equals(" + ')');
		}
	}

	public int compareUnwrapped(Object left, Object right) {
		ServerMessage first = (ServerMessage)left;
		ServerMessage second = (ServerMessage)right;
		return this.compareMessages(first, second, (byte)-40);
	}

	public int compareUnwrappedB(Object left, Object right) {
		ServerMessage first = (ServerMessage)left;
		ServerMessage second = (ServerMessage)right;
		return this.compareMessages(first, second, (byte)-38);
	}

	int compareNodes(ServerMessage first, ServerMessage second) {
		if(2123878981 * second.sequence == 2123878981 * first.sequence) {
			return 0;
		} else {
			if(this.reversed) {
				if(2123878981 * first.sequence == client.currentWorld * -1986114405) {
					return -1;
				}

				if(2123878981 * second.sequence == -1986114405 * client.currentWorld) {
					return 1;
				}
			}

			return first.sequence * 2123878981 < second.sequence * 2123878981 ? -1 : 1;
		}
	}
}
