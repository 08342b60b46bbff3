/*
 * Orders TextureSize entries by the int that getSortValue returns. compare and each compareKeys
 * variant route to compareSortEntries and return first minus second, so smaller values sort first.
 * The class also holds static login-screen logic that picks which screen to show and fills the
 * username field from a stored value.
 */
package unnamed;

import java.util.Comparator;

public class EntryComparator2 implements Comparator {
	public static final int DEFAULT_ORDER = 1;
	static ResultKind activeWidget;
	static Connection cachedTree;

	EntryComparator2() {
	}

	/**
	 * The result is negative, zero or positive as first's sort value is below, equal to or above
	 * second's. For example, 3 and 7 give -4.
	 */
	int compareSortEntries(TextureSize first, TextureSize second, int unused) {
		try {
			return first.getSortValue((byte) -9) - second.getSortValue((byte) -5);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kz.ab(" + ')');
		}
	}

	/**
	 * This uses the same subtraction as compareSortEntries; only the byte arguments passed to
	 * getSortValue differ.
	 */
	int compareByPriority(TextureSize first, TextureSize second) {
		return first.getSortValue((byte) 63) - second.getSortValue((byte) -79);
	}

	int compareByCost(TextureSize first, TextureSize second) {
		return first.getSortValue((byte) -61) - second.getSortValue((byte) 10);
	}

	int compareByWeight(TextureSize first, TextureSize second) {
		return first.getSortValue((byte) 19) - second.getSortValue((byte) 17);
	}

	int compareByRank(TextureSize first, TextureSize second) {
		return first.getSortValue((byte) 114) - second.getSortValue((byte) -55);
	}

	/**
	 * This casts both arguments to TextureSize, so any other type raises ClassCastException, which
	 * is not wrapped here.
	 */
	public int compareKeysAlt(Object first, Object second) {
		return this.compareSortEntries((TextureSize) first, (TextureSize) second, 782660907);
	}

	public int compareKeys(Object first, Object second) {
		return this.compareSortEntries((TextureSize) first, (TextureSize) second, 782660907);
	}

	public int compareKeysSecond(Object first, Object second) {
		return this.compareSortEntries((TextureSize) first, (TextureSize) second, 782660907);
	}

	/**
	 * If login is neither blocked nor pending and no alternate login is needed, the method resets
	 * the three response lines, shows screen 2 and fills the username. Otherwise it shows screen
	 * 10.
	 */
	static void enterLobby(boolean clearPassword, int guard) {
		try {
			if (!ParallelArrays.clientRef.isLoginBlocked((byte) 0)) {
				if (guard <= -1146866155) {
					throw new IllegalStateException();
				}

				if (!ParallelArrays.clientRef.isLoginPending((byte) 2)) {
					if (guard <= -1146866155) {
						throw new IllegalStateException();
					}

					if (!client.needsAlternateLogin(ParallelArrays.clientRef, 1805755529)) {
						LoginScreen.response1 = ActionConstants.defaultPromptLine1;
						LoginScreen.response2 = ActionConstants.defaultPromptLine2;
						LoginScreen.response3 = ActionConstants.defaultPromptLine3;
						LoginNavigator.showScreen(2, 2084784953);
						// The password is emptied only when the caller asks. The username is never
						// cleared by this method.
						if (clearPassword) {
							if (guard <= -1146866155) {
								throw new IllegalStateException();
							}

							LoginScreen.password = "";
						}

						// An existing non-empty username is kept and the stored value is ignored.
						// The method then updates the chat input and returns early.
						if (null != LoginScreen.username) {
							if (guard <= -1146866155) {
								throw new IllegalStateException();
							}

							if (LoginScreen.username.length() > 0) {
								ClientNpc.updateChatInput((byte) 100);
								return;
							}
						}

						// A stored username is restored into the input and ticks the remember
						// box; without one the box is cleared.
						if (WorldMapElement.iconCache.getValue(197870385) != null) {
							if (guard <= -1146866155) {
								throw new IllegalStateException();
							}

							LoginScreen.username = WorldMapElement.iconCache.getValue(1783386285);
							client.onUsernameRestored(-1);
							client.rememberUsername = true;
						} else {
							client.rememberUsername = false;
						}

						ClientNpc.updateChatInput((byte) 100);
						return;
					}

					if (guard <= -1146866155) {
						throw new IllegalStateException();
					}
				}
			}

			// This is reached when login is blocked or pending, or when an alternate login is
			// needed.
			LoginNavigator.showScreen(10, -834798722);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kz.ax(" + ')');
		}
	}

	public static int compareWith(EntryComparator2 comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.equals(first);
		}

		return comparator.compareSortEntries((TextureSize) first, (TextureSize) second, 782660907);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// ClassCastException from a non-TextureSize argument is caught here and rethrown
			// through ClientScript.wrapException.
			return this.compareSortEntries((TextureSize) first, (TextureSize) second, 782660907);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kz.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kz.equals(" + ')');
		}
	}

	public static int lookupSlot(IntBuffer buffer, int index) {
		if (buffer == null) {
			buffer.reset();
		}

		return IntBuffer.elementOf(buffer, index, (short) 15163);
	}

	public static int compareFlags(int flag, int guard) {
		try {
			// Flags 0 and 1 both return 0, and every other value returns -1. A guard of -389227029
			// or higher throws only for a non-zero flag.
			if (flag != 0) {
				if (guard >= -389227029) {
					throw new IllegalStateException();
				}

				if (flag != 1) {
					return -1;
				}

				if (guard >= -389227029) {
					throw new IllegalStateException();
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "kz.ab(" + ')');
		}
	}

	public static boolean equalsEntry(EntryComparator2 comparator, Object other) {
		if (comparator == null) {
			comparator.compare(other, other);
		}

		// This reaches Object.equals directly, so equality is reference identity.
		return comparator.superEquals(other);
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
