/*
 * Wraps ReceivedPriceOfferScreen, its arguments and its three callbacks as a composable () ->
 * Unit, and passes each through unchanged when invoked during composition.
 */
package solteTra

import androidx.compose.runtime.Composable
import ch.ricardo.ui.product.makeOffer.solteTra.SolteTraArgs

internal class SolteTraScreenLambda(
    private val args: SolteTraArgs,
    private val onAcceptClick: () -> Unit,
    private val onDeclineClick: () -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ReceivedPriceOfferScreen(
        args = args,
        onAcceptClick = onAcceptClick,
        onDeclineClick = onDeclineClick,
        onDismiss = onDismiss,
    )
}
