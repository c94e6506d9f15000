/*
 * An account action carrying a nullable username, email and picture URL, plus two badge flags.
 */
package accountActions

data class ShowUserDetails(
  val username: String?,
  val email: String?,
  val profilePictureUrl: String?,
  val showFeesBadge: Boolean,
  val showOutbidBadge: Boolean,) : AccountAction()
