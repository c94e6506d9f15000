/*
 * Produces the seller-facing message for an order waiting on article inspection, payment or a
 * dispute, and null for every other action. Titles and contents are string resources. Only the
 * dispute content takes a parameter: it finds the buyer's dispute milestone, moves its time three
 * days forward in the given time zone and formats it with a month-name format for the current
 * locale.
 */
package orderdetails

import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import app.common2.LanguageManager
import app.time.DateFormats
import app.orderdetail.MilestoneDomainModel
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import order.OrderAction
import order.OrderMilestone
import ui.details.ArticleDetailFactory
import ui.details.MessageModel

class SellerMessageFactory(
    private val localeManager: LanguageManager,
    private val timeZone: TimeZone
) : ArticleDetailFactory {

    /**
     * A null status falls to the else branch and yields no message.
     */
    override fun createDetail(
        status: OrderAction?,
        milestones: List<MilestoneDomainModel>
    ): MessageModel? =
        when (status) {
            OrderAction.NO_ACTION_WAITING_FOR_ARTICLE_INSPECTION -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Seller_Message_Waiting_Verification_Title),
                content = TextModel.WithParams(R.string.OrderDetailsPage_Seller_Message_Waiting_Verification_Description),
            )
            OrderAction.NO_ACTION_WAITING_FOR_BUYER_TO_PAY -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Seller_Message_Waiting_Payment_Title),
                content = TextModel.WithParams(R.string.OrderDetailsPage_Seller_Message_Waiting_Payment_Descripion),
            )
            // lastOrNull takes the last matching milestone in list order. If there is none, or it
            // has no timestamp, the content becomes TextModel.Empty while the title is still
            // shown.
            OrderAction.NO_ACTION_WAITING_ONGOING_DISPUTE -> MessageModel(
                title = TextModel.WithParams(R.string.OrderDetailsPage_Seller_Message_Dispute_Title),
                content = milestones.lastOrNull { it.key == OrderMilestone.DISPUTE_SUBMITTED_BY_BUYER }
                    ?.occurredAt
                    ?.let { occurredAt ->
                        // The shown date is three days after the buyer opened the dispute
                        TextModel.WithParams(
                            R.string.OrderDetailsPage_Seller_Message_Dispute_Description,
                            listOf(
                                occurredAt.plus(3, DateTimeUnit.DAY, timeZone)
                                    .toLocalDateTime(timeZone)
                                    .format(
                                        DateFormats.getShortMonthNames(localeManager.getLocale())
                                    )
                            )
                        )
                    }
                    ?: TextModel.Empty
            )
            else -> null
        }
}
