package product.models

import kotlinx.serialization.Serializable

/**
 * How a delivery method may be paid, as the app's LegacyPayment names it.
 */
@Serializable
enum class Payment {
    DESCRIPTION,
    BANK,
    CASH,
}
