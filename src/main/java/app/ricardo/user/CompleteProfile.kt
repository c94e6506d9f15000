/*
 * Destination carrying a URL string; no validation or parsing happens here.
 */
package app.ricardo.user


internal data class CompleteProfile(val url: String) : DeepLinkDestination()
