/*
 * Navigation event holding two fixed string resource ids, one for a URL postfix and one for a
 * title, with hand-written equality and hashing.
 */
package ui.product.events

import com.qxl.Client.R

class NavigateToFees : NavigationEvent() {
    val url: Int = R.string.Fees_PostfixURL
    val title: Int = R.string.Account_fees

    /**
     * Both fields are always the same R.string constants, so any two instances compare equal and
     * produce the same hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToFees) return false
        if (url != other.url) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigateToFees(url=$url, title=$title)"
    }
}
