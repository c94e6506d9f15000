package crypto

/**
 * Encrypts values under a key-store alias (ch.ricardo.data.security.AndroidEncryptor).
 */
interface Encryptor {
    suspend fun encrypt(alias: String, textToEncrypt: String): EncryptedData

    /**
     * Deletes the keys of the stored credentials and tokens.
     */
    fun clearCredentials()
}
