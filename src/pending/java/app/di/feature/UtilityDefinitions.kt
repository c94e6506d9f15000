/*
 * Returns one of nine objects for Koin, chosen by a fixed case index. The results are plain new
 * instances, platform singletons, fixed values, and services fetched through the ServiceLocator.
 * No branch reads the definition parameters.
 */
package app.di.feature

import app.checkout.order.OrderService
import app.di.ServiceLocator
import app.di9.TradeSide
import app.lanberel.ui.ConfigLambda
import app.main.EventViewModel
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import listing.productType.ProductTypeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import utility.UtilityService
import kotlinx.coroutines.Dispatchers

/** Koin definitions; [caseIndex] selects which instance is created. */
class UtilityDefinitions(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (caseIndex) {
            0 -> {
                he0.v_2.a(ConfigLambda(1))
            }
            1 -> {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            }
            2 -> {
                EventViewModel()
            }
            3 -> {
                scope.get<ServiceLocator>().resolve<OrderService>(OrderService::class)
            }
            4 -> {
                // This definition always yields Selling, whatever the scope holds.
                TradeSide.Selling
            }
            5 -> {
                scope.get<ServiceLocator>().resolve<ProductTypeService>(ProductTypeService::class)
            }
            6 -> {
                val utilityService = scope.get<ServiceLocator>().resolve<UtilityService>(UtilityService::class)
                utilityService
            }
            7 -> {
                // The clock uses the device's default time zone, read at the moment it is created.
                Clock.systemDefaultZone()
            }
            else -> {
                // Each call makes a new scope running on the IO dispatcher, combined with the
                // context element returned by ab0.w0_2.a().
                CoroutineScope(Dispatchers.IO + ab0.w0_2.a())
            }
        }
    }
}
