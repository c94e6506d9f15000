/*
 * Action carrying categories whose offer counts have been fetched.
 */
package app.categories2

import app.category.Category as Category2

data class OnOffersCountFetched(
    val categories: List<Category2>,
) : CategoryAction()
