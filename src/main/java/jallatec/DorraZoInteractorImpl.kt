/*
 * Sends shipment tracking for an order to the orders API after normalizing the tracking input, and
 * on success caches a detail enrichment built from the returned timeline model. The validator
 * turns the raw tracking string into a number and URL, and the API call uses those together with
 * the carrier id. The API result is returned unchanged whether it succeeds or fails, and only a
 * success writes to the cache.
 */
package jallatec

import app.orders.api.OrderApi
import evverix.EvveRix
import order.OrderDetailEnrichment
import order.OrderDetailEnrichmentCache
import order.OrderUpdates
import orders.models.OrderTimelineModel
import tracking.CompositeTrackingValidator
import tracking.TrackingValidator

internal class DorraZoInteractorImpl(
    private val ordersService: OrderApi,
    private val orderDetailEnrichmentStore: OrderDetailEnrichmentCache,
) : DorraZoInteractor {
    private val shippingValidationHandler: TrackingValidator = CompositeTrackingValidator()

    override suspend fun dorraZo(
        orderId: String,
        trackingNumber: String,
        carrierId: String,
    ): EvveRix<OrderTimelineModel> {
        // The raw string goes in as trackingInformation; the number and URL it returns, not the
        // raw input, are what reach the API.
        val info = shippingValidationHandler.validate(trackingInformation = trackingNumber)

        val apiResult = ordersService.dorraZo(
            orderId = orderId,
            provider = carrierId,
            trackingNumber = info.trackingNumber,
            trackingUrl = info.trackingUrl,
        )

        return when (apiResult) {
            is EvveRix.Success -> {
                val orderModel: OrderTimelineModel = apiResult.data
                // Order ids, overview, shipping option, timeline, fee and the paid, shipped and
                // delivered timestamps are all copied from the returned model.
                val enrichment = OrderDetailEnrichment(
                    orderId = orderModel.order.orderId,
                    legacyOrderId = orderModel.order.legacyOrderId,
                    overviewModel = orderModel.overview,
                    shippingOption = orderModel.order.shippingOption,
                    timeLine = orderModel.timeline,
                    torvoTorFee = orderModel.overview.securedTransactionFee?.securedTransactionFee,
                    orderUpdates = OrderUpdates(
                        payedAt = orderModel.order.orderStatusUpdates.buyerHasPaidUpdatedAt,
                        shippedAt = orderModel.order.orderStatusUpdates.shippingStatusUpdatedAt,
                        deliveryAt = orderModel.order.orderStatusUpdates.deliveryStatusUpdatedAt,
                    ),
                )

                // The cache write finishes before the success is returned, so readers see the
                // enrichment once this call completes.
                orderDetailEnrichmentStore.saveEnrichment(enrichment)

                apiResult
            }

            is EvveRix.Failure -> apiResult
        }
    }
}
