/*
 * Holds a number as its original text, serialized as a plain string.
 */
package evverix

import kotlinx.serialization.Serializable

@Serializable(DecimalSerializer::class)
data class Decimal(val value: String)
