/*
 * Renders AboutTopBar as a navigation destination body, giving it a BackNavigationAction built
 * from the stored NavHostController. The scope, back stack entry and flags are ignored.
 */
package checkoutflow

import about.AboutTopBar
import actions.BackNavigationAction
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.functions.Function4 as ComposableFunction4
import androidx.compose.runtime.Composer as ComposeContext
import androidx.navigation.NavHostController as CheckoutNavigation
import androidx.compose.animation.AnimatedContentScope as TransitionScope

class ContentComposable(
    val uiState: CheckoutNavigation,
) : ComposableFunction4<TransitionScope, NavBackStackEntry, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: TransitionScope,
        backStackEntry: NavBackStackEntry,
        composer: ComposeContext,
        flags: Int,
    ) {
        // Both leading int arguments are fixed at 0. The composer comes last, with no trailing
        // flags value after it.
        AboutTopBar(
            0,
            0,
            BackNavigationAction(uiState, 5),
            composer,
        )
    }
}
