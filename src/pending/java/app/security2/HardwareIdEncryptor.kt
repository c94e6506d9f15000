/*
 * Encrypts the hardwareId of a Bid2 with AES/GCM under a key that deriveAesKey builds from the
 * secret and a random salt. It returns a new Bid2 holding Base64 text of the ciphertext, the salt
 * and the IV. A fresh salt and IV are drawn on each call, so the same id gives different output on
 * every call.
 */
package app.security2

import android.util.Base64
import hardware.Bid2
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.SecureRandom

class HardwareIdEncryptor(val secret: String?, val crypto: PublicKeyCrypto) {

    fun encryptIdentification(hardwareIdentification: Bid2): Bid2 {
        // Without a secret, the input object is returned as is and nothing is encrypted.
        val secret = this.secret ?: return hardwareIdentification
        val value = hardwareIdentification.hardwareId

        val cipher = Cipher.getInstance("AES_256/GCM/NoPadding")

        val random = SecureRandom()

        val iv = ByteArray(12)
        random.nextBytes(iv)
        val salt = ByteArray(16)
        random.nextBytes(salt)
        // The salt goes out with the result because deriving the key again needs the secret, this
        // salt and the same iteration count.
        val secretKey: SecretKeySpec =
            PublicKeyCrypto.deriveAesKey(secret, 131072, salt)

        val gcmParameterSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmParameterSpec)

        val encryptedValueBytes = cipher.doFinal(value.toByteArray())
        // Base64.DEFAULT wraps long output and ends it with a newline, so whoever decodes it must
        // accept line breaks.
        val encryptedValue = Base64.encodeToString(encryptedValueBytes, Base64.DEFAULT)
        val encryptedSalt = Base64.encodeToString(salt, Base64.DEFAULT)
        val encryptedIv = Base64.encodeToString(iv, Base64.DEFAULT)

        val encryptedValueWithSaltAndIv = mapOf(
            "encryptedValue" to encryptedValue,
            "salt" to encryptedSalt,
            "iv" to encryptedIv
        )

        // The plaintext value stays as the first field, next to the three encoded parts.
        return Bid2(
            value,
            encryptedValueWithSaltAndIv["encryptedValue"],
            encryptedValueWithSaltAndIv["salt"],
            encryptedValueWithSaltAndIv["iv"]
        )
    }
}
