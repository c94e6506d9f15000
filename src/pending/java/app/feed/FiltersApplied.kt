package app.feed

import app.search.navigation.SearchAction

data class FiltersApplied(
    val filteredSavedArticleItems: List<ArticleListItem>,
    val disableToolbarScrolling: Boolean,
) : SearchAction()
