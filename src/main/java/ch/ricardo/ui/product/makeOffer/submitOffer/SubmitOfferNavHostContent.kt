/*
 * Defines a two-route graph that starts at the offer form and moves to the created-offer screen.
 * Routes are matched as literal strings, so the names here must stay in step with
 * SubmitOfferNavContent.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

@Composable
internal fun SubmitOfferNavHostContent(fragment: SubmitOfferFragment) {
    // Remembered so the same controller and back stack survive recomposition.
    val nav = rememberNavController()
    NavHost(
        navController = nav,
        startDestination = "submit-price-offer"
    ) {
        composable("submit-price-offer") {
            SubmitOfferNavContent(fragment, nav)
        }
        composable("price-offer-created") {
            SubmitOfferScaffoldContent(fragment)
        }
    }
    // On either route, back finishes the activity instead of popping the stack, so after
    // submitting, the user cannot return to the form.
    BackHandler {
        fragment.requireActivity().finish()
    }
}
