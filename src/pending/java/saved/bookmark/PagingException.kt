/*
 * Throwable that wraps a DomainError and puts that error's text in its message.
 */
package saved.bookmark

import outcome.DomainError

data class PagingException(
    val error: DomainError,
) : Throwable("Paging exception with error $error")
