/*
 * Returns, on each call, the peer certificate chain from the connection's handshake as
 * X509Certificate objects.
 */
package app.tls

import java.security.cert.X509Certificate

class ChainCertificates(private val connection: TlsConnection) : () -> List<X509Certificate> {
    /**
     * Throws when handshake is still null, so call this only after the handshake exists.
     */
    override fun invoke() = connection.handshake!!.peerCertificates.map { it as X509Certificate }
}
