/*
 * Navigation action holding a URL, printed as OpenFees(url=...).
 */
package navigation.action


data class OpenFeesAction(
    val url: String
) : UrlAction() {
    override fun toString(): String = "OpenFees(url=$url)"
}
