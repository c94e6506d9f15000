/*
 * Refreshes the session, then re-emits navigation to the given listing URL with the newly read
 * auth token; does nothing when no refresh token is stored.
 */
package ch.ricardo.ui.lanbeRel

import y4.LanbeRelViewModel
import y4.RetryWithToken

internal suspend fun LanbeRelViewModel.refreshAuthAndRetry(listingUrl: String) {
    val refreshToken = userSessionManager.getRefreshToken() ?: return
    authInteractor.refreshToken(refreshToken)
    navigation.emit(RetryWithToken(listingUrl, userSessionManager.getAuthToken()))
}
