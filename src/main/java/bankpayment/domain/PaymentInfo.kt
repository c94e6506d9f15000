package bankpayment.domain

import article.ArticleDomainModel

/** What the bank transfer screen shows: the ordered article and the payment slip. */
data class PaymentInfo(
    val article: ArticleDomainModel,
    val torlaZo: RedSlipInfo,
)
