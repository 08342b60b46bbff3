/*
 * Two fixed instances, FIRST and SECOND; values() builds a new array of both in that order.
 */
package unnamed;

public class ToggleMode {

    public static final ToggleMode FIRST = new ToggleMode();
    public static final ToggleMode SECOND = new ToggleMode();

    ToggleMode() {
    }

    public static ToggleMode[] values() {
        return new ToggleMode[] { FIRST, SECOND };
    }
}
