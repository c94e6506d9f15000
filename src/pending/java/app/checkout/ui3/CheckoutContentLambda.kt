/*
 * Wraps CheckoutScreen as a composable with no arguments. The factory binds the checkout arguments
 * and all six callbacks: back, continue, retry, select by index, dismiss and open. The result can
 * be passed wherever only a no-argument composable fits.
 */
package app.checkout.ui3

import androidx.compose.runtime.Composable
import ch.ricardo.checkout.CheckoutArgs

internal fun interface CheckoutContentLambda {

    @Composable
    operator fun invoke()

}

private val checkoutComposableLambda: (
    checkoutArgs: CheckoutArgs,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    onRetry: () -> Unit,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
) -> CheckoutContentLambda = { checkoutArgs, onBack, onContinue, onRetry, onSelect, onDismiss, onOpen ->
    CheckoutContentLambda {
        CheckoutScreen(
            checkoutArgs = checkoutArgs,
            onBack = onBack,
            onContinue = onContinue,
            onRetry = onRetry,
            onSelect = onSelect,
            onDismiss = onDismiss,
            onOpen = onOpen,
        )
    }
}
