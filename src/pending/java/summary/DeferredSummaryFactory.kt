/*
 * Wraps one of two deferred computations in a no-argument function, chosen by kind: 0 builds the
 * boost price flow for a draft, and any other value gives top and bottom bar states when the
 * current back stack route matches the given route, or null otherwise.
 */
package summary

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.listing3.ListingState
import app.listing4.ListingRoute
import app.navigation3.TopBarState
import app.bottombar.BottomBarState

class DeferredSummaryFactory(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    override fun invoke() = when (kind) { 0-> {
        val t = first as SummaryInteractorImpl;val u = second as ListingState.Progress; t.fetchBoostFees(u)
    }
        else-> {
            val t = first as ListingRoute
            val u = (second as State<NavBackStackEntry?>).value
            if (u?.destination?.route == t.getRoute()) {
                TopBarState(t.getProgress()) to BottomBarState(0)
            } else {
                null
            }
        }
    }
}
