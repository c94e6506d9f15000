package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.SerialFormat as AttributeSnapshot

/**
 * Format that encodes values to strings and decodes them from strings.
 */
interface ValueCodec : AttributeSnapshot {
    fun <T> encodeToString(strategy: SerializationStrategy<T>, value: T): String
    /**
     * The serializer is untyped, so callers must cast the returned value themselves.
     */
    fun decodeFromString(strategy: KSerializer<*>, string: String): Any?
}
