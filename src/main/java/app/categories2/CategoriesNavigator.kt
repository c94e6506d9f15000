/*
 * Turns view-model navigation events posted by CategoryClickHandler into fragment navigation. Any
 * command that is not a CategoryEvent makes the cast throw ClassCastException.
 */
package app.categories2

import app.navigation4.canNavigateUp
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.categories.CategoriesFragment
import ch.ricardo.ui.search.SearchCategoriesArgs
import com.qxl.Client.R
import events.EventObserver

class CategoriesNavigator(private val fragment: CategoriesFragment) : EventObserver {
    override fun onChanged(command: Any) {
        when (val event = command as CategoryEvent) {
            is DefaultNavigationEvent -> {
                fragment.canNavigateUp()
            }
            is NavigateToSrp -> {
                // Opens search from the categories destination with no query, filtered by the
                // event's categoryId.
                fragment.navigateFromDestination(
                    R.id.categoriesFragment,
                    ShowSearchFragmentAction(
                        searchCategoriesArgs = SearchCategoriesArgs(query = null, categoryId = event.categoryId)
                    )
                )
            }
        }
    }
}
