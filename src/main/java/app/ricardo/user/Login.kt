/*
 * Destination for confirm-email links, holding the token read by getQueryParam.
 */
package app.ricardo.user


data class Login(val token: String) : DeepLinkDestination()
