package solteTra

import app.base.compose.Consumable
import app.offer.PriceOfferDecision
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel

/**
 * navigation and error are nullable; null means there is nothing to consume.
 */
data class SolteTraUiModel(
    val remainingTime: TextModel,
    val navigation: Consumable<PriceOfferDecision>?,
    val error: Consumable<TextModel>?,
    val acceptCtaState: ButtonState,
    val declineCtaState: ButtonState
)
