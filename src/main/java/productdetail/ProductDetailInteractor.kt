package productdetail

import auction.state.AuctionState
import auction.state.QnaAvailability
import evverix.EvveRix
import kotlinx.coroutines.flow.Flow
import product.models.Product

interface ProductDetailInteractor {

    /** The product, with the translation applied while one is shown. */
    val products: Flow<Product>
    /** Whether the product can be translated, is being translated or is shown translated. */
    val scope: Flow<QnaAvailability>
    /** The state of the listing (for its seller) or of the user's bid or purchase (for anyone else). */
    val offerScope: Flow<AuctionState>

    /** The logged-in user's id, which decides whether the user sees the product as its seller. */
    fun setLoggedInUserId(userId: String?)
    fun setProduct(product: Product)

    /**
     * Toggles the translation: the result tells whether the product is now shown translated.
     */
    suspend fun loadDetails(): EvveRix<ArticleTranslationState>
}
