/*
 * Request to open single selection for one filter's UI model.
 */
package app.search.navigation

import ch.ricardo.ui.filters.FilterUiModel

internal data class NavigateToSingleSelection(val filter: FilterUiModel.SingleSelect) : NavigationAction()
