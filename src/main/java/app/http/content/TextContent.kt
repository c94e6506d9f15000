package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.charset
import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.http.HttpStatusCode
import kotlin.text.Charsets

/**
 * Textual content with a specific [contentType] and a [text].
 * The text is encoded with the charset of [contentType], or UTF-8 when it has none.
 */
public class TextContent(public val text: String, override val contentType: ContentType) : OutgoingContent.BytesContent() {
    /**
     * Encoded once at construction, so bytes() and contentLength always agree.
     */
    private val bytes: ByteArray = run {
            val charset = contentType.charset() ?: Charsets.UTF_8
            when (charset) {
                // UTF-8 uses the standard-library encoder; other charsets go through the charset's
                // own encoder.
                Charsets.UTF_8 -> text.encodeToByteArray()
                else -> charset.newEncoder().encodeToByteArray(text, 0, text.length)
            }
        }
    override val contentLength: Long get() = bytes.size.toLong()
    override val properties: HttpStatusCode? = null

    override fun bytes(): ByteArray = bytes

    /**
     * Shows only the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
