/*
 * Builds the order-detail domain model from three inputs. The stored order supplies identity, raw
 * statuses, shipping ID and price, and the optional cancellation goes through the cancellation
 * mapper. The optional enrichment supplies next actions, milestones, the fee and the seller
 * consent date. Missing enrichment never fails the mapping; it falls back to empty lists, a zero
 * fee and null.
 */
package app.orderdetail

import app.selvifen.BoughtArticleStatus
import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import cancellation.CancellationMapper
import ch.ricardo.daldevio.OrderStatus2
import order.OrderAction
import order.OrderDetailEnrichment
import order.OrderMilestone
import money.Money
import com.google.firebase.crashlytics.FirebaseCrashlytics as Crashlytics
import java.time.OffsetDateTime
import app.datetime.Timestamp
import kotlinx.datetime.toJavaInstant
import java.time.format.DateTimeParseException

internal class OrderDetailDomainModelMapper constructor(
    private val crashlytics: Crashlytics,
    private val cancellationMapper: CancellationMapper
) : OrderDetailFactory {

    override fun create(
        order: OrderDataModel,
        cancellation: CancellationDataModel?,
        enrichment: OrderDetailEnrichment?
    ): OrderDetailDomainModel {
        val sellerStatus = 
            order
                .run {
                    OrderStatus2.StatusFactory.fromStatus(
                        seller_order_status,
                        buyer_has_paid
                    )
                }

        // This reads the raw seller status string, not the resolved sellerStatus, and feeds the
        // buyer status factory.
        val isToBeRated = 
            order.seller_order_status == OrderStatus2.ToBeRated.status

        val buyerStatus = 
            BoughtArticleStatus.StatusFactory.fromStatus(
                order.buyer_order_status,
                isToBeRated
            )

        // The primary action is the first next action marked PRIMARY; with no enrichment, timeline
        // or match, fromKey gets an empty string. Secondary actions keep every SECONDARY entry in
        // order, and the total price is read as cents.
        return OrderDetailDomainModel(
            title = order.article_title,
            orderNumber = order.order_id,
            articleNumber = order.article_id,
            imageUrl = order.image_url,
            sellerStatus = sellerStatus,
            buyerStatus = buyerStatus,
            shippingMethodId = order.shipping_id.toInt(),
            orderCreationDate = try {
                // Only a parse failure is caught. It is reported to Crashlytics and yields a null
                // date, while other exceptions propagate.
                order.creation_date.let { OffsetDateTime.parse(it) }
            } catch (ex: DateTimeParseException) {
                crashlytics.recordException(ex)
                null
            },
            cancellationDomainModel = cancellationMapper.map(cancellation),
            primaryNextAction = enrichment
                ?.timeLine
                ?.nextActions
                ?.firstOrNull { it.displayMode == "PRIMARY" }
                ?.key
                .let { OrderAction.fromKey(it ?: "") },
            secondaryActions = enrichment
                ?.timeLine
                ?.nextActions
                ?.filter { it.displayMode == "SECONDARY" }
                ?.map {
                    OrderAction.fromKey(
                        it.key
                    )
                } ?: emptyList(),
            milesStones = enrichment
                ?.timeLine
                ?.milestones
                ?.map {
                    // Each milestone gets a timestamp converted from the kotlinx Instant to a
                    // java.time Instant.
                    MilestoneDomainModel(
                        key = OrderMilestone.fromKey(
                            it.key
                        ),
                        occurredAt = Timestamp(it.occurredAt.toJavaInstant())
                    )
                } ?: emptyList(),
            isSecured = order.secured_order,
            totalPrice = Money(cents = order.total_price),
            torvoTorFee = enrichment?.torvoTorFee ?: Money.ZERO,
            sellerConsentDate = enrichment?.overviewModel?.sellerDetails?.consentDate
        )
    }
}
