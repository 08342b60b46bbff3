/*
 * Collects mouse wheel rotation from any component it is attached to and hands the running total
 * to a poller. The poller reads and clears the total in one synchronized step. Each wheel event
 * first passes through the client callbacks, and only events they leave unconsumed add to the
 * total. The attach and detach variants differ only in whether RuntimeExceptions are wrapped.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelAccumulator implements ScaleLookup, MouseWheelListener {

	/**
	 * Running total, kept multiplied by a constant that getValueAt and getCount multiply by
	 * another before returning. It is written on the event thread and read by the poller, so every
	 * access is synchronized.
	 */
	int rotationAccumulator = 0;

	void detach(Component component, byte unused) {
		try {
			component.removeMouseWheelListener(this);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "aw.ay(" + ')');
		}
	}

	void attach(Component component, byte unused) {
		try {
			component.addMouseWheelListener(this);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "aw.ab(" + ')');
		}
	}

	void attachQuiet(Component component) {
		component.addMouseWheelListener(this);
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent mousewheelevent) {
		// The callbacks may return a different event or consume it, and a consumed event adds
		// nothing.
		MouseWheelEvent wheelEvent = ParallelArrays.clientRef.getCallbacks().mouseWheelMoved(mousewheelevent);
		if(!wheelEvent.isConsumed()) {
			MouseWheelEvent event = wheelEvent;
			MouseWheelAccumulator self = this;

			try {
				self.rotationAccumulator += event.getWheelRotation() * -227633157;
			} catch (RuntimeException e) {
				throw ClientScript.wrapException(e, "aw.mouseWheelMoved(" + ')');
			}
		}

	}

	@Override
	public synchronized int getValueAt(int unused) {
		try {
			// Reading resets the total to zero, so each rotation is reported once; getCount does
			// the same.
			int value = this.rotationAccumulator * -2120426701;
			this.rotationAccumulator = 0;
			return value;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "aw.au(" + ')');
		}
	}

	void attachWheel(Component component) {
		component.addMouseWheelListener(this);
	}

	void attachWheelListener(Component component) {
		component.addMouseWheelListener(this);
	}

	MouseWheelAccumulator() {
	}

	public static int readRotation(Bounds bounds) {
		if(bounds == null) {
			bounds.getX2();
		}

		return -1498762183 * bounds.x;
	}

	void detachQuiet(Component component) {
		component.removeMouseWheelListener(this);
	}

	void detachWheel(Component component) {
		component.removeMouseWheelListener(this);
	}

	@Override
	public synchronized int getCount() {
		int rotation = -2120426701 * this.rotationAccumulator;
		this.rotationAccumulator = 0;
		return rotation;
	}
}
