/*
 * Shows one product from the store through three flows: the product with any active translation
 * applied, an auction state built from the product and the logged-in user, and whether questions
 * and answers can be translated. All three depend on translationState, which only translate,
 * retrieveTranslation and loadDetails change. The product flow skips Loading through
 * TranslationStatusFilterFlow, so the shown product changes only when a translation is applied or
 * cleared. setProduct and setLoggedInUserId supply the inputs.
 */
package productdetail

import app.user.info.UserInfoProvider
import auction.state.AuctionState
import auction.state.QnaAvailability
import evverix.KmpException
import evverix.EvveRix
import evverix.mapCatching
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onSubscription
import network.translation.TranslationService
import data.product.ProductService
import product.models.Product
import productStore.ProductStore
import remotedatasource.NetworkDataSource
import timber.log.Timber
import translation.TranslationStore

class ProductDetailInteractorImpl(
    private val productId: String,
    private val productStore: ProductStore,
    private val productService: ProductService,
    private val questionAnswerService: NetworkDataSource,
    private val translationService: TranslationService,
    private val translationStore: TranslationStore,
    private val deviceInfoProvider: UserInfoProvider,
) : ProductDetailInteractor {
    internal val translator = ListingTranslator
    /**
     * null means the product is shown untranslated, Loading means a fetch is running, and
     * Translation holds the translation that is applied.
     */
    internal val translationState = MutableStateFlow<ProductTranslationState?>(null)

    private val productFlow: Flow<Product> =
        productStore
            .asFlow()
            .onSubscription {
                taggedLogger.value.d("observe product: $productId")
            }
            .filterNotNull()
            .combine(TranslationStatusFilterFlow(translationState)) { product, translation ->
                // The store holds the product as loaded, so without a translation it is shown as it is.
                if (translation is ProductTranslationState.Translation) {
                    translator.applyTranslation(product, translation.productTranslation)
                } else {
                    product
                }
            }

    /**
     * Starts at null, so offer status is computed without a user until setLoggedInUserId is
     * called.
     */
    private val loggedInUserIdState = MutableStateFlow<String?>(null)
    private val offerStatus =
        productFlow
            .combine(loggedInUserIdState) { product, userId ->
                // The seller sees the state of the listing, anyone else the state of their bid or purchase.
                OfferStatusLambda(product, userId)()
            }

    /**
     * Reads translationState unfiltered, so unlike productFlow it reports Loading while a fetch
     * runs.
     */
    private val translationStatus =
        productStore
            .asFlow()
            .filterNotNull()
            .combine(translationState) { product, translationState ->
                // getUserName answers the app's language: a product written in it has only its questions to translate.
                if (translationState is ProductTranslationState.Loading) {
                    val userLanguage = deviceInfoProvider.getUserName()
                    QnaAvailability.Loading(
                        isQnaOnly = product.language == userLanguage,
                    )
                } else {
                    val userLanguage = deviceInfoProvider.getUserName()
                    if (product.translationAvailable
                    ) {
                        val currentLanguage = deviceInfoProvider.getUserName()
                        QnaAvailability.Available(
                            isTranslated = translationState != null,
                            isQnaOnly = product.language == currentLanguage,
                        )
                    } else {
                        QnaAvailability.NotAvailable
                    }
                }
            }
    private val taggedLogger = lazy { Timber.tag("ProductDetailInteractor") }

    override fun setProduct(product: Product) {
        taggedLogger.value.d("set product: \n$product}")
        productStore.setProduct(product)
    }

    override fun setLoggedInUserId(userId: String?) {
        taggedLogger.value.d("set logged in user id: $userId")
        loggedInUserIdState.value = userId
    }

    override val scope: Flow<QnaAvailability> get() = translationStatus

    override val products: Flow<Product> get() = productFlow

    override val offerScope: Flow<AuctionState> get() = offerStatus

    /**
     * Sets Loading first so scope reports loading during the fetch. On success the translation is
     * stored and then applied. For example, a failure when the state was null sets it back to
     * null.
     */
    suspend fun retrieveTranslation(): EvveRix<Unit> {
        val prevState = translationState.value
        translationState.value = ProductTranslationState.Loading
        val result =
            translationService
                .translateArticle(productId)
                .mapCatching {
                    translationStore.storeTranslation(it)
                    translationState.value = ProductTranslationState.Translation(it)
                }
        if (result is EvveRix.Failure) {
            // Any failure restores the previous state, so Loading is not left set.
            when (result.error) {
                is KmpException -> translationState.value = prevState
                else -> translationState.value = prevState
            }
        }
        return result
    }

    /**
     * Runs translate and then reports the resulting state. With a stored translation, a first call
     * gives Translated. A second call clears the state and gives Reverted. Reverted is also
     * returned when a state is set but the store holds no translation.
     */
    override suspend fun loadDetails(): EvveRix<ArticleTranslationState> {
        return translate().mapCatching {
            val translation = translationStore.getTranslation()
            if (translationState.value != null && translation != null) {
                ArticleTranslationState.Translated(translation)
            } else {
                ArticleTranslationState.Reverted
            }
        }
    }

    suspend fun translate(): EvveRix<Unit> {
        // Works as a toggle: an active translation is cleared and no service call is made.
        if (translationState.value != null) {
            translationState.value = null
            return EvveRix.Success(Unit)
        }
        // A translation already in the store is applied without calling the service. The service
        // is called only when the store is empty.
        val storedTranslation = translationStore.getTranslation()
        return if (storedTranslation != null) {
            translationState.value = ProductTranslationState.Translation(storedTranslation)
            EvveRix.Success(Unit)
        } else {
            retrieveTranslation()
        }
    }
}
