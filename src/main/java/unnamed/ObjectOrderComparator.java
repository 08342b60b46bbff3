/*
 * Orders PlayerInfo entries by display name when both are on client.currentWorld, and otherwise
 * falls back to compareBase. The class also holds unrelated static helpers: a box test against
 * ViewCuller's bounds, a layout-mode switch, a handler for script opcodes 7900 and 7901, and a
 * setter for ObjectType.settings. The entry points compare, compareUnwrapped, compareForward,
 * compareObjects and boxedCompare all route through compareItems. Most methods wrap a
 * RuntimeException with ClientScript.wrapException and a short tag string before rethrowing it.
 */
package unnamed;

/**
 * Orders PlayerInfo entries. Two entries that are both on client.currentWorld are ordered by their
 * display names, in the direction set by ascending. Every other pair is decided by
 * compareBase.
 */
public class ObjectOrderComparator extends AbstractComparator {
	// Fields (instance & static)
	final boolean ascending;
	static final String mainFileCacheName = "main_file_cache.dat2";
	
	// Constructors
	public ObjectOrderComparator(boolean order) {
		super();
		// The value passed as order is fixed for the comparator's lifetime; false makes the name
		// comparison run with its operands swapped.
		ascending = order;
	}
	
	/**
	 * Both casts run before compareItems is entered, so a non-PlayerInfo argument throws
	 * ClassCastException outside compareItems' wrapping.
	 */
	public static int compareObjects(ObjectOrderComparator thisComparator, Object object1, Object object2) {
		if (thisComparator == null)
			thisComparator.compareForward(object1, object1);
		return thisComparator.compareItems((PlayerInfo)object1, (PlayerInfo)object2, -988731280);
	}
	
	/**
	 * Name ordering applies only when both entries are on the current world. If either one is
	 * elsewhere, compareBase decides. Descending order swaps the operands instead of negating the
	 * result, so a comparison result of Integer.MIN_VALUE cannot overflow on negation.
	 */
	int compareItems(PlayerInfo playerInfo1, PlayerInfo playerInfo2, int dummy) {
		try {
			int i;
			// Both world values are scaled by constants before being compared, so the first entry
			// counts as on the current world only when the scaled products match.
			if (playerInfo1.world * 504337945 == (-1986114405 * client.currentWorld)) {
				// Passing 330864390 as dummy makes each of these guards throw
				// IllegalStateException.
				if (dummy == 330864390) throw new IllegalStateException();
				if (504337945 * playerInfo2.world == -1986114405 * client.currentWorld) {
					if (dummy == 330864390) throw new IllegalStateException();
					// With ascending false, the second entry's name becomes the receiver, which
					// reverses the order without negating a result.
					if (ascending) {
						if (dummy == 330864390) throw new IllegalStateException();
						i = Node2.toDisplayName(playerInfo1, 2072236329).compareNormalized(Node2.toDisplayName(playerInfo2, 183736163), 2030311431);
					} else i = Node2.toDisplayName(playerInfo2, 461446059).compareNormalized(Node2.toDisplayName(playerInfo1, 1014946372), 1330470411);
					return i;
				}
			}
			// This line is reached when either entry is on another world. A mixed pair of
			// same-world and other-world entries therefore never uses names.
			return compareBase(playerInfo1, playerInfo2, 120870808);
		} catch (RuntimeException runtimeexception) {
			// The cast happens in the caller, so only failures inside the name lookup, the
			// comparison or compareBase are wrapped here.
			throw ClientScript.wrapException(runtimeexception, "eu.ab(" + ')');
		}
	}
	
	/**
	 * This works the same way as compareObjects. The constant passed is not 330864390, so
	 * compareItems' guards do not throw.
	 */
	public static int boxedCompare(ObjectOrderComparator thisComparator, Object object1, Object object2) {
		if (thisComparator == null)
			return thisComparator.compareUnwrapped(object1, object1);
		return thisComparator.compareItems((PlayerInfo)object1, (PlayerInfo)object2, 321878827);
	}
	
	// Box-versus-ray separating axis test against the attachment's bounds
	static final boolean isWithinReach(ModelData model, int attachmentIndex, int actorX, int actorY, int actorZ, int left, int top, int centerX, int centerY, byte dummy) {
		try {
			// When ViewCuller is disabled, the test reports false before any bounds are read.
			if (!ViewCuller.enabled) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			// The projection runs first, presumably so that the ViewCuller bound and extent fields
			// read below reflect this left, top and centre.
			Quaternion.projectBounds(left, top, centerX, centerY, 1780174036);
			BoundingBox attachment = model.getAABB(attachmentIndex);
			// The attachment's box is moved to world space by adding the actor position to its
			// centre. Its half-sizes then come from the extreme fields.
			int otX = actorX + (-2093600087 * attachment.centerX);
			int otY = actorY + (437245253 * attachment.centerY);
			int otZ = actorZ + (-1034674873 * attachment.centerZ);
			int extentX = attachment.extremeX * -147340903;
			int extentY = attachment.extremeY * 1590977931;
			int extentZ = attachment.extremeZ * -81534159;
			// These lines take the offset from the box centre to the view bound centre.
			int dx = (445213521 * ViewCuller.boundCenterX) - otX;
			int dy = (324044483 * ViewCuller.boundCenterY) - otY;
			int dz = (-1767766529 * Scene.boundCenterZ) - otZ;
			// The first three axis tests reject the box when an offset exceeds the summed extents.
			// For example, dx 10 with extentX 3 and a scaled view extent of 5 gives 10 > 8, so the
			// result is false.
			if (Math.abs(dx) > extentX + (-1511797353 * ViewCuller.extentX)) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			if (Math.abs(dy) > extentY + (1439936663 * WidgetRenderer.renderCount))
				return false;
			if (Math.abs(dz) > extentZ + (1455535601 * ComboSetting.counter)) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			// The last three tests cross the offset with the scaled view direction terms, and each
			// is checked against the matching mixed extent sums.
			if (Math.abs((-1189957685 * CharUtil.counter * dz) - (dy * (-196676605 * ViewCuller.heightScale))) > (extentY * (1455535601 * ComboSetting.counter)) + (1439936663 * WidgetRenderer.renderCount * extentZ)) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			if (Math.abs((dx * (ViewCuller.heightScale * -196676605)) - (dz * (ClanMember.count * 1244160683))) > (-1511797353 * ViewCuller.extentX * extentZ) + (extentX * (1455535601 * ComboSetting.counter))) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			if (Math.abs((ClanMember.count * 1244160683 * dy) - (dx * (-1189957685 * CharUtil.counter))) > (extentX * (1439936663 * WidgetRenderer.renderCount)) + (-1511797353 * ViewCuller.extentX * extentY)) {
				if (dummy == 33) throw new IllegalStateException();
				return false;
			}
			// True only when none of the six separating tests found a gap.
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "eu.aj(" + ')');
		}
	}
	
	/**
	 * Same decision as compareItems, but without the guard checks or exception wrapping.
	 */
	int compareDefault(PlayerInfo playerInfo1, PlayerInfo playerInfo2) {
		if (playerInfo1.world * 504337945 == (-1986114405 * client.currentWorld)) {
			if (504337945 * playerInfo2.world == -1986114405 * client.currentWorld)
				return ascending ? Node2.toDisplayName(playerInfo1, -745070520).compareNormalized(Node2.toDisplayName(playerInfo2, 134174378), 1666370133) : Node2.toDisplayName(playerInfo2, -1247819158).compareNormalized(Node2.toDisplayName(playerInfo1, -1276717280), 1701914979);
		}
		return compareBase(playerInfo1, playerInfo2, 1269639601);
	}
	
	public int compareUnwrapped(Object object1, Object object2) {
		return compareItems((PlayerInfo)object1, (PlayerInfo)object2, -1156097225);
	}
	
	public int compareForward(Object object1, Object object2) {
		return compareItems((PlayerInfo)object1, (PlayerInfo)object2, -181949330);
	}
	
	int compareAlt(PlayerInfo playerInfo1, PlayerInfo playerInfo2) {
		// A scrambled copy: only a dead null-check branch calls it, so nothing reads its result.
		if (playerInfo1.world * -883446924 == -1986114405 * client.currentWorld) {
			if (1208793931 * playerInfo2.world == (-543245169 * client.currentWorld))
				return ascending ? Node2.toDisplayName(playerInfo1, 255766005).compareNormalized(Node2.toDisplayName(playerInfo2, 1557254194), 2046467169) : Node2.toDisplayName(playerInfo2, 1394276748).compareNormalized(Node2.toDisplayName(playerInfo1, -4005066), 390907919);
		}
		return compareBase(playerInfo1, playerInfo2, 1406154265);
	}
	
	@Override
	public int compare(Object object1, Object object2) {
		try {
			// The catch also covers the casts here, so a wrong element type surfaces as a wrapped
			// exception tagged with compare.
			return compareItems((PlayerInfo)object1, (PlayerInfo)object2, -347884592);
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "eu.compare(" + ')');
		}
	}
	
	/**
	 * The second entry's world is scaled by a different constant than the first, so this check is
	 * not the same as the one in compareItems.
	 */
	int compareAlt2(PlayerInfo playerInfo1, PlayerInfo playerInfo2) {
		if (playerInfo1.world * 1270859977 == (-1986114405 * client.currentWorld)) {
			if (-1728384978 * playerInfo2.world == -1986114405 * client.currentWorld)
				return ascending ? Node2.toDisplayName(playerInfo1, -1295655612).compareNormalized(Node2.toDisplayName(playerInfo2, 513084519), 1136408160) : Node2.toDisplayName(playerInfo2, -1982649368).compareNormalized(Node2.toDisplayName(playerInfo1, -1887285493), 1664957168);
		}
		return compareBase(playerInfo1, playerInfo2, 975049468);
	}
	
	/**
	 * The scaling constants match compareItems, and so does the fallback to compareBase.
	 */
	int compareAlt3(PlayerInfo playerInfo1, PlayerInfo playerInfo2) {
		if (playerInfo1.world * 504337945 == (-1986114405 * client.currentWorld)) {
			if (504337945 * playerInfo2.world == -1986114405 * client.currentWorld)
				return ascending ? Node2.toDisplayName(playerInfo1, -1869104044).compareNormalized(Node2.toDisplayName(playerInfo2, 254231238), 1301969998) : Node2.toDisplayName(playerInfo2, 380483165).compareNormalized(Node2.toDisplayName(playerInfo1, -2127918898), 1282437091);
		}
		return compareBase(playerInfo1, playerInfo2, -1829871103);
	}
	
	public static int compareStatic(ObjectOrderComparator thisComparator, PlayerInfo playerInfo1, PlayerInfo playerInfo2) {
		if (thisComparator == null)
			thisComparator.compareAlt(playerInfo1, playerInfo1);
		// This uses thisComparator.ascending directly instead of calling compareItems, and it
		// scales each world with its own constant.
		if (playerInfo1.world * -1833219781 == (-1986114405 * client.currentWorld) && -845196546 * playerInfo2.world == -1986114405 * client.currentWorld)
			return thisComparator.ascending ? Node2.toDisplayName(playerInfo1, -328974866).compareNormalized(Node2.toDisplayName(playerInfo2, 1768013345), 394907103) : Node2.toDisplayName(playerInfo2, 39475769).compareNormalized(Node2.toDisplayName(playerInfo1, -1779029935), 1846984892);
		return thisComparator.compareBase(playerInfo1, playerInfo2, -651051300);
	}
	
	/**
	 * BitReader.returnToTitle always runs. Only modes 1 and 2 apply a setting and client info, and any
	 * other value changes nothing further.
	 */
	static final void setLayoutMode(int layoutMode, int dummy) {
		try {
			BitReader.returnToTitle((byte) -105);
			// Values other than 1 and 2 match no case, so the call to returnToTitle is the
			// method's only effect for them.
			switch (layoutMode) {
				case 1:
					// Both modes show screen 24. They differ only in which Constants triple goes
					// to setClientInfo.
					LoginNavigator.showScreen(24, 1868097179);
					WidgetUpdater.setClientInfo(Constants.modeOneFirst, Constants.modeOneSecond, Constants.modeOneThird, (byte) 97);
					break;
				case 2:
					LoginNavigator.showScreen(24, -333179605);
					WidgetUpdater.setClientInfo(Constants.modeTwoFirst, Constants.modeTwoSecond, Constants.modeTwoThird, (byte) 14);
					break;
			}
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "eu.hz(" + ')');
		}
	}
	
	/**
	 * Returns 1 when the opcode was handled here and 2 when it was not, which lets a caller try
	 * other handlers.
	 */
	static int handleStackOp(int opcode, ClientScript context, boolean dummy, byte dummy2) {
		try {
			if (opcode == 7900) {
				// For opcode 7900, a dummy2 of 2 or less throws IllegalStateException before the
				// stack is touched.
				if (dummy2 <= 2) throw new IllegalStateException();
				// Math.max clamps negative script values to zero. For example, -5 stores 0 and 12
				// stores 12, each scaled before storage.
				client.offSceneEntityLimit = Math.max(ScriptStack.intStack[((ScriptStack.intStackSize -= -1905471453) * -1820696693)], 0) * 1812553619;
				return 1;
			}
			if (opcode == 7901) {
				// Writes the current offSceneEntityLimit back onto the int stack at the adjusted
				// index.
				ScriptStack.intStack[((ScriptStack.intStackSize -= 1905471453) * -1820696693) - 1] = client.offSceneEntityLimit * 1547802267;
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ClientScript.wrapException(runtimeexception, "eu.cd(" + ')');
		}
	}
	
	public static void setSource(Archive archive, int dummy) {
		try {
			// Replaces the shared settings archive for every later reader of
			// ObjectType.settings.
			ObjectType.settings = archive;
		} catch (RuntimeException runtimeexception) {
			// Only a RuntimeException from the assignment would reach this wrapper.
			throw ClientScript.wrapException(runtimeexception, "eu.ab(" + ')');
		}
	}
}
