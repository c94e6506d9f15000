/*
 * Acts as one function object whose body is chosen by the integer kind. It casts its single
 * argument to the type that case expects, so an argument of the wrong type fails at the cast with
 * a ClassCastException. Some cases return Unit after a side effect. Others return false, device
 * info built from a Context, or a changed copy of a UI state.
 */
package app.articles

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.navigation.PopUpToBuilder
import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.cyteLor.CyteLorUiState
import ch.ricardo.util.ui.views.RatingView
import device.DeviceInfo
import filter.FilterCandidate
import grid.GridItemContents
import androidx.compose.animation.AnimatedContentTransitionScope
import lanberel.title.TitleViewState

// Several small lambdas share this class; kind picks which body runs.
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as String
                return Unit
            }
            1 -> {
                p1 as Int
                RatingView.defaultRating
                return Unit
            }
            2 -> {
                p1 as LazyGridScope
                // Adds six grid items, all drawn by the same shared itemContent.
                p1.items(6, itemContent = GridItemContents.itemContent)
                return Unit
            }
            3 -> {
                p1 as FilterCandidate
                // This case rejects every filter candidate.
                return false
            }
            4 -> {
                p1 as Context
                return DeviceInfo.from(p1)
            }
            5 -> {
                p1 as TitleViewState
                // The copy carries a back event wrapped in a Consumable, and the input state
                // itself is left unchanged.
                return p1.copy(
                    navigationEvent = Consumable(
                        ListingExitEvent.BackEvent
                    )
                )
            }
            6 -> {
                p1 as CyteLorUiState
                return p1.copy(isLoading = true, errorState = null)
            }
            7 -> {
                p1 as PopUpToBuilder
                // Makes the pop-up-to navigation also remove the target destination itself.
                p1.inclusive = true
                return Unit
            }
            else -> {
                // Every kind outside 0 to 7 reaches this branch, so any unknown kind is treated as
                // an animation transition scope.
                p1 as AnimatedContentTransitionScope<*>
                return p1.g(2)
            }
        }
    }
}
