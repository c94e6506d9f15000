package avatars

/**
 * What the avatar's presenter asks of the avatar view: the picture, or the name's initial when there is none.
 */
interface AvatarViewContract {
    fun loadImage(avatarUrl: String?)

    fun showInitials(username: String)
}
