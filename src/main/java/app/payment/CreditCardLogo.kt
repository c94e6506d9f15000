package app.payment

import androidx.annotation.DrawableRes

/**
 * A credit card brand's logo as the product page's price sections show it (their creditCardLogos); a logo without
 * an icon is left out of the sections.
 */
data class CreditCardLogo(
    @DrawableRes val iconRes: Int?,
)
