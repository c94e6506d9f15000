/*
 * Declares per-asset operations keyed by assetId: writing attribute values, observing name and
 * attribute states, and resolving a product type key.
 */
package app.attribute

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface AttributeInteractor {
    fun updateAttribute(assetId: String, attributeId: String, value: String?)

    fun observeName(assetId: String): Result2<*>

    fun observeAttributes(
        assetId: String,
        suggestionMetaData: SuggestionMetaData
    ): Flow<Result2<List<AttributeState>>>

    suspend fun resolveProductTypeKey(assetId: String, suggestionMetaData: SuggestionMetaData): Any?
}
