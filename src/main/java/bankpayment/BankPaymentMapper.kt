/*
 * Declares the mapping from article and bank-transfer domain data to the card models shown on the
 * bank payment screen.
 */
package bankpayment

import app.checkout.ArticleCardModel
import app.ui.CopyableTextCardModel
import article.ArticleDomainModel
import bankpayment.domain.RedSlipInfo

interface BankPaymentMapper {
    fun toBankDetails(article: ArticleDomainModel): ArticleCardModel
    fun mapTorlaZoItems(torlaZo: RedSlipInfo): List<CopyableTextCardModel>
}
