/*
 * Wraps a TLS socket factory made from an SSLContext set up with the JDK's default managers and
 * random source; every override forwards its call unchanged to that delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory HttpFetcher puts on its https connections when it is not secure: a TLS
 * context that checks the server's certificate against the JDK's default trust, as the default
 * factory a secure fetcher keeps does.
 */
public class SslSocketFactoryHolder extends SSLSocketFactory {

	static SslSocketFactoryHolder factory;

	/**
	 * Every socket and cipher-suite list comes from this factory, so its TLS settings are the ones
	 * in force.
	 */
	final SSLSocketFactory delegate;

	SslSocketFactoryHolder() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// Passing null for all three makes the context use the default key managers, trust
			// managers and SecureRandom.
			context.init(null, null, null);
			delegate = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// A missing TLS algorithm or failed init becomes an unchecked exception, so
			// construction fails instead of leaving delegate unset.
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
		// Layers TLS over an already connected socket; autoClose decides whether closing the TLS
		// socket also closes that one.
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
