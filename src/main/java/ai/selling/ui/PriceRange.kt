/*
 * Pairs a lower and an upper price bound, each a Money amount.
 */
package ai.selling.ui

import money.Money

data class PriceRange(
    val from: Money,
    val to: Money
)
