package ch.ricardo.ui.login

import android.webkit.WebStorage
import cache.SessionCache
import loginstate.EmailConfirmed

class ConfirmEmailAction(private val model: LoginViewModel) {

    suspend operator fun invoke() {
        // Without an email, nothing is confirmed and no state is posted.
        val email = model.email ?: return
        model.userRepository.confirmEmail(email)
        model.state.post(EmailConfirmed)
        // Logout runs in its own launch after EmailConfirmed is posted. If unregister throws, the
        // clearing steps in that block are skipped.
        if (model.userSessionManager.isLoggedIn) {
            // Log out the current user
            model.launchSafely(operation = {
                model.notificationsRepository.unregister(model.analyticsManager.sessionId())
                model.userSessionManager.clear()
                model.zenvotoManager.clear()
                WebStorage.getInstance().deleteAllData()
                SessionCache.user = null
                SessionCache.userDetails = null
            })
        }
    }
}
