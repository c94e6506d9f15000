/*
 * Models a banner with a message, an image, a size and a color that has a default when the JSON
 * omits it.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner (
    val message : String,
    val image : String,
    val width : Int,
    val height : Int,
    val color : String = "#FDEEE2",
)
