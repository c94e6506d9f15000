/*
 * Screen state for the rating prompt: the question, a one-shot navigation event and a show flag,
 * all null by default.
 */
package feedback.rating

import app.base.compose.Consumable
import app.ui.overlay.ListingContent

internal data class RatingViewState(
    val question: RatingQuestion? = null,
    val navigationEvent: Consumable<FeedbackAction>? = null,
    val displayNeeded: Boolean? = null,
) : ListingContent
