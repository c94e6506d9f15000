package app.di8

import android.webkit.CookieManager
import app.common2.BuildConfigWrapper
import app.common2.BuildFlavour
import delivery2.DeliveryInteractorImpl
import app.selvifen.filters.FilterStateHolder
import home.events.HomeViewModel
import app.notifications2.PushTokenLocalDatasourceImpl
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import productType.ProductTypeUiModel

// The index selects which body this instance runs; the last one takes a position and an item
// instead of a scope and parameters, so the arguments stay untyped here.
class WebDefinitionFactory(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (index) {
            0 -> CookieManager.getInstance()
            1 -> with(first as Scope) {
                HomeViewModel(get(named("main")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
            }
            2 -> with(first as Scope) { DeliveryInteractorImpl(get(), get()) }
            3 -> FilterStateHolder()
            4 -> BuildConfigWrapper()
            5 -> with(first as Scope) { PushTokenLocalDatasourceImpl(get()) }
            6 -> BuildFlavour()
            else -> (second as ProductTypeUiModel).key
        }
}
