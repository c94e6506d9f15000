/*
 * Holds the whole UI state of the cash-payment screen as one immutable value. It contains the
 * article, contact and address cards, the confetti flag, two call-to-action buttons and a pending
 * one-shot event, and every change is made by copying it.
 */
package checkout.cashpayment

import app.checkout.AddressDetailsCardModel
import app.checkout.ArticleCardModel
import app.checkout.ContactDetailsCardModel
import article.compose.CtaModel
import article.compose.OneShotAction
import com.qxl.Client.R

data class CashPaymentScreenState(
    val articleCardModel: ArticleCardModel = ArticleCardModel(),
    val contactDetailsCardModel: ContactDetailsCardModel = ContactDetailsCardModel(),
    val addressDetailsCardModel: AddressDetailsCardModel = AddressDetailsCardModel(),
    val showConfetti: Boolean = false,
    val primaryCta: CtaModel = CtaModel(
        title = R.string.Payment_Manage_My_Purchase_Button_Title,
    ),
    val secondaryCta: CtaModel = CtaModel(
        title = R.string.Checkout_Continue_Shopping,
    ),
    val event: OneShotAction = OneShotAction.Unavailable,
)
