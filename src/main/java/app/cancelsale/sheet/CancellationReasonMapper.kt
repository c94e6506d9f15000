/*
 * Turns a cancellation reason code into display text. Each of the six known codes maps to a string
 * resource. Any other code, including null, falls through to TextModel.Empty, so an unknown reason
 * shows no text rather than failing.
 */
package app.cancelsale.sheet

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

object CancellationReasonMapper {
    fun cancellationReasonText(reason: String?) : TextModel {
        when(reason) {
            "buyer-fraud" -> R.string.Selling_Order_Cancellation_Reason_BuyerFraud
            "seller-fraud" -> R.string.Selling_Order_Cancellation_Reason_SellerFraud
            "no-buyer-pay" -> R.string.Selling_Order_Cancellation_Reason_NoBuyerPay
            "article-returned" -> R.string.Selling_Order_Cancellation_Reason_ArticleReturned
            "wrong-buying" -> R.string.Selling_Order_Cancellation_Reason_WrongBuying
            "no-buyer-reply" -> R.string.Selling_Order_Cancellation_Reason_NoBuyerReply
            else -> null
        }.let {
            // For example, "no-buyer-pay" yields the NoBuyerPay string resource, while
            // "No-Buyer-Pay" matches no case because of its letter case and yields Empty.
            return if (it != null)
                ofStringRes(it)
            else
                TextModel.Empty
        }
    }
}
