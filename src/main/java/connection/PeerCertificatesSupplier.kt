package connection

import java.security.cert.X509Certificate
import okhttp3.Connection as TlsSession

internal class PeerCertificatesSupplier(
  private val session: TlsSession
) : () -> List<X509Certificate> {
  /**
   * Throws if the handshake is null or any certificate is not X.509.
   */
  override fun invoke(): List<X509Certificate> = session.handshake()!!.peerCertificates
    .map { it as X509Certificate }
}
