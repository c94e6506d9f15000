/*
 * Pairs an insert id with a list of suggested product types; both are required fields of the JSON
 * object.
 */
package ch.ricardo.lanberel.steps.productType.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTypeSuggestionsResponse(
    @Json(name = "insert_id")
    val insertId: String,
    @Json(name = "product_types")
    val productTypes: List<ProductTypeResponse>,
)
