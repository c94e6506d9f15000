/*
 * Event that CategoriesNavigator turns into search-results navigation for categoryId.
 */
package app.categories2

data class NavigateToSrp(
    val categoryId: String,
) : CategoryEvent()
