/*
 * Holds the offer screen's state: the remaining time, both buttons' states, and one-shot
 * navigation and error events that default to none.
 */
package solteTra

import app.base.compose.Consumable
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel

data class SolteTraUiModel(
    val remainingTime: TextModel,
    val navigation: Consumable<PriceOfferDecision>? = null,
    val error: Consumable<TextModel>? = null,
    val acceptCtaState: ButtonState,
    val declineCtaState: ButtonState
)
