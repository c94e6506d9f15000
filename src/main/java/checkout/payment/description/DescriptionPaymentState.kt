package checkout.payment.description

import app.checkout.ArticleCardModel
import article.compose.CtaModel
import article.compose.OneShotAction
import com.qxl.Client.R

/*
 * Current payment state presentation:
 *
 * UNPAID - default state:
 *
 * CTA Button: Mark as paid
 * CTA: Continue Shopping
 *
 * PAID - updated state after hitting the button:
 *
 * CTA Button: Manage my purchase
 * CTA: Continue Shopping
 *
 * */
sealed interface DescriptionPaymentState {
    /**
     * Confetti is on by default only in Unpaid and off in Paid, so it shows on the first screen
     * but not after the order is marked as paid.
     */
    val showConfetti : Boolean
    val articleCardModel: ArticleCardModel
    val primaryCtaModel: CtaModel
    val secondaryCtaModel: CtaModel
    /**
     * Both states default to Unavailable, so the screen runs no one-shot action until a state
     * carries Completed or Dismissed.
     */
    val paymentEvent : OneShotAction

    data class Unpaid(
        override val articleCardModel: ArticleCardModel = ArticleCardModel(),
        override val primaryCtaModel: CtaModel = CtaModel(title = R.string.Payment_MarkAsPaid_ButtonText),
        override val secondaryCtaModel: CtaModel = CtaModel(title = R.string.Checkout_Continue_Shopping),
        override val showConfetti: Boolean = true,
        override val paymentEvent: OneShotAction = OneShotAction.Unavailable,
    ) : DescriptionPaymentState

    /**
     * This is the state after marking as paid. The primary CTA switches to managing the purchase,
     * while the secondary CTA stays the same as in Unpaid.
     */
    data class Paid(
        override val articleCardModel: ArticleCardModel = ArticleCardModel(),
        override val primaryCtaModel: CtaModel = CtaModel(title = R.string.Payment_Manage_My_Purchase_Button_Title),
        override val secondaryCtaModel: CtaModel = CtaModel(title = R.string.Checkout_Continue_Shopping),
        override val showConfetti: Boolean = false,
        override val paymentEvent: OneShotAction = OneShotAction.Unavailable
    ) : DescriptionPaymentState
}
