package app.banner

import app.base.compose.Consumable
import ch.ricardo.shared.ui.model.TextModel

/** The offer form's state: the price's validation error, a running submission, its success and its error. Written from its callers' use. */
data class SubmitOfferUiModel(
    val validationError: TextModel? = null,
    val isLoading: Boolean = false,
    val offerSubmitted: Consumable<Unit>? = null,
    val errorMessage: Consumable<TextModel>? = null,
)
