/*
 * kotlinx.serialization serializer that writes Money as its raw cent count in a long field and
 * reads that long back unchanged; Money uses it by default.
 */
package money

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CentsMoneySerializer : KSerializer<Money> {
    override val descriptor = PrimitiveSerialDescriptor("Currency", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Money {
        return Money(decoder.decodeLong())
    }

    override fun serialize(encoder: Encoder, value: Money) {
        encoder.encodeLong(value.cents)
    }
}
