/*
 * Holds the shared pattern that matches a whole input of ten or eleven digits.
 */
package search.state

import kotlin.text.Regex

object ArticleIdPattern {
    val ARTICLE_ID_REGEX = Regex("^\\d{10,11}$")
}
