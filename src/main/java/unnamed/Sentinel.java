/*
 * Three distinct stateless shared instances, told apart only by reference identity.
 */
package unnamed;

public class Sentinel {

	public static final Sentinel FIRST = new Sentinel();
	public static final Sentinel SECOND = new Sentinel();
	public static final Sentinel THIRD = new Sentinel();

	Sentinel() {
	}

}
