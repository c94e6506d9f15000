/*
 * Content callable for a back-stack entry that reads the edit and fromProductType flags from the
 * entry's arguments. It builds a single-top condition navigator and a chip listener, then hands
 * both to the attribute screen content with the composer.
 */
package app.listing4

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navOptions
import app.attribute.ListingScreenAnimatedContentKt
import app.chips.ChipSection
import app.navigation3.TopBarState
import app.bottombar.BottomBarState
import kotlin.jvm.functions.Function7

internal class ListingScreenAnimatedContent(val scope: ListingScreenScope): Function7<NavBackStackEntry, TopBarState, BottomBarState, Boolean, Boolean, Composer?, Int, Unit> {
    override fun invoke(backStackEntry: NavBackStackEntry, arg2: TopBarState, arg3: BottomBarState, arg4: Boolean, arg5: Boolean, p5: Composer?, p6: Int) {
        // A missing key reads as false from the bundle, and the elvis also covers entries with no
        // arguments.
        val edit = backStackEntry.arguments?.getBoolean("edit") ?: false
        val fromProductType = backStackEntry.arguments?.getBoolean("fromProductType") ?: false
        // edit fills ConditionNavigator's fromAi slot, and these options apply only when the
        // navigator is invoked with true.
        val conditionNavigationAction = ConditionNavigator(scope, edit, navOptions {
                launchSingleTop = true
            })
        val chipInteractionListener = ChipSection(scope, 5)
        ListingScreenAnimatedContentKt.content(
            scope,
            edit,
            fromProductType,
            arg2,
            arg3,
            conditionNavigationAction,
            chipInteractionListener,
            p5,
            p6 shl 6 and 7168 or 8 or (p6 shl 6 and 57344),
        )
    }
}
