/*
 * Logs the user in through the session domain and then routes according to where the login
 * started. On success it posts a follow-up navigation event to the main view model: the stored
 * price offer, the security flow for a logged-in account origin, or the pay-order or
 * finish-payment screen. An API error body after a price offer deeplink clears the stored offer;
 * other errors post nothing.
 */
package app.main

import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.login.UserOrigin
import app.common2.ApiErrorBody
import app.common2.Result2
import app.ricardo.user.SecurityCheckRoute

class NavigationObserverCoroutine(private val activity: MainActivity, private val event: BaseEvent) {
    suspend fun run() {
        when (val loginResult = activity.sessionDomain.login(activity)) {
            is Result2.Success -> {
                // The event must be a NavigateToLogin; any other BaseEvent throws
                // ClassCastException here once login succeeds.
                val loginEvent = this@NavigationObserverCoroutine.event as NavigateToLogin
                
                // PayOrder and FinishPayment are matched by type below and smart-cast so their
                // fields can be read.
                if (loginEvent.origin == UserOrigin.PriceOfferDeeplink) {
                    val preferencesManager = activity.mainViewModel.preferencesManager
                    activity.mainViewModel.navigationEvents.value = NavigateToPriceOfferPDP(
                        preferencesManager.getString2("PRICE_OFFER_ARTICLE_ID"),
                        preferencesManager.getString2("PRICE_OFFER_ID")
                    )
                } else if (loginEvent.origin == UserOrigin.Account) {
                    if (activity.mainViewModel.userSessionManager.isLoggedIn()) {
                        val securityUrl = SecurityCheckRoute.SecurityFlow(activity.mainViewModel.localeManager.getLanguageCode()).buildUrl()
                        activity.mainViewModel.navigationEvents.value = NavigateToSecurityFlow(securityUrl)
                    }
                } else if (loginEvent.origin is UserOrigin.PayOrder) {
                    val payOrder = loginEvent.origin
                    activity.mainViewModel.navigationEvents.value = NavigateToPayOrder(payOrder.orderId, true)
                } else if (loginEvent.origin is UserOrigin.FinishPayment) {
                    val finishPayment = loginEvent.origin
                    activity.mainViewModel.navigationEvents.value = NavigateToFinishPayment(
                        finishPayment.orderId,
                        finishPayment.payinId,
                        finishPayment.redirectResult
                    )
                }
            }
            is Result2.Error -> {
                if (loginResult.error is ApiErrorBody) {
                    val loginEvent = this@NavigationObserverCoroutine.event as NavigateToLogin
                    if (loginEvent.origin == UserOrigin.PriceOfferDeeplink) {
                        // Removes the two keys the success branch would read to build the price
                        // offer event.
                        activity.mainViewModel.preferencesManager.removeKey("PRICE_OFFER_ARTICLE_ID")
                        activity.mainViewModel.preferencesManager.removeKey("PRICE_OFFER_ID")
                    }
                }
            }
        }
    }
}
