/*
 * Wraps a fixed media-type string that header code reads back through getEncodingName; the string
 * never changes after construction.
 */
package unnamed;

/**
 * A media type as RequestHeaders names it in the Accept and Content-Type headers.
 */
public class ContentEncoding {

	final String name;

	ContentEncoding(String name) {
		this.name = name;
	}

	/**
	 * The header form of the type, such as "application/json". The guard is ignored.
	 */
	public String getEncodingName(int guard) {
		return name;
	}
}
