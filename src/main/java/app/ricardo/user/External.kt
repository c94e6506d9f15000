/*
 * Destination holding one URL string, compared by value like its siblings.
 */
package app.ricardo.user


internal data class External(val url: String) : DeepLinkDestination()
