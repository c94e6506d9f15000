/*
 * Parcelable checkout arguments for buying an article, passing articleId to CheckoutArgs.
 */
package ch.ricardo.checkout

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BuyNowArgs(
    val articleId: String
) : CheckoutArgs(articleId)
