/*
 * Navigation action holding a URL, printed as OpenMySelling(url=...).
 */
package navigation.action


data class OpenMySellingAction(
    val url: String
) : UrlAction() {
    override fun toString(): String = "OpenMySelling(url=$url)"
}
