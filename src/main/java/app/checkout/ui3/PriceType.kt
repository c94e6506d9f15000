/*
 * Tags a price as cumulative or regular, each wrapping one Money value.
 */
package app.checkout.ui3

import money2.Currency as Money

sealed class PriceType {

    data class Cumulative(val price: Money) : PriceType()

    data class Regular(val price: Money) : PriceType()

}
