/*
 * Serializes Money as a decimal string of whole units and parses such strings back through
 * Money.parse.
 */
package money

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DecimalMoneySerializer : KSerializer<Money> {
    override val descriptor = PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Money {
        // Text that is not a number makes parse return null, which fails here with
        // IllegalArgumentException.
        return requireNotNull(Money.parse(decoder.decodeString())) { "Currency cannot be null" }
    }

    override fun serialize(encoder: Encoder, value: Money) {
        // Uses exact decimal arithmetic, so 500 cents encodes as "5.0" and 1234 as "12.34".
        val amount = BigDecimal.valueOf(value.cents, 2).stripTrailingZeros()
        // 1000 cents strips to 1E+1 with scale -1, so setScale(1) makes it 10.0, and toPlainString
        // avoids exponent notation.
        encoder.encodeString((if (amount.scale() < 1) amount.setScale(1) else amount).toPlainString())
    }
}
