/*
 * Tests the news-message loader and the HTTP helpers around it. A fetcher whose thread is stopped
 * keeps requests queued, so each test plants the JSON body on the pending download and dispatches
 * it itself, then checks the parsed message's images, labels, endpoint and click bounds for the
 * second-version layout, the wrapped first-version layout, a body with no version and a first
 * version with no wrapper. Other tests send clicks through proxy applet objects that record opened
 * links, read the Authorization header each setter writes, and have the fetcher refuse a local
 * HTTPS server with a self-signed certificate.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * News messages: ResourceLoader fetches the JSON through AsyncUrlLoader and AdMessage reads it, in
 * the layout of its version.
 */
class WebTest {

	/**
	 * A new fetcher is made before each test; fetch and the HTTPS test both use it.
	 */
	AsyncUrlLoader urls;

	@BeforeEach
	void setUp() {
		// Requests stay queued: nothing is fetched.
		urls = new HttpFetcher(false, 229);
		urls.stopThread(0);
	}

	/** Starts a load and lets it find json fetched. */
	void fetch(ResourceLoader news, String json) {
		// The load must be accepted for news.download to exist, since the next lines write
		// straight into it.
		assertTrue(news.beginLoad("http://localhost/news.json", "", urls, 0));
		news.download.data = json.getBytes(StandardCharsets.UTF_8);
		// Flipping the low bit of seenVersion, together with the planted bytes, is what fetch
		// relies on for dispatchLoad to take the download as fetched.
		news.download.seenVersion ^= 1;
		news.dispatchLoad(urls);
	}

	@Test
	void aMessageIsFetchedAndReadFromItsJson() {
		ResourceLoader news = new ResourceLoader();
		fetch(news, "{\"version\":2,\"id\":\"n1\",\"priority\":\"5\","
				+ "\"image\":{\"src\":\"http://localhost/a.png\",\"placement\":[0.1,0.2,0.3,0.4]},"
				+ "\"label\":{\"text\":\"Hello\",\"align_x\":\"centre\",\"font\":2},"
				+ "\"behaviour\":{\"clickbounds\":[0,0,0.5,0.5],\"endpoint\":\"http://localhost/go\",\"count\":3}}");
		// dispatchLoad leaves the parsed message on model.
		AdMessage message = news.model;
		assertEquals("n1", message.getId());
		// The priority is sent as the string "5" and read back as the int 5.
		assertEquals(5, message.getPriority());
		assertEquals("http://localhost/a.png", ((NameDecoder) message.images.get(0)).resource.getUrlText());
		// The four placement numbers are kept in their JSON order.
		assertArrayEquals(new float[] {0.1F, 0.2F, 0.3F, 0.4F}, ((NameDecoder) message.images.get(0)).scratchBuffer);
		assertEquals("Hello", ((ViewportState) message.labels.get(0)).label);
		assertEquals("http://localhost/go", message.endpoint);
		assertArrayEquals(new float[] {0, 0, 0.5F, 0.5F}, message.clickBounds);
		assertEquals(1, message.behaviours.size());
		// The image is still to come.
		assertEquals(1, news.getState(0));
		// The download is cleared once its body is handled.
		assertNull(news.download);
	}

	@Test
	void aClickOnTheMessageOnTheTitleOpensItsLinkInTheHostsBrowser() throws Exception {
		client applet = Harness.client();
		List<URL> opened = new ArrayList<>();
		// Records each URL passed to showDocument and returns null for every call.
		AppletContext browser = (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
				(proxy, method, args) -> {
					if (method.getName().equals("showDocument")) {
						opened.add((URL) args[0]);
					}

					return null;
				});
		// The stub answers getAppletContext with the recording context and returns null for
		// anything else.
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
				(proxy, method, args) -> method.getName().equals("getAppletContext") ? browser : null));
		AppletEnv.applet = applet;
		client.news = new ResourceLoader();
		fetch(client.news, "{\"version\":2,\"label\":{\"text\":\"News\"},"
				+ "\"behaviour\":{\"clickbounds\":[0.5,0.5,0.5,0.5],\"endpoint\":\"http://localhost/page\"}}");
		// Game state 10, with the world list closed and no screen offset, is the title-screen
		// state these clicks are made in.
		client.gameState = Harness.stored(10, 1764426343);
		LoginScreen.worldListOpen = false;
		LoginScreen.offsetX = 0;
		GlobalState.clickButton = Harness.stored(1, -2120550541);
		// A click outside the bounds (the right and lower halves of the frame), then one inside.
		for (int x : new int[] {300, 400}) {
			GlobalState.cursorX = Harness.stored(x, 490628893);
			GlobalState.cursorY = Harness.stored(300, 1579353789);
			client.openNews();
		}

		// Only the click at x 400 opens a page, so exactly one URL is recorded.
		assertEquals(List.of(new URL("http://localhost/page")), opened);
	}

	@Test
	void firstVersionsAreWrappedAndBrokenMessagesAreDropped() {
		ResourceLoader news = new ResourceLoader();
		// A message is already present, so the later fetches can show whether it is kept or
		// emptied.
		news.model = new AdMessage();
		fetch(news, "{\"version\":1,\"message\":{\"images\":[{\"src\":\"http://localhost/a.png\"},{\"src\":\"no url\"}],"
				+ "\"labels\":[{\"text\":\"Hi\",\"align_x\":\"left\",\"align_y\":\"top\",\"font\":1}],"
				+ "\"behaviour\":{\"endpoint\":\"http://localhost/go\",\"open\":\"true\",\"mode\":\"full\"}}}");
		// The image whose src is "no url" is dropped and the valid one is kept.
		assertEquals(1, news.model.images.size());
		assertEquals("Hi", ((ViewportState) news.model.labels.get(0)).label);
		assertEquals(2, news.model.behaviours.size());

		// No version: the message stays as it was.
		fetch(news, "{\"message\":{}}");
		assertEquals(1, news.model.images.size());
		// The download is cleared even though the message stays unchanged.
		assertNull(news.download);
		// A first version without its wrapper is emptied.
		fetch(news, "{\"version\":1,\"images\":[]}");
		assertTrue(news.model.images.isEmpty());
		assertTrue(news.model.behaviours.isEmpty());
		// Emptying also clears the endpoint set by the previous fetch.
		assertNull(news.model.endpoint);
	}

	@Test
	void aRestRequestsAuthorizationHeaderCarriesTheSchemeItsSetterNames() {
		// (The connection hides Authorization from getRequestProperty, so the map is read.)
		RequestHeaders headers = new RequestHeaders();
		// Each setter overwrites the header left by the one before it, so every check sees only
		// the latest scheme.
		headers.setBearerAuth("t1");
		assertEquals("Bearer t1", headers.getHeaders().get("Authorization"));
		headers.setBasicAuth("dXNlcjpwdw==", (byte) 0);
		assertEquals("Basic dXNlcjpwdw==", headers.getHeaders().get("Authorization"));
		headers.setBearerAuthToken("t2");
		assertEquals("Bearer t2", headers.getHeaders().get("Authorization"));
		headers.setBearerAuthWithFlag("t3", 0);
		assertEquals("Bearer t3", headers.getHeaders().get("Authorization"));
		headers.setBasicAuthToken("t4");
		assertEquals("Basic t4", headers.getHeaders().get("Authorization"));
	}

	/** The client's fetcher is not secure (nothing sets client.secureHttp), so its https takes SslSocketFactoryHolder. */
	@Test
	void anHttpsServerWhoseCertificateNoAuthorityVouchesForIsRefused(@TempDir Path dir) throws Exception {
		// A server on this machine with a self-signed certificate made by the JDK's keytool.
		Path store = dir.resolve("server.p12");
		// keytool makes an RSA key pair with a self-signed certificate in a PKCS12 store; the
		// store exists only if it exits with 0.
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-keystore", store.toString(), "-storepass", "secret", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost").start();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance(store.toFile(), "secret".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Only key managers are given, so the server presents its self-signed certificate.
		context.init(keyManagers.getKeyManagers(), null, null);
		// Port 0 takes a free port, which is read back when the URL is built.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			// The length of 2 matches the two bytes written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			UrlResource page = new UrlResource(new URL("https://localhost:" + server.getAddress().getPort() + "/"));
			// As the loader's thread takes a request.
			urls.processRequest(page, -2139590636);
			// No data is stored, because the handshake fails.
			assertNull(page.data);
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}
}
