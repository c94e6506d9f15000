package bankpayment

import app.checkout.ArticleCardModel
import app.ui.CopyableTextCardModel
import article.ArticleDomainModel
import bankpayment.domain.RedSlipInfo
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

class BankPaymentMapperImpl : BankPaymentMapper {
    /**
     * Field-for-field copy; no formatting or defaults are applied here.
     */
    override fun toBankDetails(article: ArticleDomainModel): ArticleCardModel {
        return ArticleCardModel(
            imageUrl = article.imageUrl,
            articleName = article.title,
            orderNumber = article.orderId,
            totalPrice = article.totalPrice
        )
    }

    /**
     * List order is display order: IBAN, beneficiary, amount, purpose. IBAN elements are joined
     * with single spaces. The purpose is not shown raw: it fills the single parameter of the
     * detail string resource.
     */
    override fun mapTorlaZoItems(torlaZo: RedSlipInfo): List<CopyableTextCardModel> {
        return listOf(
            CopyableTextCardModel(
                titleRes = R.string.TorlaZo_IBAN,
                content = TextModel.Plain(torlaZo.iban.toList().joinToString(" "))
            ),
            CopyableTextCardModel(
                titleRes = R.string.TorlaZo_Beneficiary,
                content = TextModel.Plain(torlaZo.beneficiary)
            ),
            CopyableTextCardModel(
                titleRes = R.string.TorlaZo_Amount,
                content = TextModel.Plain(torlaZo.amount.toFixedString())
            ),
            CopyableTextCardModel(
                titleRes = R.string.TorlaZo_PaymentPurpose,
                content = TextModel.WithParams(
                    R.string.TorlaZo_PaymentPurpose_Detail,
                    listOf(torlaZo.purpose)
                )
            )
        )
    }
}
