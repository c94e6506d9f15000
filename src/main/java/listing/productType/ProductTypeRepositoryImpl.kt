/*
 * Serves product types cache first: each lookup asks localDataSource and only on a null answer
 * falls back to a remote fetch run through wrapper, which gives the Result2. The name lookup never
 * leaves the cache.
 */
package listing.productType

import app.common2.Result2
import app.error3.ResultWrapper
import galleza.ProductType
import galleza.ProductTypeRepository

class ProductTypeRepositoryImpl(
    internal val localDataSource: ProductTypeCache,
    internal val remoteDataSource: ProductTypeRemoteDataSource,
    internal val mapper: ProductTypeMapper,
    private val wrapper: ResultWrapper,
) : ProductTypeRepository {
    override suspend fun searchProductTypes(
        title: String,
        remoteKey: String?,
    ): Result2<List<ProductType>> {
        val searchText = title
        val assetId = remoteKey
        // A non-null list, even an empty one, counts as a hit and skips the network. Only null
        // leads to the remote call.
        val cachedResults = localDataSource.getCachedSuggestions(searchText, assetId)

        return if (cachedResults != null) {
            Result2.Success(cachedResults)
        } else {
            // The fetch runs inside wrapper.wrapToResult, whose Result2 is returned as is.
            wrapper.wrapToResult { fetchRemoteSuggestions(searchText, assetId) }
        }
    }

    override suspend fun getAllProductTypes(): Result2<List<ProductType>> {
        val productTypes = localDataSource.getAllCachedProductTypes()

        return if (productTypes != null) {
            // toList turns the cached collection into the List that the result type needs.
            Result2.Success(productTypes.toList())
        } else {
            wrapper.wrapToResult { fetchProductTypes() }
        }
    }

    /**
     * Reads only the cache; with no title cached for these arguments the answer is MissingTitle.
     */
    override suspend fun getProductTypeName(
        title: String,
        remoteKey: String?,
    ): Result2<String> {
        return localDataSource
            .getCachedTitle(title, remoteKey)
            ?.let { name ->
                Result2.Success(name)
            } ?: Result2.Error(galleza.ListingFailure.MissingTitle)
    }
}
