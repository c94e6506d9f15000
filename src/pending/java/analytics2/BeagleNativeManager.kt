package analytics2

import android.app.Application
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.search.SearchFilters
import od0.f_2

interface BeagleNativeManager {

    fun initialize(application: Application, scope: f_2)

    fun trackProduct(product: Product)

    fun trackSearch(query: String, filters: SearchFilters)

    /**
     * May return null; Firebase events then leave out the profile id parameter.
     */
    fun getUserId(): String?

    fun clearSession()
}
