/*
 * Action holding fetched child categories and an optional list of parents.
 */
package app.categories2

import app.category.Category as Category2

data class OnCategoriesFetched(
    val parents: List<Category2>?,
    val children: List<Category2>,
) : CategoryAction()
