/*
 * Lets kotlinx.serialization read and write a java.time.Instant as ISO-8601 text.
 * TimestampSerializer encodes through toString and decodes through parse, so those two must stay
 * inverse. Ordering and isAfter both defer to the instant.
 */
package app.datetime

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A point in time as the backend sends it (an ISO-8601 instant such as "2024-05-01T10:15:30Z"), read and written
 * as that text.
 */
@Serializable(with = TimestampSerializer::class)
data class Timestamp(val instant: Instant) : Comparable<Timestamp> {

    fun isAfter(other: Timestamp): Boolean = instant.isAfter(other.instant)

    override fun compareTo(other: Timestamp): Int = instant.compareTo(other.instant)

    /**
     * Instant.toString gives ISO-8601 in UTC, which parse reads back, so a value round-trips
     * unchanged.
     */
    override fun toString(): String = instant.toString()

    companion object {
        // Instant.parse throws DateTimeParseException on text that is not an ISO-8601 instant, so
        // a malformed field fails deserialization.
        fun parse(text: String): Timestamp = Timestamp(Instant.parse(text))
    }
}

object TimestampSerializer : KSerializer<Timestamp> {
    /**
     * The STRING primitive kind makes formats such as JSON emit a plain string, not an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.datetime.Timestamp", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Timestamp) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): Timestamp = Timestamp.parse(decoder.decodeString())
}
