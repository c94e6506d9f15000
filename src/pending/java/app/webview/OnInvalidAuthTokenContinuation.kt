/*
 * On an invalid auth token, fetches the identity token and, on success, posts LoadUrl with the
 * invalid token and with credentials whose accessToken is replaced by that identity token. Any
 * other result posts nothing.
 */
package app.webview

import app.common2.Result2
import auth.session.SessionState

internal class OnInvalidAuthTokenContinuation(
    private val viewModel: WebViewViewModel,
    private val invalidToken: String
) {

    suspend operator fun invoke() {
        when (val identityResult = viewModel.sessionDomain.getIdentityToken()) {
            is Result2.Success -> {
                val token = identityResult.value
                var webViewCredentials: SessionState.Authenticated? = null
                // When fetchCredentials returns null, webViewCredentials stays null and LoadUrl is
                // posted without credentials; a non-Authenticated state throws
                // NoWhenBranchMatchedException.
                viewModel.sessionDomain.fetchCredentials()?.let {
                    val mapping = MappingFunction(token, 0)
                    if (it !is SessionState.Authenticated) {
                        throw NoWhenBranchMatchedException()
                    }
                    val newCredentials = mapping(it.credentials)
                    webViewCredentials = SessionState.Authenticated(newCredentials as auth.session.Credentials)
                }
                viewModel.events.postEvent(
                    LoadUrl(invalidToken, webViewCredentials)
                )
            }
            else -> {}
        }
    }
}
