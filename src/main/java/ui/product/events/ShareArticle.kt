/*
 * Destination event holding the URL of the article to share.
 */
package ui.product.events

data class ShareArticle(
    val url: String,
) : ProductDestination()
