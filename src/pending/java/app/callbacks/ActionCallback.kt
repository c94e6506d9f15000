package app.callbacks

import androidx.paging.compose.LazyPagingItems
import checkoutflow.CheckoutOutActions
import app.navigation3.TopBarState
import ch.ricardo.ui.searchResult.SearchResultFragment

internal class ActionCallback(
    private val target: Any?,
    private val invokeId: Int,
) : () -> Any {
    /**
     * invokeId selects the action, and any id outside 0 to 4 retries the paging items. Only id 1
     * returns something other than Unit.
     */
    override fun invoke(): Any {
        when (invokeId) {
            0 -> (target as androidx.navigation.NavController).v()
            1 -> return org.koin.core.parameter.parametersOf(*arrayOf<Any?>((target as SearchResultFragment).navArgs))
            2 -> (target as TopBarState).let { topBarState ->
                topBarState.onBackClicked?.invoke()
            }
            // A null target makes id 3 a no-op.
            3 -> (target as (() -> Unit)?)?.invoke()
            4 -> (target as CheckoutOutActions).dismiss()
            else -> (target as LazyPagingItems<*>).retry()
        }
        return Unit
    }
}
