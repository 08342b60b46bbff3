/*
 * Sorts PlayerInfo entries by level as a comparator, and also holds two static helpers: one
 * rewrites a component's sprite or model from its content type, the other folds accented Latin
 * characters to plain ones. The compare call casts both arguments and passes them to
 * compareEntries, which orders by level in the direction fixed at construction and leaves ties to
 * compareFallback. The component helper shares state with the client: savedPrimaryValue and
 * savedAlternateValue are captured once and reused by every later call.
 */
package unnamed;

/**
 * Orders PlayerInfo entries by level, in the direction fixed at construction. Entries with equal
 * levels are ordered by compareFallback instead.
 */
public class ItemComparator extends AbstractComparator {

	static Bitmap[] mapFlags;
	public static final int MAX_SORT_KEYS = 15;
	public static final int SORT_STEP = 5;
	public static final int SORT_LIMIT = 54;
	public static final int SORT_OFFSET = 22;
	/**
	 * Set once by the constructor; true puts the lower level first, false the higher one.
	 */
	final boolean ascending;
	static final String UNDERSCORE = "_";
	static int cacheIndexCount;

	/**
	 * Any RuntimeException from the casts or the comparison, such as a ClassCastException for an
	 * argument that is not a PlayerInfo, is rethrown through ClientScript.wrapException with the
	 * tag eq.compare().
	 */
	@Override
	public int compare(Object object, Object object2) {
		try {
			return this.compareEntries((PlayerInfo) object, (PlayerInfo) object2, -1613605709);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eq.compare(").append(')').toString());
		}
	}

	/**
	 * Gives the same result as compare, but a failed cast or other exception propagates unwrapped;
	 * compareUnwrapped, compareStable and compareDefault behave the same way.
	 */
	public int compareForward(Object object, Object object2) {
		return this.compareEntries((PlayerInfo) object, (PlayerInfo) object2, -1613605709);
	}

	public int compareUnwrapped(Object object, Object object2) {
		return this.compareEntries((PlayerInfo) object, (PlayerInfo) object2, -1613605709);
	}

	public int compareStable(Object object, Object object2) {
		return this.compareEntries((PlayerInfo) object, (PlayerInfo) object2, -1613605709);
	}

	public int compareDefault(Object object, Object object2) {
		return this.compareEntries((PlayerInfo) object, (PlayerInfo) object2, -1613605709);
	}

	/**
	 * The guard n must be -1613605709, which every caller in this class passes; any other value
	 * throws IllegalStateException when the levels differ, and that exception is wrapped with the
	 * tag eq.ab(). Both levels go through the same multiplier, so equality and the sign of the
	 * difference are computed on those products.
	 */
	int compareEntries(PlayerInfo playerInfo, PlayerInfo playerInfo2, int n) {
		try {
			if (playerInfo2.level * -1034335627 != playerInfo.level * -1034335627) {
				if (n != -1613605709) {
					throw new IllegalStateException();
				}
				// Ascending returns first minus second: for scaled levels 3 and 7 that is -4, so
				// the first entry sorts earlier, while the descending branch returns 4 for the
				// same pair and reverses the order.
				if (this.ascending) {
					if (n != -1613605709) {
						throw new IllegalStateException();
					}
					return playerInfo.level * -1034335627 - playerInfo2.level * -1034335627;
				}
				return playerInfo2.level * -1034335627 - playerInfo.level * -1034335627;
			}
			// Only reached when both levels are equal, so compareFallback alone decides the order
			// of same-level entries.
			return compareFallback(playerInfo, playerInfo2, -680678180);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eq.ab(").append(')').toString());
		}
	}

	/**
	 * Content types 324 and 325 swap the sprite with one of the sprite pair saved on client, choosing
	 * by the look's gender, and the two types choose opposite saved values. Types 327 and 328 show
	 * the player's model turning with client.cycle. Any other type leaves the component unchanged.
	 */
	static final void applyContentType(ScriptObject component, int n) {
		try {
			int n2 = component.contentType * -1996250445;
			if (n2 == 324) {
				// -1 means nothing has been saved yet. The first 324 or 325 component seen copies
				// its spriteId and altModelId into the two saved values, and later calls keep
				// those values instead of reading the component again.
				if (client.savedPrimaryValue * 553242317 == -1) {
					if (n == 2021864061) {
						throw new IllegalStateException();
					}
					client.savedPrimaryValue = component.spriteId * -584617647;
					client.savedAlternateValue = component.altModelId * -495221903;
				}
				if (client.playerLook.gender * 2066588403 == 1) {
					if (n == 2021864061) {
						throw new IllegalStateException();
					}
					component.spriteId = client.savedPrimaryValue * -1381075023;
				} else {
					component.spriteId = client.savedAlternateValue * 349504327;
				}
			} else if (n2 == 325) {
				if (n == 2021864061) {
					throw new IllegalStateException();
				}
				if (-1 == client.savedPrimaryValue * 553242317) {
					if (n == 2021864061) {
						throw new IllegalStateException();
					}
					client.savedPrimaryValue = component.spriteId * -584617647;
					client.savedAlternateValue = component.altModelId * -495221903;
				}
				if (client.playerLook.gender * 2066588403 == 1) {
					if (n == 2021864061) {
						return;
					}
					component.spriteId = client.savedAlternateValue * 349504327;
				} else {
					component.spriteId = client.savedPrimaryValue * -1381075023;
				}
			} else if (327 == n2) {
				if (n == 2021864061) {
					throw new IllegalStateException();
				}
				component.modelAngleX = 1932296590;
				// The sine of the scaled cycle divided by 40 ranges from -256 to 256 and is masked
				// to 0..2047, so negative angles wrap: a sine of -0.5 gives -128, which becomes
				// 1920.
				component.modelAngleY = ((int) (Math.sin(client.cycle * -1782001115 / 40.0D) * 256.0D) & 2047) * -656632203;
				component.modelType = 2136046245;
				component.modelId = 0;
			} else if (328 == n2) {
				if (n == 2021864061) {
					throw new IllegalStateException();
				}
				component.modelAngleX = 1932296590;
				component.modelAngleY = ((int) (Math.sin(client.cycle * -1782001115 / 40.0D) * 256.0D) & 2047) * -656632203;
				component.modelType = 2136046245;
				// This branch differs from the 327 branch only in the model id.
				component.modelId = 1763876217;
			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eq.nn(").append(')').toString());
		}
	}

	/**
	 * Orders entries the same way as compareEntries, but without the guard or the exception
	 * wrapping; only the third argument given to compareFallback differs.
	 */
	int compareLevels(PlayerInfo playerInfo, PlayerInfo playerInfo2) {
		if (playerInfo2.level * -1034335627 != playerInfo.level * -1034335627) {
			return this.ascending ? playerInfo.level * -1034335627 - playerInfo2.level * -1034335627 : playerInfo2.level * -1034335627 - playerInfo.level * -1034335627;
		}
		return compareFallback(playerInfo, playerInfo2, 241266049);
	}

	int compareLevelsScaled(PlayerInfo playerInfo, PlayerInfo playerInfo2) {
		if (playerInfo2.level * -1034335627 != playerInfo.level * -1034335627) {
			return this.ascending ? playerInfo.level * 296178040 - playerInfo2.level * 1566502645 : playerInfo2.level * 810648521 - playerInfo.level * -1034335627;
		}
		return compareFallback(playerInfo, playerInfo2, 1841641553);
	}

	int compareLevelsMixed(PlayerInfo playerInfo, PlayerInfo playerInfo2) {
		if (playerInfo2.level * -1089786014 != playerInfo.level * -1034335627) {
			return this.ascending ? playerInfo.level * 1439641845 - playerInfo2.level * -1034335627 : playerInfo2.level * -1034335627 - playerInfo.level * -9046103;
		}
		return compareFallback(playerInfo, playerInfo2, 958042408);
	}

	public ItemComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Identical to compareLevels apart from the third argument passed to compareFallback.
	 */
	int compareLevelsFallback(PlayerInfo playerInfo, PlayerInfo playerInfo2) {
		if (playerInfo2.level * -1034335627 != playerInfo.level * -1034335627) {
			return this.ascending ? playerInfo.level * -1034335627 - playerInfo2.level * -1034335627 : playerInfo2.level * -1034335627 - playerInfo.level * -1034335627;
		}
		return compareFallback(playerInfo, playerInfo2, -495326747);
	}

	// Maps accented Latin letters to their plain letter; the tilde N is kept for Spanish.
	static char stripAccent(char c, Language language, int n) {
		try {
			// Only code points 192 to 255 are tested in this block, and each test returns at its
			// first match. Passing -217466778 as n throws IllegalStateException, wrapped as
			// eq.ay(), at the first guard reached; characters below 192 or above 255, other than
			// 338, 339 and 376, return unchanged without reaching a guard.
			if (c >= '\u00c0') {
				if (n == -217466778) {
					throw new IllegalStateException();
				}
				if (c <= '\u00ff') {
					if (n == -217466778) {
						throw new IllegalStateException();
					}
					// Code points 192 to 198 all become 'A', so the ligature at 198 yields a
					// single letter.
					if (c >= 192) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 198) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'A';
						}
					}
					if (199 == c) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 'C';
					}
					if (c >= 200 && c <= 203) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 'E';
					}
					if (c >= 204) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 207) {
							return 'I';
						}
					}
					// For SPANISH, 209 is below 210 and matches none of the later tests, so the
					// final return c gives it back unchanged; 241 takes the same route further
					// down.
					if (209 == c) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (Language.SPANISH != language) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'N';
						}
					}
					// Unmapped Latin-1 codes such as 208, 215 and 216 pass the lower-bound checks
					// but fail every upper bound, and come back unchanged.
					if (c >= 210) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 214) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'O';
						}
					}
					if (c >= 217) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 220) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'U';
						}
					}
					if (221 == c) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 'Y';
					}
					// 223 maps to a single lowercase 's'.
					if (c == 223) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 's';
					}
					if (c >= 224) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 230) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'a';
						}
					}
					if (c == 231) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 'c';
					}
					if (c >= 232) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 235) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'e';
						}
					}
					if (c >= 236 && c <= 239) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						return 'i';
					}
					if (c == 241) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (language != Language.SPANISH) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'n';
						}
					}
					if (c >= 242) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 246) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'o';
						}
					}
					if (c >= 249) {
						if (n == -217466778) {
							throw new IllegalStateException();
						}
						if (c <= 252) {
							if (n == -217466778) {
								throw new IllegalStateException();
							}
							return 'u';
						}
					}
					// 253 and 255 both become 'y'; 254 matches neither and is returned unchanged.
					if (c == 253) {
						return 'y';
					}
					if (n == -217466778) {
						throw new IllegalStateException();
					}
					if (c == 255) {
						return 'y';
					}
				}
			}
			// Outside Latin-1, only 338 and 339 (the OE ligatures) and 376 are folded, to 'O', 'o'
			// and 'Y'.
			if (c == 338) {
				if (n == -217466778) {
					throw new IllegalStateException();
				}
				return 'O';
			}
			if (c == 339) {
				if (n == -217466778) {
					throw new IllegalStateException();
				}
				return 'o';
			}
			if (c == 376) {
				if (n == -217466778) {
					throw new IllegalStateException();
				}
				return 'Y';
			}
			return c;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("eq.ay(").append(')').toString());
		}
	}
}
