/*
 * Declares the Retrofit endpoints that load a product type's attributes and the values of one
 * attribute. Both send the caller's token in the Authorization header.
 */
package ch.ricardo.lanberel.steps.attribute.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AttributeApi {

    /**
     * The key fills the path segment, so key "shoes" requests product-types/shoes/attributes. A
     * null insertId leaves insert_id out of the query.
     */
    @GET("product-types/{product_type_key}/attributes")
    suspend fun fetchAttributes(
        @Header("Authorization") authToken: String,
        @Path("product_type_key") key: String,
        @Query("title") title: String,
        @Query("asset_id") assetId: String,
        @Query("insert_id") insertId: String?,
    ): Response<List<AttributeDataModels>>

    /**
     * With a Response return type, a non-2xx reply comes back as a Response whose isSuccessful is
     * false instead of being thrown.
     */
    @GET("attributes/{attributeId}/values")
    suspend fun fetchAttributeValues(
        @Header("Authorization") authToken: String,
        @Path("attributeId") attributeId: String,
        @Query("depend_on_attribute_value_id") valueId: String,
    ): Response<List<AttributeDataModels.AttributeValueResponse>>
}
