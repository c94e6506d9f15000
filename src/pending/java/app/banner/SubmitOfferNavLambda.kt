/*
 * Picks one of two one-argument actions by caseIndex. Case 0 needs p1 to be a NavGraphBuilder. It
 * registers the routes "submit-price-offer" and "submit-price-offer-success", each with content
 * from composableLambdaInstance around a SubmitOfferNavContent or SubmitOfferNavHostContent built
 * from the fragment. Any other index ignores p1, passes the BackCallback to d.z_2.b and returns a
 * BackCallbackDisposable for it.
 */
package app.banner

import back.BackCallback
import back.BackCallbackDisposable
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferFragment
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferNavContent
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferNavHostContent
import androidx.compose.runtime.internal.composableLambdaInstance

class SubmitOfferNavLambda(
    private val caseIndex: Int,
    private val captured1: Any,
    private val captured2: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val navGraphBuilder = p1 as androidx.navigation.NavGraphBuilder
                val activity = captured1 as SubmitOfferFragment
                val navController = captured2 as androidx.navigation.NavController
                y6.s_2.a(
                    navGraphBuilder, "submit-price-offer", null, null, null, null, null, null,
                    composableLambdaInstance(-612719899, true, SubmitOfferNavContent(activity, navController)), 126
                )
                // This route string must match the one that SubmitOfferNavigationLambda case 0
                // navigates to.
                y6.s_2.a(
                    navGraphBuilder, "submit-price-offer-success", null, null, null, null, null, null,
                    composableLambdaInstance(-797812004, true, SubmitOfferNavHostContent(activity)), 126
                )
                Unit
            }
            else -> {
                val backDispatcher = captured1 as d.z_2
                val backCallback = captured2 as BackCallback
                backDispatcher.b(backCallback)
                // The returned BackCallbackDisposable wraps the same callback that was just passed
                // to backDispatcher.b.
                BackCallbackDisposable(backCallback)
            }
        }
    }
}
