/*
 * Packs every argument of ReceivedPriceOfferContent into an object that can go wherever a
 * composable () -> Unit is expected. Invoking it passes each stored value unchanged to that
 * composable. The values are fixed when it is built, so a new remaining time or new button states
 * need a new instance.
 */
package solteTra

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel
import pricebreakdown.PriceBreakdownPresenter
import user.highlights.HighlightsPresenter

internal class ReceivedPriceOfferContentLambda(
    private val remainingTime: TextModel,
    private val acceptButtonState: ButtonState,
    private val declineButtonState: ButtonState,
    private val isEnabled: Boolean,
    private val priceBreakdownPresenter: PriceBreakdownPresenter,
    private val sellerHighlightsPresenter: HighlightsPresenter,
    private val modifier: Modifier,
    private val onAccept: () -> Unit,
    private val onDecline: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onHelpClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = ReceivedPriceOfferContent(
        remainingTime = remainingTime,
        acceptButtonState = acceptButtonState,
        declineButtonState = declineButtonState,
        isEnabled = isEnabled,
        priceBreakdownPresenter = priceBreakdownPresenter,
        sellerHighlightsPresenter = sellerHighlightsPresenter,
        modifier = modifier,
        onAccept = onAccept,
        onDecline = onDecline,
        onSettingsClick = onSettingsClick,
        onHelpClick = onHelpClick,
    )
}
