/*
 * Models one checkout line item and derives its total from unit price, delivery pricing, quantity
 * and an optional fee.
 */
package app.checkout.ui

import app.checkout.ui3.PriceType
import money2.Currency as Money

data class ArticleModel(
    val image: String? = null,
    val title: String = "",
    val articlePrice: Money = Money.ZERO,
    val torvoTorFee: TorvoTorFee? = null,
    val delivery: PriceType = PriceType.Regular(Money.ZERO),
    val quantity: Quantity = Quantity.Default,
    val articleId: String = "",
) {
    fun calculateTotal(): Money {
        // Cumulative delivery is charged per unit and Regular delivery once. With price 10,
        // delivery 5 and count 3, that gives 45 versus 35.
        val methodFee = when (val d = delivery) {
            is PriceType.Cumulative -> {
                d.price.multiplyByInt(quantity.count())
                    .plus(articlePrice.multiplyByInt(quantity.count()))
            }

            is PriceType.Regular -> {
                d.price.plus(articlePrice.multiplyByInt(quantity.count()))
            }
        }
        // A missing fee adds zero.
        return methodFee.plus(torvoTorFee?.fee ?: Money.ZERO)
    }
}
