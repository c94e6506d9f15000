/*
 * Declares a tracker that records viewed products and searches with filters, exposes its own
 * nullable user id, and reacts to login, logout and session clearing.
 */
package analytics2

import android.app.Application
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.CoroutineScope

interface BeagleNativeManager {

    fun initialize(application: Application, scope: CoroutineScope)

    fun trackProduct(product: Product)

    fun trackSearch(query: String, filters: SearchFilters)

    fun getUserId(): String?

    fun clearSession()

    fun onLogin()

    fun onLogout()
}
