/*
 * Navigation action carrying an article id, printed as OpenPdp(articleId=...).
 */
package navigation.action


data class OpenPdpAction(
    val articleId: String
) : UrlAction() {
    override fun toString(): String = "OpenPdp(articleId=$articleId)"
}
