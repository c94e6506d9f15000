/*
 * Serves the card configuration from the cache while the entry is younger than one hour, and
 * otherwise fetches it remotely and caches it. The work runs inside wrapToResultSuccess, which
 * wraps the returned value in a Result2.
 */
package creditcard

import app.common2.Result2
import model.CreditCardConfiguration
import app.error3.ResultWrapper
import java.time.ZonedDateTime

class CreditCardConfigurationRepositoryImpl(
    val resultWrapper: ResultWrapper,
    val localDataSource: CreditCardConfigurationCache,
    val remoteDataSource: CreditCardConfigurationRemoteDataSource
) : CreditCardConfigurationRepository {

    override suspend fun getCreditCardConfiguration(): Result2<CreditCardConfiguration> {
        val cache = localDataSource.getCachedConfiguration()
        return resultWrapper.wrapToResultSuccess {
            val now = ZonedDateTime.now()
            // Worked example: an entry cached at 10:00 is still returned at 10:59. At exactly
            // 11:00, plusHours(1) equals now and isAfter is false, so a remote fetch follows.
            if (cache != null && cache.first.plusHours(1).isAfter(now)) {
                return@wrapToResultSuccess cache.second
            }
            val value = remoteDataSource.getCreditCardConfiguration()
            // The cache is written only after the remote call returns, so an exception from the
            // fetch leaves the previous entry in place.
            localDataSource.cacheConfiguration(value)
            value
        }
    }
}
