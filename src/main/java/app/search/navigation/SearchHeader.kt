package app.search.navigation

/** Header list item showing the total results, category and seller */
data class SearchHeader(
    val totalResults: Int,
    val categoryName: String?,
    val seller: Seller?
) : ListItem()
