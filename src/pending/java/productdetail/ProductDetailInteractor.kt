package productdetail

import evverix.EvveRix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.Flow
import product.models.Product2

interface ProductDetailInteractor {

    val products: Flow<Product2>
    val scope: Flow
    val offerScope: Flow

    fun setSelectedOffer(offerKey: String)
    fun setProduct(product: Product2)

    /**
     * The result is nullable inside, so a successful load may still carry no translation state.
     */
    suspend fun loadDetails(): EvveRix<out ProductTranslationState?>
}
