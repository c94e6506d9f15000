/*
 * Exposes filter options as a mutable state flow, with a setter that replaces the list.
 */
package app.selvifen.filters

import appliedfilter.FilterOption
import kotlinx.coroutines.flow.MutableStateFlow

interface FilterStateStore {
    val state: MutableStateFlow<List<FilterOption>>
    fun setArticles(articles: List<FilterOption>)
}
