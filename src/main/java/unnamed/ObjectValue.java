/*
 * Wraps one object as a ComponentBase: each content accessor overridden here returns the stored
 * value, and each state query overridden here answers false.
 */
package unnamed;

public class ObjectValue extends ComponentBase {

	Object value;

	@Override
	Object getContent() {
		return value;
	}

	@Override
	Object getSource() {
		return value;
	}

	@Override
	Object getTarget() {
		return value;
	}

	@Override
	boolean isEnabled() {
		return false;
	}

	ObjectValue(Object value, int id) {
		super(id);
		this.value = value;
	}

	@Override
	Object getModel() {
		return value;
	}

	public static void convertPending(HslColor color) {
		// Reruns the color's RGB conversion with its appliedMask field multiplied by a constant
		// and a zero byte.
		color.convertRgb(-592209997 * color.appliedMask, (byte) 0);
	}

	@Override
	boolean isInteractive() {
		return false;
	}

	@Override
	boolean isVisible() {
		return false;
	}

	@Override
	boolean isSelectable() {
		return false;
	}

}
