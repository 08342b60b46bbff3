/*
 * Starts the client in a frame from main, with this object as both its AppletStub and its
 * AppletContext, so the client's parameter lookups and page requests are answered by the map and
 * the methods below.
 */
package unnamed;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the applet host (a browser or an applet viewer), which cannot be had here. It does
 * the host's part and no more: creates the client applet, hands it an AppletStub with its
 * parameters, shows it in a frame and calls init() and start(); closing the frame calls stop()
 * and destroy().
 *
 * The parameters come from system properties, with defaults that point at this machine:
 * client.world (1), client.host (localhost), client.port (43594), client.language (0),
 * client.members (1), client.lowmem (0), client.codebase (http://localhost/). They are passed as
 * "world", "host", "port", "language", "members" and "lowmem", the world list's address as
 * "worldlist" (client.param.worldlist, http://HOST:43595/worlds), the web message's address as
 * "news" (client.param.news, http://HOST:43595/news), the web pages' address as "web"
 * (client.param.web, http://HOST:43595/), and the cookie domain and name
 * as "13" and "18", and the login key's modulus in hex as "rsamodulus" (client.rsa.modulus, the
 * stand-in server's). Any other parameter name (such as "port2", the second game port, which is the
 * first when unset) is answered from the property client.param.NAME.
 */
public final class Launcher implements AppletStub, AppletContext {

	/** The public modulus of the stand-in server's login key (server.LoginService.MODULUS). */
	static final String STAND_IN_MODULUS = ""
			+ "a34d4d090399aa00d9cf978cc53fcd717a7b77a7bd3e75ae46c82f166339bb1e"
			+ "f2f9e1a26ac19d5892e9f7b06ab3183aab0f231225e51518d26c6e513ab4b2fb"
			+ "f783e3c279df5c6db07ce37f89375781e22b83fa27616eba4cce9b574fedb429"
			+ "f8365d61ea5bb8976a442759bec7c27c8fe27fc74354943d2f3e4fc8f0b87bf7";

	final Applet applet;
	final Frame frame;
	final Map<String, String> parameters = new HashMap<>();
	final URL codeBase;

	Launcher(Applet applet, Frame frame) throws MalformedURLException {
		this.applet = applet;
		this.frame = frame;
		String host = setting("client.host", "localhost");
		this.parameters.put("world", setting("client.world", "1"));
		this.parameters.put("host", host);
		this.parameters.put("port", setting("client.port", "43594"));
		this.parameters.put("language", setting("client.language", "0"));
		this.parameters.put("members", setting("client.members", "1"));
		this.parameters.put("lowmem", setting("client.lowmem", "0"));
		this.parameters.put("worldlist", setting("client.param.worldlist", "http://" + host + ":43595/worlds"));
		this.parameters.put("news", setting("client.param.news", "http://" + host + ":43595/news"));
		this.parameters.put("web", setting("client.param.web", "http://" + host + ":43595/"));
		this.parameters.put("13", setting("client.param.13", host));
		this.parameters.put("18", setting("client.param.18", "session"));
		this.parameters.put("rsamodulus", setting("client.rsa.modulus", STAND_IN_MODULUS));
		this.codeBase = new URL(setting("client.codebase", "http://" + host + "/"));
	}

	static String setting(String name, String fallback) {
		String value = System.getProperty(name);
		return value == null || value.isEmpty() ? fallback : value;
	}

	public static void main(String[] args) throws Exception {
		Frame frame = new Frame(setting("client.title", "Game client"));
		client applet = new client();
		client.callbacks = new HostCallbacks();
		Launcher host = new Launcher(applet, frame);
		applet.setStub(host);
		frame.setLayout(new BorderLayout());
		frame.add(applet, BorderLayout.CENTER);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		applet.setPreferredSize(new Dimension(765, 503));
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	/**
	 * Always true here, whereas a real applet is active only from just before start() until just
	 * before stop().
	 */
	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Gives the code base, whereas a browser gives the address of the page that holds the applet.
	 */
	@Override
	public URL getDocumentBase() {
		return this.codeBase;
	}

	@Override
	public URL getCodeBase() {
		return this.codeBase;
	}

	@Override
	public String getParameter(String name) {
		String value = this.parameters.get(name);
		return value != null ? value : System.getProperty("client.param." + name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
		Insets insets = this.frame.getInsets();
		this.frame.setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	/**
	 * No clip is loaded here (null), unlike a browser's context, which fetches it from the URL.
	 */
	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	/**
	 * No image either, where a browser would fetch one.
	 */
	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(this.applet));
	}

	@Override
	public void showDocument(URL url) {
		showDocument(url, "_blank");
	}

	/**
	 * Opens the page in the desktop browser, where the machine has one; where not, asks for the
	 * page as a browser would, in the background, and prints what came of it.
	 */
	@Override
	public void showDocument(URL url, String target) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(url.toURI());
				return;
			}
		} catch (Exception e) {
		}

		new Thread(() -> {
			try (InputStream page = url.openStream()) {
				System.out.println("page " + url + " opened: " + page.readAllBytes().length + " bytes");
			} catch (IOException e) {
				System.out.println("page " + url + " not opened: " + e);
			}
		}, "page").start();
	}

	/**
	 * The status text is dropped, where a browser shows it in its status bar.
	 */
	@Override
	public void showStatus(String status) {
	}

	@Override
	public void setStream(String key, InputStream stream) {
	}

	@Override
	public InputStream getStream(String key) {
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
