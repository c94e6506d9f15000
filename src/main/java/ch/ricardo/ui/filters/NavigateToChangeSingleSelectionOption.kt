/*
 * Navigation event that carries one single-select filter UI model.
 */
package ch.ricardo.ui.filters

import app.filters2.FiltersNavigationEvent

internal data class NavigateToChangeSingleSelectionOption(
    val uiModel: FilterUiModel.SingleSelect,
) : FiltersNavigationEvent()
