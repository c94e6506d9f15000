package listing.productType

import app.common2.Result
import app.error3.ResultWrapper
import galleza.ProductType
import galleza.ProductTypeRepository

class ProductTypeRepositoryImpl(
    private val localDataSource: ProductTypeCache,
    private val remoteDataSource: ProductTypeRemoteDataSource,
    private val mapper: ProductTypeMapper,
    private val wrapper: ResultWrapper,
) : ProductTypeRepository {
    override suspend fun getProductTypesSuggestions(
        searchText: String,
        assetId: String?,
    ): Result<List<ProductType>> {
        // Cached suggestions are keyed by both searchText and assetId, so a hit skips the network
        // entirely.
        val cachedResults = localDataSource.getCachedSuggestions(searchText, assetId)

        // Any non-null cached value counts as a hit, including an empty list.
        return if (cachedResults != null) {
            Result.Success(cachedResults)
        } else {
            fetchRemoteSuggestions(searchText, assetId)
        }
    }

    override suspend fun getProductTypes(): Result<List<ProductType>> {
        val productTypes = localDataSource.getAllCachedProductTypes()

        return if (productTypes != null) {
            Result.Success(productTypes)
        } else {
            fetchRemoteAllProductTypes()
        }
    }

    /**
     * Reads only the cache and returns null, not a failure Result, when no title is cached.
     */
    override suspend fun getInsertId(
        productTypeId: String,
        assetId: String?,
    ): Result<String>? {
        return localDataSource
            .getCachedTitle(productTypeId, assetId)
            ?.let { name ->
                Result.Success(name)
            }
    }

    private suspend fun fetchRemoteSuggestions(
        searchText: String,
        assetId: String?,
    ) = wrapper.wrapToResult {
        val queryParameters = mapper.toQueryMap(searchText, assetId)

        val remoteResponse = remoteDataSource.fetchProductTypeSuggestions(queryParameters)
        val networkData = remoteResponse.requireValue().suggestions

        val products = mapper.mapToProductTypes(searchText, networkData)
        // The cache is written only after the response is read and mapped, so anything thrown
        // earlier leaves it unchanged.
        localDataSource.addCachedSuggestions(searchText, assetId, products)

        products
    }

    private suspend fun fetchRemoteAllProductTypes() =
        wrapper.wrapToResult {
            val remoteResponse = remoteDataSource.fetchProductTypes()
            val networkProductTypes = remoteResponse.requireValue()

            val productTypes = mapper.mapToDomainProductTypes(networkProductTypes)
            // Stored only after mapping completes, so a failed fetch never caches a partial list.
            localDataSource.setAllCachedProductTypes(productTypes)

            productTypes
        }
}
