/*
 * Decrypts Base64 AES/CBC ciphertext into a UTF-8 string on the injected dispatcher, using the
 * Android Keystore key under the given alias and the IV stored with the data, as AndroidEncryptor
 * writes them.
 */
package ch.ricardo.data.security

import android.util.Base64
import crypto.Decryptor
import crypto.EncryptedData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AndroidDecryptor(
    private val dispatcher: CoroutineDispatcher
) : Decryptor {
    /**
     * The keystore is loaded once, at construction, and shared by every decrypt call.
     */
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    override suspend fun decrypt(alias: String, encryptedData: EncryptedData): String? {
        return withContext(dispatcher) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val secretKeyEntry = keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry?
            val secretKey = secretKeyEntry?.secretKey

            // If the alias has no entry, this block is skipped and null is returned rather than an
            // exception.
            secretKeyEntry?.let {
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    secretKey,
                    IvParameterSpec(Base64.decode(encryptedData.iv, Base64.NO_WRAP))
                )
                return@withContext cipher.doFinal(Base64.decode(encryptedData.encryptedValue, Base64.NO_WRAP)).toString(Charsets.UTF_8)
            }
            return@withContext null
        }
    }
}
