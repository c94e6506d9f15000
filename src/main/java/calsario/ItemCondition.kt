package calsario

import com.squareup.moshi.Json

/**
 * A saved draft's item condition (written from LanbeRelSave and its save mapper; the names the draft file holds).
 */
enum class ItemCondition {
    @Json(name = "new") NEW,
    @Json(name = "like_new") LIKE_NEW,
    @Json(name = "used") USED,
    @Json(name = "defective") DEFECTIVE,
}
