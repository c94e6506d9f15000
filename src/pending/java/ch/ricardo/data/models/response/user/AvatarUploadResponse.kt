package ch.ricardo.data.models.response.user

import zx.p_2
import zx.u_2

/**
 * The key avatar_url fills profilePictureUrl; with no default value, the field is required.
 */
@u_2(generateAdapter = true)
data class AvatarUploadResponse(
    @p_2(name = "avatar_url") val profilePictureUrl: String
)
