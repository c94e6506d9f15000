package calsario

import com.squareup.moshi.Json

/**
 * A saved draft picture's upload state (written from ImageSave and the save mapper, one per UploadState).
 */
enum class ImageUploadState {
    @Json(name = "uploaded") UPLOADED,
    @Json(name = "uploading") UPLOADING,
    @Json(name = "failed") FAILED,
    @Json(name = "copying") COPYING,
}
