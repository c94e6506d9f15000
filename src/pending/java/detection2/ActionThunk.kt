/*
 * Packs several unrelated no-argument callbacks into one class: the kind fixed at construction
 * picks a branch, and invoke casts owner to the type that branch needs. A mismatched owner fails
 * with ClassCastException. Branches either return a value obtained from the owner or run a side
 * effect and return Unit.
 */
package detection2

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import attribute.presentation.AttributeItem2
import checkoutnav.CheckoutNavigation
import condition.ConditionLambda
import condition.ConditionViewModel
import org.koin.core.parameter.parametersOf
import articles.paging.QueryObservingPagingSource
import price.PriceViewModel

// Shared no-argument lambda; kind selects the captured behaviour.
class ActionThunk(
    private val owner: Any,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return (owner as PagerState).j()
            1 -> {
                val viewModel = owner as ConditionViewModel
                viewModel.onDismiss(viewModel.onFeatureError, ConditionLambda(0))
                return Unit
            }

            2 -> {
                val onError: () -> Unit = owner as () -> Unit
                onError()
                return Unit
            }

            3 -> {
                val activity = owner as Activity
                return parametersOf(activity)
            }

            4 -> return (owner as PriceViewModel).getFixedPriceInput()
            5 -> {
                val state = owner as AttributeItem2.NumericAttribute
                // True while more values can be added: 2 values with maxValue 3 gives true, and 3
                // values gives false.
                return state.values.size < state.maxValue
            }

            6 -> {
                val handler = owner as QueryObservingPagingSource
                handler.currentQuery?.invalidate(handler)
                // Cleared after invalidating, so a repeated call finds null and does nothing.
                handler.currentQuery = null
                return Unit
            }

            else -> {
                // Kind 7 and every other unlisted kind, negative ones included, land here.
                val navController = owner as CheckoutNavigation
                navController.navigate("price-offer-accepted")
                return Unit
            }
        }
    }
}
