/*
 * Navigation action carrying a username, printed as OpenPublicProfile(username=...).
 */
package navigation.action


data class OpenPublicProfileAction(
    val username: String
) : UrlAction() {
    override fun toString(): String = "OpenPublicProfile(username=$username)"
}
