/*
 * Converts a Decimal to and from a single string value, so it is encoded as its bare text rather
 * than as an object with a value field.
 */
package evverix

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DecimalSerializer : KSerializer<Decimal> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Decimal) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): Decimal {
        // Parsing only checks that the text is numeric; the original text is kept.
        val value = decoder.decodeString().apply { toFloat() }
        return Decimal(value)
    }
}
