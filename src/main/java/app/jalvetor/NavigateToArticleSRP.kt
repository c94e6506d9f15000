/*
 * Navigation command carrying an article id; sellersState accepts this type.
 */
package app.jalvetor

data class NavigateToArticleSRP(val articleId: String) : JalveTorNavigation()
