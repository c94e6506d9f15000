package app.http.content

import io.ktor.http.ContentType as e_2
import io.ktor.http.HttpStatusCode as z_2

public class ByteArrayContent(
    private val bytes: ByteArray,
    public override val contentType: e_2?
) : OutgoingContent.BytesContent() {
    public override val contentLength: Long get() = bytes.size.toLong()
    public override val properties: z_2? = null

    /**
     * Returns the backing array itself, so changes to it change the content.
     */
    override fun bytes(): ByteArray = bytes
}
