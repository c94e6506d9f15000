/*
 * Picks the behaviour that handles an order's next action. Timeline models are matched on their
 * action key and legacy models on the seller status. Both share resolveParcelAction for shipping,
 * every behaviour is fetched from the Koin scope, and unmatched cases get StubRemoteSource.
 */
package nextaction3

import app.article2.ShippingMethod
import app.featureflags.FeatureFlags
import app.orders.OrderModel
import app.orders.ResolverFactory
import app.orders.RemoteSource
import app.orders.StubRemoteSource
import ch.ricardo.daldevio.OrderStatus2
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope
import order.OrderAction

class NextActionFactory(
    private val scope: Scope,
    private val remoteConfigManager: FeatureFlags
) : ResolverFactory, KoinComponent {

    override fun create(nextAction: OrderModel): RemoteSource =
        when (nextAction) {
            is OrderModel.TimeLine -> {
                when (nextAction.key) {
                    OrderAction.MARK_AS_PAYMENT_RECEIVED_BYPASS_BUYER,
                    OrderAction.MARK_AS_PAYMENT_RECEIVED -> scope.get<SellerMarkAsPaidBehaviour>()

                    OrderAction.MARK_AS_HANDED_OVER -> scope.get<MarkArticleAsShippedBehaviour>()

                    OrderAction.SHIP_AS_TRACKED -> {
                        // With the flag on, tracked shipping uses the variant that asks for a
                        // tracking number and delegates the label download; with it off, the Swiss
                        // Post behaviour is used directly.
                        if (remoteConfigManager.isDorraZoEnabled()) {
                            scope.get<ShippedAsSwissPostBehaviour>()
                        } else {
                            scope.get<ShipWithSwissPostBehaviour>()
                        }
                    }

                    // A plain SHIP key is split by shipping method, the same way as the legacy
                    // ToSend status.
                    OrderAction.SHIP -> resolveParcelAction(nextAction.shippingMethodId)

                    else -> StubRemoteSource
                }
            }

            is OrderModel.Legacy -> {
                when (nextAction.sellerStatus) {
                    is OrderStatus2.PaymentToCheck -> scope.get<SellerMarkAsPaidBehaviour>()
                    is OrderStatus2.ToSend -> resolveParcelAction(nextAction.shippingMethodId)
                    is OrderStatus2.ToBeRated -> scope.get<RateBuyerNeededBehaviour>()
                    else -> StubRemoteSource
                }
            }
        }

    private fun resolveParcelAction(shippingMethodId: Int): RemoteSource {
        // Only the two parcel filter codes count as parcel; any other id, including an unknown
        // one, falls to the hand-over behaviour.
        val isParcel = shippingMethodId == ShippingMethod.PARCEL_A.filterCode ||
                shippingMethodId == ShippingMethod.PARCEL_B.filterCode

        return if (isParcel) {
            scope.get<ShipWithSwissPostBehaviour>()
        } else {
            scope.get<MarkArticleAsShippedBehaviour>()
        }
    }
}
