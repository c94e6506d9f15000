/*
 * Function object that composes CheckoutHeader from the stored arguments, the enabled flag and the
 * edit, confirm and close callbacks, using the Composer given to invoke.
 */
package app.checkout.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ch.ricardo.checkout.CheckoutArgs

class CompletionActionsLambda(
    val checkoutArgs: CheckoutArgs,
    val onEdit: () -> Unit,
    val onConfirm: () -> Unit,
    val isEnabled: Boolean,
    val onClose: (app.ui2.ButtonEvent) -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int,
    ) {
        // changed comes from the stored changedFlags with the lowest bit forced on; invoke's own
        // changedFlags is ignored.
        CheckoutHeader(
            checkoutArgs = checkoutArgs,
            onEdit = onEdit,
            onConfirm = onConfirm,
            isEnabled = isEnabled,
            onClose = onClose,
            composer = composer,
            changed = updateChangedFlags(this.changedFlags or 1)
        )
    }

}
