package ch.ricardo.ui.login

class RegisterFirebaseTokenAction(private val model: LoginViewModel, private val token: String) {
    suspend operator fun invoke() {
        val sessionId = model.analyticsManager.sessionId()
        // Zenvoto gets the token only when register returns true.
        if (model.notificationsRepository.register(sessionId, token)) model.zenvotoManager.registerPushToken(token)
    }
}
