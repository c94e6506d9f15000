package ch.ricardo.shared.api.util.adapters

import com.squareup.moshi.JsonQualifier
import money.AmountUnit

/**
 * Moshi qualifier for properties that hold money values.
 *
 * [format] gives the unit of the value; it defaults to CENTS.
 */
@JsonQualifier
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class CurrencyFormat (
    val format: AmountUnit = AmountUnit.CENTS,
)
