package unnamed;

/**
 * A MemoryCache entry holding its value directly; SoftCache holds it softly once aged.
 */
public class ValueNode extends ComponentBase {

	Object value;

	ValueNode(Object value, int size) {
		super(size);
		this.value = value;
	}

	@Override
	boolean isVisible() {
		return false;
	}

	@Override
	Object getContent() {
		return this.value;
	}

	@Override
	boolean isEnabled() {
		return false;
	}

	@Override
	Object getTarget() {
		return this.value;
	}

	@Override
	Object getModel() {
		return this.value;
	}

	@Override
	Object getSource() {
		return this.value;
	}

	@Override
	boolean isInteractive() {
		return false;
	}

	@Override
	boolean isSelectable() {
		return false;
	}
}
