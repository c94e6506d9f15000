/*
 * Builds the starting PageState for a web page from the URL, title, counter-buyer value, current
 * locale and tablet flag, and posts it to viewState.
 */
package ch.ricardo.ui.web

import kotlin.text.contains

public suspend fun WebViewViewModel.initializeWebViewState(url: String, title: String?): Unit {

    // Matching is by plain substring anywhere in the URL, so query strings or fragments can also
    // switch the header on.
    val showHeader = url.contains("/list/") || url.contains("/my-ricardo/buying/offers") ||
        url.contains("/my-ricardo/selling/offers")
    val counterBuyer: String = this.userSessionManager.getCounterBuyer()
    val isTablet: Boolean = this.deviceInfo.isTablet()
    viewState.postValue(
        PageState(
            uri = url,
            title = title,
            counterBuyer = counterBuyer,
            locale = locale.getCurrent(),
            showHeader = showHeader,
            isTablet = isTablet
        )
    )
}
