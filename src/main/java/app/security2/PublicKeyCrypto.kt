/*
 * Derives a 256-bit AES key from a secret string with PBKDF2-HMAC-SHA1. The companion function
 * needs no instance, and publicKey is only held, never read.
 */
package app.security2

import java.security.PublicKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class PublicKeyCrypto(
    val publicKey: PublicKey
) {
    companion object {
        fun deriveAesKey(secret: String, iterationCount: Int, bytes: ByteArray?): SecretKeySpec {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // 256 is the requested key length in bits, so the encoded key is 32 bytes.
            val keySpec = PBEKeySpec(secret.toCharArray(), bytes, iterationCount, 256)
            val secretKey = factory.generateSecret(keySpec)
            return SecretKeySpec(secretKey.encoded, "AES")
        }
    }
}
