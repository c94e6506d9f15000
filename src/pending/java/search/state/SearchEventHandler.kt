/*
 * Handles two unrelated jobs chosen by kind. Kind 0 takes a SearchNavigation, hides the soft
 * keyboard over the search field, then routes the action to navigate up, open search results or
 * move to product details or results. Any other kind rewrites the local category table: it deletes
 * every row, inserts one row per supplied category, and finally hands a CategoriesCallback to the
 * transaction argument.
 */
package search.state

import app.binding.SearchResultsBinding
import app.camera.ai.CategoriesCallback
import app.categories.data.CategoriesLocalDataSourceImpl
import app.categories.db.CategoryRow
import app.category.Category as Category2
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.canNavigateUp
import app.navigation4.navigateFromDestination
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchFragment
import ch.ricardo.ui.searchResult.SearchResultOrigin
import com.qxl.Client.R
import o8.o_2
import ui.helpers.hideKeyboard

class SearchEventHandler(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val action = p1 as SearchNavigation
                with(owner as SearchFragment) {
                    val binding = extra as SearchResultsBinding
                    // The keyboard is hidden only while the fragment is attached to an activity;
                    // the navigation below runs either way.
                    activity?.let {
                        val view = binding.searchEditText
                        it.hideKeyboard(view)
                    }
                    // Saved searches always get SavedSearchNotification as origin, and both direct
                    // navigations name R.id.searchFragment as the source destination; a subtype
                    // not listed throws NoWhenBranchMatchedException.
                    when (action) {
                        is GoBackNavigation -> canNavigateUp(this)

                        is NavigateToSearchResultFromHome ->
                            openSearch(userOrigin = action.userOrigin, filters = action.filters)

                        is NavigateToSearchResultsFromDeeplink ->
                            openSearch(query = action.query, userOrigin = action.userOrigin, filters = action.filters)

                        is NavigateToSavedSearchResult ->
                            openSearch(
                                searchId = action.savedSearchId,
                                userOrigin = SearchResultOrigin.SavedSearchNotification
                            )

                        is NavigateToProductDetails ->
                            navigateFromDestination(
                                this,
                                R.id.searchFragment,
                                ShowProductDetailsArgs(
                                    action.articleId,
                                    UserProductOrigin.Other,
                                    null
                                )
                            )

                        is NavigateToSearchResult ->
                            navigateFromDestination(
                                this,
                                R.id.searchFragment,
                                ShowSearchResultsDirections(
                                    query = action.query,
                                    searchId = action.searchId,
                                    userOrigin = action.userOrigin,
                                    filters = action.filters
                                )
                            )

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            else -> {
                // Every kind other than 0 lands here; owner must be the categories data source and
                // extra the list of categories to store.
                val transaction = p1 as o_2
                with(owner as CategoriesLocalDataSourceImpl) {
                    val categories = extra as List<Category2>
                    val deleteQueries = database.queries()
                    // The delete is issued before the inserts so the table holds only the supplied
                    // categories afterwards; reversing the order would wipe the new rows.
                    deleteQueries.a.I(982697041, "DELETE FROM category", null)
                    deleteQueries.h(982697041) { emit -> emit("category") }
                    // An empty list leaves the table empty. Each category becomes one row of id,
                    // name, tree level, parent id and the no-children flag, bound in that column
                    // order.
                    categories.forEach { category ->
                        val insertQueries = database.queries()
                        insertQueries.a.I(
                            -146804900,
                            "INSERT INTO category (id, name, tree_level, parent_id, has_no_children)\nVALUES (?, ?, ?, ?, ?)",
                            CategoryRow(
                                category.id,
                                category.name,
                                category.treeLevel,
                                category.parentId,
                                category.hasNoChildren
                            )
                        )
                        // Each insert is followed by the same h call with its own identifier and
                        // the table name, as the delete was.
                        insertQueries.h(-146804900) { emit -> emit("category") }
                    }
                    // Registered only after the delete and all inserts have been issued.
                    transaction.a(CategoriesCallback(this, 2))
                }
            }
        }
    }
}
