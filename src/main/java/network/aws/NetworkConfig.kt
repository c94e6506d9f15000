/*
 * Bundles a base URL with the key pair the request signer reads.
 */
package network.aws

data class NetworkConfig(
    val baseUrl: String,
    val signatureKeys: SignatureKeys,
)
