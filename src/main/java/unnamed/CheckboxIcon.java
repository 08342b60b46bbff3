/*
 * A holder for one shared static int and nothing else.
 */
package unnamed;

/**
 * Height of the login screen's checkbox sprite, read as height * -584768165.
 */
public class CheckboxIcon {

	static int height;
}
