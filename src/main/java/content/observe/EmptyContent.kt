/*
 * A singleton Ktor body with no content and zero declared length.
 */
package content.observe

import io.ktor.http.content.OutgoingContent

object EmptyContent : OutgoingContent.NoContent() {
    override val contentLength: Long = 0L
    override fun toString(): String = "EmptyContent"
}
