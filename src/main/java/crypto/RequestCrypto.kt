package crypto

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a request body with DESede under a 24-byte key, as the purchase verification request
 * does.
 */
object RequestCrypto {
    @JvmStatic
    fun encrypt(key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("DESede")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "DESede"))
        return cipher.doFinal(data)
    }
}
