/*
 * Serves boost options cache-first. It rejects a missing product type, returns an unexpired local
 * list when one exists, and otherwise fetches remotely and stores successful results.
 */
package boost.data

import app.attribute.AttributeState
import app.common2.Result2
import boost.BoostFailure
import boost.BoostOption
import boost.BoostSource
import galleza.ProductType

class BoostRepositoryImpl(
    private val boostRemoteDataSource: BoostRemoteDataSource,
    private val boostLocalDataSource: BoostLocalDataSource,
) : BoostSource {
    override suspend fun loadBoosts(
        productType: ProductType?,
        attributes: Map<String, Set<String>>,
        attributeStates: Map<String, AttributeState>,
    ): Result2<List<BoostOption>> {
        // This returns before the cache or the network is touched.
        if (productType == null) {
            return Result2.Error(BoostFailure.NoProductType)
        }

        // The cache is looked up by product key and attribute selection only. Calls that differ
        // only in attributeStates therefore share one cached list.
        return boostLocalDataSource.loadBoosts(productType.key, attributes)
            ?.let { list -> Result2.Success(list) }
            ?: boostRemoteDataSource.fetchBoosts(productType, attributes, attributeStates)
                .also { result ->
                    if (result is Result2.Success) {
                        // Only successful fetches are stored. After an error, the next call goes
                        // to the network again.
                        boostLocalDataSource.saveBoosts(attributes, result.data, productType.key)
                    }
                }
    }
}
