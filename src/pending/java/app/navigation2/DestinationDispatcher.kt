/*
 * Implements a one-argument function whose behaviour is chosen by kind, so one class can stand in
 * for several lambdas. Kind 0 builds a 300 ms tween transition from an
 * AnimatedContentTransitionScope. Kind 1 fills a Koin Module with definitions, and any other kind
 * sets a deep-link URI pattern on a NavDeepLinkDslBuilder. The caller must pass the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.navigation2

import address.AddressManager
import androidx.navigation.NavDeepLinkDslBuilder
import checkout.shipping2.ShippingAddressInteractor
import app.di8.CoreServiceDefinitions
import app.di8.FeatureDefinitions2
import app.di8.FeatureDefinitions3
import app.di8.MiscDefinitions
import app.di8.ProductUiDefinitions
import app.di8.ProductViewModelDefinitions
import app.di8.ServiceDefinitions
import app.incident.KoinFactoryA
import app.incident.KoinFactoryB
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import jallatec.DorraZoInteractor
import org.koin.core.module.Module
import app.pricing.PricingUseCase
import productdetail.ProductDetailInteractor
import app.address2.AddressStore
import order.timeline.TimelineRepository
import shipping.tracking.TrackingParser

class DestinationDispatcher(
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Only kind 0 returns a computed value; the module and deep-link branches change their
     * argument in place and return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Transition for a composable destination, 300 ms
                val scope = p1 as AnimatedContentTransitionScope<*>
                return AnimatedContentTransitionScope.g(scope, 0, tween(300), 4)
            }
            1 -> {
                // Koin module definitions
                val module = p1 as Module
                // Each factory here builds a new instance per request, while the single for
                // TrackingParser keeps one shared instance.
                module.factory<ProductDetailInteractor>(definition = ServiceDefinitions(2))
                module.factory<AddressStore>(definition = ProductViewModelDefinitions(3))
                module.factory<ShippingAddressInteractor>(definition = ProductUiDefinitions(3))
                module.factory<AddressManager>(definition = CoreServiceDefinitions(3))
                module.factory<AddressStore>(definition = FeatureDefinitions2(3))
                module.single<TrackingParser>(definition = FeatureDefinitions3(3))
                module.factory<DorraZoInteractor>(definition = MiscDefinitions(2))
                module.factory<PricingUseCase>(definition = KoinFactoryA(4))
                module.factory<TimelineRepository>(definition = KoinFactoryB(5))
                return Unit
            }
            else -> {
                val k = p1 as NavDeepLinkDslBuilder
                // The path placeholder orderId and the query placeholders existingOrder, payin_id
                // and redirectResult are matched by name to the destination's arguments.
                k.uriPattern =
                    "shopapp://payment-status/{orderId}?existingOrder={existingOrder}&payin_id={payin_id}&redirectResult={redirectResult}"
                return Unit
            }
        }
    }
}
