/*
 * An account action carrying a username and a profile picture URL, both nullable.
 */
package accountActions

data class ShowAvatar(
  val username: String?,
  val profilePictureUrl: String?,) : AccountAction()
