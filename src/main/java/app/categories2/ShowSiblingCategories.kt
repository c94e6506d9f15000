/*
 * Action with sibling categories, a count of parents to drop, and a position.
 */
package app.categories2

import app.category.Category as Category2

data class ShowSiblingCategories(
    val siblingCategories: List<Category2>,
    val parentsToRemove: Int,
    val parentPosition: Int,
) : CategoryAction()
