/*
 * A single mutable static string, empty until something assigns it.
 */
package unnamed;

/**
 * The link text under the login form; ColorUtils.renderFrame picks it each frame.
 */
public class FooterState {

	static String label = "";
}
