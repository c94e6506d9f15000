/*
 * Holds the fixed content of an offer result screen: a drawable resource, two texts and the
 * button's state.
 */
package offer.result

import androidx.annotation.DrawableRes
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.TextModel

internal data class OfferResultUiModel(
    @DrawableRes val illustration: Int,
    val title: TextModel,
    val message: TextModel,
    val ctaState: ButtonState
)
