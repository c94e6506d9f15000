/*
 * Acts as the category-tap callback. It logs the tap with its position and count, then asks for
 * search results filtered by the tapped category id.
 */
package home.events

import ch.ricardo.shared.data.search.SearchFilters

class SearchCategoryHandler(private val viewModel: HomeViewModel) : Function3<String, Int, Int, Unit> {

    override fun invoke(id: String, position: Int, count: Int) {
        viewModel.homeAnalytics.onCategoryTapped(
            position,
            count,
            id
        )

        // `tryEmit` is used because `invoke` does not suspend. Analytics are always logged before
        // the event is emitted.
        viewModel.articleRequests.tryEmit(
            NavigateToSearchResult(
                query = null,
                searchFilters = SearchFilters(categoryId = id)
            )
        )
    }
}
