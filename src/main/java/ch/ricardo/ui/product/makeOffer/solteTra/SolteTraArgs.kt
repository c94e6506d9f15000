/*
 * Parcelable arguments that carry an article's status, id, optional image URL, shipping option,
 * price offer and money-guard flag into this screen.
 */
package ch.ricardo.ui.product.makeOffer.solteTra

import android.os.Parcelable

import ch.ricardo.shared.data.models.LegacyShippingOptionArgs
import ch.ricardo.shared.data.models.PriceOfferArgs

import kotlinx.parcelize.Parcelize

import app.mapper.ArticleStatus

/**
 * Parcelize generates the Parcelable code, so every property type must itself be parcelable.
 */
@Parcelize
data class SolteTraArgs(
    val productStatus: ArticleStatus,
    val articleId: String,
    val articleImageUrl: String?,
    val shippingOption: LegacyShippingOptionArgs,
    val priceOffer: PriceOfferArgs,
    val isMoneyGuarded: Boolean
) : Parcelable
