/*
 * Builds one of six objects for Koin, picked by the index fixed at construction, with any index
 * beyond the numbered cases giving a CutoffDateFilter. Arguments come from the scope, and only the
 * MainViewModel branch reads the parameters.
 */
package app.di8

import android.app.Activity
import boost.BoostInteractorImpl
import app.buyerorders.api.ShippingLabelApi
import app.common2.CutoffDateFilter
import device.AndroidDeviceInfoProvider
import app.di.ServiceLocator
import app.main.MainViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.promo.AndroidResourceProvider

// The index selects which definition body this instance runs.
class AppDefinitionFactory(@JvmField val index: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? =
        with(scope) {
            when (index) {
                0 -> AndroidResourceProvider(androidContext())
                1 -> {
                    // Takes the Activity from the first parameter, so whoever requests
                    // MainViewModel must pass one.
                    val (activity: Activity) = parameters
                    // The fourth argument is resolved with that Activity forwarded as its own
                    // parameter.
                    MainViewModel(get(named("main")), get(), get(), get(parameters = { parametersOf(activity) }), get(), get(), get(), get(), get(), get(), get(), get())
                }
                2 -> BoostInteractorImpl(get(), get(), get())
                // Obtained from the ServiceLocator rather than built here, and the cast throws if
                // it returns another type.
                3 -> get<ServiceLocator>().resolve(ShippingLabelApi::class) as ShippingLabelApi
                4 -> AndroidDeviceInfoProvider(androidApplication(), get(), get())
                else -> CutoffDateFilter()
            }
        }
}
