package app.http.content

import i90.e_2
import i90.g_2
import i90.z_2
import kotlin.text.Charsets

/**
 * Textual content with a specific [contentType] and a [text].
 * The text is encoded with the charset of [contentType], or UTF-8 when it has none.
 */
public class TextContent(public val text: String, override val contentType: e_2) : OutgoingContent.BytesContent() {
    /**
     * Encoded once at construction, so bytes() and contentLength always agree.
     */
    private val bytes: ByteArray = run {
            val charset = g_2.a(contentType) ?: Charsets.UTF_8
            when (charset) {
                // UTF-8 uses the standard-library encoder; other charsets go through the charset's
                // own encoder.
                Charsets.UTF_8 -> text.encodeToByteArray()
                else -> u90.a_2.c(charset.newEncoder(), text, text.length)
            }
        }
    override val contentLength: Long get() = bytes.size.toLong()
    override val properties: z_2? = null

    override fun bytes(): ByteArray = bytes

    /**
     * Shows only the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
