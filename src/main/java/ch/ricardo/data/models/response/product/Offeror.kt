/*
 * Describes the user behind a price offer, mapped from snake_case JSON keys by Moshi and passable
 * between Android components as a Parcelable.
 */
package ch.ricardo.data.models.response.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Offeror(
    @Json(name = "user_id")
    val userId: String,
    val nickname: String,
    val rating: String?,
    @Json(name = "profile_picture_url")
    val profilePictureUrl: String?
) : Parcelable
