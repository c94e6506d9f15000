package app.selvifen.filters

import app.filter2.Filter
import kotlinx.coroutines.flow.MutableStateFlow

interface FilterStateStore {
    /**
     * The state is exposed as mutable, so callers may write it without setArticles.
     */
    val state: MutableStateFlow<List<Filter>>
    fun setArticles(articles: List<Filter>)
}
