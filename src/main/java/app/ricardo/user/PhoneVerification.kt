/*
 * DeepLinkDestination carrying a URL string, compared by value as a data class.
 */
package app.ricardo.user


data class PhoneVerification(val url: String) : DeepLinkDestination()
