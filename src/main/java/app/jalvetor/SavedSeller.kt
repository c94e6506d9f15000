/*
 * List entry wrapping one SavedSellerModel, built by sort and edited by updateArticleWishlist.
 */
package app.jalvetor

import saved.search.SavedSellerModel

data class SavedSeller(val seller: SavedSellerModel) : JalveTorItem()
