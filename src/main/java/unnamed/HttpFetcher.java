/*
 * Opens URL connections for UrlResource requests, choosing plain or HTTPS handling by protocol,
 * and has AsyncUrlLoader.readResponse read each response. The connection is disconnected in a
 * finally block when it is an HttpURLConnection. Unsupported protocols and I/O failures both end
 * by setting resource.seenVersion from UrlResource.seed instead of throwing. When the secure flag
 * is false, every HTTPS connection gets the shared SslSocketFactoryHolder factory, created lazily
 * on first use. The class also has helpers that stamp a TimedState with the synced time and that
 * queue a request packet on the client connection.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpFetcher extends AsyncUrlLoader {

	static int[][] tableCache;
	/**
	 * Set once in the constructor; false makes HTTPS connections use
	 * SslSocketFactoryHolder.factory instead of the default socket factory.
	 */
	final boolean secure;
	public static final int TIMEOUT_SECS = 20;
	public static final int RETRY_COUNT = 8;

	URLConnection openUrlConnection(UrlResource resource) throws IOException {
		URLConnection connection = resource.url.openConnection();
		configureConnectionChecked(connection, -1005011317);
		return connection;
	}

	/**
	 * guard is ignored. URL.openConnection only creates the connection object; it is configured
	 * here, and reading is left to readResponse.
	 */
	URLConnection openHttpConnection(UrlResource resource, int guard)
			throws IOException {
		try {
			URLConnection connection = resource.url.openConnection();
			configureConnectionChecked(connection, 1668393122);
			return connection;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ei.am(").append(')').toString());
		}
	}

	/**
	 * When secure is false, guard must be below 1706984159 or IllegalStateException is thrown;
	 * when secure is true, guard is never checked. The cast assumes an https URL, which both
	 * process methods check before calling here.
	 */
	URLConnection openHttpsConnection(UrlResource resource, int guard)
			throws IOException {
		try {
			HttpsURLConnection connection = (HttpsURLConnection) resource.url
					.openConnection();
			if (!secure) {
				if (guard >= 1706984159) {
					throw new IllegalStateException();
				}
				HttpsURLConnection httpsConnection = connection;
				// The factory lives in a static field, so it is shared by every HttpFetcher and
				// every later connection once created.
				if (null == SslSocketFactoryHolder.factory) {
					if (guard >= 1706984159) {
						throw new IllegalStateException();
					}
					SslSocketFactoryHolder.factory = new SslSocketFactoryHolder();
				}

				httpsConnection.setSSLSocketFactory(SslSocketFactoryHolder.factory);
			}

			configureConnectionChecked(connection, 543006362);
			return connection;
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ei.aq(").append(')').toString());
		}
	}

	/**
	 * Static form of openHttpsConnection, without the guard checks or the exception wrapping.
	 */
	public static URLConnection openSecureConnection(HttpFetcher fetcher,
			UrlResource resource) throws IOException {
		if (fetcher == null) {
			fetcher.processResponse(resource);
		}

		HttpsURLConnection connection = (HttpsURLConnection) resource.url
				.openConnection();
		if (!fetcher.secure) {
			HttpsURLConnection httpsConnection = connection;
			if (null == SslSocketFactoryHolder.factory) {
				SslSocketFactoryHolder.factory = new SslSocketFactoryHolder();
			}

			httpsConnection.setSSLSocketFactory(SslSocketFactoryHolder.factory);
		}

		fetcher.configureConnectionChecked(connection, 30053871);
		return connection;
	}

	URLConnection openRawConnection(UrlResource resource) throws IOException {
		URLConnection connection = resource.url.openConnection();
		configureConnectionChecked(connection, -1290475493);
		return connection;
	}

	/**
	 * Stores the synced time as state's timestamp and duration as its index, each multiplied by a
	 * fixed constant before storing.
	 */
	public static void initTimestamp(TimedState state, int duration) {
		if (state == null) {
			state.resetActive();
		} else {
			state.timestamp = WidgetData.getSyncedTime((byte) 4) * 4164220390650598435L;
			state.index = 581051909 * duration;
		}
	}

	@Override
	void processRequest(UrlResource resource, int guard) throws IOException {
		// guard must be below -2137743731. Otherwise an http URL returns with nothing done, and an
		// https URL throws IllegalStateException, which the outer catch wraps.
		try {
			URLConnection connection = null;

			try {
				String protocol = resource.url.getProtocol();
				if (protocol.equals("http")) {
					if (guard >= -2137743731) {
						return;
					}
					connection = openHttpConnection(resource, -1343505306);
				} else {
					if (!protocol.equals("https")) {
						// Protocols other than http and https are never fetched; the resource is
						// marked the same way as after an I/O failure.
						resource.seenVersion = -822503107 * UrlResource.seed;
						return;
					}
					if (guard >= -2137743731) {
						throw new IllegalStateException();
					}
					connection = openHttpsConnection(resource, -1550057756);
				}

				AsyncUrlLoader.readResponse(this, connection, resource, 1431280241);
			} catch (IOException e) {
				resource.seenVersion = UrlResource.seed * -822503107;
			} finally {
				// Runs after success, failure and early return alike, so the HTTP connection is
				// released even when reading throws.
				if (connection != null && connection instanceof HttpURLConnection) {
					if (guard >= -2137743731) {
						throw new IllegalStateException();
					}
					((HttpURLConnection) connection).disconnect();
				}

			}
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ei.ab(").append(')').toString());
		}

	}

	@Override
	void processResponse(UrlResource resource) throws IOException {
		// Follows the same flow as processRequest, without the guard checks or the wrapping of
		// runtime failures.
		URLConnection connection = null;

		try {
			String protocol = resource.url.getProtocol();
			if (protocol.equals("http")) {
				connection = openHttpConnection(resource, -1343505306);
			} else {
				if (!protocol.equals("https")) {
					resource.seenVersion = -822503107 * UrlResource.seed;
					return;
				}

				connection = openHttpsConnection(resource, -421842315);
			}

			AsyncUrlLoader.readResponse(this, connection, resource, 1463643819);
		} catch (IOException e) {
			resource.seenVersion = UrlResource.seed * -822503107;
		} finally {
			if (connection != null && connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}

		}

	}

	/**
	 * Builds an enciphered REQUEST packet and queues it on client.connection. button is written as
	 * a short, value through writeShortAdd and bit through writeShortOc, followed by a 32-bit
	 * session field. When includeSession is set, guard must be positive.
	 */
	public static void sendRequest(int button, int bit, int value,
			boolean includeSession, byte guard) {
		try {
			Packet packet = TextureSize.createEntry(PacketType.REQUEST, client.connection.cipher, (byte) 96);
			packet.buffer.writeShort(button, (byte) -9);
			ByteBuffer2.writeShortAdd(packet.buffer, value, 760720858);
			ByteBuffer2.writeShortOc(packet.buffer, bit);
			ByteBufferBlock payload = packet.buffer;
			long sessionValue;
			if (includeSession) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				sessionValue = -1858321959 * client.sessionId;
			} else {
				sessionValue = 0L;
			}

			// The session field holds the low 32 bits of the scaled session id, or zero when
			// includeSession is false.
			ByteBuffer2.writeInt(payload, (int) (sessionValue & 4294967295L), 1523671765);
			client.connection.queuePacket(packet, 1239094400);
		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, new StringBuilder().append("ei.ot(").append(')').toString());
		}
	}

	public HttpFetcher(boolean secure, int capacity) {
		// capacity is handed to AsyncUrlLoader unchanged.
		super(capacity);
		this.secure = secure;
	}
}
