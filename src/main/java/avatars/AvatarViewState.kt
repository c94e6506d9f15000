package avatars

/**
 * The avatar to show: the picture's URL and the user's name (for the initial); both null means the signed-in
 * user's, which the presenter loads.
 */
data class AvatarViewState(val imageUrl: String?, val username: String?)
