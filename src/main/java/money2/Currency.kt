/*
 * Holds a franc amount as a BigDecimal count of cents and supports arithmetic, comparison and
 * formatting on it. Every operation returns a new Currency built through ofCents, and franc values
 * are derived by dividing by 100 only when they are read or formatted.
 */
package money2

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max

class Currency(
    val cents: BigDecimal,
) {
    operator fun minus(other: Currency): Currency {
        return ofCents(cents.subtract(other.cents))
    }

    operator fun plus(other: Currency): Currency {
        val result = cents.add(other.cents)
        return ofCents(result)
    }

    fun getFrancs(): BigDecimal {
        // This division is exact because two extra scale digits are always enough for dividing by
        // 100; for example, 1250 cents gives 12.50.
        return cents.divide(BigDecimal(100), cents.scale() + 2, RoundingMode.UNNECESSARY)
    }

    fun getRoundedAmount(): BigDecimal {
        return getFrancs().setScale(2, RoundingMode.HALF_UP)
    }

    fun multiplyByDouble(factor: Double): Currency {
        // Going through the decimal string keeps 0.1 as exactly 0.1 rather than its binary
        // expansion.
        return ofCents(cents.multiply(BigDecimal(factor.toString())))
    }

    override fun toString(): String {
        return "CHF ${toFormattedString()}"
    }

    fun multiplyByInt(n: Int): Currency {
        return ofCents(cents.multiply(BigDecimal.valueOf(n.toLong())))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Currency
        // BigDecimal equality includes scale, so 100 and 100.0 cents differ here even though
        // compareTo reports them as equal.
        return cents == other.cents
    }

    override fun hashCode(): Int {
        return cents.hashCode()
    }

    operator fun compareTo(other: Currency): Int {
        return cents.compareTo(other.cents)
    }

    fun toFormattedString() = getFrancs().setScale(2, RoundingMode.HALF_UP).formatAmount()

    fun toFixedString() = getFrancs().setScale(2, RoundingMode.HALF_UP).toString()

    companion object {
        val ZERO = ofFrancs(BigDecimal.ZERO)
        val ONE = ofFrancs(BigDecimal.ONE)
        val TEN = ofFrancs(BigDecimal.TEN)

        fun ofCents(cents: BigDecimal): Currency {
            return Currency(cents)
        }

        fun parse(francs: String): Currency? {
            // Returns null for text that is not a plain decimal number.
            return francs.toBigDecimalOrNull()?.let { ofFrancs(it) }
        }

        fun ofFrancs(francs: BigDecimal): Currency {
            // For example, 12.345 francs gives 1234.500, which becomes 1234.5 cents; the digits
            // dropped are always zeros.
            val cents = francs.multiply(BigDecimal(100))
            // Multiplying by 100 shifts two fraction digits into the whole part, so the scale drops by two
            return ofCents(cents.setScale(max(francs.scale() - 2, 0)))
        }

        fun ofWhole(cents: Long): Currency {
            return ofCents(BigDecimal.valueOf(cents))
        }
    }
}
