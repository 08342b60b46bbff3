// Stand-in for the game's web message service, which cannot be had here: serves one plain message on this machine.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Answers the client's web message request (its "news" parameter) with one message in the layout
 * the client reads for version 2: a top-level "label", "behaviour" (click bounds and the endpoint
 * a click leads to), "meta", "id" and "priority". It has no image, so the client takes it as ready
 * as soon as it is parsed. The label and the click bounds take a band near the foot of the title,
 * clear of its buttons, as x, y, width and height in fractions of the frame
 * (ResourceLoader.drawMessage).
 */
final class MessageHandler implements HttpHandler {

	static final String BAND = "[0.2,0.84,0.6,0.06]";

	final byte[] body;

	MessageHandler(String text, String endpoint) {
		this.body = ("{\"version\":2,\"id\":\"stand-in\",\"priority\":\"0\","
				+ "\"label\":{\"text\":" + quote(text) + ",\"align_x\":\"centre\",\"align_y\":\"centre\","
				+ "\"font\":1,\"placement\":" + BAND + "},"
				+ "\"behaviour\":{\"clickbounds\":" + BAND + ",\"endpoint\":" + quote(endpoint) + "},"
				+ "\"meta\":{}}").getBytes(StandardCharsets.UTF_8);
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		StandInServer.respond(exchange, "application/json", this.body);
	}
}
