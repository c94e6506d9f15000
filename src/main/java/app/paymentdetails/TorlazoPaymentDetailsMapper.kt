/*
 * Builds the bank-transfer details as four copyable cards in a fixed order: IBAN, beneficiary,
 * amount and payment purpose. The beneficiary card joins the name, an optional company and the
 * address lines into one multi-line text.
 */
package app.paymentdetails

import app.ui.CopyableTextCardModel
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofText
import com.qxl.Client.R


class TorlazoPaymentDetailsMapper : PaymentDetailsUiMapper {
    override fun toPaymentDetails(torlazoResponse: TorlazoResponse): List<CopyableTextCardModel> {

        val recipientBuilder = StringBuilder()
        val recipientCompany = torlazoResponse.companyName
        val recipientName = torlazoResponse.fullName
        // The company is added in parentheses only when it is present and differs from the full
        // name, ignoring case. For example, fullName "Shop" with companyName "SHOP" yields just
        // "Shop" on the first line.
        if (recipientCompany != null && !recipientCompany.equals(recipientName, ignoreCase = true)) {
            recipientBuilder.append("$recipientName ($recipientCompany)\n")
        } else {
            recipientBuilder.append("$recipientName\n")
        }
        val recipientAddress = torlazoResponse.addressInputs

        // Each address input goes on its own line after the name line. An empty list leaves the
        // text ending with a newline.
        recipientBuilder.append(recipientAddress.joinToString("\n"){"$it"})

        // The IBAN is split into groups of four separated by spaces, so 22 characters become five
        // groups of four and one of two. The purpose card is a resource template filled with the
        // article title.
        return listOf(
            CopyableTextCardModel(
                R.string.TorlaZo_IBAN,
                torlazoResponse.iban.chunked(4).joinToString(" ").ofText(),
            ),
            CopyableTextCardModel(
                R.string.TorlaZo_Beneficiary,
                recipientBuilder.toString().ofText(),
            ),
            CopyableTextCardModel(
                R.string.TorlaZo_Amount,
                torlazoResponse.articleDetails.price.toFormattedString().ofText(),
            ),
            CopyableTextCardModel(
                R.string.TorlaZo_PaymentPurpose,
                TextModel.WithParams(
                    R.string.TorlaZo_PaymentPurpose_Detail,
                    listOf(torlazoResponse.articleDetails.title),
                ),
            ),
        )
    }

}
