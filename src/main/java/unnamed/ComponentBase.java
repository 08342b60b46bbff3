/*
 * An abstract linked node that keeps a widget id fixed at construction and leaves state checks and
 * its content, target, model and source objects to subclasses. Two static helpers refresh a
 * client's frame and count columns.
 */
package unnamed;

public abstract class ComponentBase extends LinkedNode {
	final int widgetId;

	public static void refreshFrame(client client, boolean hard) {
		client.frameHandler.frame();
	}

	public static int getColumnCount(ByteUtil util) {
		return util.getDistances(0)[0].length;
	}

	abstract boolean isVisible();

	abstract Object getContent();

	abstract boolean isEnabled();

	abstract Object getTarget();

	abstract Object getModel();

	abstract Object getSource();

	abstract boolean isInteractive();

	abstract boolean isSelectable();

	ComponentBase(int widgetId) {
		this.widgetId = widgetId;
	}
}
