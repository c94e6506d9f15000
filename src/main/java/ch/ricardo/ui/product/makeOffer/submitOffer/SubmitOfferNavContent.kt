/*
 * Content of the first route: shows the offer form from the nav args. Closing finishes the
 * activity, and a submitted offer navigates to the route string defined in
 * SubmitOfferNavHostContent.
 */
package ch.ricardo.ui.product.makeOffer.submitOffer

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.banner.SubmitOfferScreen

@Composable
internal fun SubmitOfferNavContent(
    fragment: SubmitOfferFragment,
    navController: NavHostController
) {
    SubmitOfferScreen(
        component = fragment.navArgs.submitOffer,
        onClose = { fragment.requireActivity().finish() },
        onOfferSubmitted = { navController.navigate("price-offer-created") }
    )
}
