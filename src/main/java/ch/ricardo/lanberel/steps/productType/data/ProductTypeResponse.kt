/*
 * Holds a product type's key, name and source from JSON. The source defaults to an empty string
 * when its field is absent.
 */
package ch.ricardo.lanberel.steps.productType.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductTypeResponse(
    @Json(name = "key")
    val key: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "product_type_source")
    val productTypeSource: String = "",
)
