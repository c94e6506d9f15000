/*
 * Stand-in for the audience-tracking SDK behind analytics2.BeagleNativeManager (ch.brivetro.digital's BeagleNative),
 * which no registry here serves: the app's BeagleNativeManager2 drives the SDK, whose entry class is not in the tree,
 * and stays out with it. Nothing is tracked: there is no SDK user id, and the session calls keep nothing.
 */
package stubs.sdk.beagle

import analytics2.BeagleNativeManager
import android.app.Application
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineScope

class BeagleTrackingStandIn : BeagleNativeManager {
    override fun initialize(application: Application, scope: CoroutineScope) = Unit
    override fun trackProduct(product: Product) = Unit
    override fun trackSearch(query: String, filters: SearchFilters) = Unit
    override fun getUserId(): String? = null
    override fun clearSession() = Unit
    override fun onLogin() = Unit
    override fun onLogout() = Unit
}
