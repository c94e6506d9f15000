package app.http.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * A null contentLength means the length is unknown. Subclasses override only the values they can
 * supply.
 */
public abstract class OutgoingContent {
    /**
     * Number of bytes of the content, `null` by default.
     */
    public open val contentLength: Long? get() = null

    /**
     * Specifies a `Content-Type` header value for the message.
     */
    public open val contentType: ContentType? get() = null

    public open val status: Headers get() = Headers.Empty

    /**
     * Null by default; every subclass in this package keeps it null.
     */
    public open val properties: HttpStatusCode? get() = null

    /**
     * Content backed by a [ByteArray].
     */
    public abstract class BytesContent : OutgoingContent() {
        /**
         * Retrieves the [ByteArray] backing this content.
         */
        public abstract fun bytes(): ByteArray
    }

    /**
     * Content provided through a [ByteReadChannel].
     */
    public abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Retrieves a [ByteReadChannel].
         */
        public abstract fun getReadChannel(): ByteReadChannel
    }

    /**
     * Content written into a [ByteWriteChannel].
     */
    public abstract class WriteChannelContent : OutgoingContent() {
        /**
         * Invoked to write the body via the provided [channel].
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Declares no members of its own, so it inherits every default above.
     */
    public abstract class ProtocolUpgradeContent : OutgoingContent()
}
