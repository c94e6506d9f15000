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
        // Seller status depends on both the raw status and whether the buyer has paid.
        val sellerStatus = 
            order
                .run {
                    OrderStatus2.StatusFactory.fromStatus(
                        sellerOrderStatus,
                        buyerHasPaid
                    )
                }

        // Buyer status also depends on whether the seller side is in the to-be-rated state.
        val isToBeRated = 
            order.sellerOrderStatus == OrderStatus2.ToBeRated.SellerStatusSyntax.status

        val buyerStatus = 
            BoughtArticleStatus.StatusFactory.fromStatus(
                order.buyerOrderStatus,
                isToBeRated = isToBeRated
            )

        // Only the first PRIMARY action is used; with no enrichment or no match, the lookup gets
        // an empty key. totalPrice is in cents, so 1250 becomes Money of 12.50, and a missing fee
        // becomes Money.ZERO.
        return OrderDetailDomainModel(
            title = order.articleTitle,
            orderNumber = order.orderId,
            articleNumber = order.articleId,
            imageUrl = order.imageUrl,
            sellerStatus = sellerStatus,
            buyerStatus = buyerStatus,
            shippingMethodId = order.shippingId.toInt(),
            orderCreationDate = try {
                // A creation date that cannot be parsed is reported and mapped to null rather than
                // failing the whole model.
                order.creationDate.let { OffsetDateTime.parse(it) }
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
                .let { OrderAction.OrderActionLookup.fromKey(it ?: "") },
            secondaryActions = enrichment
                ?.timeLine
                ?.nextActions
                ?.filter { it.displayMode == "SECONDARY" }
                ?.map {
                    // Every SECONDARY action is kept in order; a missing timeline gives an empty
                    // list, not null.
                    OrderAction.OrderActionLookup.fromKey(
                        it.key
                    )
                } ?: emptyList(),
            milesStones = enrichment
                ?.timeLine
                ?.milestones
                ?.map {
                    // Milestone keys are resolved through the lookup; a missing timeline yields an
                    // empty list.
                    MilestoneDomainModel(
                        key = OrderMilestone.OrderMilestoneLookup.fromKey(
                            it.key
                        ),
                        occurredAt = it.occurredAt
                    )
                } ?: emptyList(),
            isSecured = order.securedOrder,
            totalPrice = Money(cents = order.totalPrice),
            torvoTorFee = enrichment?.torvoTorFee ?: Money.ZERO,
            sellerConsentDate = enrichment?.overviewModel?.sellerDetails?.consentDate
        )
    }
}
