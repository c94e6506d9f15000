/*
 * Shows a user avatar from a state holding two URLs. A non-empty avatar URL goes to the view's
 * avatar; otherwise the image URL, if any, is loaded. A state with neither URL triggers a session
 * lookup for both on the given dispatcher. Writes to the stored state lock on the presenter.
 */
package ch.ricardo.util.ui.views.avatar

import avatar.AvatarContract
import avatar.AvatarView
import avatar.AvatarViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.UserSessionManager

class AvatarPresenter(
    dispatcher: CoroutineDispatcher,
    private val view: AvatarView,
) : AvatarContract, KoinComponent {

    /**
     * Because the field is lateinit, calling showImage before any setViewState throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var viewState: AvatarViewState

    /**
     * SupervisorJob keeps one failed session load from cancelling the scope, so later loads can
     * still run.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val userSession by inject<UserSessionManager>()

    override fun showImage() {
        viewState.imageUrl?.let { imageUrl ->
            view.loadImage(imageUrl)
        }
    }

    override fun setViewState(viewState: AvatarViewState) {
        synchronized(this) { this.viewState = viewState }

        // With neither URL given, both are loaded from the session in a coroutine on the given
        // dispatcher, and the avatar is updated once they arrive, unless a newer state was set meanwhile.
        if (viewState.avatarUrl == null && viewState.imageUrl == null) {
            scope.launch {
                val loaded = AvatarViewState(
                    avatarUrl = userSession.getAvatarUrl(),
                    imageUrl = userSession.fetchImageUrl(),
                )
                synchronized(this@AvatarPresenter) {
                    // This compares by identity, so a later state that is equal to this one still
                    // causes this result to be discarded.
                    if (this@AvatarPresenter.viewState !== viewState) return@launch
                    this@AvatarPresenter.viewState = loaded
                }

                updateAvatar()
            }
        } else {
            updateAvatar()
        }
    }

    /**
     * For example, an empty avatarUrl with a null imageUrl shows nothing at all.
     */
    private fun updateAvatar() {
        if (viewState.avatarUrl.isNullOrEmpty()) {
            showImage()
        } else {
            view.setAvatar(viewState.avatarUrl)
        }
    }
}
