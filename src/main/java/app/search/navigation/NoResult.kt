package app.search.navigation

/** Empty search list response item */
data class NoResult(
    val searchQuery: String = "",
    val isSSRP: Boolean = false,
    val canSaveSearch: Boolean = false
) : ListItem()
