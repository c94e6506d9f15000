package app.serialization

import io.ktor.http.ContentType
import io.ktor.utils.io.ByteReadChannel
import app.http.content.OutgoingContent
import java.nio.charset.Charset
import app.typeinfo.TypeInfo

/**
 * Interface for serialization and deserialization of content.
 */
public interface ContentConverter {
    /**
     * Called to serialize a [value].
     */
    public suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?
    ): OutgoingContent?

    /**
     * Called to decode the specified [content].
     * Return `null` if you cannot decode this content.
     */
    public suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ByteReadChannel
    ): Any?
}
