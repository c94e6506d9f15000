package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

// Stores the current query and category as a recent search, unless the search is seller- or similar-article-based or empty.
suspend fun updateRecentSearchesDb(viewModel: SearchResultViewModel) {
    // A category with an empty query still counts as a search worth saving; only an empty query
    // with no category is skipped.
    if (viewModel.hasSellerNickname() || viewModel.hasSimilarArticle() || (viewModel.searchState.query.isEmpty() && viewModel.searchState.filters.categoryId == null)) return
    val category = viewModel.categoriesRepository.getCategoryId(viewModel.searchState.filters.categoryId)
    viewModel.recentSearchesRepository.saveSearch(
        viewModel.searchState.query,
        viewModel.searchState.filters.categoryId,
        category
    )
}
