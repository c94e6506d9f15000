/*
 * Adapts a suspending lambda into write-channel content whose length is left unknown.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

public class WriteChannelBodyContent(
    private val body: suspend (ByteWriteChannel) -> Unit,
    public override val contentType: ContentType?
) : OutgoingContent.WriteChannelContent() {
    /**
     * Indicates how many bytes provided via [body].
     */
    public override val contentLength: Long? = null

    public override val properties: HttpStatusCode? = null

    /**
     * Passes the destination channel straight to the lambda and suspends until it returns, so any
     * exception it throws reaches the caller.
     */
    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
