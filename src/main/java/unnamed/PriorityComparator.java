/*
 * Orders ServerMessage objects by their display's offsetY, scaled by a fixed int multiplier, and
 * separately loads a FontRenderer from two archives. The Comparator entry points cast both
 * arguments and forward to compareLevel with a mode byte. compareLevels and its two copies return
 * the same -1/0/1 result without the mode check or exception wrapping. loadModel reads one
 * group/file from modelArchive and decodes it into shared static fields. It then builds the
 * renderer from textureArchive's bytes for the same group/file plus those fields, and clears the
 * fields afterwards.
 */
package unnamed;

import java.util.Comparator;

final class PriorityComparator implements Comparator {

	public int compareWith(Object o, Object o1) {
		// Mode -56 is not 13, so this path never throws IllegalStateException.
		return compareLevel((ServerMessage) o, (ServerMessage) o1, (byte) -56);
	}

	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pd.equals(").append(')').toString());
		}
	}

	/**
	 * Compares the two scaled offsetY values and returns -1, 0 or 1. Mode 13 is the only value
	 * that turns the -1 and 0 results into IllegalStateException, and no caller shown here passes
	 * it (-56, 97, 118, 61). Example: equal offsets return 0. A null display causes a
	 * NullPointerException, which is rethrown wrapped with the pd.ab tag.
	 */
	int compareLevel(ServerMessage first, ServerMessage second, byte mode) {
		try {
			int result;
			if (-1463224135 * first.display.offsetY < second.display.offsetY * -1463224135) {
				if (mode == 13) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (second.display.offsetY * -1463224135 == -1463224135 * first.display.offsetY) {
				if (mode == 13) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pd.ab(").append(')').toString());
		}
	}

	public int compareUp(Object o, Object o1) {
		return compareLevel((ServerMessage) o, (ServerMessage) o1, (byte) 97);
	}

	public int compareUnwrapped(Object o, Object o1) {
		return compareLevel((ServerMessage) o, (ServerMessage) o1, (byte) 118);
	}

	@Override
	public int compare(Object o, Object o1) {
		try {
			return compareLevel((ServerMessage) o, (ServerMessage) o1, (byte) 61);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pd.compare(").append(')').toString());
		}
	}

	/**
	 * Object.equals underneath, so this is true only for the same instance.
	 */
	public boolean equalsIdentity(Object o) {
		return super.equals(o);
	}

	/**
	 * Same ordering as compareLevel with no mode check; the two methods below have identical
	 * bodies.
	 */
	int compareLevels(ServerMessage first, ServerMessage second) {
		return -1463224135 * first.display.offsetY < second.display.offsetY * -1463224135 ? -1 : second.display.offsetY * -1463224135 == -1463224135 * first.display.offsetY ? 0 : 1;
	}

	int compareLevelsAlt(ServerMessage first, ServerMessage second) {
		return -1463224135 * first.display.offsetY < second.display.offsetY * -1463224135 ? -1 : second.display.offsetY * -1463224135 == -1463224135 * first.display.offsetY ? 0 : 1;
	}

	int compareLevelsFallback(ServerMessage first, ServerMessage second) {
		return -1463224135 * first.display.offsetY < second.display.offsetY * -1463224135 ? -1 : second.display.offsetY * -1463224135 == -1463224135 * first.display.offsetY ? 0 : 1;
	}

	/**
	 * Returns null when modelArchive has no data for group/file; in that case guard -1057201399
	 * throws IllegalStateException instead. status only records whether decodeData ran. Both
	 * archives are read with the same group and file numbers.
	 */
	public static FontRenderer loadModel(Archive modelArchive, Archive textureArchive, int group, int file, int guard) {
		try {
			byte[] modelData = Archive.getFile(modelArchive, group, file, 1560633865);
			int status;
			if (modelData == null) {
				if (guard == -1057201399) {
					throw new IllegalStateException();
				}
				status = 0;
			} else {
				// decodeData has to run first. It fills the static sprite fields that the
				// FontRenderer constructor below reads.
				SortKey.decodeData(modelData, 1288500627);
				status = 1;
			}
			if (status == 0) {
				if (guard == -1057201399) {
					throw new IllegalStateException();
				}
				return null;
			}
			// When textureData is null the method returns null without calling clearStatics, so
			// the fields that decodeData filled keep their contents.
			byte[] textureData = Archive.getFile(textureArchive, group, file, 1629920716);
			FontRenderer result;
			if (textureData == null) {
				result = null;
			} else {
				// built from the static fields filled by decodeData, which are cleared afterwards
				FontRenderer loaded = new FontRenderer(textureData, ComponentCanvas.sizes, TargetFinder.offsets, WorldTable.widths, TextLayout.scratch, ShiftTable.palette, WorldTable.pixelData);
				CollisionMap.clearStatics(-2031922851);
				result = loaded;
			}
			return result;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("pd.au(").append(')').toString());
		}
	}

}
