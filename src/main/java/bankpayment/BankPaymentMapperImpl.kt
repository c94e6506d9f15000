/*
 * Maps domain data into screen card models: the article becomes one summary card, and the
 * bank-transfer info becomes a fixed list of copyable text cards.
 */
package bankpayment

import app.checkout.ArticleCardModel
import app.ui.CopyableTextCardModel
import article.ArticleDomainModel
import bankpayment.domain.RedSlipInfo
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

class BankPaymentMapperImpl : BankPaymentMapper {
    /**
     * Copies four fields straight across; the article's orderId becomes the card's orderNumber.
     */
    override fun toBankDetails(article: ArticleDomainModel): ArticleCardModel {
        return ArticleCardModel(
            imageUrl = article.imageUrl,
            title = article.title,
            orderNumber = article.orderId,
            totalPrice = article.totalPrice
        )
    }

    /**
     * Returns exactly four cards in a fixed order: IBAN, beneficiary, amount, payment purpose. The
     * IBAN is split into groups of four joined by spaces, so "CH9300762011623852957" shows as
     * "CH93 0076 2011 6238 5295 7". The purpose is passed as a parameter of a detail string
     * template rather than as plain text.
     */
    override fun mapTorlaZoItems(torlaZo: RedSlipInfo): List<CopyableTextCardModel> {
        return listOf(
            CopyableTextCardModel(
                title = R.string.TorlaZo_IBAN,
                copyableText = TextModel.Plain(torlaZo.iban.chunked(4).joinToString(" "))
            ),
            CopyableTextCardModel(
                title = R.string.TorlaZo_Beneficiary,
                copyableText = TextModel.Plain(torlaZo.beneficiary)
            ),
            CopyableTextCardModel(
                title = R.string.TorlaZo_Amount,
                copyableText = TextModel.Plain(torlaZo.amount.toFixedString())
            ),
            CopyableTextCardModel(
                title = R.string.TorlaZo_PaymentPurpose,
                copyableText = TextModel.WithParams(
                    R.string.TorlaZo_PaymentPurpose_Detail,
                    listOf(torlaZo.purpose)
                )
            )
        )
    }
}
