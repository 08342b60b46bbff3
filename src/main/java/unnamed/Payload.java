/*
 * Keeps the raw bytes and parses them on demand; each toJson call parses again and replaces json.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a web response, read as a JSON object.
 */
public class Payload {

	final byte[] bytes;
	/** The object toJson last parsed, or null. */
	JSONObject json;

	public Payload(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * Parses the bytes as UTF-8 JSON and keeps the result in json. Returns null when they are not
	 * a JSON object. The guard is ignored.
	 */
	public JSONObject toJson(byte guard) throws UnsupportedEncodingException {
		try {
			// Java always supports UTF-8, so the declared UnsupportedEncodingException does not
			// arise here.
			json = new JSONObject(new String(bytes, "UTF-8"));
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
}
