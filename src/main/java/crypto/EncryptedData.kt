package crypto

/**
 * A value encrypted under a key-store alias: the Base64 ciphertext and the Base64 IV it was encrypted with.
 */
data class EncryptedData(
    val encryptedValue: String,
    val iv: String,
)
