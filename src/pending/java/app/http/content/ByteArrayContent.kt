package app.http.content

import i90.e_2
import i90.z_2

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
