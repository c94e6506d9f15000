package app.feed

import app.search.navigation.SearchAction

data class CategoryChipsFetched(
    val updatedSavedArticleItems: List<ArticleListItem>,
    val forceScrollToTop: Boolean,
    val disableToolbarScrolling: Boolean,
) : SearchAction()
