package lanberel.condition

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface ConditionInteractor {
    suspend fun loadConditions()

    suspend fun saveConditions()

    /**
     * Emits the available conditions together with the listing's current condition, or a
     * [ConditionLookupResult.NoConditionFound] error when no conditions are available.
     */
    suspend fun observeConditions(): Flow<Result2<ItemPriceInfo>>

    /**
     * Reports a missing listing form as an error result instead of throwing.
     */
    fun setCondition(condition: ItemCondition): Result2<Unit>
}
