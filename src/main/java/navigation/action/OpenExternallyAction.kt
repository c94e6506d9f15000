/*
 * Navigation action holding a URL, printed as OpenExternally(url=...).
 */
package navigation.action


data class OpenExternallyAction(
    val url: String
) : UrlAction() {
    override fun toString(): String = "OpenExternally(url=$url)"
}
