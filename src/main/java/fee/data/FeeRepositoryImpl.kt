package fee.data

import app.common2.Result2
import lanberel.fee.FeeRepository
import lanberel.fee.FeeState
import lanberel.fee.FeeType
import money2.Currency as Money

class FeeRepositoryImpl(
    private val feeRemoteDataSource: FeeRemoteDataSource,
    private val feeLocalDataSource: FeeLocalDataSource,
) : FeeRepository {
    override suspend fun fetchFees(
        productTypeKey: String,
        price: Money,
        feeType: FeeType,
    ): FeeState {
        // Fees are resolved cache first, so a fresh cached entry returns Success with no network
        // call.
        val cachedFees = feeLocalDataSource.getCachedFees(productTypeKey, price, feeType)
        if (cachedFees != null) {
            return FeeState.Success(cachedFees)
        }

        // The remote call takes no fee type, so fixed and auction requests hit the same endpoint.
        val fees = feeRemoteDataSource.getFees(productTypeKey, price)

        return when {
            fees is Result2.Error -> {
                FeeState.Error(fees.error)
            }
            fees is Result2.Success -> {
                val result = fees.data
                // Only successful results are cached, under the requested fee type, while errors
                // pass through uncached.
                feeLocalDataSource.cacheFees(productTypeKey, price, result, feeType)
                FeeState.Success(result)
            }
            else -> {
                // Any Result2 that is neither Error nor Success maps to Loading.
                FeeState.Loading
            }
        }
    }
}
