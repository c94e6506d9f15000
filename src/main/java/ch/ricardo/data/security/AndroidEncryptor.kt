/*
 * Encrypts a string on the injected dispatcher with an AES-128 CBC key kept in the Android
 * Keystore under the caller's alias. It returns Base64 ciphertext and IV. A new key is made only
 * when the alias has none. clearCredentials deletes a fixed set of aliases.
 */
package ch.ricardo.data.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import crypto.EncryptedData
import crypto.Encryptor
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AndroidEncryptor(
    private val dispatcher: CoroutineDispatcher
) : Encryptor {
    override suspend fun encrypt(alias: String, textToEncrypt: String): EncryptedData {
        return withContext(dispatcher) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // Configuring the generator creates no key. The spec is used only if generateKey runs
            // below.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setKeySize(128)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(true)
                    .build()
            )

            try {
                val keyStore = java.security.KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val secretKeyEntry = keyStore.getEntry(alias, null) as java.security.KeyStore.SecretKeyEntry?
                val k = secretKeyEntry?.secretKey ?: keyGenerator.generateKey()
                cipher.init(Cipher.ENCRYPT_MODE, k)
            } catch (e: Exception) {
                // Any failure while reading the entry or initialising the cipher falls back to a
                // new key generated under the same alias.
                val secretKey = keyGenerator.generateKey()
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            }

            val bytes = textToEncrypt.toByteArray(Charsets.UTF_8)
            val b64Data = Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP)

            // With randomized encryption required, the keystore picks the IV during init. It is
            // read back from the cipher and returned beside the ciphertext.
            val b64Iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
            EncryptedData(b64Data, b64Iv)
        }
    }

    /**
     * Runs on the caller's thread, unlike encrypt, and removes six fixed aliases, after which
     * decrypt returns null for them.
     */
    override fun clearCredentials() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        keyStore.deleteEntry("USERNAME_ALIAS")
        keyStore.deleteEntry("PASSWORD_ALIAS")
        keyStore.deleteEntry("ACCESS_TOKEN_ALIAS")
        keyStore.deleteEntry("IDENTITY_TOKEN_ALIAS")
        keyStore.deleteEntry("REFRESH_TOKEN_ALIAS")
        keyStore.deleteEntry("EMAIL_ALIAS")
    }
}
