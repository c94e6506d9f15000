/*
 * Pairs the access key sent in headers with the HMAC secret.
 */
package network.aws

data class SignatureKeys(
    val accessKey: String,
    val secretFMAKey: String,
)
