/*
 * Holds the version file name; its constructor always throws.
 */
package unnamed;

public class VersionFile {
	public static final String VERSION_FILE_NAME = "version.dat";

	VersionFile() throws Throwable {
		throw new Error();
	}
}
