/*
 * Wraps the checkout screen as the body of a navigation destination. Each invoke renders
 * CheckoutScreen with the stored CheckoutArgs and a set of callbacks built from the stored actions
 * and NavHostController. The transition scope, back stack entry and incoming flags are not read,
 * and the screen always receives 0 as its trailing int.
 */
package checkoutflow

import app.banner.AdaptedViewModelAction
import app.banner.DispatchAction0Thunk
import app.banner.DispatchAction1
import androidx.navigation.NavBackStackEntry
import ch.ricardo.checkout.CheckoutArgs
import app.checkout.ui3.CheckoutScreen
import kotlin.jvm.functions.Function4 as ComposableFunction4
import androidx.compose.runtime.Composer as ComposeContext
import saved.bookmark.DelegateFunction0
import androidx.navigation.NavHostController as CheckoutNavigation
import androidx.compose.animation.AnimatedContentScope as TransitionScope
import description.form.UndoFunctionRef

class CheckoutComposable(
    val args: CheckoutArgs,
    val actions: CheckoutOutActions,
    val uiState: CheckoutNavigation,
) : ComposableFunction4<TransitionScope, NavBackStackEntry, ComposeContext, Int, Unit> {
    override fun invoke(
        scope: TransitionScope,
        backStackEntry: NavBackStackEntry,
        composer: ComposeContext,
        flags: Int,
    ) {
        CheckoutScreen(
            args,
            DelegateFunction0(uiState, 7),
            UndoFunctionRef(actions, 1),
            PhoneVerificationReference(
                0,
                actions,
                CheckoutOutActions::class.java,
                "openPhoneVerification",
                "openPhoneVerification()V",
                0,
            ),
            DispatchAction1(uiState, 5),
            AdaptedViewModelAction(actions, 1),
            DispatchAction0Thunk(uiState, 5),
            composer,
            0,
        )
    }
}
