/*
 * Takes an optional location and distance and gives the view model a SetLocationAction that builds
 * the new filters from them.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

class LocationFilterHandler(private val viewModel: SearchResultViewModel) : (String?, String?) -> Unit {
    override fun invoke(location: String?, distance: String?) {
        viewModel.updateFilters(SetLocationAction(viewModel, location, distance))
    }

}
