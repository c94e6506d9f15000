/*
 * Defines the redirect and completion checkout screens. Each one wraps its route content in
 * CheckoutScaffold, giving the scaffold the navigation controller, a tracking event name and the
 * modifier, and passes the actions, arguments and navigation on to the inner content.
 */
package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.navigation.NavHostController as CheckoutNavigation

import checkoutflow.CheckoutOutActions

/**
 * Wraps the redirect content in the shared scaffold, which receives the tracking name,
 * "payment-torvotor" unless overridden.
 */
@Composable
internal fun AdyenRedirectScreen(
    checkoutOutActions: CheckoutOutActions,
    adyenRedirectArgs: CheckoutOutFinishPaymentArgs.AdyenRedirect,
    modifier: Modifier = Modifier,
    navigation: CheckoutNavigation,
    trackingEventName: String = "payment-torvotor",
) {
    CheckoutScaffold(navigation, trackingEventName, modifier) {
        AdyenRedirectRouteContent(adyenRedirectArgs, checkoutOutActions, navigation)
    }
}

/**
 * Works like the redirect screen, except that its scaffold gets "completion" as the tracking name
 * unless the caller overrides it.
 */
@Composable
internal fun CheckoutCompletionScreen(
    checkoutOutActions: CheckoutOutActions,
    checkoutArgs: CheckoutArgs,
    modifier: Modifier = Modifier,
    navigation: CheckoutNavigation,
    trackingEventName: String = "completion",
) {
    CheckoutScaffold(navigation, trackingEventName, modifier) {
        // Unlike the redirect content, this call passes navigation before the actions.
        CheckoutContent(
            checkoutArgs,
            navigation,
            checkoutOutActions,
        )
    }
}
