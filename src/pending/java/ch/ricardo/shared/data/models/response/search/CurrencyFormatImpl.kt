/*
 * Implements the `CurrencyFormat` annotation as a plain object, so a qualifier for a given
 * `AmountUnit` can be built at runtime. `equals` matches any `CurrencyFormat` with the same
 * `format()`, and `hashCode` mixes the unit's hash with a fixed constant.
 */
package ch.ricardo.shared.data.models.response.search

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import money.AmountUnit

class CurrencyFormatImpl(private val amountUnit: AmountUnit) : CurrencyFormat {

	override fun annotationType(): Class<out Annotation> {
		return CurrencyFormat::class.java
	}

	override fun equals(other: Any?): Boolean {
		return other is CurrencyFormat && amountUnit == other.format()
	}

	override fun format(): AmountUnit {
		return amountUnit
	}

	override fun hashCode(): Int {
		return amountUnit.hashCode() xor 0x7B9C0389
	}

	override fun toString(): String {
		return "@${CurrencyFormat::class.java.canonicalName}(" +
			"format=$amountUnit)"
	}
}
