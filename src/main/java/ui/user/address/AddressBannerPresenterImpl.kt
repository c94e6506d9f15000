/*
 * Turns the user state stream into a banner visibility stream: successful results pass, each is
 * reduced to its user, and the injected Requirement decides. The chain is built once, so isVisible
 * returns the same flow each time.
 */
package ui.user.address

import ch.ricardo.shared.data.models.response.user.UserResponse
import auth.user.UserManager
import auth.user.UserResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class AddressBannerPresenterImpl(
    userManager: UserManager,
    private val requirement: Requirement,
) : AddressBannerPresenter {
    private val visibilityFlow = userManager.getUserStateFlow()
        .successOnly()
        .flowOfUserResponse()
        .flowOfVisibility()

    override fun isVisible(): Flow<Boolean> {
        return visibilityFlow
    }

    private fun Flow<UserResult?>.successOnly(): Flow<UserResult.Success?> {
        // Null elements pass this nullable filter and become a null user downstream.
        return filterIsInstance<UserResult.Success?>()
    }

    private fun Flow<UserResult.Success?>.flowOfUserResponse(): Flow<UserResponse?> {
        return map { it?.user }
    }

    private fun Flow<UserResponse?>.flowOfVisibility(): Flow<Boolean> {
        return map { requirement.isSatisfiedBy(it) }
    }
}
