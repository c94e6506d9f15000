package ch.ricardo.checkout.completion.ui.paymentmethod

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.checkout.order.PaymentMethod
import com.qxl.Client.R
import kotlinx.parcelize.Parcelize

/**
 * A payment method of the checkout, with its label and icon: the secured ones (TWINT, card) are TorvoTor's, as
 * the mapper (toPaymentMethodItem) builds them and the checkout routes the created order by them.
 */
sealed class PaymentMethodItem(
    open val paymentMethod: PaymentMethod,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
) : Parcelable {

    sealed class TorvoTor(paymentMethod: PaymentMethod, @StringRes title: Int, @DrawableRes icon: Int) :
        PaymentMethodItem(paymentMethod, title, icon) {

        @Parcelize
        data class Twint(override val paymentMethod: PaymentMethod) :
            TorvoTor(paymentMethod, R.string.PaymentMethod_Twint, R.drawable.ic_payment_twint)

        @Parcelize
        data class CreditCard(override val paymentMethod: PaymentMethod) :
            TorvoTor(paymentMethod, R.string.PaymentMethod_CreditCard, R.drawable.ic_credit_card)
    }

    @Parcelize
    data class Bank(override val paymentMethod: PaymentMethod) :
        PaymentMethodItem(paymentMethod, R.string.PaymentMethod_Bank, R.drawable.ic_bank_transfer)

    @Parcelize
    data class Cash(override val paymentMethod: PaymentMethod) :
        PaymentMethodItem(paymentMethod, R.string.PaymentMethod_Cash, R.drawable.ic_cash)
}
