/*
 * Describes one text post with its author and its public and blocked flags; every field is
 * required when read from JSON, and the class is Parcelable.
 */
package ch.ricardo.data.models.response.product

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Post(
    val id: String,
    val text: String,
    val date: String,
    @Json(name = "user_id")
    val userId: String,
    val nickname: String,
    @Json(name = "is_public")
    val public: Boolean,
    @Json(name = "is_blocked")
    val blocked: Boolean
) : Parcelable
