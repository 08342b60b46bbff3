/*
 * Keeps fourteen shared instances, LEVEL_0 to LEVEL_13, built once in the static block, each
 * holding its index in scaled form. Alongside them are unrelated static helpers: a map-entry
 * comparison handed to FloatEntryComparator, a skeleton root-matrix getter, two conversions from a
 * size to a power of two, and error reporting that logs through client.logger and then informs the
 * client callbacks.
 */
package unnamed;

import java.util.Map;

public class ErrorLogger {

	static final int LEVEL_MASK = 127;
	
	/**
	 * Both objects are cast to Map.Entry, so anything else throws ClassCastException; the order
	 * comes from holder.compareValuesChecked.
	 */
	public static int compareMapEntries(FloatEntryComparator holder, Object left, Object right) {
		if (holder == null){
			holder.compareEntriesB(left, left);
		}
		return holder.compareValuesChecked((Map.Entry) left, (Map.Entry) right, -1248932340);
	}
	
	public static final ErrorLogger LEVEL_3;

	static final ErrorLogger LEVEL_7;

	static final ErrorLogger LEVEL_0;

	static final ErrorLogger LEVEL_9;

	public static final int MAX_CODE = 38;

	static final ErrorLogger LEVEL_6;

	static final ErrorLogger LEVEL_4;

	static final ErrorLogger LEVEL_10;

	static final ErrorLogger LEVEL_8;

	public static final ErrorLogger LEVEL_5;

	static final ErrorLogger LEVEL_2;

	static final ErrorLogger LEVEL_12;

	static final ErrorLogger LEVEL_1;

	public static final ErrorLogger LEVEL_11;

	static final ErrorLogger LEVEL_13;

	public final int value;

	static {
		LEVEL_0 = new ErrorLogger(0);
		LEVEL_1 = new ErrorLogger(1);
		LEVEL_2 = new ErrorLogger(2);
		LEVEL_3 = new ErrorLogger(3);
		LEVEL_4 = new ErrorLogger(4);
		LEVEL_5 = new ErrorLogger(5);
		LEVEL_6 = new ErrorLogger(6);
		LEVEL_7 = new ErrorLogger(7);
		LEVEL_8 = new ErrorLogger(8);
		LEVEL_9 = new ErrorLogger(9);
		LEVEL_10 = new ErrorLogger(10);
		LEVEL_11 = new ErrorLogger(11);
		LEVEL_12 = new ErrorLogger(12);
		LEVEL_13 = new ErrorLogger(13);
	}

	ErrorLogger(int value){
		// Stored scaled by the constant, not as the plain index passed in.
		this.value = -1925060539 * value;
	}

	public static Mat4 getRootMatrix(ContextHolder skeleton) {
		return skeleton.rootFrame;
	}

	/**
	 * Computes 2 to the power value/256 + 7 in float and drops the fraction: 256 gives 256, 0
	 * gives 128, -256 gives 64, and 100 gives 167 from about 167.8. Results past Integer.MAX_VALUE
	 * saturate to it, as Java's cast does.
	 */
	static int levelScale(int value, int unused) {
		try {
			return (int)Math.pow(2.0D, (value / 256.0F + 7.0F));
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "if.bq(" + ')');
		}
	}

	public static void logClientError(String message, Throwable e, int unused) {
		Throwable cause = e;
		// Wrapped exceptions with an empty message are reported by their cause
		if (e instanceof WrappedException && "".equals(e.getMessage())) {
			cause = e.getCause();
		}

		// With a message, the message fills the {} placeholder and cause goes last as the
		// throwable; without one, a fixed text is logged.
		if (message == null) {
			client.logger.error("Client error", cause);
		} else {
			client.logger.error("Client error: {}", message, cause);
		}
		// Callbacks receive the caller's message, null included, with the possibly unwrapped
		// cause.
		ClientHolder.clientRef.getCallbacks().error(message, cause);
	}

	/**
	 * The inverse of Widget2.logScaleOf: 2 to the power 7 + size / 256, rounded, so 256 gives 256
	 * and 0 gives 128.
	 */
	static int fromScriptSize(int size, int guard) {
		return (int) Math.round(Math.exp(ScriptStack.logBase * (7.0D + size / 256.0D)));
	}
}
