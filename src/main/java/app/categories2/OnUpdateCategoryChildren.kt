/*
 * Action pairing a parent category with its newly loaded children.
 */
package app.categories2

import app.category.Category as Category2

data class OnUpdateCategoryChildren(
    val childCategories: List<Category2>,
    val parentCategory: Category2,
) : CategoryAction()
