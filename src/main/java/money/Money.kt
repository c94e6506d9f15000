/*
 * Amount held as a whole number of cents, compared, equated and hashed by that count alone, and
 * serialized as cents by default.
 */
package money

import kotlin.math.roundToLong
import kotlinx.serialization.Serializable

@Serializable(with = CentsMoneySerializer::class)
class Money(val cents: Long) {
    operator fun compareTo(other: Money) = cents.compareTo(other.cents)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Money

        return cents == other.cents
    }

    override fun hashCode(): Int {
        return cents.hashCode()
    }

    companion object {
        val ZERO = Money(0)

        /**
         * Parses through Double and rounds to the nearest cent, so "12.3" gives 1230 cents and
         * non-numeric text gives null.
         */
        fun parse(francs: String): Money? {
            return francs.toDoubleOrNull()
                ?.let { Money(it.times(100).roundToLong()) }
        }
    }
}
