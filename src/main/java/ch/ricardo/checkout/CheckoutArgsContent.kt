/*
 * Chooses the screen for the args. Regular pay or buy args go to the completion screen, and
 * redirect args go to the redirect screen, each receiving the activity as navigator.
 */
package ch.ricardo.checkout

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun CheckoutArgsContent(
    args: CheckoutArgs,
    activity: CheckoutActivity,
    navController: NavHostController
) {
    when (args) {
        is CheckoutRegularArgs -> {
            CheckoutCompletionScreen(checkoutOutActions = activity, checkoutArgs = args, navigation = navController)
        }

        is CheckoutOutFinishPaymentArgs.AdyenRedirect -> {
            AdyenRedirectScreen(checkoutOutActions = activity, adyenRedirectArgs = args, navigation = navController)
        }
    }
}
