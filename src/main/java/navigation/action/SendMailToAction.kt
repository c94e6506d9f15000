/*
 * Navigation action holding a URL, printed as SendMailTo(url=...).
 */
package navigation.action


data class SendMailToAction(
    val url: String
) : UrlAction() {
    override fun toString(): String = "SendMailTo(url=$url)"
}
