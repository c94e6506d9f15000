/*
 * Models the installment choices offered at checkout, either one default set or sets tied to a
 * card brand, each with counts and a revolving flag.
 */
package app.payment

import com.adyen.checkout.card.CardBrand

sealed class InstallmentOptions {
    abstract val values: List<Int>
    abstract val includeRevolving: Boolean

    data class DefaultInstallmentOptions(
        override val values: List<Int>,
        override val includeRevolving: Boolean
    ) : InstallmentOptions()

    data class CardBasedInstallmentOptions(
        override val values: List<Int>,
        override val includeRevolving: Boolean,
        val cardBrand: CardBrand
    ) : InstallmentOptions()
}
