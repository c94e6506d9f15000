package ch.ricardo.data.models.response.user

import cy.b_2

import zx.c0_2
import zx.f0_2
import zx.t_2
import zx.x_2

class AvatarUploadResponseJsonAdapter(
    moshi: f0_2
) : t_2<AvatarUploadResponse>() {
    /**
     * The position of each key is the number matched in b, so reordering keys breaks the when
     * branches.
     */
    private val options: x_2.b_2 =
        x_2.b_2.a("avatar_url")
    private val stringAdapter: t_2<String> = moshi.c(
        String::class.java,
        emptySet(),
        "profilePictureUrl"
    )

    override fun b(reader: x_2): AvatarUploadResponse {
        var profilePictureUrl: String? = null
        reader.c()
        while (reader.g()) {
            // Keys not in options fall to -1 and set nothing.
            when (reader.R(options)) {
                0 -> {
                    profilePictureUrl = stringAdapter.b(reader) ?: throw b_2.m("profilePictureUrl", "avatar_url", reader)
                }
                -1 -> {
                    reader.T()
                    reader.V()
                }
            }
        }
        reader.e()
        // Throws if avatar_url never appeared; an explicit null has already thrown inside the
        // loop.
        return AvatarUploadResponse(
            profilePictureUrl = profilePictureUrl ?: throw b_2.g("profilePictureUrl", "avatar_url", reader)
        )
    }

    override fun f(writer: c0_2, value: AvatarUploadResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("avatar_url")
        stringAdapter.f(writer, value.profilePictureUrl)
        writer.f()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvatarUploadResponse)"
}
