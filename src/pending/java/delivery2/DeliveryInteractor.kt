package delivery2

import app.common2.Result
import kotlinx.coroutines.flow.Flow

interface DeliveryInteractor {
    fun observeDeliveryInfo(): Flow<Result<DeliveryInfo, LanbeRelError>>
    suspend fun refreshListing()
    suspend fun saveListing()
    /**
     * Fails with NoLanbeRel when no listing is in progress; null arguments clear choices.
     */
    fun updateDeliveryOption(
        deliveryOption: DeliveryOption2?,
        extraPickupOption: ExtraPickupOption?
    ): Result<Unit, LanbeRelError>
}
