/*
 * Only one static array; no code here fills or drains it.
 */
package unnamed;

/**
 * Components queued while an interface group is drawn, to be drawn over it in a second pass.
 */
public class OverlayState {

	static ScriptObject[] pendingWidgets;

	OverlayState() {
	}
}
