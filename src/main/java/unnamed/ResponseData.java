/*
 * Wraps a header map and hands back the same map from getHeaderMap.
 */
package unnamed;

import java.util.Map;

/**
 * The header fields of a web response.
 */
public class ResponseData {

	final Map headers;

	ResponseData(Map headers) {
		this.headers = headers;
	}

	public Map getHeaderMap() {
		return headers;
	}
}
