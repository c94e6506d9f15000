/*
 * Builds cancel-sale screen data from locally stored order records and sends an accept or decline
 * of a cancellation to the orders API. fetchDetails reads only the local source, while the two
 * write methods go only to the remote service, each passing its call through commonResultWrapper's
 * wrapToResultSuccess.
 */
package cancelsale2

import app.common2.Result2
import app.error3.CommonResultWrapper
import app.orders.api.OrderApi
import app.remote.service.RemoteDataSource
import orderlocal.OrderDetailLocalDataSource

internal class CancelSaleRepositoryImpl(
    private val sharedOrdersService: OrderApi,
    private val orderDetailLocalDataSource: OrderDetailLocalDataSource,
    private val commonResultWrapper: CommonResultWrapper,
) : RemoteDataSource {
    /**
     * Both the cancellation and the order must exist locally; a null from either lookup gives
     * Error(CancelSaleDataNotAvailable), and the order is not looked up at all when the
     * cancellation is missing.
     */
    override suspend fun fetchDetails(orderId: String): Result2<CancelSaleData> {
        val cancellation = orderDetailLocalDataSource.getCancellation(orderId)
            ?: return Result2.Error(CancelSaleDataNotAvailable)

        val orderOverview = orderDetailLocalDataSource.getOrder(orderId)
            ?: return Result2.Error(CancelSaleDataNotAvailable)

        // A missing reason or seller description becomes an empty string instead of failing the
        // fetch.
        val cancellationReason = cancellation.reason ?: ""
        val cancellationMessage = cancellation.seller_description ?: ""
        return Result2.Success(
            CancelSaleData(
                imageUrl = orderOverview.image_url,
                orderTitle = orderOverview.article_title,
                orderNumber = orderOverview.order_id,
                cancellationReason = cancellationReason,
                cancellationMessage = cancellationMessage,
            )
        )
    }

    /**
     * Accepts the cancellation; getOrThrow is called on the API result inside the wrapper's block.
     */
    override suspend fun submitRequest(saleId: String) =
        commonResultWrapper.wrapToResultSuccess { sharedOrdersService.acceptCancellation(saleId).getOrThrow() }

    /**
     * Declines the cancellation and sends the given reason to the service.
     */
    override suspend fun updateEntry(saleId: String, cancellationReason: String) =
        commonResultWrapper.wrapToResultSuccess { sharedOrdersService.declineCancellation(saleId, cancellationReason).getOrThrow() }
}
