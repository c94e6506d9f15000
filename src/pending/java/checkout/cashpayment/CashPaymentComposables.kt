package checkout.cashpayment

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.AddressDetailsCardModel
import app.checkout.ContactDetailsCardModel
import app.theme.AppTheme
import com.qxl.Client.R
import app.theme.disabledColor

@Suppress("detekt.MagicNumber")
internal object CashPaymentComposables {

    /**
     * Section title placed inside a lazy list. The larger space above than below separates it from
     * the previous item and keeps it close to the details that follow.
     */
    val pickupDetailsComposable: @Composable (LazyItemScope.() -> Unit) = {
        // Custom top and bottom padding for the pickup details title
        val articleModifier = Modifier.padding(
            top = AppTheme.dimensions.spacings.large,
            bottom = AppTheme.dimensions.spacings.medium,
        )
        Text(
            text = stringResource(R.string.Payment_Seller_Pickup_Details_Title),
            modifier = articleModifier,
            color = LocalColors.current.disabledColor(),
            style = LocalTypography.current.h,
        )
    }

    /**
     * Preview with placeholder seller data only. The article card, confetti flag and CTA actions
     * keep their defaults, so the buttons do nothing here.
     */
    val cashPaymentPreview: @Composable (() -> Unit) = {
        PaymentSummary(
            CashPaymentScreenState(
                contactDetailsCardModel = ContactDetailsCardModel(
                    sellerName = "Alex Sample",
                    sellerEmailAddress = "alex.sample@mail.example",
                    sellerPhoneNumber = "+33000000000",
                ),
                addressDetailsCardModel = AddressDetailsCardModel(
                    addressLines = listOf("Alex Sample", "Sample Street 1", "Building A", "00000 Sample Town", "France"),
                ),
            ),
        )
    }
}
