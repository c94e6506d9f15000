/*
 * An event that carries the article id to open. Equality and hash code use only articleId, and
 * toString prints the label NavigateToProductDetailsPage.
 */
package solbeRa

class NavigateToProductDetails(val articleId: String) : OpenQuestionsEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigateToProductDetails) return false
        if (articleId != other.articleId) return false
        return true
    }

    override fun hashCode(): Int {
        return articleId.hashCode()
    }

    override fun toString(): String {
        return "NavigateToProductDetailsPage(articleId=$articleId)"
    }
}
