/*
 * Groups pooled rotation, translation and scale objects: construction takes them from pools and
 * the release methods return them. Hashing, equality and text forms come in several copies of the
 * same logic, plus two hashes with other multipliers. Separately, placeEntityMarkers passes the
 * client's scene ids and depths through SimpleProjection.sortByKey, keeps one id per priority
 * group and may issue marker commands for the kept ids.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds a rotation quaternion, a translation vector and a scale vector that starts at (1, 1,
 * 1). Equality, hashing and the text form all use these three fields in the order rotation,
 * translation, scale.
 */
public class ViewTransform {

	public Vec3 scale;
	static final int LAYER_COUNT = 2;
	static final int MAX_ENTRIES = 1000;
	public Vec3 translation;
	/**
	 * Taken from Quaternion's pool at construction; the release methods give it back.
	 */
	public Quaternion rotation = Quaternion.obtain();
	static final int DEFAULT_LEVEL = 5;

	@Override
	public int hashCode() {
		try {
			// Computes ((31 + r) * 31 + t) * 31 + s over the three field hashes, in int arithmetic
			// that wraps on overflow.
			int hashCode = 31 * 1 + rotation.hashCode();
			hashCode = 31 * hashCode + translation.hashCode();
			return 31 * hashCode + scale.hashCode();
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qd.hashCode(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return "[" + rotation.toString() + "|" + translation.toString() + "|" + scale.toString() + "]";
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qd.toString(" + ')');
		}
	}

	/**
	 * Same value as hashCode, without exception wrapping; hashSecond likewise.
	 */
	public int hashFirst() {
		int hashCode = 31 * 1 + rotation.hashCode();
		hashCode = 31 * hashCode + translation.hashCode();
		return 31 * hashCode + scale.hashCode();
	}

	public int hashSecond() {
		int hashCode = 31 * 1 + rotation.hashCode();
		hashCode = 31 * hashCode + translation.hashCode();
		return 31 * hashCode + scale.hashCode();
	}

	public boolean matchesObject(Object obj) {
		if (null == obj) {
			return false;
		} else if (this == obj) {
			return true;
		} else if (!(obj instanceof ViewTransform)) {
			return false;
		} else {
			ViewTransform other = (ViewTransform) obj;
			// The rotation is compared with equals, while both vectors are compared with
			// equalsExact.
			return !rotation.equals(other.rotation) ? false
					: (!translation.isEqual(other.translation, -245305657) ? false
							: (!scale.isEqual(other.scale, -245305657) ? false : true));
		}
	}

	/**
	 * rotation is already set by its field initializer before this body runs; only translation and
	 * scale are taken here.
	 */
	public ViewTransform() {
		translation = Archive.obtainVec3(-925251998);
		scale = Vec3.acquireXyz(1.0F, 1.0F, 1.0F);
	}

	/**
	 * Returns rotation, translation and scale to their pools in that order. The fields are
	 * not cleared and still point at the released objects afterwards.
	 */
	public static void resetStatic(ViewTransform transform, byte b) {
		if (transform == null) {
			transform.resetInOrder(b);
		} else {
			try {
				transform.rotation.releaseToPool(-1655603409);
				transform.translation.pushToPool(-1361199639);
				transform.scale.pushToPool(-1152428527);
			} catch (RuntimeException runtimeexception) {
				throw ClientScript.wrapException(runtimeexception, "qd.ab(" + ')');
			}
		}
	}

	/**
	 * Same releases in the same order as resetStatic, unwrapped, as are reset, clearAll and
	 * clearFields. Calling two of them passes the same objects to the pools twice.
	 */
	public static void resetFields(ViewTransform transform) {
		transform.rotation.releaseToPool(-1423348469);
		transform.translation.pushToPool(727812698);
		transform.scale.pushToPool(1066341010);
	}

	static final void placeEntityMarkers(int x, int y, short interactFlags) {
		try {
			int[] entityIds = new int[client.scenes.count((byte) 114)];
			float[] depths = new float[client.scenes.count((byte) 76)];
			int idx = 0;
			Iterator iter = client.scenes.iterator();
			while (iter.hasNext()) {
				// interactFlags must be above 512: at or below it, these guards throw
				// IllegalStateException, which the catch wraps, and the last loop stops instead.
				if (interactFlags <= 512) {
					throw new IllegalStateException();
				}
				Scene scene = (Scene) iter.next();
				entityIds[idx] = scene.id * -825145433;
				depths[idx] = scene.position.depth;
				++idx;
			}
			// sortByKey receives depths as keys with entityIds alongside, over indices 0 to length
			// - 1; the loops below read both arrays at the same index.
			SimpleProjection.sortByKey(depths, entityIds, 0, depths.length - 1, 856724468);
			HashMap groupFirstIds = new HashMap();
			// Walking from the last index down, the first id met for each priority is kept; for
			// example, ids 7, 9, 4 of one priority keep 4.
			for (int i = entityIds.length - 1; i >= 0; --i) {
				if (interactFlags <= 512) {
					throw new IllegalStateException();
				}
				// Depths not above 0, NaN included, are skipped unless the id is -1.
				if (!(depths[i] > 0.0F)) {
					if (interactFlags <= 512) {
						throw new IllegalStateException();
					}
					if (-1 != entityIds[i]) {
						continue;
					}
					if (interactFlags <= 512) {
						throw new IllegalStateException();
					}
				}
				Priority4 priority = client.scenes.priorityOf(entityIds[i], (byte) 1);
				if (!groupFirstIds.containsKey(priority)) {
					if (interactFlags <= 512) {
						throw new IllegalStateException();
					}
					groupFirstIds.put(priority, entityIds[i]);
				}
			}
			for (int i = 0; i < entityIds.length; ++i) {
				if (interactFlags <= 512) {
					break;
				}
				int id = entityIds[i];
				Priority4 priority = client.scenes.priorityOf(id, (byte) 1);
				Integer firstId = (Integer) groupFirstIds.get(priority);
				if (null != firstId) {
					if (interactFlags <= 512) {
						throw new IllegalStateException();
					}
					// Compares against the boxed id, so every entry carrying its group's kept id
					// is handled, duplicates included.
					if (firstId.equals(id)) {
						// MEDIUM places a tile marker at x, y; HIGH derives a heading from the
						// camera ray; other priorities do nothing.
						if (Priority4.MEDIUM == priority) {
							CollisionMap4.executeCommand(ActionConstants.TILE_MARKER, "", 23, 0, x, y, 0, false, id,
									(byte) -20);
						} else if (Priority4.HIGH == priority) {
							if (interactFlags <= 512) {
								throw new IllegalStateException();
							}
							Vec3 hit = ItemRef.intersectRay(1440959363 * client.focusHeight,
									-1532322889 * CacheHelper.cameraX, 2017961867 * RequestComparator.cameraY,
									LoginScreen.cameraZ * -634553563, -1810966579);
							if (hit != null) {
								if (interactFlags <= 512) {
									throw new IllegalStateException();
								}
								Vec3 origin = Vec3.acquireXyz(client.focusX * -1152309379,
										client.focusHeight * 1440959363, client.focusZ * 89923467);
								// direction comes from the pool seeded with hit, then has origin
								// subtracted in place; right, taken from FORWARD, is crossed with
								// it.
								Vec3 direction = SceneCoord.obtainFromPool(hit, (byte) 84);
								Vec3.subtract(direction, origin, -1205894729);
								Vec3 fdir = direction;
								Vec3 right = SceneCoord.obtainFromPool(Vec3.FORWARD, (byte) 54);
								right.cross(fdir, (byte) -46);
								Vec3 rightdir = right;
								float up = MidiJingleRequest.blend(rightdir, Vec3.UP, 1793257304);
								float forward = MidiJingleRequest.blend(Vec3.FORWARD, fdir, 1810247984);
								// heading in 2048 units per turn, snapped to one of 16 sectors
								int snapIndex = (int) (2048.0 * ((float) Math.atan2(up, forward) / 6.283185307179586))
										& 0x7ff;
								// Adding 64, half of a 128-unit sector, rounds to the nearest
								// sector: 2000 gives sector 15, but 2000 + 64 wraps to 16, which
								// is sector 0. The mask already mapped negative headings into
								// 0–2047; for example, -1 becomes 2047.
								snapIndex = snapIndex + 64 & 0x7ff;
								int quadrant = snapIndex / 128;
								CollisionMap4.executeCommand(ActionConstants.DIRECTION_MARKER, "", 60, quadrant, 0, 0,
										0, false, id, (byte) -59);
								// These four releases cover every vector taken on this branch;
								// fdir and rightdir are direction and right under other names.
								origin.pushToPool(862892827);
								fdir.pushToPool(-701458419);
								rightdir.pushToPool(-537560603);
								hit.pushToPool(-5129173);
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qd.ll(" + ')');
		}
	}

	public int hashWithSeed() {
		// Same fold as hashCode with another first multiplier, so each result is hashCode's plus
		// one fixed offset.
		int hashCode = 1959110243 * 1 + rotation.hashCode();
		hashCode = 31 * hashCode + translation.hashCode();
		return 31 * hashCode + scale.hashCode();
	}

	public int hashWithAltSeed() {
		// The first and second multipliers both differ, so results keep no fixed relation to
		// hashCode's.
		int hashCode = -1408241459 * 1 + rotation.hashCode();
		hashCode = -369773303 * hashCode + translation.hashCode();
		return 31 * hashCode + scale.hashCode();
	}

	public String describe() {
		// Same text as toString, unwrapped, as is describeAlt.
		return "[" + rotation.toString() + "|" + translation.toString() + "|" + scale.toString() + "]";
	}

	public String describeAlt() {
		return "[" + rotation.toString() + "|" + translation.toString() + "|" + scale.toString() + "]";
	}

	public void reset() {
		rotation.releaseToPool(-679089556);
		translation.pushToPool(163537860);
		scale.pushToPool(-1012861088);
	}

	public void resetState() {
		// Goes through resetStatic, so releases follow rotation, translation, scale order, with
		// wrapped exceptions.
		resetStatic(this, (byte) -44);
	}

	public void clearAll() {
		rotation.releaseToPool(-1830777484);
		translation.pushToPool(595563339);
		scale.pushToPool(-771059212);
	}

	public void clearFields() {
		rotation.releaseToPool(-1587340347);
		translation.pushToPool(-75496192);
		scale.pushToPool(-1518326498);
	}

	@Override
	public boolean equals(Object obj) {
		try {
			if (null == obj) {
				return false;
			} else if (this == obj) {
				return true;
			} else if (!(obj instanceof ViewTransform)) {
				return false;
			} else {
				ViewTransform other = (ViewTransform) obj;
				// True only when rotation, translation and scale all match, checked in that order
				// and stopping at the first mismatch.
				return !rotation.equals(other.rotation) ? false
						: (!translation.isEqual(other.translation, -245305657) ? false
								: (!scale.isEqual(other.scale, -245305657) ? false : true));
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qd.equals(" + ')');
		}
	}

	/**
	 * Releases scale before translation, the reverse of the order used by reset.
	 */
	public void resetInOrder(byte b) {
		try {
			// Uses the same qd.ab( tag as resetStatic, so a wrapped failure does not say which of
			// the two ran.
			rotation.releaseToPool(-1655603409);
			scale.pushToPool(-1361199639);
			translation.pushToPool(-1152428527);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "qd.ab(" + ')');
		}
	}
}
