/*
 * Supplies, on each call, the peer certificates from the connection's handshake, each cast to
 * X509Certificate.
 */
package connection

import java.security.cert.X509Certificate
import okhttp3.Connection

internal class PeerCertificatesSupplier(
  private val connection: Connection
) : () -> List<X509Certificate> {
  /**
   * It throws if there is no handshake or a certificate is not X.509.
   */
  override fun invoke(): List<X509Certificate> = connection.handshake()!!.peerCertificates
    .map { it as X509Certificate }
}
