/*
 * Single-argument lambda whose kind selects its behavior. Kind 0 sets up a grid/list selector view
 * from flag. Any other kind copies a top bar state using values derived from flag.
 */
package app.search

import app.callbacks2.GridListSelectorView
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState
import app.articles.ui.PictureViewModelActionRef
import price.PriceViewModel

class ToggleOrMapLambda(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onDisplayModeToggled = target as (Any?) -> Unit
                val view = p1 as GridListSelectorView
                view.updateViewMode(flag)
                view.setListViewButtonClicked(ListViewOrCityClick(0, onDisplayModeToggled))
                // The list button reports false and the grid button reports true through the same
                // onDisplayModeToggled callback.
                view.setGridViewButtonClicked(GridViewOrStreetClick(0, onDisplayModeToggled))
                return Unit
            }
            else -> {
                val viewModel = target as PriceViewModel
                // A null state yields null. Otherwise, flag true hides the progress indicator and
                // false shows it, and back clicks go to the view model's action 1.
                val result = (p1 as TopBarState?)?.copy(
                    navType = TopBarComposables.navTypeFor(flag),
                    isProgressVisible = !flag,
                    onBackClicked = PictureViewModelActionRef(viewModel, 1)
                )
                return result
            }
        }
    }
}
