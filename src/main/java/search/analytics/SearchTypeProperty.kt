package search.analytics

import app.analytics5.NamedKey

/**
 * Analytics properties related to search type.
 */
sealed class SearchTypeProperty : NamedKey {
    /**
     * Every subclass reports under this one key, which trackSearchPerformed uses.
     */
    override val name = "search_type"

    /** Property to track the type of search performed. */
    data object SearchType : SearchTypeProperty()
}
