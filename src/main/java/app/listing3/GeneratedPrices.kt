/*
 * Holds a generated price range, a rating and an image count that defaults to one.
 */
package app.listing3

import money.Money

data class GeneratedPrices(
    val fromPriceAI: Money,
    val toPriceAI: Money,
    val imageCount : Int = 1,
    val feedbackRating: FeedbackRating
)
