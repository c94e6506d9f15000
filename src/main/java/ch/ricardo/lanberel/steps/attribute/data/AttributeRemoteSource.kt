/*
 * Declares suspending fetches of a category's attributes, given suggestion metadata, and of the
 * values for one attribute key within a category.
 */
package ch.ricardo.lanberel.steps.attribute.data

import app.attribute.SuggestionMetaData

internal interface AttributeRemoteSource {
    suspend fun fetchAttributes(
        categoryId: String,
        metaData: SuggestionMetaData
    ): List<AttributeDataModels>

    suspend fun fetchAttributeValues(
        categoryId: String,
        key: String
    ): List<AttributeDataModels.AttributeValueResponse>
}
