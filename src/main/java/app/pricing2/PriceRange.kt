/*
 * Serializable range between two Money amounts, each encoded through CentsMoneySerializer. The
 * SerialName annotation fixes the type's serial name, so it does not follow this class's Kotlin
 * package or name.
 */
package app.pricing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.CentsMoneySerializer
import money.Money

@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.scanning.models.PriceRange")
data class PriceRange(
    @Serializable(with = CentsMoneySerializer::class)
    val from: Money,
    @Serializable(with = CentsMoneySerializer::class)
    val to: Money
)
