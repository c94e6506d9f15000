/*
 * Bound function reference of arity 1 that, by variant, either updates the filters of
 * SimilarArticlesViewModel or starts a purchase action on CheckoutOutActions.
 */
package app.similar

import checkoutflow.CheckoutOutActions
import app.base.compose.launchInScope
import kotlin.jvm.internal.FunctionReferenceImpl as p_2

public class FilterReference(
    bound: Any?,
    // 1: CheckoutOutActions.managePurchase, otherwise SimilarArticlesViewModel.onFilterValuesUpdated.
    public val variant: Int,
) : p_2(
    1,
    bound,
    if (variant == 1) CheckoutOutActions::class.java else SimilarArticlesViewModel::class.java,
    if (variant == 1) "managePurchase" else "onFilterValuesUpdated",
    if (variant == 1) {
        "managePurchase(Ljava/lang/String;)V"
    } else {
        "onFilterValuesUpdated(Lch/ricardo/ai/view/result/Filter;)V"
    },
    0,
),
    Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        // Variant 0 takes the filter path and expects p1 to be a Filter. Any other value treats p1
        // as a String and calls managePurchase.
        when (variant) {
            0 -> {
                val filter = p1 as Filter
                val viewModel = receiver as SimilarArticlesViewModel
                // Loading is published before the update coroutine is launched.
                viewModel.uiState.value = SimilarArticlesUiState.Loading
                viewModel.launchInScope(FilterUpdateLambda(viewModel, filter, null))
            }
            else -> (receiver as CheckoutOutActions).managePurchase(p1 as String)
        }
        return Unit
    }
}
