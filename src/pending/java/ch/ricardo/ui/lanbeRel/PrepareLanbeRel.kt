/*
 * With a stored auth token, builds the sub-page and listing URLs and emits a navigation event that
 * passes the auth token as the CSRF token; without a token, it emits a login-required event
 * instead.
 */
package ch.ricardo.ui.lanbeRel

import com.qxl.Client.BuildConfig
import com.qxl.Client.R
import f.UrlUtils
import y4.LanbeRelViewModel
import y4.ListingUrls
import y4.LoginRequired
import y4.OpenLanbeRel

internal suspend fun LanbeRelViewModel.prepareLanbeRel() {
    val authToken = userSessionManager.getAuthToken()
    if (authToken != null) {
        val url = UrlUtils.buildUrl(localization.getString(R.string.SellItem_PostfixURL))
        // Production builds prefix the listing URL.
        val listingUrl = environment.lanbeRelUrl().let {
            if (BuildConfig.ENVIRONMENT == "production") "${ListingUrls.productionPrefix}$it" else it
        }
        navigation.emit(OpenLanbeRel(listingUrl = listingUrl, csrfToken = authToken, subPageUrl = url))
    } else {
        loginRequired.emit(LoginRequired)
    }
}
