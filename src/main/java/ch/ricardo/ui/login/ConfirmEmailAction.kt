/*
 * Confirms the e-mail token stored on the login model, posts EmailConfirmed, and for an already
 * logged-in user starts a guarded logout that clears notification registration, session, Zenvoto,
 * web storage and cached user data.
 */
package ch.ricardo.ui.login

import android.webkit.WebStorage
import cache.SessionCache
import loginstate.EmailConfirmed

class ConfirmEmailAction(private val model: LoginViewModel) {

    suspend operator fun invoke() {
        // Without a token, nothing is confirmed and no state is posted.
        val token = model.token ?: return
        // If this call throws, everything below is skipped, so EmailConfirmed is not posted.
        model.userRepository.confirmEmail(token)
        model.state.post(EmailConfirmed)
        if (model.userSessionManager.getLoggedIn() == true) {
            // Log out the current user
            model.launchSafely(onError = model::handleException, executionBlock = {
                model.notificationsRepository.unregister(model.analyticsManager.sessionId())
                model.userSessionManager.clearSession()
                model.zenvotoManager.clear()
                WebStorage.getInstance().deleteAllData()
                SessionCache.user = null
                SessionCache.userDetails = null
            })
        }
    }
}
