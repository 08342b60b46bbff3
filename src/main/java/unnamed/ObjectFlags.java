/*
 * Computes an object's flags, preferring an override from the client's flag table over the
 * object's own base value. Also queues an animation id in the client's pending set when the
 * animation cannot be obtained. Either routine rethrows any RuntimeException wrapped with a short
 * tag.
 */
package unnamed;

public class ObjectFlags {

	public static final int TYPE_A = 3;

	static final int TYPE_B = 47;

	public static final int TYPE_C = 14;

	public static final int TYPE_D = 50;

	static int computeFlags(ScriptObject obj, int variant) {
		int check = -2107772171;
		int baseFlags;
		try {
			// the override table is keyed by both ids packed into one long
			IntValueNode override = (IntValueNode) client.flagOverrides.findNode((((long) (-1224523095 * obj.id) << 32) + (long) (-437855421 * obj.childIndex)));
			if(null != override) {
				if(check != -2107772171)
					throw new IllegalStateException();
				// An override replaces flagsBase entirely rather than being merged with it.
				baseFlags = override.value;
			} else
				baseFlags = 1468723839 * obj.flagsBase;
		} catch(RuntimeException exception) {
			throw ClientScript.wrapException(exception, "qy.op(" + ')');
		}
		int result = baseFlags;
		// When the global switch is on, bit 0x200000 is added to whichever base was chosen,
		// including an override.
		if(client.forceExtraFlag)
			result |= 0x200000;
		return result;
	}

	/**
	 * Always throws, so no instance can be created.
	 */
	ObjectFlags() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns early when the sequence has no maya id. Otherwise the animation is classed as 2 when
	 * obtain returns null, 0 when checkReady passes, and 1 otherwise. Only class 2 adds the id to
	 * pendingMayaIds, and only when flag is above the constant tested.
	 */
	static void queuePendingId(int id, int flag) {
		try {
			FrameSequence seq = MapRegion.getCachedDefinition(id, 1899577285);
			if(!seq.hasMayaId(1239837232)) {
				if(flag <= -598193368)
					throw new IllegalStateException();
				return;
			}
			AnimMaya anim = AnimMaya.obtain((-850229003 * seq.mayaAnimId), -1374467409);
			int likely;
			if(null == anim) {
				if(flag <= -598193368)
					throw new IllegalStateException();
				likely = 2;
			} else {
				int likelyx;
				if(AnimMaya.checkReady(anim, 147385430)) {
					if(flag <= -598193368)
						throw new IllegalStateException();
					likelyx = 0;
				} else
					likelyx = 1;
				likely = likelyx;
			}
			if(likely == 2) {
				if(flag <= -598193368)
					return;
				client.pendingMayaIds.add(-850229003 * seq.mayaAnimId);
			}
		} catch(RuntimeException exception) {
			throw ClientScript.wrapException(exception, "qy.pp(" + ')');
		}
	}

}
