package app.serialization

import io.ktor.http.ContentType as e_2
import io.ktor.utils.io.ByteReadChannel as s_2
import app.http.content.OutgoingContent as d_2
import java.nio.charset.Charset
import app.typeinfo.TypeInfo as a_2

/**
 * Interface for serialization and deserialization of content.
 */
public interface ContentConverter {
    /**
     * Called to serialize a [value].
     */
    public suspend fun serialize(
        call: e_2,
        charset: Charset,
        typeInfo: a_2,
        value: Any?
    ): d_2?

    /**
     * Called to decode the specified [content].
     * Return `null` if you cannot decode this content.
     */
    public suspend fun deserialize(
        charset: Charset,
        typeInfo: a_2,
        content: s_2
    ): Any?
}
