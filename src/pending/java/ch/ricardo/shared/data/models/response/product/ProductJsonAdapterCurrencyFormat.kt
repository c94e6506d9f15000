package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import money.AmountUnit

// The decompiled runtime form of the CurrencyFormat qualifier that ProductJsonAdapter held as a nested class (a class
// implementing an annotation, which Kotlin can't compile); ProductJsonAdapter passes CurrencyFormat(...) instead.
// Runtime instance of the CurrencyFormat qualifier, used to pick the money adapter.
class CurrencyFormatAnnotation(private val amount: AmountUnit):CurrencyFormat {
  /**
   * Reporting CurrencyFormat as the type makes Moshi treat this instance as that qualifier when
   * matching adapters.
   */
  override fun annotationType(): Class<out Annotation> {
    return CurrencyFormat::class.java
  }

  /**
   * Compares equal to any CurrencyFormat with the same format, including real annotations. This
   * is what lets the qualifier set built for bidPriceAdapter match an adapter registered for the
   * annotation.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is CurrencyFormat) {
      return false
    }
    return amount === other.format()
  }

  override fun format(): AmountUnit {
    return amount
  }

  override fun hashCode(): Int {
    // Follows the java.lang.annotation.Annotation hash rule for a single member named format:
    // (127 * name.hashCode()) xor value.hashCode(). Instances therefore hash like real
    // CurrencyFormat annotations and meet equals in hashed lookups.
    return ((127 * "format".hashCode()) xor amount.hashCode())
  }

  override fun toString(): String {
    return "@ch.ricardo.shared.api.util.adapters.CurrencyFormat(" +
        "format=" + amount +
        ")"
  }
}
