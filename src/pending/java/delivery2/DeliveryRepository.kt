package delivery2

import app.common2.Result

/**
 * Supplies only the available options; DeliveryInteractorImpl adds the listing's selections.
 */
interface DeliveryRepository {
    suspend fun fetchDeliveryInfo(): Result<List<DeliveryOption2>, LanbeRelError>
}
