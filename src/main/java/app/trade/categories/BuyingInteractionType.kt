/*
 * Action values for category analytics; each tracker tags its records with either the buying or
 * the selling value.
 */
package app.trade.categories

import app.analytics5.NamedItem

sealed class BuyingInteractionType(override val name: String) : NamedItem {
    data object MyBuyingInteraction : BuyingInteractionType("My Buying Interaction")
    data object MySellingInteraction : BuyingInteractionType("My Selling Interaction")
}
