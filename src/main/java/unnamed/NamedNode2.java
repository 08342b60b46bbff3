/*
 * Holds a name, a FillLevel type and two numbers that the constructor stores multiplied by fixed
 * constants rather than as given.
 */
package unnamed;

public class NamedNode2 {

	String name;

	int id;

	int count;

	FillLevel type;

	public static final int MAX_SIZE = 256;

	static ScriptObject tooltipWidget;

	NamedNode2(String name, int id, int count, FillLevel type) {
		this.name = name;
		this.id = id * 2024549575;
		this.count = count * 953792673;
		this.type = type;
	}
}
