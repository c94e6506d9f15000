/*
 * Lower-case header names the signer includes whenever a request carries them.
 */
package network.aws

val alwaysSignedHeaders = listOf("content-md5", "host", "user-agent", "accept-language")
