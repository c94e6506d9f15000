/*
 * Contract for observing boost lists, reloading them, selecting a boost, and refreshing listing
 * data.
 */
package boost

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface BoostInteractor {
    fun observeBoost(): Flow<Result2<BoostItem>>
    suspend fun refreshBoosts()
    suspend fun selectBoost(key: String?): Result2<Unit>
    suspend fun refreshListings()
    suspend fun refreshAttributes()
}
