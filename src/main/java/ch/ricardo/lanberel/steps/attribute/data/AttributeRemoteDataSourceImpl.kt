/*
 * Implements AttributeRemoteSource by calling AttributeApi. Each request runs inside
 * userSessionManager.withToken, whose lambda receives the authToken sent as the Authorization
 * header. It also runs inside apiWrapper.wrapApiError, which gets emptyList() along with a block
 * that returns the Retrofit Response. Both methods return a plain list rather than a Response, so
 * wrapApiError is what produces the list from the block's result.
 */
package ch.ricardo.lanberel.steps.attribute.data

import app.apierror.ApiErrorWrapper
import app.user.UserSession
import app.attribute.SuggestionMetaData

internal class AttributeRemoteDataSourceImpl(
    private val userSessionManager: UserSession,
    private val apiWrapper: ApiErrorWrapper,
    private val service: AttributeApi,
) : AttributeRemoteSource {

    /**
     * Splits the SuggestionMetaData into the title, asset_id and insert_id query parameters.
     * Retrofit drops insert_id from the URL when insertId is null.
     */
    override suspend fun fetchAttributes(
        key: String,
        metaData: SuggestionMetaData,
    ): List<AttributeDataModels> =
        userSessionManager.withToken { authToken ->
            apiWrapper.wrapApiError(emptyList()) {
                service.fetchAttributes(
                    authToken = authToken,
                    key = key,
                    title = metaData.title,
                    assetId = metaData.assetId,
                    insertId = metaData.insertId,
                )
            }
        }

    /**
     * valueId is sent as depend_on_attribute_value_id. Unlike insertId it is non-null, so that
     * parameter is always present in the URL.
     */
    override suspend fun fetchAttributeValues(
        attributeId: String,
        valueId: String,
    ): List<AttributeDataModels.AttributeValueResponse> =
        userSessionManager.withToken { authToken ->
            apiWrapper.wrapApiError(emptyList()) {
                service.fetchAttributeValues(
                    authToken = authToken,
                    attributeId = attributeId,
                    valueId = valueId,
                )
            }
        }

}
