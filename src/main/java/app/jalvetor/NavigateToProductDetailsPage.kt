/*
 * Navigation command carrying an article id; sellersState accepts this type.
 */
package app.jalvetor

data class NavigateToProductDetailsPage(val articleId: String) : JalveTorNavigation()
