/*
 * Holds the title resource for a payment success message.
 */
package article.compose

data class SuccessMessageModel(val title: Int)
