/*
 * Runs the session login with the fragment's activity, then reacts to the Result2 it returns.
 */
package app.webview

import app.common2.ApiErrorBody
import app.common2.Result2
import androidx.navigation.fragment.findNavController
import ch.ricardo.ui.web.WebViewFragment

internal suspend fun loginRedirectCoroutine(fragment: WebViewFragment) {
    val result = fragment.sessionDomain.login(fragment.requireActivity())
    if (result is Result2.Success) {
        fragment.onLoginSuccess()
    }
    // Only errors carrying an ApiErrorBody navigate up; any other result leaves the screen as it
    // is.
    if (result is Result2.Error && result.error is ApiErrorBody) {
        fragment.findNavController().navigateUp()
    }
}
