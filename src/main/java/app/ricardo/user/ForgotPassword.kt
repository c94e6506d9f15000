/*
 * Destination for resetPasswordPattern links, carrying the whole matched URL unparsed.
 */
package app.ricardo.user


data class ForgotPassword(val url: String) : DeepLinkDestination()
