/*
 * Wraps a TLS socket factory built from a context holding one accepting trust manager, and
 * forwards every method to it unchanged. Sockets it creates therefore differ from the default
 * factory's only in the certificate check made during the handshake.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The socket factory HttpFetcher puts on its https connections when it is not secure: it takes
 * any server certificate without checking it, so a server with a self-signed certificate can be
 * used. A secure fetcher keeps the default factory.
 */
public class SslSocketFactoryHolder extends SSLSocketFactory {

	static SslSocketFactoryHolder factory;

	/**
	 * The factory from the custom context. Every socket and cipher-suite call goes straight to it.
	 */
	final SSLSocketFactory delegate;

	SslSocketFactoryHolder() {
		// Both check methods return without throwing, and returning normally is what the JSSE
		// trust-manager contract treats as acceptance.
		X509TrustManager acceptAll = new X509TrustManager() {
			/** Any client certificate is taken (see the class comment). */
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			/** Any server certificate is taken (see the class comment). */
			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				// An empty array, so the handshake names no accepted issuers to the peer.
				return new X509Certificate[0];
			}
		};
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers and a null SecureRandom leave those parts to the installed
			// providers' defaults. Only the trust managers are replaced.
			context.init(null, new TrustManager[] {acceptAll}, null);
			delegate = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// A missing TLS provider or failed init is rethrown unchecked, so the constructor
			// declares no checked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return delegate.createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return delegate.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return delegate.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
			throws IOException {
		return delegate.createSocket(address, port, localAddress, localPort);
	}
}
