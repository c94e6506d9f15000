package crypto

/**
 * Decrypts values encrypted by an Encryptor (ch.ricardo.data.security.AndroidDecryptor); null when the alias has no key.
 */
interface Decryptor {
    suspend fun decrypt(alias: String, encryptedData: EncryptedData): String?
}
