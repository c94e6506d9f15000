/*
 * DeepLinkDestination holding a URL string, compared by value as a data class.
 */
package app.ricardo.user


data class Register(val url: String) : DeepLinkDestination()
