/*
 * Declares the suspend call that loads the response for an order id.
 */
package torlazo

import ch.ricardo.data.models.response.torlaZo.TorlazoResponse

interface TorlaZoDataSource {
    suspend fun fetchTorlaZoInformation(orderId: String): TorlazoResponse
}
