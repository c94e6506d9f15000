/*
 * Wraps a fixed byte array as outgoing body content, with its length taken from the array.
 */
package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
public class ByteArrayContent(
    private val bytes: ByteArray,
    public override val contentType: ContentType?
) : OutgoingContent.BytesContent() {
    /**
     * Computed on each read from the array's size.
     */
    public override val contentLength: Long get() = bytes.size.toLong()
    public override val properties: HttpStatusCode? = null

    override fun bytes(): ByteArray = bytes
}
