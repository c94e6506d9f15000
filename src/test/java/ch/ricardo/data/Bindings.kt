package ch.ricardo.data

import analytics2.BeagleNativeManager
import android.app.Application
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineScope

// Bindings that the network tests need and that other areas provide in the app: the analytics area's tracking manager.

/** The tracking SDK's manager does nothing here (its implementation belongs to the analytics area). */
internal object NoTracking : BeagleNativeManager {
    override fun initialize(application: Application, scope: CoroutineScope) = Unit
    override fun trackProduct(product: Product) = Unit
    override fun trackSearch(query: String, filters: SearchFilters) = Unit
    override fun getUserId(): String? = null
    override fun clearSession() = Unit
    override fun onLogin() = Unit
    override fun onLogout() = Unit
}

