package model

import androidx.annotation.DrawableRes

/**
 * The card brands that the payment provider accepts, each with its logo where the app has one
 * (DefaultCreditCardConfigurationMapper).
 */
data class CreditCardConfiguration(
    val brands: List<Brand>,
) {
    data class Brand(
        val name: String,
        @DrawableRes val logoResource: Int?,
    )
}
