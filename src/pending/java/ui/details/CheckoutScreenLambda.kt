/*
 * Composable callable that re-runs HandleCheckoutState with the captured context, event, callbacks
 * and scope, using the Composer it is invoked with.
 */
package ui.details

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.base.compose.Consumable

class CheckoutScreenLambda(
    private val context: Context,
    private val event: Consumable<*>,
    private val onNavigate: (ArticleDetailScreenNavigation) -> Unit,
    private val navigateToCheckout: (CheckoutSummary?) -> Unit,
    private val onDismiss: () -> Unit,
    private val coroutineScope: kotlin.jvm.functions.Function3<*, *, *, *>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Sets bit 1 in the captured changed mask, then passes it through updateChangedFlags; for
        // changed = 4 the value given is updateChangedFlags(5).
        HandleCheckoutState(
            context = context,
            event = event,
            onNavigate = onNavigate,
            navigateToCheckout = navigateToCheckout,
            onDismiss = onDismiss,
            coroutineScope = coroutineScope,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
