/*
 * Data for one filter entry, with an action typed to receive a FilterUiModel and return Unit.
 */
package app.orders.filters

import ch.ricardo.shared.ui.model.TextModel

data class FilterUiModel(
    val id: Int,
    val title: TextModel,
    val leadingIcon: Int?,
    val trailingIcon: Int?,
    val action: (FilterUiModel) -> Unit,
    val enabled: Boolean
)
