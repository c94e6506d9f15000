/*
 * Checkout arguments for buying one article directly, identified by its article ID.
 */
package ch.ricardo.ui.checkout

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
internal data class BuyNowArgs(
    val articleId: String
) : CheckoutArgs()
