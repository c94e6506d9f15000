/*
 * DeepLinkDestination carrying a username, with value equality from the data class.
 */
package app.ricardo.user


data class PublicProfile(val username: String) : DeepLinkDestination()
