/*
 * Content callable for a back-stack entry that reads the edit flag from the entry's arguments. It
 * builds a boosts action and a boost list listener, then passes them with both bar states and the
 * composer to BoostScreen.content.
 */
package app.listing4

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.listing4.BoostsAction
import boost2.BoostScreen
import app.callbacks.BoostListLambda
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import kotlin.jvm.functions.Function7

internal class ListingScreenBottomContent(val scope: ListingScreenScope) : Function7<NavBackStackEntry, TopBarState, BottomBarState, Boolean, Boolean, Composer?, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, arg2: TopBarState, arg3: BottomBarState, arg4: Boolean, arg5: Boolean, p5: Composer?, p6: Int) {
        // A missing key or absent arguments bundle both yield false.
        val edit = backStackEntry.arguments?.getBoolean("edit") ?: false
        val  onBoostListAction = BoostsAction(1, scope, edit)
        val boostInteractionListener = BoostListLambda(scope, 6)
        BoostScreen.content(scope, edit, arg2, arg3, onBoostListAction, boostInteractionListener, p5, p6 shl 3 and 896 or 8 or (p6 shl 3 and 7168),
        )

    }
}
