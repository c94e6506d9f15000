/*
 * Invalidates the stored token, then posts InvalidTokenState with the URI and counter-buyer; with
 * no token, nothing is posted.
 */
package ch.ricardo.ui.web

public suspend fun WebViewViewModel.onInvalidAuthToken(uri: String): Unit {
    val token: String? = this.userSessionManager.getToken()
    if (token == null) {
        return
    }

    authInteractor.invalidateToken(token)
    val counterBuyer: String = this.userSessionManager.getCounterBuyer()
    this.viewState.postValue(InvalidTokenState(uri, counterBuyer))
}
