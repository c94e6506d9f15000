/*
 * Immutable value pairing an order identifier with its displayed image, title and total price.
 */
package article

import money2.Currency as Money

data class ArticleDomainModel(
    val imageUrl : String,
    val title : String,
    val orderId : String,
    val totalPrice : Money
)
