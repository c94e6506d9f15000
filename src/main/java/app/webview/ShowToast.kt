/*
 * Action holding the string resource id of the toast text.
 */
package app.webview

import androidx.annotation.StringRes

internal data class ShowToast(@StringRes val text: Int) : WebViewAction()
