/*
 * Drives an HttpsURLConnection through two calls of hasPending. The first call opens, configures
 * and sends the request; the second blocks for the status code and records the result. Connection
 * errors reach the caller as IOException, and the response body is never read.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * One REST query over HTTPS, stepped by RestQueryTask: each hasPending call does the next step
 * (connect and send, then read the status) and reports whether a step is left. takeResult then
 * gives the HttpResponse, which carries an error message unless the status was 2xx.
 */
public class FrameHolder {

	final URL url;
	final String method;
	final RequestHeaders headers;
	final byte[] body;
	HttpsURLConnection connection;
	HttpResponse result;

	FrameHolder(URL url, String method, RequestHeaders headers, byte[] body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}

	boolean hasPending(byte guard) throws IOException {
		// Once a result exists, every further call does nothing and returns false.
		if (this.result != null) {
			return false;
		}

		if (this.connection == null) {
			HttpsURLConnection connection = (HttpsURLConnection) this.url.openConnection();
			connection.setRequestMethod(this.method);
			// Thirty-second limits for connecting and for each read, so a silent server fails the
			// step instead of blocking it without end.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (this.headers != null) {
				this.headers.applyHeadersTo(connection);
			}

			if (this.body != null) {
				connection.setDoOutput(true);
				// Writing the body sends the request; try-with-resources closes the stream even
				// when the write fails.
				try (OutputStream out = connection.getOutputStream()) {
					out.write(this.body);
				}
			} else {
				// Without a body, connect only opens the link; reading the status in the next step
				// completes the exchange.
				connection.connect();
			}

			this.connection = connection;
			return true;
		}

		int status = this.connection.getResponseCode();
		// Any status outside 200..299 is an error; 204 gives a null message and 404 gives "HTTP
		// 404".
		this.result = new HttpResponse(status >= 200 && status < 300 ? null : "HTTP " + status);
		// Disconnected right after the status, since nothing more is read from this connection.
		this.connection.disconnect();
		return false;
	}

	/** The response once hasPending has returned false; null before that. */
	Object takeResult(byte guard) {
		return this.result;
	}
}
