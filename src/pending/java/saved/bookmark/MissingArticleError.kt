/*
 * Domain error value carrying one article id; equality compares only that id.
 */
package saved.bookmark

import outcome.DomainError

data class MissingArticleError(
    val articleId: String,
) : DomainError
