/*
 * Error view event with a title and a description, both defaulting to empty.
 */
package app.similar

import app.base.compose.ViewEvent

data class SellingGenerationError(
    val titleMessage: String = "",
    val description: String = "",
) : ViewEvent()
