/*
 * Action with root categories, a count of parents to drop, and a position.
 */
package app.categories2

import app.category.Category as Category2

data class ShowRootCategories(
    val rootCategories: List<Category2>,
    val parentsToRemove: Int,
    val parentPosition: Int,
) : CategoryAction()
