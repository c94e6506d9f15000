/*
 * Feeds every login-state value from the session domain into WebViewCleaner.
 */
package app.lanberel

internal suspend fun initializeWebViewCoroutine() {
    WebViewHolder.sessionDomain
        .getLoginStateFlow()
        .collect(WebViewCleaner)
}
