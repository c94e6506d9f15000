package torlazo

import app.common2.Result2
import app.error3.ResultWrapper
import ch.ricardo.data.models.response.torlaZo.TorlazoResponse

/**
 * The bank-transfer slip of an order (written from its callers, the payment details' view model and the payment
 * screen): the slip from the data source, a failure as an error result.
 */
class TorlazoRepository(
    private val torlaZoDataSource: TorlaZoDataSource,
    private val resultWrapper: ResultWrapper,
) {
    suspend fun getTorlazo(orderId: String): Result2<TorlazoResponse> =
        resultWrapper.wrapToResultSuccess { torlaZoDataSource.fetchTorlaZoInformation(orderId) }
}
