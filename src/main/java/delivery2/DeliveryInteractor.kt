package delivery2

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface DeliveryInteractor {
    fun observeDeliveryInfo(): Flow<Result2<DeliveryInfo>>
    suspend fun refreshListing()
    suspend fun saveListing()
    /**
     * Fails with NoLanbeRel when no listing is in progress; null arguments clear choices.
     */
    fun updateDeliveryOption(
        deliveryOption: DeliveryOption2?,
        extraPickupOption: ExtraPickupOption?
    ): Result2<Unit>
}
