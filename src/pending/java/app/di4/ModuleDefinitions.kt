/*
 * A Koin definition factory where kind selects what invoke builds from the scope p1 and parameters
 * p2. Kind 0 creates the ApiClientProvider with a fresh OkHttpClient.Builder and the Android
 * context, kinds 1 to 5 build view models, a reporter or a listener, and any other value yields
 * RefinementMapperImpl.
 */
package app.di4

import analytics.events.ViewAnalyticsReporter
import app.core.KoinDependencies
import navigation.action.ScreenChangeListener
import okhttp3.OkHttpClient
import orderdetails2.TimelineViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import price.PriceViewModel
import search2.RefinementMapperImpl
import user.address2.UserAddressViewModel

class ModuleDefinitions(
    val kind: Int
) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (kind) {
            0 -> ApiClientProvider(
                OkHttpClient.Builder(),
                p1.androidContext()
            )
            1 -> UserAddressViewModel(
                p1.get(),
                p1.get(),
                p1.get()
            )
            2 -> ViewAnalyticsReporter(p1.get())
            3 -> ScreenChangeListener(
                p2.component1()
            )
            4 -> PriceViewModel(
                p1.get(named("main")),
                p1.get(),
                p1.get(),
                p1.get(),
                p1.get(),
                p2.get<Boolean>(),
                p1.get(),
                p1.get()
            )
            // Takes the first and second call-time parameters by position, so callers must pass
            // them in that order; the service comes from KoinDependencies rather than a direct
            // scope lookup.
            5 -> TimelineViewModel(
                p2.component1(),
                p1.get(named("io")),
                p1.get(),
                p1.get<KoinDependencies>().defaultService,
                p2.component2()
            )
            else -> RefinementMapperImpl(p1.get())
        }
    }
}
