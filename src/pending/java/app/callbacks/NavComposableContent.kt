package app.callbacks

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import checkoutflow.CheckoutOutActions
import app.payment.confirmation.PaymentConfirmationScreen

/**
 * Content of the payment confirmation destination, reading "orderId" and "amountPaid" from the back stack entry.
 */
internal fun paymentConfirmationContent(
    actions: CheckoutOutActions,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
    val amountPaid = backStackEntry.arguments?.getString("amountPaid")
    PaymentConfirmationScreen(
        amountPaid = amountPaid ?: "",
        onOrderDetails = { actions.openOrderDetails(orderId) },
        onClose = { actions.close() },
    )
}
