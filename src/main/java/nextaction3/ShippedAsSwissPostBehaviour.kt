/*
 * Variant of the Swiss Post behaviour whose secondary action asks for a tracking number, while the
 * label download is delegated to ShipWithSwissPostBehaviour.
 */
package nextaction3

import app.common2.Result2
import app.orders.RemoteResult
import app.orders.RemoteSource

class ShippedAsSwissPostBehaviour(
    private val shippedAsSwissPostBehaviour: ShipWithSwissPostBehaviour
) : RemoteSource {
    override suspend fun secondaryAction(itemId: String) =
        Result2.Success(NextAction.AddTrackingNumberNeeded)

    override suspend fun primaryAction(itemId: String): Result2<RemoteResult> =
        shippedAsSwissPostBehaviour.primaryAction(itemId)
}
