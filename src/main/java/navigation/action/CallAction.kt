/*
 * Navigation action holding a URL, printed as Call(url=...).
 */
package navigation.action


data class CallAction(
    val url: String
) : UrlAction() {
    override fun toString(): String = "Call(url=$url)"
}
