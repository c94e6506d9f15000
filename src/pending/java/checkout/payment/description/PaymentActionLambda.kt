package checkout.payment.description

import app.listing4.ListingRoute
import app.listing4.ListingScreenScope
import app.listing4.navigateToSummarySection
import org.koin.core.parameter.parametersOf

// Kind 0 builds the view model parameters from the order id and the confetti flag;
// any other kind navigates from a listing screen scope to the boosts step.
class PaymentActionLambda(private val kind: Int, private val target: Any, private val flag: Boolean) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            // Target must be a String here or the cast throws. The values become the Koin
            // parameters in this order: order id, then confetti flag.
            0 -> parametersOf(target as String, flag)
            else -> {
                val scope = target as ListingScreenScope
                scope.navController.navigateToSummarySection(flag, ListingRoute.Step.Boosts.route)
                // Returning Unit lets this branch fit the Any result.
                Unit
            }
        }
}
