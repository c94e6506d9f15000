/*
 * Navigation callbacks that chip actions point to; each takes the chip's FilterUiModel.
 */
package app.orders.filters

interface FilterNavigation {
  fun navigateToSearchScreen(filterUiModel: FilterUiModel)

  fun navigateToSearchUserScreen(filterUiModel: FilterUiModel)

  fun sortSelection(filterUiModel: FilterUiModel)

  fun showFilterDetails(filterUiModel: FilterUiModel)
}
