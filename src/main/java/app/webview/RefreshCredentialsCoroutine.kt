/*
 * Suspends and returns whatever getLoginState yields for the fragment's session domain.
 */
package app.webview

import ch.ricardo.ui.web.WebViewFragment

internal suspend fun refreshCredentialsCoroutine(
    fragment: WebViewFragment
) = fragment.sessionDomain.getLoginState()
