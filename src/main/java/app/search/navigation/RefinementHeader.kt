package app.search.navigation

/** Header for refinements list */
data class RefinementHeader(val title: String, val showSeeAll: Boolean) : ListItem()
