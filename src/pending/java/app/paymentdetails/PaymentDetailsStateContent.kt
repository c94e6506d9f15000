/*
 * Function object used as AnimatedContent content. It chooses what to show for each
 * PaymentDetailsState in the same way as the when in PaymentDetailsBottomSheet. Each branch passes
 * its own integer key to v before its content and calls H after it, so the three branches use
 * different keys.
 */
package app.paymentdetails

import bankpayment.ViewActionFunction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import app.orders.filters.ArticleRetryFooter

class PaymentDetailsStateContent(
    private val viewModel: PaymentDetailsViewModel
) : kotlin.jvm.functions.Function4<AnimatedContentScope, PaymentDetailsState, Composer, Int, Unit> {

    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        state: PaymentDetailsState,
        composer: Composer,
        changed: Int
    ) {
        // Error shows a retry button bound to the view model, loading shows the placeholder, and
        // success passes the state's card list to PaymentDetailsItems unchanged.
        when (state) {
            is PaymentDetailsState.ErrorState -> {
                composer.v(37046820)
                ArticleRetryFooter.RetryButton(ViewActionFunction(viewModel, 2), null, composer, 0, 2)
                composer.H()
            }

            is PaymentDetailsState.LoadingState -> {
                composer.v(37044711)
                LoadingPlaceholder(0, composer)
                composer.H()
            }

            is PaymentDetailsState.SuccessState -> {
                composer.v(37049883)
                PaymentDetailsItems(
                    list = state.paymentDetails,
                    composer,
                    8
                )
                composer.H()
            }
        }
    }
}
