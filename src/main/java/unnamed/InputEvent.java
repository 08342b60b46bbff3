/*
 * An event is filled in field by field by the code that raises it; getArguments then settles the
 * handler and the component once. The interpreter reads both through args and component. The
 * static setters write those two fields directly, so a value set through them wins over the
 * alternate fields. The int fields hold scaled values and are read back through their multipliers,
 * as getMouseY does.
 */
package unnamed;

/**
 * A script event: the handler to run (its first argument is the script id, the rest are its
 * arguments, with placeholders for the event's values), the component it concerns and the mouse
 * and key values it carries. Events are queued on client.scriptEventQueue and run in turn.
 */
public class InputEvent extends LinkNode2 {

	/** The handler: script id followed by its arguments. */
	Object[] args;
	/** The handler as the component input code sets it. */
	Object[] listener;
	/** The handler as the scene trigger code sets it. */
	Object[] data;
	/** The handler as the timer op sets it. */
	Object[] handler;

	/** The component the event concerns. */
	ScriptObject component;
	/** The component as the component input code sets it. */
	ScriptObject widget;
	/**
	 * Further names for the component, tried in this order after widget.
	 */
	ScriptObject source;
	ScriptObject target;
	ScriptObject boundObject;
	/** The component a dragged component was dropped on. */
	ScriptObject dragTarget;

	/** True for events raised by the mouse. */
	boolean mouseEvent;
	/** Read as mouseX * 341076935. */
	int mouseX;
	/** Read as mouseY * 253429233. */
	int mouseY;
	/** Read as opIndex * 1344241487. */
	int opIndex;
	String opBase;
	/** The key code, read as keyTyped * 696019371. */
	int keyTyped;
	/** The key character, read as keyPressed * -796864669. */
	int keyPressed;
	/** Read as keyChar * 26174277. */
	int keyChar;
	/** The call depth of the script that queued the event, plus one; read as eventType * 1449170451. */
	int eventType;
	/** Read as type * -507232351. */
	int type;

	/** The fields are set by whoever queues the event. */
	public InputEvent() {
	}

	/**
	 * Returns the handler. The code that raises events names the handler and the component under
	 * several names; the first one set becomes args and component, which the interpreter reads.
	 */
	Object[] getArguments() {
		// Order of preference is listener, data, handler; an args already set is kept, so repeated
		// calls return the same array.
		if (this.args == null) {
			this.args = this.listener != null ? this.listener : (this.data != null ? this.data : this.handler);
		}

		// Same rule for the component: widget, then source, target and boundObject. When all are
		// null, component stays null.
		if (this.component == null) {
			this.component = this.widget != null ? this.widget : (this.source != null ? this.source : (this.target != null ? this.target : this.boundObject));
		}

		return this.args;
	}

	/**
	 * Multiplies the stored value back to the mouse y, as the field's comment says to read it.
	 */
	int getMouseY() {
		return this.mouseY * 253429233;
	}

	/**
	 * setArguments and setHandler both write args, so getArguments keeps their array over
	 * listener, data and handler.
	 */
	static void setArguments(InputEvent event, Object[] args, int guard) {
		event.args = args;
	}

	static void setHandler(InputEvent event, Object[] args, int guard) {
		event.args = args;
	}

	/**
	 * setSource, setTarget and setCustomActions all write component, which getArguments then keeps
	 * over the alternate fields.
	 */
	static void setSource(InputEvent event, ScriptObject component, int guard) {
		event.component = component;
	}

	static void setTarget(InputEvent event, ScriptObject component, int guard) {
		event.component = component;
	}

	static void setCustomActions(InputEvent event, ScriptObject component, int guard) {
		event.component = component;
	}
}
