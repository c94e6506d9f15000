package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.SerialFormat

/**
 * Format that encodes values to strings and decodes them from strings.
 */
interface ValueCodec : SerialFormat {
    fun <T> encodeToString(strategy: SerializationStrategy<T>, value: T): String
    /**
     * The serializer is untyped, so callers must cast the returned value themselves.
     */
    fun decodeFromString(strategy: KSerializer<*>, string: String): Any?
}
