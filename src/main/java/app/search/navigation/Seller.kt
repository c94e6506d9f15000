/*
 * Seller display data; defaults are an empty nickname and no picture URL.
 */
package app.search.navigation

data class Seller(
    val nickname: String = "",
    val profilePictureUrl: String? = null
)
