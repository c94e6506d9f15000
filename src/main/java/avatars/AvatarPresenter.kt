package avatars

import app.user.UserSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows an avatar state on its view: the picture when there is a URL, else the name's initial. Written from
 * AvatarView's calls (state, render, scope, loadState).
 */
class AvatarPresenter(dispatcher: CoroutineDispatcher, private val view: AvatarViewContract) : KoinComponent {

    var state = AvatarViewState(null, null)

    val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val userSession by inject<UserSession>()

    fun render() {
        val imageUrl = state.imageUrl
        if (!imageUrl.isNullOrEmpty()) view.loadImage(imageUrl) else view.showInitials(state.username.orEmpty())
    }

    /** The signed-in user's picture and name. */
    fun loadState() {
        state = AvatarViewState(userSession.getAvatarUrl(), userSession.getNickname())
        render()
    }
}
