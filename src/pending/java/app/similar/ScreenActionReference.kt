/*
 * Bound no-argument function reference that, by variant, either retries loading similar articles
 * or closes the checkout feature.
 */
package app.similar

import checkoutflow.CheckoutOutActions
import app.base.compose.launchInScope
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

public class ScreenActionReference(
    bound: Any?,
    // 1: CheckoutOutActions.closeFeature, otherwise SimilarArticlesViewModel.onRetryClicked.
    public val variant: Int,
) : p_2(
    0,
    bound,
    if (variant == 1) CheckoutOutActions::class.java else SimilarArticlesViewModel::class.java,
    if (variant == 1) "closeFeature" else "onRetryClicked",
    if (variant == 1) "closeFeature()V" else "onRetryClicked()V",
    0,
),
    Function0<Any?> {
    public override fun invoke(): Any? {
        when (variant) {
            // uiState is set to Loading before RetryLambda is launched. Any variant other than 0
            // calls closeFeature on a CheckoutOutActions receiver.
            0 -> {
                val viewModel = receiver as SimilarArticlesViewModel
                viewModel.uiState.value = SimilarArticlesUiState.Loading
                viewModel.launchInScope(RetryLambda(viewModel, null))
            }
            else -> (receiver as CheckoutOutActions).closeFeature()
        }
        return Unit
    }
}
