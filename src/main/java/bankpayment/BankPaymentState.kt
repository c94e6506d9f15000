package bankpayment

import app.checkout.ArticleCardModel
import article.compose.CtaModel
import article.compose.OneShotAction

/**
 * The bank transfer screen's content (written from its view model): the ordered article, the payment slip or the
 * paid state, whether the order can still be marked as paid, the two actions and a pending one-shot effect.
 */
data class BankPaymentState(
    val article: ArticleCardModel = ArticleCardModel(),
    val paymentState: PaymentState = PaymentState.PaymentDetails(),
    val isPaid: Boolean = false,
    val primaryCta: CtaModel = CtaModel(),
    val secondaryCta: CtaModel = CtaModel(),
    val oneShot: OneShotAction? = null,
)
