/*
 * Builds a Brand for each brand code in the PaymentMethod, keeping their order. Only the codes
 * "mc", "amex" and "visa" get a drawable logo; every other code keeps its name with a null logo.
 */
package creditcard

import androidx.annotation.DrawableRes
import com.adyen.checkout.components.core.PaymentMethod
import com.qxl.Client.R
import model.CreditCardConfiguration

class DefaultCreditCardConfigurationMapper : CreditCardConfigurationMapper {

    override fun map(paymentMethod: PaymentMethod): CreditCardConfiguration {
        // If brands is null, orEmpty yields an empty list, so the configuration has no brands
        // instead of failing.
        return CreditCardConfiguration(brands = paymentMethod.brands.orEmpty().map { paymentBrand ->
            @DrawableRes
            val iconResId = when (paymentBrand) {
                "mc" -> R.drawable.ic_payment_mastercard
                "amex" -> R.drawable.ic_payment_amex
                "visa" -> R.drawable.ic_payment_visa
                else -> null
            }
            CreditCardConfiguration.Brand(name = paymentBrand, logoResource = iconResId)
        })
    }
}
