/*
 * A mutable holder of one boolean, false until set; apply has an empty body.
 */
package unnamed;

/**
 * An on/off option whose change is saved with the preferences (BitmapGroup.setEnabled); apply
 * has nothing to redo, since enabled is read where the option is used.
 */
public class ToggleState {

	boolean enabled;

	/** Called only on a null state (BitmapGroup.setEnabled) for its exception. */
	void apply() {
	}
}
