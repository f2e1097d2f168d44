package keys

import java.nio.charset.Charset
import java.util.Base64

/**
 * Derives a request key from a seed the way PlayerUtils.hashString's type 3 does: the seed's
 * bytes in the given charset, Base64 encoded without line breaks, then padded with "X" or cut
 * (first 12 and last 12 characters) to 24 characters, the length of a DESede key.
 */
object KeyDeriver {
    @JvmStatic
    fun derive(seed: String, type: Int, charsetName: String): String {
        val charset = Charset.forName(charsetName)
        var key = if (type == 3) String(Base64.getEncoder().encode(seed.toByteArray(charset)), charset) else ""
        if (key.length < 24) {
            key = key.padEnd(24, 'X')
        } else if (key.length > 24) {
            key = key.substring(0, 12) + key.substring(key.length - 12)
        }
        return key
    }
}
