/*
 * Declares the calls made on a secured session: two ways to get the peer's certificate chain, an
 * id, and a release.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

/**
 * A secured connection's session as the certificate checks see it.
 */
public interface Renderer {
	X509Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException;

	X509Certificate[] fetchPeerCertificates() throws SSLPeerUnverifiedException;

	int getId();

	void release();
}
