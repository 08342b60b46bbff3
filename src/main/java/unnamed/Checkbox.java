/*
 * A holder for one shared static int and nothing else.
 */
package unnamed;

/**
 * Width of the login screen's checkbox sprite, read as width * -1145055749.
 */
public class Checkbox {

	static int width;
}
