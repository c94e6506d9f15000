/*
 * Navigation action carrying a seller nickname, printed as ShowSellerSearchResult(nickname=...).
 */
package navigation.action


data class ShowSellerSearchResultAction(
    val nickname: String
) : UrlAction() {
    override fun toString(): String = "ShowSellerSearchResult(nickname=$nickname)"
}
